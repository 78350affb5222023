/*
 * Holds one follow-up request as seventeen text fields and implements Parcelable, so it can be
 * flattened into an Android Parcel and rebuilt. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. The CREATOR field is what the
 * platform calls to rebuild an instance or to allocate an array of them. Getters and setters give
 * plain access with no validation.
 */
package daldalor.model.json;

import android.os.Parcel;
import android.os.Parcelable;

public class SuiviDemandes implements Parcelable {

    private String dateCreation;
    private String niReference;
    private String canal;
    private String motif;
    private String domaine;
    private String theme;
    /**
     * Day counts kept as text; nothing here parses them.
     */
    private String nbJourDelai;
    private String nbJourEcart;
    private String codeNotification;
    private String codeStatut;
    private String dateStatut;
    private String statut;
    private String libelleStatut;
    private String codeSousObjet;
    private String numeroContact;
    private String numeroEvenement;
    private String explicationPageSuivi;

    /**
     * Empty constructor for building an instance field by field through the setters; every field
     * starts as null.
     */
    public SuiviDemandes() {
    }

    /**
     * Reads exactly seventeen strings in the same order writeToParcel writes them. Parcel values
     * carry no names, so adding, removing or reordering a field on one side only shifts every
     * later field into the wrong slot. A null written by writeString comes back as null.
     */
    public SuiviDemandes(Parcel in) {

        dateCreation = in.readString();
        niReference = in.readString();
        canal = in.readString();
        motif = in.readString();
        domaine = in.readString();
        theme = in.readString();
        nbJourDelai = in.readString();
        nbJourEcart = in.readString();
        codeNotification = in.readString();
        codeStatut = in.readString();
        dateStatut = in.readString();
        statut = in.readString();
        libelleStatut = in.readString();
        codeSousObjet = in.readString();
        numeroContact = in.readString();
        numeroEvenement = in.readString();
        explicationPageSuivi = in.readString();

    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format and must match the read order in the Parcel
     * constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(dateCreation);
        dest.writeString(niReference);
        dest.writeString(canal);
        dest.writeString(motif);
        dest.writeString(domaine);
        dest.writeString(theme);
        dest.writeString(nbJourDelai);
        dest.writeString(nbJourEcart);
        dest.writeString(codeNotification);
        dest.writeString(codeStatut);
        dest.writeString(dateStatut);
        dest.writeString(statut);
        dest.writeString(libelleStatut);
        dest.writeString(codeSousObjet);
        dest.writeString(numeroContact);
        dest.writeString(numeroEvenement);
        dest.writeString(explicationPageSuivi);
    }

    /**
     * Android requires a public static CREATOR on a Parcelable. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<SuiviDemandes> CREATOR = new Parcelable.Creator<SuiviDemandes>() {
        public SuiviDemandes createFromParcel(Parcel source) {
            return new SuiviDemandes(source);
        }

        public SuiviDemandes[] newArray(int size) {
            return new SuiviDemandes[size];
        }
    };

    /**
     * The accessors below store and return values as given, with no trimming, defaults or copies.
     */
    public String getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }

    public String getNiReference() {
        return niReference;
    }

    public void setNiReference(String niReference) {
        this.niReference = niReference;
    }

    public String getCanal() {
        return canal;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public String getMotif() {
        return motif;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public String getDomaine() {
        return domaine;
    }

    public void setDomaine(String domaine) {
        this.domaine = domaine;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getNbJourDelai() {
        return nbJourDelai;
    }

    public void setNbJourDelai(String nbJourDelai) {
        this.nbJourDelai = nbJourDelai;
    }

    public String getNbJourEcart() {
        return nbJourEcart;
    }

    public void setNbJourEcart(String nbJourEcart) {
        this.nbJourEcart = nbJourEcart;
    }

    public String getCodeNotification() {
        return codeNotification;
    }

    public void setCodeNotification(String codeNotification) {
        this.codeNotification = codeNotification;
    }

    public String getCodeStatut() {
        return codeStatut;
    }

    public void setCodeStatut(String codeStatut) {
        this.codeStatut = codeStatut;
    }

    public String getDateStatut() {
        return dateStatut;
    }

    public void setDateStatut(String dateStatut) {
        this.dateStatut = dateStatut;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getLibelleStatut() {
        return libelleStatut;
    }

    public void setLibelleStatut(String libelleStatut) {
        this.libelleStatut = libelleStatut;
    }

    public String getCodeSousObjet() {
        return codeSousObjet;
    }

    public void setCodeSousObjet(String codeSousObjet) {
        this.codeSousObjet = codeSousObjet;
    }

    public String getNumeroContact() {
        return numeroContact;
    }

    public void setNumeroContact(String numeroContact) {
        this.numeroContact = numeroContact;
    }

    public String getNumeroEvenement() {
        return numeroEvenement;
    }

    public void setNumeroEvenement(String numeroEvenement) {
        this.numeroEvenement = numeroEvenement;
    }

    public String getExplicationPageSuivi() {
        return explicationPageSuivi;
    }

    public void setExplicationPageSuivi(String explicationPageSuivi) {
        this.explicationPageSuivi = explicationPageSuivi;
    }
}
