/*
 * Runs the login panel of the host activity as a sliding drawer. The drawer shows either a
 * remembered login with only a password field, or a blank login and password form, depending on
 * the stored "remember" and "login" properties. connect(String) starts a chain of background tasks
 * that run one after another: the start request, then getListDemandes, then getTbsData, then (only
 * when vigisante applies) getVigiSante, then registerPushToken, and finally changeActivity, which
 * picks the next screen and finishes the host. The ProgressDialog field opened in connect stays on
 * screen across the whole chain and is dismissed by whichever step ends it. On API 23 and above,
 * when fingerprint login is enabled, a FingerprintUiHelper listens and, on success, decrypts a
 * stored password and passes it to connect. The host activity is cast to Home, CommonActivity and
 * AnalyticsActivity, so it must be all three.
 */
package daldalor.malakoff.ui.login.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;
import android.widget.ToggleButton;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.InitMotDePasse;
import daldalor.malakoff.R;
import daldalor.malakoff.ToutMApplication;
import daldalor.malakoff.model.CryptoHelper;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.ui.inscrip.InscriptionActivity;
import daldalor.malakoff.ui.login.Home;
import daldalor.malakoff.utils.fingerprint.FingerprintUiHelper;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.AppStartMobileResponse;
import daldalor.model.json.StartResponse;
import daldalor.model.json.SuiviDemandes;
import daldalor.model.json.VigiResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Internaute;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implements FingerprintUiHelper.Callback because listeningSensor passes this fragment to the
 * helper, which then reports back through onAuthenticated and onError.
 */
public class LayerFragment extends Fragment implements FingerprintUiHelper.Callback{

    /**
     * KEY names the SharedPreferences file that holds REGISTRATION_KEY and VIGISANTE_COMPTEUR_KEY.
     * registerPushToken reads REGISTRATION_KEY, and getTbsData compares VIGISANTE_COMPTEUR_KEY
     * against the vigi counter from the app-start data. All three are public, static and not
     * final.
     */
    public static String KEY = "c2dmPref";
    public static String REGISTRATION_KEY = "registrationKey";
    public static String VIGISANTE_COMPTEUR_KEY = "vigisanteKey";

    /**
     * Created in connect(String) and dismissed by the failure branch, the timeout branch, or the
     * last step of the task chain. Any task that dismisses it assumes connect has already run.
     */
    private ProgressDialog dialog;

    private OpenSansEditText passwordConnected;
    private MyProperties mp;
    private OpenSansTextView identifiant, name;
    private SlidingDrawer rootView;
    /**
     * Set from the "keyRebond" intent extra. When it is non-null, changeActivity sends the user
     * through goRebond with this value instead of to the home tab. It is checked before fromPush.
     */
    private String rebondInfoContact;
    private LinearLayout loginKnownContainer, loginUnknownContainer, linearFingerprint;
    private OpenSansTextView changeLogin;
    private ImageView fingerPrintIcon;
    private ImageView loginArrow;
    private FingerprintManager.CryptoObject mCryptoObject;
    /**
     * Non-null only while fingerprint listening is active. onDestroyView stops it and clears it.
     */
    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * Set from the "FROM_PUSH" extra. changeActivity uses it as the goRebond target when
     * rebondInfoContact is null.
     */
    private String fromPush;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout root is cast to SlidingDrawer, so login_fragment must have a SlidingDrawer as
        // its root. The drawer listeners and animateOpen calls below depend on it.
        rootView = (SlidingDrawer) inflater.inflate(R.layout.login_fragment, container, false);

