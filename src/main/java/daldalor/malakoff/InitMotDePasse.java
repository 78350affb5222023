/*
 * Requires the user to choose a new password before reaching the home tabs. The validate button
 * first checks the new password against checkFormatPassword and then compares the confirmation
 * field with checkSame. On either failure it clears fields and shows an error dialog. When both
 * checks pass, changePassword sends the confirmation value through DataManager.initPassword on a
 * background thread. A Confirmation without an exception leads to changeActivity; otherwise the
 * error is shown and the user stays here. needConnection returns true.
 */
package daldalor.malakoff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.tabs.TabAccueil;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.json.objects.Confirmation;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;

public class InitMotDePasse extends CommonActivity {

    private OpenSansButton validateButton;
    private OpenSansEditText mdp;
    private OpenSansEditText mdpConf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_mot_de_passe);
        initHeader(getString(R.string.mdp_title), null, false, false, false, false, R.drawable.bg_header_login);

        mdp = (OpenSansEditText) findViewById(R.id.nouveau_mdp);
        mdpConf = (OpenSansEditText) findViewById(R.id.confirm_mdp);
        validateButton = (OpenSansButton) findViewById(R.id.init_mdp_validate);

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkFormatPassword()) {
                    // A format failure clears both fields; a mismatch clears only the
                    // confirmation, so the accepted first entry is kept.
                    mdp.setText("");
                    mdpConf.setText("");
                    callErrorMdpDialog(getResources().getText(R.string.error_format_mdp).toString());
                } else if (!checkSame()) {
                    mdpConf.setText("");
                    callErrorMdpDialog(getResources().getText(R.string.error_confirmation_mdp).toString());
                } else {
                    // On appel le Webservice
                    changePassword(mdpConf.getText().toString());
                }
            }
        });
    }

    /**
     * Builds a single-button dialog whose OK only dismisses it; no other state changes, so the
     * user simply types again.
     */
    private void callErrorMdpDialog(String message){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(message);
        dialog.setTitle("Erreur");
        dialog.setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Finishing removes the password screen from the back stack, so pressing Back in TabAccueil
     * does not return here.
     */
    public void changeActivity() {
        Intent intent = new Intent(this, TabAccueil.class);
        startActivity(intent);
        finish();
    }

    /**
     * Contrôle du format du mot de passe
     * Doit contenir 8 à 12 caractères, sans espace,
     * au moins un caractère en minuscule, un en majuscule et un chiffre
     */
   public boolean checkFormatPassword(){
       String password = mdp.getText().toString();
        // Example: "Abcdefg1" passes, with 8 characters, a digit, an uppercase letter, a lowercase
        // letter and no space; "abcdefg1" fails for lack of an uppercase letter; a 13-character
        // entry fails on length. The last pattern tests for the space character only.
        if(Validator.isEmpty(password) || password.length() < 8 || password.length() > 12 ||
           !password.matches(".*[0-9]+.*") || !password.matches(".*[A-Z]+.*") || !password.matches(".*[a-z]+.*") || !password.matches(".*[a-zA-Z]+.*") || password.matches(".* .*") ){
            return false;
       }
       return true;
   }

    /**
     * Contrôle mot de passe et confirmation mot de passe
     */
    public boolean checkSame(){
        // The comparison is exact and case-sensitive, with no trimming of either field.
        String password = mdp.getText().toString();
        String passwordConf = mdpConf.getText().toString();

            if (password.equals(passwordConf))
            return true;
        else
            return false;

    }

    //appel du webService pour modifier le password
    public void changePassword(String newPassword) {
        // The new password travels through execute(newPassword) and is read back as params[0];
        // loading() runs in onPreExecute on the main thread before the request starts.
        AsyncTask<String, Object, Confirmation> at = new AsyncTask<String, Object, Confirmation>() {

            @Override
            protected void onPreExecute() {
                loading();
            }

            @Override
            public void onPostExecute(Confirmation result) {
                InitMotDePasse.this.cancel();
                       // For a MobileException the dialog shows its infosMetierMobileException
                       // field; any other exception shows getMessage().
                       if(result.getException() != null){
                            if(result.getException() instanceof MobileException) {
                                onError(((MobileException) result.getException()).infosMetierMobileException);
                            } else {
                                onError(result.getException().getMessage());
                            }
                        }else{
                            changeActivity();
                        }

            }

            @Override
            protected Confirmation doInBackground(String... params) {
                Confirmation c;
                try {
                    // Both caught exception types are wrapped in a fresh Confirmation, so
                    // onPostExecute has a single result object for both success and failure.
                    c = DataManager.getInstance().initPassword(InitMotDePasse.this, params[0]);
                } catch (IOException e) {
                    c = new Confirmation();
                    c.setException(e);
                } catch (MobileException e) {
                    c = new Confirmation();
                    c.setException(e);
                }
                return c;
            }

        };

        // The confirmation value is sent; because checkSame has already passed, it equals the
        // first field.
        at.execute(newPassword);

    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
