/*
 * Keeps the app's fetched server responses in memory as one shared instance. getInstance creates
 * it on first use, and each setter replaces one slot that other screens read through the matching
 * getter. The start response doubles as the login flag, since isConnected only checks that it is
 * set. Two reset methods clear the partner slot, with or without the location, and initModel drops
 * the shared instance so the next getInstance call starts from an empty one. Setters store the
 * passed reference as is, so callers share, and can mutate, the same objects.
 */
package daldalor.malakoff.model;

import android.location.Location;

import daldalor.malakoff.sante.suividemandes.MailBean;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.DDSListResponse;
import daldalor.model.json.PARResponse;
import daldalor.model.json.PRIResponse;
import daldalor.model.json.RBDResponse;
import daldalor.model.json.RCDResponse;
import daldalor.model.json.RPDResponse;
import daldalor.model.json.RRDResponse;
import daldalor.model.json.RTIResponse;
import daldalor.model.json.RTPResponse;
import daldalor.model.json.STIResponse;
import daldalor.model.json.STRResponse;
import daldalor.model.json.SousSpecialitesResponse;
import daldalor.model.json.StartResponse;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.SuiviMailContenu;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.TBSPREVResponse;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.VigiResponse;

import java.util.List;

public class Model {
    /**
     * Start response; a non-null value is what isConnected treats as logged in.
     */
    private StartResponse sr;
    /**
     * Last known location; resetPartenaires clears it together with the partner list, while
     * resetPartenairesKeepLoc leaves it.
     */
    private Location location;
    private STIResponse[] sti;
    private RTPResponse rtp;
    private RTIResponse[] rti;
    private RCDResponse rcd;
    private RPDResponse rpd;
    private RRDResponse rrd;
    private RBDResponse rbd;
    /**
     * Partner list, cleared by both reset methods.
     */
    private PARResponse[] par;
    private STRResponse str;
    private BoutonsInfo[] boutons;
    private TBSADResponse tbsad;
    private TBSREMBResponse tbsremb;
    private TBSPREVResponse tbsprev;
    private TBSGDRResponse tbsgdr;
    private VigiResponse vigi;
    private DDSListResponse[] ddslist;
    private Boolean ddsabo;
    private List<MailBean> listeMails;
    private SuiviDemandes[] listDemandes;
    private SuiviMailContenu mailContenu;
    /**
     * Shared instance; created lazily by getInstance and set back to null by initModel.
     */
    private static Model model;
    private PRIResponse[] pri;

    private SousSpecialitesResponse ssr;

    /**
     * Creates the instance on the first call, and again on the first call after initModel has
     * cleared it; otherwise returns the same object every time.
     */
    public static Model getInstance() {
        if (model == null) {
            model = new Model();
        }
        return model;
    }

    /**
     * Trims the user's first and last name in place on the passed object before storing it, so a
     * value with leading or trailing spaces is kept without them. Passing null skips the trimming,
     * empties the slot and makes isConnected return false.
     */
    public void setStartResponse(StartResponse sr) {
        if (sr != null) {
            sr.getInternaute().setLibellePrenom(sr.getInternaute().getLibellePrenom().trim());
            sr.getInternaute().setLibelleNom(sr.getInternaute().getLibelleNom().trim());
        }
        this.sr = sr;
    }

    public StartResponse getStartResponse() {
        return sr;
    }

    public void setSTRResponse(STRResponse str) {
        this.str = str;
    }

    public STRResponse getSTRResponse() {
        return str;
    }

    public void setRBDResponse(RBDResponse rbd) {
        this.rbd = rbd;
    }

    public RBDResponse getRBDResponse() {
        return rbd;
    }

    public void setSTIResponse(STIResponse[] sti) {
        this.sti = sti;
    }

    public STIResponse[] getSTIResponse() {
        return sti;
    }

    public void setRTPResponse(RTPResponse rbd) {
        this.rtp = rbd;
    }

    public RTPResponse getRTPResponse() {
        return rtp;
    }