        name = (OpenSansTextView) rootView.findViewById(R.id.name);
        identifiant = (OpenSansTextView) rootView.findViewById(R.id.identifiant);
        linearFingerprint = (LinearLayout) rootView.findViewById(R.id.linear_fingerprint);
        passwordConnected = (OpenSansEditText) rootView.findViewById(R.id.password_connected);
        changeLogin = (OpenSansTextView) rootView.findViewById(R.id.modifier_login);
        loginKnownContainer = (LinearLayout) rootView.findViewById(R.id.infos_user_known);
        loginUnknownContainer = (LinearLayout) rootView.findViewById(R.id.login_container);
        fingerPrintIcon = (ImageView) rootView.findViewById(R.id.fingerprint_icon);
        loginArrow = (ImageView) rootView.findViewById(R.id.login_arrow);
        // 130 marks the closed state and 255 the open state, matching the close and open listeners
        // below.
        loginArrow.setAlpha(130);
        // This field instance drives the layout choice. connect builds a separate MyProperties for
        // its own reads and writes.
        mp = new MyProperties(getContext());

        // The fingerprint row appears only when the stored preference enables it and the device
        // runs API 23 or above. launchFingerPrint may hide it again if Home reports that
        // fingerprint is unavailable.
        if (mp.isFingerprintActives() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            linearFingerprint.setVisibility(View.VISIBLE);

            launchFingerPrint();
        }

