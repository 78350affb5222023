package daldalor.malakoff;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import daldalor.malakoff.infocontact.FAQThemeActivity;
import daldalor.malakoff.infocontact.NosApplisActivity;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.sante.analysedepense.AnalyseDepenseActivity;
import daldalor.malakoff.tabs.TabEnSavoirPlus;
import daldalor.malakoff.tabs.TabPartenaires;
import daldalor.malakoff.ui.reinit.ReinitActivity;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.json.BoutonsInfo;
import daldalor.model.json.QRThemeResponse;
import daldalor.model.json.TBSADResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Internaute;
import daldalor.model.svi.CallBackBean;
import daldalor.model.svi.GateStatusResponseBean;
import daldalor.model.svi.HoldCallResponseBean;
import daldalor.model.svi.HoldCallWithFolderBean;
import daldalor.model.svi.UserBean;
import daldalor.model.svi.WebCallBack;
import com.welvalin.pcs.smartpush.androidsdk.utils.AndroidUtils;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Shared base for screens. It provides navigation helpers, simple OK dialogs, and the asynchronous
 * callback flows. Each flow shows loading() before its request and calls cancel() when the request
 * finishes.
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener
{


    /**
     * redirige vers l'activité "en savoir plus"
     *
     * @param v
     */
    public void goEnSavoirPlus(View v)
    {

        // Envoie d'un événement analytics
        logEventFA(FOLLOW_ANALYTICS.FA_BTN_A_Propos);

        Intent intent = new Intent(this, TabEnSavoirPlus.class);
        startActivity(intent);

    }



    public void goNosOffres(View v){

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Decouvrir_Nos_Offres);
        Intent intent = new Intent(this, EnSavoirPlus.class);
        startActivity(intent);

    }



    public void goListCategorieFromQR(ToutMConst.ESPACE espace, Boolean sviOnline, BoutonsInfo categorie ) {


        Intent intent = new Intent(this, ListCategories.class);
        intent.putExtra("espace", espace);
        intent.putExtra("sviOnline", sviOnline);
        intent.putExtra("categorie", categorie);
        // categorie must not be null, since getType is called on it.
        intent.putExtra("typeContrat", categorie.getType());



        startActivity(intent);
    }


    /**
     * Affiche une Dialog simple avec un bouton 'OK'
     *
     * @param message
     */
    public void showDialog(String message) {

        // Affichage d'un message d'erreur
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setMessage(message);
        // The title is always "CONNEXION", whatever the message.
        ad.setTitle("CONNEXION");
        ad.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Any exception from dismiss is swallowed. The button has no other effect.
                try {
                    ad.dismiss();
                } catch (Exception e) {
                    return;
                }
            }
        });
        ad.show();
    }
    

    /**
     * Affiche une Dialog simple avec un bouton 'OK'
     *
     * @param message
     */
    public void showDialogCustom(String title, String message) {

        // Affichage d'un message d'erreur
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setMessage(message);

        // A null title leaves the dialog without a title.
        if (title != null) {
            ad.setTitle(title);
        }

        ad.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                try {
                    ad.dismiss();
                } catch (Exception e) {
                    return;
                }
            }
        });
        ad.show();
    }


    public void goQuestionsContrat(final View v) {

        AsyncTask<Void, Void, Exception> at = new AsyncTask<Void, Void, Exception>() {
            private SviCategories sviJson;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            public void onPostExecute(Exception result) {

                // Navigation needs both a null exception and a non-null result. An IOException, a
                // MobileException or a null answer all show the service-unavailable message.
                if (result == null && sviJson != null) {

                    Intent intent = new Intent(CommonActivity.this, QuestionsContrat.class);
                    intent.putExtra("sviJson", sviJson);
                    startActivity(intent);
                } else {
                    showDialog(CommonActivity.this.getText(R.string.connexion_service_indisponible).toString());
                }

                // This closes what loading() in onPreExecute started, whatever the outcome.
                CommonActivity.this.cancel();
            }

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    sviJson = DataManager.getInstance().getSviCategories();
                } catch (IOException | MobileException e) {
                    return e;
                }

                return null;
            }
        };
        at.execute();
    }

    protected void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.app_gps_disabled));
        // setCancelable(false) means the dialog can only end through one of its two buttons.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Paramètres",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Request code 112 identifies the return from the location
                                // settings screen.
                                startActivityForResult(callGPSSettingIntent, 112);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Annuler",

                new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Declining also leaves the current screen.
                        onBackPressed();
                    }

                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


    /**
     * Redirige vers l'activité de la liste des boutiques
     *
     * @param v
     */
    public void goListShops(View v) {

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Trouver_Boutique);

        goWebView("http://reseau.insurer.example/?origin=mobileapphf", getString(R.string.list_shops_title), false);
    }


    /**
     * Redirige vers l'activité NosApplisActivity
     */
    public void goNosApplis(View v){

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_Nos_Applications);

        Intent i = new Intent(this, NosApplisActivity.class);
        startActivity(i);

    }


    public void goBesoinAide(View v){

        logEventFA(FOLLOW_ANALYTICS.FA_BTN_A_Propos_Aide_Connexion);


        // The FAQ theme is cached in ToutMApplication. It is fetched over the network only while
        // that cache is empty, and getFAQTheme fills it on success.
        if(ToutMApplication.getThemeInfoContact() == null){

            getFAQTheme();

        }else{

            Intent intent = new Intent(this, FAQThemeActivity.class);
            startActivity(intent);
        }
    }


    public void goReinit(View v){
        Intent intent = new Intent(this, ReinitActivity.class);
        startActivity(intent);
    }


    public void getFAQTheme(){

        loading();
        AsyncTask<Object, Object, Object> getFAQTheme = new AsyncTask<Object, Object, Object>() {


            private Exception e;
            private QRThemeResponse theme;

            protected Object doInBackground(Object... params) {

                try {
                    //RECUPERE LA FAQ THEME DANS LE DATA MANAGER
                    theme = DataManager.getInstance().getQRTheme();
                } catch (IOException e) {
                    this.e = e;
                } catch (MobileException e) {
                    this.e = e;
                }
                return null;
            }

            protected void onPostExecute(Object result) {

                CommonActivity.this.cancel();
                // A fetch error shows the exception message. A null theme without an error opens
                // nothing.
                if (e != null) {
                    onError(e.getMessage());
                } else if (theme != null) {
                    ToutMApplication.setThemeInfoContact(theme);
                    Intent intent = new Intent(CommonActivity.this, FAQThemeActivity.class);
                    CommonActivity.this.startActivity(intent);
                }
            }

        };
        getFAQTheme.execute();

    }



    public void goProfessionnel(View v){

        Intent intent = new Intent(this, TabPartenaires.class);
        startActivity(intent);
    }


    public void goAnalyseDepenses(View v, final String from) {
        // The TBSAD response is cached in Model after the first successful fetch. The cached path
        // starts the screen without the "from" extra.
        if (Model.getInstance().getTBSADResponse() != null) {
            Intent intent = new Intent(this, AnalyseDepenseActivity.class);
            startActivity(intent);
        } else {
            loading();
            AsyncTask<Object, Object, Object> getAnalyseDepense = new AsyncTask<Object, Object, Object>() {

                Exception e;

                private TBSADResponse tbsad;

                protected Object doInBackground(Object... params) {

                    try {
                        tbsad = DataManager.getInstance().getTBSAAD();
                        // The response is cached from the background thread, so later calls skip
                        // the network.
                        Model.getInstance().setTBSADResponse(tbsad);
                    } catch (IOException e) {
                        this.e = e;
                    } catch (MobileException e) {
                        this.e = e;
                    }
                    return null;
                }

                protected void onPostExecute(Object result) {
                    CommonActivity.this.cancel();
                    // A MobileException message is shown as is. An IOException is replaced by the
                    // generic unavailable text.
                    if (e != null) {
                        if (e instanceof MobileException) {
                            onError(e.getMessage());
                        } else {
                            onError(R.string.connexion_service_indisponible);
                        }
                    }
                    // This is checked independently of the error branch. tbsad is only set when
                    // getTBSAAD returned.
                    if (tbsad != null) {
                        Intent intent = new Intent(CommonActivity.this, AnalyseDepenseActivity.class);
                        intent.putExtra("from", from);
                        CommonActivity.this.cancel();
                        CommonActivity.this.startActivity(intent);
                    }
                }
            };
            getAnalyseDepense.execute();
        }
    }

    //------------FONCTIONS ODIGO PHONE-------------
    private Intent intent;

    public void holdCallOdigo(BoutonsInfo categorie, String callerNumber, String service, String typeContrat) {
        AsyncTask<Void, Void, Void> at2 = new AsyncTask<Void, Void, Void>() {
            HoldCallResponseBean responseBean;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            protected Void doInBackground(Void... param) {
                try {

                    WebCallBack webCallBack = new WebCallBack();
                    // If the category gives no URL, this fixed endpoint is used. The other Odigo
                    // calls below fall back to the same endpoint.
                    webCallBack.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                    HoldCallWithFolderBean holdWithFolderBean = new HoldCallWithFolderBean();
                    holdWithFolderBean.applicationName = "APP_ID_PLACEHOLDER";
                    // If the category has no telephone, a fixed service number is sent.
                    holdWithFolderBean.serviceNumber = categorie.getTelephone() != null ? categorie.getTelephone() : "0000";
                            holdWithFolderBean.type = 2;
                    holdWithFolderBean.callerNumber = callerNumber;
                    holdWithFolderBean.skills = categorie.getSkill();


                    responseBean = webCallBack.holdCallWithFolder("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", holdWithFolderBean);


                } catch (Exception e) {
                    // Any failure, including a bad URL or a network error, leaves responseBean
                    // null. onPostExecute then only closes the loader.
                    return null;
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                try {
                    CommonActivity.this.cancel();
                    if (responseBean != null) {

                        // Statuses 90, 91 and 92 place the call directly. Statuses 10, 93, 94 and
                        // 99 to 102 go to call3932Confirm. Any other status is passed to
                        // call3932Impossible. When responseBean is null, the user sees nothing
                        // beyond the loader closing.
                        if (responseBean.status == 90 || responseBean.status == 91 || responseBean.status == 92) {
                            // The phone listener is only started for a category with a non-empty
                            // skill.
                            if (categorie.getSkill() != null && !categorie.getSkill().isEmpty()) {
                                startPhoneListener(typeContrat, service);
                            }
                            intent = new Intent(Intent.ACTION_CALL);
                            // When the category has no number, the standard number from the
                            // resources is dialled instead.
                            if (categorie.getTelephone() != null) {
                                intent.setData(Uri.parse("tel:" + categorie.getTelephone()));
                            } else {
                                intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tel_standard)));
                            }

                            // ACTION_CALL needs CALL_PHONE. Without it, the permission is
                            // requested with request code 3 and the call is not started here. The
                            // intent stays in the activity field, which outlives this task.
                            if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(CommonActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 3);
                            } else {
                                startActivity(intent);
                            }


                        } else if (responseBean.status == 10 || responseBean.status == 93 || responseBean.status == 94 || responseBean.status == 99 || responseBean.status == 100 || responseBean.status == 101 || responseBean.status == 102) {
                            call3932Confirm();
                        } else {
                            call3932Impossible(responseBean.status);
                        }
                    }

                } catch (Exception e) {

                }
            }
        };
        at2.execute();
    }

    public void gateStatusOdigo(final BoutonsInfo categorie, final Boolean hasSousCategorie, final String typeContrat, final Integer nbCreneauxMax, final Integer nbJoursMax) {
        // The gate is only queried when there is a category with a skill. Otherwise the category
        // list opens with sviOnline false, and categorie may be null in that extra.
        if(categorie != null && categorie.getSkill() != null){
            AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
                GateStatusResponseBean gateStatusResponse;
                Exception e;
                @Override
                protected void onPreExecute() {
                    loading();
                }

                @Override
                protected Void doInBackground(Void... param) {
                    try {
                        WebCallBack webCallBackGate = new WebCallBack();
                        webCallBackGate.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");

                        gateStatusResponse = webCallBackGate.gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER", categorie.getSkill());
                    } catch (Exception e) {
                        this.e = e;
                        return null;
                    }

                    return null;
                }


                @Override
                protected void onPostExecute(Void result) {
                    try {
                        CommonActivity.this.cancel();
                        // If the request failed, the exception is kept in e but nothing is shown.
                        // Only the loader closes.
                        if (gateStatusResponse != null) {
                        setSkill(categorie);
                        

                        // The chained call repeats the category and skill check, which already
                        // holds here.
                        gateStatusOdigoProgrammerAppel(categorie, hasSousCategorie, typeContrat, gateStatusResponse, nbCreneauxMax, nbJoursMax);

                        }


                    } catch (Exception e) {
                        this.e = e;

                    }
                }
            };
            at.execute();
        }else{
            Intent intent = new Intent(this, ListCategories.class);
            intent.putExtra("sviOnline", false);
            intent.putExtra("categorie", categorie);
            intent.putExtra("typeContrat", typeContrat);
            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
            intent.putExtra("nbJoursMax", nbJoursMax);
            startActivity(intent);
        }

    }

    public void gateStatusOdigoProgrammerAppel(final BoutonsInfo categorie, final Boolean hasSousCategorie, final String typeContrat , final GateStatusResponseBean gateStatusResponse, final Integer nbCreneauxMax, final Integer nbJoursMax) {
        if(categorie != null && categorie.getSkill() != null){
            AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
                GateStatusResponseBean responseBeanGateProgrammerAppel;
                Exception e;
                @Override
                protected void onPreExecute() {
                    loading();
                }

                @Override
                protected Void doInBackground(Void... param) {
                    try {
                        WebCallBack webCallBackGate = new WebCallBack();
                        webCallBackGate.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                        MyProperties myProperties = new MyProperties(getApplicationContext());

                            // This second check uses a fixed gate name instead of the category
                            // skill. Its result travels alongside the first gate response, which
                            // was passed in.
                            responseBeanGateProgrammerAppel  = webCallBackGate.gateStatus("SVI_LOGIN_PLACEHOLDER", "SVI_PASSWORD_PLACEHOLDER","HOR_3932_Cren_rap_VI");
                    } catch (Exception e) {
                        this.e = e;
                        return null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    try {
                        CommonActivity.this.cancel();
                        if (responseBeanGateProgrammerAppel != null) {

                            Intent intent = new Intent(CommonActivity.this, ServiceClient3932.class);
                            intent.putExtra("hasSousCategorie", hasSousCategorie);
                            intent.putExtra("categorie", categorie);
                            intent.putExtra("typeContrat", typeContrat);
                            intent.putExtra("gateStatusResponse", gateStatusResponse);
                            intent.putExtra("responseBeanGateProgrammerAppel", responseBeanGateProgrammerAppel);
                            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
                            intent.putExtra("nbJoursMax", nbJoursMax);
                            intent.putExtra("textHoraireDebut", nbJoursMax);
                            intent.putExtra("textHoraireFin", nbJoursMax);
                            intent.putExtra("imageTelephone", nbJoursMax);
                            startActivity(intent);


                        }

                    } catch (Exception e) {
                        this.e = e;

                    }
                }
            };
            at.execute();
        }else{
            Intent intent = new Intent(this, ListCategories.class);
            intent.putExtra("sviOnline", false);
            intent.putExtra("categorie", categorie);
            intent.putExtra("typeContrat", typeContrat);
            intent.putExtra("nbCreneauxMax", nbCreneauxMax);
            intent.putExtra("nbJoursMax", nbJoursMax);
            startActivity(intent);
        }

    }

    public void saveCallBackOdigo(final BoutonsInfo categorie, final String callerNumber, final String service, final String typeContrat, final Long dateCallback) {

        AsyncTask<Void, Void, Void> at2 = new AsyncTask<Void, Void, Void>() {
            // response starts at 0 and only 1 counts as success. Any exception in doInBackground
            // leaves it at 0, so the user then sees call3932Impossible(0).
            int response;

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            protected Void doInBackground(Void... param) {
                try {


                String imei = AndroidUtils.getIMEI(CommonActivity.this);
                String nom = null;
                String prenom = null;
                if (Model.getInstance().getStartResponse() != null) {
                    Internaute it = Model.getInstance().getStartResponse().internaute;
                    if (it != null) {
                        // The name is upper-cased while the first name is kept as is. A null
                        // libelleNom throws here, and the catch below then leaves response at 0.
                        nom = Model.getInstance().getStartResponse().internaute.libelleNom.toUpperCase();
                        prenom = Model.getInstance().getStartResponse().internaute.libellePrenom;
                    }
                }

                WebCallBack webCallBack = new WebCallBack();
                webCallBack.setUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                    MyProperties mp = new MyProperties(CommonActivity.this);
                    // The last URL is saved before the request is sent, so it is stored even when
                    // saveCallBack fails.
                    mp.saveSviLastUrl(categorie.getSviUrl() != null ? categorie.getSviUrl() : "https://odigo2.welvalin.com/insurer-m/servlet/services/WebCallBack");
                UserBean userBean = new UserBean();
                userBean.login = "SVI_LOGIN_PLACEHOLDER";
                userBean.password = "SVI_PASSWORD_PLACEHOLDER";
                CallBackBean callbackBean = new CallBackBean();
                callbackBean.type = 0;
                callbackBean.phoneNumber = callerNumber;
                callbackBean.date = dateCallback;
                callbackBean.skillKeyWord = categorie.getSkill();
                callbackBean.priority = 0;
                // The data field is built as an optional "NAME Firstname~" prefix, added only when
                // both names are known, followed by "SVI_VI~<imei>~MSG_VI~<message>". URLEncoder
                // turns each space in the message into '+' and the newline into %0A, and encodes
                // the accented characters as multi-byte UTF-8 sequences.
                callbackBean.data = (nom != null && prenom != null ? nom + " " + prenom + "~" : "") + ("SVI_VI~" + imei + "~MSG_VI~" + URLEncoder.encode("Vous venez d’être mis en relation avec un de nos conseillers grâce à notre nouveau service.\nNous souhaitons recueillir votre avis sur ce dispositif innovant.", "UTF-8"));

                response = webCallBack.saveCallBack(callbackBean, userBean);


                } catch (Exception e) {
                    return null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    CommonActivity.this.cancel();
                    // On success, the recall state is stored through the setters before
                    // recursiveAppel runs and the confirmation screen opens.
                    if (response == 1) {
                        setRappel(true);
                        setNumero(callerNumber);
                        setSkill(categorie);
                        setTypeContrat(typeContrat);
                        setService(service);
                        setDatetime();
                        recursiveAppel();
                        Intent intent = new Intent(CommonActivity.this, ServiceClientConfirmation.class);
                        intent.putExtra("service", service);
                        intent.putExtra("typeContrat", typeContrat);
                        intent.putExtra("callerNumber", callerNumber);
                        intent.putExtra("categorie", categorie);
                        startActivity(intent);


                    } else {
                        call3932Impossible(response);
                    }

                } catch (Exception e) {

                }
            }
        };
        at2.execute();
    }



    public void setIsRecursiveCalled(Boolean recursive) {
        MyProperties isRecursive = new MyProperties(CommonActivity.this);

        // A null recursive throws a NullPointerException on unboxing. The flag is stored as the
        // string "true" or "false" and written out by save().
        if (recursive) {
            isRecursive.setProperty("isRecursive", "true");
        } else {
            isRecursive.setProperty("isRecursive", "false");
        }
        isRecursive.save();

    }


}