    public void setRTIResponse(RTIResponse[] rbd) {
        this.rti = rbd;
    }

    public RTIResponse[] getRTIResponse() {
        return rti;
    }

    public void setRCDResponse(RCDResponse rcd) {
        this.rcd = rcd;
    }

    public RCDResponse getRCD() {
        return rcd;
    }

    public void setRPDResponse(RPDResponse rpd) {
        this.rpd = rpd;
    }

    public RPDResponse getRPDResponse() {
        return rpd;
    }

    public void setRRDResponse(RRDResponse rrd) {
        this.rrd = rrd;
    }

    public RRDResponse getRRDResponse() {
        return rrd;
    }

    public void setPARResponse(PARResponse[] par) {
        this.par = par;
    }

    public PARResponse[] getPARResponse() {
        return par;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Login state comes only from the start response, so setStartResponse(null) or initModel
     * followed by getInstance makes this return false.
     */
    public boolean isConnected() {
        return sr != null;
    }

    /**
     * Clears both the location and the partners so both must be obtained again.
     */
    public void resetPartenaires() {
        this.location = null;
        this.par = null;
    }

    public BoutonsInfo[] getBoutons() {
        return boutons;
    }

    public void setBout(BoutonsInfo[] boutons) {
        this.boutons = boutons;
    }

    /**
     * Keeps the location and clears only the partner list.
     */
    public void resetPartenairesKeepLoc() {
        this.par = null;
    }

    /**
     * Only clears the static reference. The instance this is called on, and any reference a caller
     * still holds, keep their data; the next getInstance call returns a fresh, empty object.
     */
    public void initModel() {
        model = null;
    }

    public PRIResponse[] getPRIResponse() {
        return pri;
    }

    public void setPRIResponse(PRIResponse[] pri) {
        this.pri = pri;
    }

    public TBSADResponse getTBSADResponse() {
        return tbsad;
    }

    public void setTBSADResponse(TBSADResponse tbsad) {
        this.tbsad = tbsad;
    }

    public TBSREMBResponse getTBSREMBResponse() {
        return tbsremb;
    }

    public void setTBSREMBResponse(TBSREMBResponse tbsremb) {
        this.tbsremb = tbsremb;
    }

    public TBSPREVResponse getTBSPREVResponse() {
        return tbsprev;
    }

    public void setTBSPREVResponse(TBSPREVResponse tbsprev) {
        this.tbsprev = tbsprev;
    }

    public TBSGDRResponse getTBSGDRResponse() {
        return tbsgdr;
    }

    public void setTBSGDRResponse(TBSGDRResponse tbsgdr) {
        this.tbsgdr = tbsgdr;
    }

    public DDSListResponse[] getDdslist() {
        return ddslist;
    }

    public void setDdslist(DDSListResponse[] ddslist) {
        this.ddslist = ddslist;
    }

    public Boolean getDdsabo() {
        return ddsabo;
    }

    public void setDdsabo(Boolean ddsabo) {
        this.ddsabo = ddsabo;
    }


    public VigiResponse getVigi() {
        return vigi;
    }

    public void setVigi(VigiResponse vigi) {
        this.vigi = vigi;
    }
    public SuiviDemandes[] getListDemandes() {
        return listDemandes;
    }

    public void setListDemandes(SuiviDemandes[] listDemandes) {
        this.listDemandes = listDemandes;
    }

    public SuiviMailContenu getMailContenu() {
        return mailContenu;
    }

    public void setMailContenu(SuiviMailContenu mailContenu) {
        this.mailContenu = mailContenu;
    }

    public List<MailBean> getListeMails() {
        return listeMails;
    }

    public void setListeMails(List<MailBean> listeMails) {
        this.listeMails = listeMails;
    }


    public SousSpecialitesResponse getSousSpecialitesReponse() {
        return ssr;
    }

    public void setSousSpecialitesResponse(SousSpecialitesResponse ssr) {
        this.ssr = ssr;
    }


}
