package daldalor.malakoff;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Internaute;
import daldalor.model.svi.SoapClientGenerator.CallBackDetailBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchCriteriaBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.ChangeStatusCallBackResponseBean;
import daldalor.model.svi.SoapClientGenerator.WebCallBackSoap11Binding;
import daldalor.model.svi.SoapClientGenerator.changeStatusCallBack;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.eazegraph.lib.utils.Utils;

/**
 * Base activity for screens that show the slide-in push banners and run the callback (rappel)
 * cancellation flow. Callback state is persisted through MyProperties.
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {

    private LinearLayout adTpOffine, adPushAppel, adPushSuiviDemandes;
    /**
     * Each banner has three flags: OnClick is set on user tap, IsAnimated is true between slide
     * start and relayout, and IsOpen is set once the slide starts.
     */
    private boolean pushOnClick = false;
    private boolean pushAppelIsAnimated = false;
    private boolean pushAppelIsOpen = false;
    private boolean pushTpOnClick = false;
    private boolean pushTpIsAnimated = false;
    private boolean pushTpIsOpen = false;

    private boolean pushSuiviOnClick = false;
    private boolean pushSuiviIsAnimated = false;
    private boolean pushSuiviIsOpen = false;

    /**
     * Slides the call banner 260 dp left after timer ms. Use timer 0 for a click-driven open and a
     * positive delay for an automatic one.
     */
    private void openPushAnimation(int timer, boolean clicked){
        int ti = timer;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-260),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The guard is read when the runnable fires, not when it is scheduled. A delayed
                // open (timer > 0) runs only if the banner has not been clicked meanwhile, and an
                // immediate open (timer 0) runs only once pushOnClick is set, so an auto-open
                // never replays after a click.
                if ((!pushOnClick && ti != 0) || (pushOnClick && ti == 0)){
                    pushAppelIsAnimated = true;
                    pushAppelIsOpen = true;
                    adPushAppel.startAnimation(animation);
                }
            }
        }, timer);


        // TranslateAnimation only moves the drawing, so the view would snap back when it ends.
        // This step fires 50 ms after the 500 ms slide and re-lays the view below ad_selector,
        // right-aligned with a 7 dp top margin. With timer 2000, the slide runs 2000 to 2500 ms
        // and the relayout happens at 2550 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushOnClick && ti != 0) || (pushOnClick && ti == 0)){
                    pushAppelIsAnimated = false;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adPushAppel.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    /**
     * Same two-step open as openPushAnimation, for the request-tracking banner with a 195 dp
     * slide.
     */
    private void openPushSuiviDemandes(int timer, boolean clicked){
        int ti = timer;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-195),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushSuiviOnClick && ti != 0) || (pushSuiviOnClick && ti == 0)){
                    pushSuiviIsAnimated = true;
                    pushSuiviIsOpen = true;
                    adPushSuiviDemandes.startAnimation(animation);
                }
            }
        }, timer);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushSuiviOnClick && ti != 0) || (pushSuiviOnClick && ti == 0)){
                    pushSuiviIsAnimated = false;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adPushSuiviDemandes.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    /**
     * Same two-step open for the offline TP banner with a 188 dp slide.
     */
    private void openPushTpAnimation(int timer){
        int ti = timer;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, Utils.dpToPx(-188),  // toXDelta
                0.0f, 0.0f );             // toYDelta
        animation.setDuration(500); // animation duration

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushTpOnClick && ti != 0) || (pushTpOnClick && ti == 0)){
                    pushTpIsAnimated = true;
                    pushTpIsOpen = true;
                    adTpOffine.startAnimation(animation);
                }
            }
        }, timer);


        new Handler().postDelayed(new Runnable() {
            public void run() {
                if ((!pushTpOnClick && ti != 0) || (pushTpOnClick && ti == 0)){
                    pushTpIsAnimated = false;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int)Utils.dpToPx(7), 0, 0);
                    lp.addRule(RelativeLayout.BELOW, R.id.ad_selector);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adTpOffine.setLayoutParams(lp);
                }
            }
        }, timer + 550);
    }

    public void confirmationAppelConseiller(View v, final String numero, final Boolean fromServiceClientConfirmation) {

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_SVI_Bandeau);

        AlertDialog.Builder albld = new AlertDialog.Builder(this);
        albld.setMessage(R.string.annuler_le_rappel_question);
        // "Oui" sits on the negative button and "Non" on the positive one. Only "Oui" starts the
        // cancellation, and its failures are only logged.
        albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    cancelRappelOdigoCheck(numero, fromServiceClientConfirmation);
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
            }
        });
        albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        albld.show();
    }

    public void confirmationAnnulationAppel(View v, final String numero, final Boolean fromServiceClientConfirmation, final String type, final String categorie, final String typeContrat) {
        AlertDialog.Builder albld = new AlertDialog.Builder(this);
        albld.setMessage(R.string.annuler_le_rappel_question);
        // Both answers are logged to analytics with the same details, differing only in the reply
        // value. Only "Oui" cancels.
        albld.setNegativeButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> detailsMap = new HashMap<String, String>();
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_reponse.getLibelle(), "oui");

                logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Annuler, detailsMap);

                try {
                    cancelRappelOdigoCheck(numero, fromServiceClientConfirmation);
                } catch (Exception e) {
                    Log.d("2M", "Failed to invoke call", e);
                }
            }
        });
        albld.setPositiveButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> detailsMap = new HashMap<String, String>();
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_code_fil.getLibelle(), categorie);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
                detailsMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_reponse.getLibelle(), "non");

                logEventFA(FOLLOW_ANALYTICS.FA_PV_Pop_Up_Annuler, detailsMap);
            }
        });
        albld.show();

    }

    /**
     * First checks on the server that a cancellable callback exists for the stored number, then
     * cancels it. A null numero does nothing.
     */
    public void cancelRappelOdigoCheck(final String numero, final Boolean fromServiceClientConfirmation){
        if(numero != null){

            final AsyncTask<Void,Void,Void> at = new AsyncTask<Void,Void,Void>(){
                private Exception e;
                private CallBackSearchResponseBean responseBeanGate;

                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected Void doInBackground(Void... param)
                {
                    try
                    {
                        MyProperties mySkill = new MyProperties(CommonActivity.this);
                        // Without a stored "skill", no search is sent and responseBeanGate stays
                        // null. Exceptions leave it null too, and onPostExecute then takes the
                        // cannot-cancel branch.
                        if(mySkill.containsKey("skill")){

                            CallBackSearchCriteriaBean criteria  = new CallBackSearchCriteriaBean();

                            ArrayList<String> vectorString = new ArrayList();
                            vectorString.add(mySkill.getProperty("skill"));

                            ArrayList<Integer> vectorInteger = new ArrayList();
                            vectorInteger.add(2);

                            criteria.selectedSkillsArray = vectorString;
                            criteria.origins = vectorInteger;
                            // One skill, from offset 0, with no lower date bound.
                            criteria.start = 0;
                            criteria.startDate = Long.parseLong("0");

                            WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();
                            MyProperties mp = new MyProperties(CommonActivity.this);
                            // Uses the last stored SVI URL when present, otherwise the default
                            // WebCallBack endpoint. The same choice is repeated in
                            // cancelRappelOdigoDo.
                            webCallBackGate.setUrl(mp.getProperty(MyProperties.SVI_LAST_URL) != null ? mp.getProperty(MyProperties.SVI_LAST_URL) :"https://odigo2.welvalin.com/malakoff-m/servlet/services/WebCallBack");

                            responseBeanGate = webCallBackGate.findCallBack("YOUR_WS_LOGIN", "YOUR_WS_PASSWORD", criteria);

                        }

                    }
                    catch(Exception e)
                    {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    boolean okStatus = false;
                    try
                    {
                        if (responseBeanGate != null && responseBeanGate.status == 0) {
                            for (CallBackDetailBean detail : responseBeanGate.callbackList) {
                                // The match uses the stored "numero" property, not the numero
                                // argument. Any callback with that number and status 1 allows
                                // cancellation.
                                if (new MyProperties(CommonActivity.this.getApplicationContext()).getProperty("numero").equals(detail.phoneNumber) && detail.status == 1) {
                                    okStatus = true;
                                }
                            }
                        }
                        if(okStatus) {
                            cancelRappelOdigoDo(responseBeanGate,numero,fromServiceClientConfirmation);

                        }else{
                            //Annulation impossible
                            setRappel(false);
                            gestionPushAppel(fromServiceClientConfirmation, null, null);
                        }
                    }
                    catch (Exception e)
                    {
                        this.e = e;
                    }
                }
            };

            at.execute();

        }
    }

    /**
     * Sends a status change for the matching callbacks from a search already done by
     * cancelRappelOdigoCheck.
     */
    public void cancelRappelOdigoDo(final CallBackSearchResponseBean responseBeanGate, final String numero,final Boolean fromServiceClientConfirmation) {
        if(numero != null){

            final AsyncTask<Void,Void,Void> at = new AsyncTask<Void,Void,Void>(){
                private Exception e;
                private ChangeStatusCallBackResponseBean responseBean;


                @Override
                protected Void doInBackground(Void... param)
                {
                    try
                    {
                        // Every callback whose phone number equals numero gets its own status
                        // change, and responseBean keeps only the last reply. If none match,
                        // responseBean stays null.
                        for (CallBackDetailBean callBack : responseBeanGate.callbackList){
                            if(callBack.phoneNumber.equals(numero)){
                                WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();

                                MyProperties mp = new MyProperties(CommonActivity.this);
                                webCallBackGate.setUrl(mp.getProperty(MyProperties.SVI_LAST_URL) != null ? mp.getProperty(MyProperties.SVI_LAST_URL) :"https://odigo2.welvalin.com/malakoff-m/servlet/services/WebCallBack");

                                ArrayList<Integer> callIdList=new ArrayList<Integer>();
                                callIdList.add(callBack.callBackId);
                                changeStatusCallBack changeTheStatus=new changeStatusCallBack();
                                changeTheStatus.wsLogin="YOUR_WS_LOGIN";
                                changeTheStatus.wsPassword="YOUR_WS_PASSWORD";
                                changeTheStatus.callbackIdList=callIdList;
                                changeTheStatus.operation=2;
                                changeTheStatus.campaignId=callBack.campaignId;
                                responseBean = webCallBackGate.changeStatusCallBack(changeTheStatus);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        this.e = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    try
                    {
                        if (responseBean == null || responseBean.status != 0) {
                            call3932Impossible(responseBean.status);
                        }else{
                            MyProperties mp = new MyProperties(CommonActivity.this);
                            // Only a status 0 reply clears the stored SVI URL, so later searches
                            // go back to the default endpoint.
                            mp.clearSviUrl();
                            setRappel(false);
                            gestionPushAppel(fromServiceClientConfirmation, null, null);
                            // A null flag fails on unboxing here; the catch below absorbs it after
                            // the flag and banner have already been updated.
                            if(fromServiceClientConfirmation){
                                // After a confirmed cancellation, a start response with an
                                // internaute leads to TabAccueil. Every other case leads to Home.
                                if(Model.getInstance().getStartResponse() != null){
                                    Internaute it = Model.getInstance().getStartResponse().internaute;
                                    if(it!=null){
                                        startActivity(new Intent(CommonActivity.this, TabAccueil.class));
                                    }else{
                                        startActivity(new Intent(CommonActivity.this, Home.class));
                                    }
                                }else{
                                    startActivity(new Intent(CommonActivity.this, Home.class));
                                }
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        this.e = e;
                    }
                }
            };

            at.execute();

        }
    }

    /**
     * Stored as the string "true" or "false". A null setting fails on unboxing.
     */
    public void setRappel(Boolean setting){
        MyProperties rappel = new MyProperties(this);
        if(setting)
            rappel.setProperty("rappel", "true");
        else
            rappel.setProperty("rappel", "false");
        rappel.save();
    }

    public void setNumero(String numero){
        MyProperties telephone = new MyProperties(this);
        // A null value keeps the previously stored value; save still runs. The same rule applies
        // to the setters below.
        if(numero != null)
            telephone.setProperty("numero", numero);
        telephone.save();
    }

    public void setSkill(BoutonsInfo categorie) {
        MyProperties skill = new MyProperties(this);
        if(categorie != null)
            skill.setProperty("skill", categorie.getSkill());
        skill.save();
    }

    public void setTypeContrat(String typeContrat) {
        MyProperties type = new MyProperties(this);
        if(typeContrat != null)
            type.setProperty("type", typeContrat);
        type.save();
    }

    public void setService(String serv) {
        MyProperties service = new MyProperties(this);
        if(serv != null)
            service.setProperty("service", serv);
        service.save();
    }

    public void setDatetime() {
        MyProperties datetime = new MyProperties(this);
        Calendar cal = Calendar.getInstance();
        // Default locale and time zone, two-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        String formatted = sdf.format(cal.getTime());
        datetime.setProperty("datetime", formatted);
        datetime.save();
    }


    /**
     * Loads the SVI tree and opens the category matching espace, falling back to the contract
     * questions.
     */
    public void recupererLaCategorie(final ToutMConst.ESPACE espace){

        AsyncTask<Void, Void, Exception> at = new AsyncTask<Void, Void, Exception>() {

            private  SviCategories sviJson;

            @Override
            protected void onPreExecute()
            {
                // The loading indicator is dismissed by cancel() at the end of onPostExecute on
                // every path, including errors.
                loading();
            }

            @Override
            public void onPostExecute(Exception result)
            {
                if(result != null)
                {
                    showDialog(getText(R.string.connexion_service_indisponible).toString());
                }
                else
                {

                    if (sviJson != null)
                    {
                        Boolean sviOnline =  sviJson.isSviOnlineV2();
                        BoutonsInfo[] categories = sviJson.getArborescence();
                        BoutonsInfo categorie = null;
                        if (categories != null)
                        {
                            // Picks the first entry whose type equals espace's value. Entries with
                            // a null type are skipped.
                            for (BoutonsInfo but : categories){
                                if (but.getType() != null && but.getType().equals(espace.getEspace())){

                                    categorie = but;
                                    break;
                                }

                            }
                        }
                        // Analytics are logged only for the four known types. Navigation happens
                        // for any matching category.
                        if(categorie!=null){

                            if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_sante.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Sante_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_SANTE);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_retraite.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Retraite_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_RETRAITE);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_cotisant.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Cotisant_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_COTISANT);
                            }else if(categorie.getType().equals(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_prevoyance.getLibelle())){
                                logEventFA(FOLLOW_ANALYTICS.FA_BTN_Prevoyance_FAQ_SVI, FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_PREVOYANCE);
                            }
                            goListCategorieFromQR(espace, sviOnline, categorie);
                        }else{
                            goQuestionsContrat(null);
                        }

                    }
                    else
                    {
                        goQuestionsContrat(null);
                    }
                }
                CommonActivity.this.cancel();
            }

            @Override
            protected Exception doInBackground(Void... params)
            {
                Exception e = null;
                // Only IOException and MobileException become the error dialog. Other exceptions
                // are not caught here.
                try
                {
                    sviJson = DataManager.getInstance().getSviCategories();
                }
                catch(IOException | MobileException e1)
                {
                    e = e1;
                }
                return e;
            }
        };
        at.execute();
    }

    private ToutMConst.ESPACE monEspace = null;

    public void openAudioInbentaPopup(ToutMConst.ESPACE espace){
        // Kept so the permission result handler can resume with the same espace once the user
        // answers.
        monEspace = espace;
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED  ){
            // Request code 7 must match the one checked in the permission result callback. Only
            // RECORD_AUDIO is checked, but both permissions are requested together.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);

        }else{
            initInbentaPopup(espace);
        }
    }
}