        // While the Home host reports isBlocked, any touch closes the drawer and is consumed by
        // returning true. Returning false otherwise lets the drawer handle the gesture normally.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (((Home) getActivity()).isBlocked()) {
                    rootView.close();
                    return true;
                }
                return false;
            }
        });

        rootView.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {

                //Change alpha fleche identifiant
                loginArrow.setAlpha(130);
            }
        });


        rootView.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {

                //Change alpha fleche identifiant
                loginArrow.setAlpha(255);

                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Espace_Client);
            }
        });

        // Switches from the remembered-user view to the blank form, prefilled with the stored
        // login. Which container is visible is what connect later uses to decide where to read the
        // login from.
        changeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_modifier_compte);
                loginKnownContainer.setVisibility(View.GONE);
                passwordConnected.setVisibility(View.GONE);

                loginUnknownContainer.setVisibility(View.VISIBLE);

                ((LinearLayout) rootView.findViewById(R.id.login_entrees_liste))
                        .setGravity(Gravity.TOP);
                ((OpenSansEditText) rootView.findViewById(R.id.login)).setText(mp.getProperty("login"));

                // Désactivation de la connexion empreinte quand modification du login
                linearFingerprint.setVisibility(View.GONE);
            }
        });

        Button button = (Button) rootView.findViewById(R.id.connect);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Connexion_Identification);

                connect();
            }
        });

        ToggleButton remember = (ToggleButton) rootView.findViewById(R.id.remember_login);

        // The "remember" property selects one of three layouts. "true" with a stored login gives
        // the known-user view. "true" without a login, or "false", gives the blank form. When the
        // key is absent, no branch runs and the layout keeps its XML visibilities.
        if (mp.containsKey("remember") && mp.getProperty("remember").equals("true")) {
            remember.setChecked(true);
            if (!Validator.isEmpty(mp.getProperty("login"))) {
                loginKnownContainer.setVisibility(View.VISIBLE);
                passwordConnected.setVisibility(View.VISIBLE);
                loginUnknownContainer.setVisibility(View.GONE);
                ((LinearLayout) rootView.findViewById(R.id.login_entrees_liste)).
                        setGravity(Gravity.BOTTOM);

                identifiant.setText(mp.getProperty("login"));

                // The name row is shown only when last_name holds text. connect clears last_name
                // when remember is off and after a failed login.
                if (mp.containsKey("last_name") && !mp.getProperty("last_name").equals("")) {
                    name.setText(mp.getProperty("last_name"));

                } else {
                    name.setVisibility(View.GONE);
                }

            } else {
                loginKnownContainer.setVisibility(View.GONE);
                passwordConnected.setVisibility(View.GONE);
                loginUnknownContainer.setVisibility(View.VISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.login_entrees_liste))
                        .setGravity(Gravity.TOP);

            }
        } else if (mp.containsKey("remember") && mp.getProperty("remember").equals("false")) {
            remember.setChecked(false);
            loginKnownContainer.setVisibility(View.GONE);
            passwordConnected.setVisibility(View.GONE);
            loginUnknownContainer.setVisibility(View.VISIBLE);

            ((LinearLayout) rootView.findViewById(R.id.login_entrees_liste))
                    .setGravity(Gravity.TOP);

        }

        LinearLayout inscription = (LinearLayout) rootView.findViewById(R.id.inscription);
        inscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_ObtenirCodes);
                Intent i = new Intent(getActivity(), InscriptionActivity.class);
                startActivity(i);
            }
        });
        LinearLayout besoinAide = (LinearLayout) rootView.findViewById(R.id.besoinaide);
        besoinAide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Connexion_Aide);
                ((CommonActivity) getActivity()).goBesoinAide(v);
            }
        });

        LinearLayout reinit = (LinearLayout) rootView.findViewById(R.id.nouveau_code);
        reinit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_ReinitCodes);
                ((CommonActivity) getActivity()).goReinit(v);
            }
        });

        // The host's intent decides whether the drawer opens on start. "keyRebond" opens it and
        // records the target. "FROM_PUSH" skips login entirely when Model already has a start
        // response with an internaute; otherwise it opens the drawer so the user can sign in.
        Intent intent = getActivity().getIntent();


        if (intent.hasExtra("keyRebond")) {

            rebondInfoContact = intent.getStringExtra("keyRebond");

            rootView.animateOpen();
        }

        if (intent.hasExtra("FROM_PUSH")) {

            fromPush = intent.getStringExtra("FROM_PUSH");

            if (Model.getInstance() != null &&
                    Model.getInstance().getStartResponse() != null &&
                    Model.getInstance().getStartResponse().internaute != null) {

                // changeActivity runs here, inside onCreateView, before the view is returned, and
                // it finishes the host activity.
                changeActivity();
            } else {
                rootView.animateOpen();

            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-empty "push_notif" value in the "push_notif" preferences opens the drawer. The
        // value is only read here and is not removed.
        String url = getActivity().getSharedPreferences("push_notif", 0).getString("push_notif", "");
        if (!url.isEmpty()) {
            rootView.animateOpen();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the sensor so it is not kept listening after the view is gone. Nulling the field
        // keeps a later call from stopping it twice.
        if (mFingerprintUiHelper != null) {
            mFingerprintUiHelper.stopListening();
            mFingerprintUiHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * A null password means "read it from the visible password field". A non-null password, as
     * passed by onAuthenticated, is used as given. The password field is cleared before the
     * request starts, so it never keeps the typed text.
     */
    public void connect(String password) {


        dialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.chargement), true);

        String login;

        // Visibility of the blank form is the switch between a typed login and the stored "login"
        // property. The change-login click and the remember layout in onCreateView set that
        // visibility.
        if (loginUnknownContainer.getVisibility() == View.VISIBLE) {

            login = ((EditText) getView().findViewById(R.id.login)).getText().toString().trim();

            if (password == null) {
                password = ((EditText) getView().findViewById(R.id.passw)).getText().toString().trim();
            }
            ((EditText) getView().findViewById(R.id.passw)).setText("");

        } else {
            login = mp.getProperty("login");
            if (password == null) {
                password = passwordConnected.getText().toString().trim();
            }

            passwordConnected.setText("");
        }
        ToggleButton remember = (ToggleButton) getView().findViewById(R.id.remember_login);

        // This local instance shadows the mp field. Every write in this method and in the task
        // callbacks goes through it, via mpf.
        MyProperties mp = new MyProperties(getActivity());
        // The toggle is persisted on every attempt. When it is off, last_name is blanked, and
        // these writes are saved only by a later mpf.save() in onPostExecute, since the save call
        // below runs only when remember is "true".
        if (remember.isChecked()) {
            ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_memo_id, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_on);
            mp.setProperty("remember", "true");
        } else {
            ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_btn_memo_id, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_off);
            mp.setProperty("remember", "false");
            mp.setProperty("last_name", "");
        }

        // The check reads back the value just written, so the login is stored only when the toggle
        // is checked.
        if (mp.containsKey("remember") && mp.getProperty("remember").equals("true")) {
            mp.setProperty("login", login);
            mp.save();
        }

        final MyProperties mpf = mp;

        // params[0] is the login and params[1] the password, as passed by startMyTask. Only
        // IOException and MobileException are caught, and they are returned rather than thrown so
        // that onPostExecute can report them on the UI thread.
        final AsyncTask<String, String, Exception> at = new AsyncTask<String, String, Exception>() {
            @Override
            protected Exception doInBackground(String... params) {

                // The credentials are handed to DataManager before getStart is called.
                DataManager.getInstance().setLoginDetail(getActivity(), params[0], params[1]);

                try {
                    StartResponse sr = DataManager.getInstance().getStart();
                    Model.getInstance().setStartResponse(sr);

                    // Mémorisation de l'horaire de connexion
                    getActivity().getSharedPreferences("pref_ups", 0)
                            .edit()
                            .putLong("session", Calendar.getInstance().getTimeInMillis())
                            .commit();

                    return null;
                } catch (IOException | MobileException e) {
                    return e;
                }

            }

            @Override
            public void onPostExecute(final Exception result) {
                // On failure, the stored login and name are cleared and saved, so the
                // remembered-user view will not show them next time. A MobileException shows its
                // infosMetierMobileException text; any other error shows the generic
                // service-unavailable string. Only failure dismisses the progress dialog here; on
                // success it stays up through the chain.
                if (result != null) {

                    mpf.setProperty("last_name", "");
                    mpf.setProperty("login", "");
                    mpf.save();

                    ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Connexion_Identification_Impossible);

                    if (result instanceof MobileException) {
                        showDialog(((MobileException) result).infosMetierMobileException);

                    } else {
                        showDialog(getText(R.string.connexion_service_indisponible).toString());

                    }
                    dialog.dismiss();
                } else {

                    ((AnalyticsActivity) getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Connexion_Identification_Reussie);

                    // Fingerprint login is kept only if the response's codeLogin matches the
                    // stored "loginFingerprint", ignoring case. For example, "abc" stored and
                    // "ABC" returned keeps it. If either value is null or empty, or they differ,
                    // it is disabled and "Nbr_ouvertures_connecte" is reset to 0. The new login is
                    // then stored, so a later switch back to the old account also disables
                    // fingerprint.
                    if (Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null) {
                        Internaute it = Model.getInstance().getStartResponse().internaute;
                        String newLogin = it.codeLogin;
                        String oldLogin = mpf.getProperty("loginFingerprint");

                        if ((oldLogin == null || oldLogin.isEmpty()) || (newLogin == null || newLogin.isEmpty())
                                || (!oldLogin.equalsIgnoreCase(newLogin))) {

                            mpf.setFingerprintActives(false);
                            ((CommonActivity) getActivity()).getmSharedPreferences().edit().putInt("Nbr_ouvertures_connecte", 0).apply();
                        }

                        // On log le nom pour le réafficher lors du login

                        mpf.setProperty("last_name", it.getLibelleNom());
                        mpf.setProperty("loginFingerprint", newLogin);

                        mpf.save();
                    }

                    // Counts successful logins. An absent value reads as 0, so the first success
                    // writes 1.
                    int nombreBanniere = getActivity().getSharedPreferences("nombre_banniere", 0).getInt("nombre_banniere", 0);
                    getActivity().getSharedPreferences("nombre_banniere", 0).edit().putInt("nombre_banniere", nombreBanniere + 1).apply();

                    // Continues the chain. The progress dialog is still shown at this point.
                    getListDemandes();

                }
            }
        };

        // A 30000 ms watchdog is posted on the calling thread's Looper. If the start task is still
        // RUNNING then, cancel(true) stops it, onPostExecute is not called, and the
        // slow-connection message is shown instead. It watches only this first task; once it has
        // finished, its status is FINISHED and the later tasks in the chain are not timed.
        if (CommonActivity.isNetworkAvailable(getContext())) {
            startMyTask(at, login, password);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (at.getStatus() == AsyncTask.Status.RUNNING) {
                        at.cancel(true);
                        showDialog("Votre connexion internet semble trop lente, veuillez réessayer ultérieurement.");
                        dialog.dismiss();
                    }
                }
            }, 30000L);
        } else {
            showDialog("Aucune connexion internet, veuillez réessayer ultérieurement.");
            dialog.dismiss();
        }
    }


    /**
     * Fetches the list of requests and stores it in Model, possibly null. Each theme is recased to
     * an uppercase first letter and lowercase rest; for example "SANTE DENTAIRE" becomes "Sante
     * dentaire". Errors are only logged, and getTbsData runs in both outcomes, so this step never
     * stops the chain.
     */
    public void getListDemandes() {
        AsyncTask<Object, Object, Exception> getDemandesList = new AsyncTask<Object, Object, Exception>() {
            private SuiviDemandes[] listDemandes;

            @Override
            protected Exception doInBackground(Object... params) {
                try {
                    listDemandes = DataManager.getInstance().suiviDemandesList();

                    if (listDemandes != null && listDemandes.length > 0) {
                        for (int i = 0; i < listDemandes.length; i++) {
                            String modifToLower = listDemandes[i].getTheme().toLowerCase();
                            String modifToUpperFirst = modifToLower.substring(0, 1).toUpperCase() + modifToLower.substring(1);
                            listDemandes[i].setTheme(modifToUpperFirst);

                        }
                    }
                    //Contient la liste des demandes de la page suivi demandes
                    Model.getInstance().setListDemandes(listDemandes);
                    return null;

                } catch (IOException | MobileException ex) {
                    return ex;
                }

            }

            @Override
            protected void onPostExecute(Exception result) {
                if (result != null) {
                    Log.e("Identification - ", "Erreur lors de la récupérations des demandes");
                    getTbsData();
                } else {
                    getTbsData();
                }
            }
        };
        getDemandesList.execute();
    }

    /**
     * Passes login and pwd to execute, so doInBackground receives them as params[0] and params[1].
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void startMyTask(AsyncTask<String, ?, ?> asyncTask, String login, String pwd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.execute(login, pwd);
        else
            asyncTask.execute(login, pwd);
    }


    /**
     * Passing null makes connect(String) read the password from whichever field is visible.
     */
    public void connect() {
        connect(null);
    }




    /**
     * Without a start response, only a toast appears and the activity stays open. If acceptationCG
     * is false, the terms flow runs through getCgu and norleNorForCGU. Otherwise, flagInitPassword
     * leads to InitMotDePasse, and failing that the target is rebondInfoContact, then fromPush,
     * then TabAccueil. A null internaute skips both flag checks and goes to the rebond, push or
     * home choice.
     */
    public void changeActivity() {

        if (Model.getInstance().getStartResponse() != null) {

            if (Model.getInstance().getStartResponse().internaute != null && !Model.getInstance().getStartResponse().internaute.acceptationCG) {

                ((CommonActivity) getActivity()).getCgu(null, true, rebondInfoContact);

                ((CommonActivity) getActivity()).norleNorForCGU();
            } else {
                Intent intent;
                if (Model.getInstance().getStartResponse().internaute != null && Model.getInstance().getStartResponse().internaute.flagInitPassword) {

                    intent = new Intent(getActivity(), InitMotDePasse.class);

                    startActivity(intent);
                } else {

                    if (rebondInfoContact != null) {
                        ((CommonActivity) getActivity()).goRebond(rebondInfoContact);
                    } else if (fromPush != null) {
                        ((CommonActivity) getActivity()).goRebond(fromPush);
                    } else {
                        intent = new Intent(getActivity(), TabAccueil.class);
                        startActivity(intent);
                    }
                }
            }
            // getView is null when this runs from onCreateView on the FROM_PUSH path, so the guard
            // avoids a NullPointerException there.
            if (getView() != null) {
                ((EditText) getView().findViewById(R.id.login)).setText("");
            }

            // Every path that has a start response ends by finishing the host, so the login screen
            // does not stay in the back stack.
            getActivity().finish();

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_erreur_connexion), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a modal alert titled "CONNEXION" with a single OK button. Any exception thrown while
     * dismissing it is ignored.
     */
    public void showDialog(String s) {
        final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
        ad.setMessage(s);
        ad.setTitle("CONNEXION");
        ad.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    ad.dismiss();
                } catch (Exception e) {
                }
            }
        });

        ad.show();
    }

    /**
     * Gets TBS data.
     */
    private void getTbsData() {

        // Fetches app-start data into ToutMApplication. On failure, an error dialog is shown, the
        // progress dialog is dismissed, and changeActivity is not called, even though Model
        // already holds the start response. On success, a vigisante user gets the vigi step only
        // while a counter allows it; every other case registers the push token, dismisses the
        // dialog and changes activity.
        AsyncTask<Void, Void, Exception> tbsTask = new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    AppStartMobileResponse tbsData = DataManager.getInstance().getAppStart();
                    ToutMApplication.setTbsData(tbsData);
                    return null;
                } catch (IOException | MobileException ex) {
                    return ex;
                }
            }

            @Override
            public void onPostExecute(final Exception result) {
                if (result != null) {
                    if (result instanceof MobileException) {
                        showDialog(((MobileException) result).infosMetierMobileException);
                    } else {
                        showDialog(getText(R.string.connexion_service_indisponible).toString());
                    }
                    dialog.dismiss();
                } else if (Model.getInstance().getStartResponse() != null && Model.getInstance().getStartResponse().internaute != null && Model.getInstance().getStartResponse().internaute.vigisante) {

                    SharedPreferences sp = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE);

                    // With a stored counter, vigi is fetched while the counter is below
                    // getVigiCompteur(); for example, 2 against 3 fetches, and 3 against 3 skips.
                    // Without a stored counter, it is fetched whenever getVigiCompteur() is not 0.
                    // The counter is only read here, never incremented.
                    if (sp.contains(VIGISANTE_COMPTEUR_KEY)) {
                        int compteur = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).getInt(VIGISANTE_COMPTEUR_KEY, 0);
                        if (ToutMApplication.getTbsData() != null && compteur < ToutMApplication.getTbsData().getVigiCompteur()) {
                            getVigiSante();
                        } else {
                            registerPushToken();
                            dialog.dismiss();
                            changeActivity();
                        }
                    } else if (ToutMApplication.getTbsData() != null && ToutMApplication.getTbsData().getVigiCompteur() != 0) {
                        getVigiSante();
                    } else {

                        registerPushToken();

                        dialog.dismiss();
                        changeActivity();
                    }
                } else {
                    registerPushToken();
                    dialog.dismiss();
                    changeActivity();
                }


            }
        };
        tbsTask.execute();
    }

    /**
     * Stores the VigiResponse in Model. onPostExecute ignores the result, so the chain finishes
     * the same way after success or failure.
     */
    private void getVigiSante() {

        AsyncTask<Void, Void, Exception> vigiTask = new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    VigiResponse vigiResponse = DataManager.getInstance().getVigiUrl();
                    Model.getInstance().setVigi(vigiResponse);
                    return null;
                } catch (IOException | MobileException ex) {
                    return ex;
                }
            }

            @Override
            public void onPostExecute(final Exception result) {
                registerPushToken();
                dialog.dismiss();
                changeActivity();
            }
        };
        vigiTask.execute();
    }

    /**
     * Opens the system viewer on a URL built by joining the url_production and
     * url_inscription_access string resources.
     */
    public void subscribe() {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_production) + getResources().getString(R.string.url_inscription_access)));
        startActivity(myIntent);
    }

    /**
     * Runs without anything waiting on it. When the KEY preferences contain REGISTRATION_KEY, that
     * value is sent through getAPNSToken. Every exception is logged at debug level and swallowed,
     * so the login flow continues either way.
     */
    public void registerPushToken() {
        // Register push notification
        AsyncTask<Object, Object, Object> at = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    SharedPreferences sp = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE);
                    if (sp.contains(REGISTRATION_KEY)) {
                        DataManager.getInstance().getAPNSToken(sp.getString(REGISTRATION_KEY, null));
                    }
                } catch (Exception e) {
                    //Not critical
                    Log.d("TOUTM", "Erreur d'envoi du token", e);
                }
                return null;
            }
        };

        // A single null argument is passed because doInBackground ignores its params.
        at.execute((Object) null);

    }

    /**
     * Check Fingerprints
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void launchFingerPrint() {

        // Check availability fingerprint
        if (((Home) getActivity()).checkFingerPrintAvailable(false)) {
            // Home decides availability, called with false. When it reports unavailable, the
            // fingerprint row shown in onCreateView is hidden again.
            listeningSensor();
        } else {
            linearFingerprint.setVisibility(View.GONE);
        }
    }


    /**
     * Create Cipher / Start listening to fingerPrint touch Event
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void listeningSensor() {
        // Initialize cipher
        Cipher mCipher = ((Home) getActivity()).getDefaultCipher();
        // The cipher and key name both come from Home. Listening starts only when initCipher
        // returns true; otherwise nothing starts and the fingerprint row stays as it is.
        String mKeyName = ((Home) getActivity()).getFingerprintKeyName();

        if (((Home) getActivity()).initCipher(mCipher, mKeyName)) {
            // Wrapping the initialized cipher ties the sensor authentication to that key, and the
            // helper reports back to this fragment through the callback.
            mCryptoObject = new FingerprintManager.CryptoObject(mCipher);

            // Start listening to fingerprint touch sensor
            mFingerprintUiHelper = new FingerprintUiHelper(
                    ((Home) getActivity()).getSystemService(FingerprintManager.class),
                    fingerPrintIcon,
                    this);

            mFingerprintUiHelper.startListening(mCryptoObject);
        }
    }


    @Override
    public void onAuthenticated() {

        // Guards the API 23 fingerprint and keystore calls, since the callback interface itself
        // carries no API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Retrieve from preferences, the encrypted password and cipher data
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Both values are stored as Base64 text in the default shared preferences and decoded
            // to bytes before CryptoHelper.decryptPass uses them.
            String encryptedBytesString = prefs.getString("encryptedBytes", "");
            byte[] encryptedBytes = Base64.decode(encryptedBytesString, Base64.DEFAULT);
            String encryptCipherString = prefs.getString("encryptCipher", "");
            byte[] encryptCipher = Base64.decode(encryptCipherString, Base64.DEFAULT);

            // Déchiffrement du mot de passe
            String userPassword = null;
            // If any listed crypto exception occurs, the trace is printed and userPassword stays
            // null. connect then falls back to reading the password from the visible field.
            try {
                userPassword = CryptoHelper.decryptPass(encryptedBytes, encryptCipher);
            } catch (KeyStoreException | NoSuchPaddingException | InvalidAlgorithmParameterException
                    | IOException | InvalidKeyException | UnrecoverableEntryException | CertificateException
                    | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            // Launch connexion
            connect(userPassword);
        }

    }

    @Override
    public void onError() {

    }


}
