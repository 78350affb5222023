/*
 * Second step of account sign-up after an eligibility check: the identity values passed by the
 * previous screen are kept, and the user fills in an email and its confirmation, picks a security
 * question, types an answer and accepts the terms. The accept button runs checkForm, which stops
 * at the first failing rule with an error popup. When every rule passes, inscription sends
 * everything to DataManager on a background AsyncTask. The result then either shows an error or
 * opens InscriptionAfterOkActivity.
 */
package daldalor.malakoff.ui.inscrip;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.utils.ToolsHelper;
import daldalor.malakoff.utils.spinner.CustomSpinnerDropDownAdapter;
import daldalor.malakoff.widget.opensans.OpenSansButton;
import daldalor.malakoff.widget.opensans.OpenSansEditText;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.ConfirmationInscription;
import daldalor.model.json.exceptions.MobileException;

import com.fenretix.vulcanoid.utils.Validator;

import java.io.IOException;

public class InscriptionOkActivity extends CommonActivity{
	
	/**
	 * Copied from the launching intent's extras numSecu, keySecu, name and firstName. A missing
	 * extra leaves its field null, and that null is passed unchanged to DataManager.inscription.
	 */
	private String numSecu;
	private String cleSecu;
	private String nom;
	private String prenom;
	 
	private OpenSansEditText mail;
	private OpenSansEditText mailConf;
	private Spinner question;
	private OpenSansEditText reponse;
	private CheckBox cgu;
	private CheckBox receiveMail;
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		setContentView(R.layout.inscription_ok);

		initHeader(this.getString(R.string.inscription_eligibilite),null,true,false,false,false,R.drawable.bg_header_login);
		logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_Test_Eligibilité_Etape_2);

		Intent intent = getIntent();
		if(intent.hasExtra("numSecu")){
			numSecu = intent.getStringExtra("numSecu");
		}
		if(intent.hasExtra("keySecu")){
			cleSecu = intent.getStringExtra("keySecu");
		}
		if(intent.hasExtra("name")){
			nom = intent.getStringExtra("name");
		}
		if(intent.hasExtra("firstName")){
			prenom = intent.getStringExtra("firstName");
		}
		
        mail = (OpenSansEditText) findViewById(R.id.inscription_ok_mail);
        mailConf = (OpenSansEditText) findViewById(R.id.inscription_ok_confmail);

        String[] questions;
        Resources res = getResources();
        questions = res.getStringArray(R.array.questionItems);
        question  = (Spinner) findViewById(R.id.inscription_ok_question);
        // The question list comes from the questionItems string array; its first entry, position
        // 0, is treated by checkForm as "no question chosen".
        question.setAdapter(new CustomSpinnerDropDownAdapter(this ,R.layout.spinner_custom_item , questions, false, true));
	    
        reponse = (OpenSansEditText) findViewById(R.id.inscription_ok_reponse);
 
        cgu = (CheckBox) findViewById(R.id.inscription_ok_cgu);
        receiveMail = (CheckBox) findViewById(R.id.inscription_ok_receiveemail);
        
        OpenSansTextView cguText = (OpenSansTextView) findViewById(R.id.inscription_ok_cgu_text);
        
        cguText.setText(Html.fromHtml(getString(R.string.inscription_ok_layer_cgu)));
        
        // Tapping the terms text opens the terms through getCgu from CommonActivity, under the
        // "inscription" context.
        findViewById(R.id.inscription_ok_cgu_text).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCgu("inscription", false, null);
			}
		});

        OpenSansButton validButton = (OpenSansButton) findViewById(R.id.inscription_ok_accept_button);
            validButton.setOnClickListener(new View.OnClickListener() {
                          

				@Override
				public void onClick(View v) {
					checkForm();	
				}
            });
    }

    /**
     * Rules are checked in a fixed order, and only the first failure is reported: email present,
     * email format, confirmation present, confirmation equal, question chosen, answer present,
     * answer at least 3 characters, terms accepted.
     */
    private void checkForm() {
    	if(!Validator.isEmpty(mail)) {
    		if(ToolsHelper.isValidEmail(mail.getText().toString())) {
	    		if(!Validator.isEmpty(mailConf)) {
	    			if(mail.getText().toString().equals(mailConf.getText().toString())) {
	    				if(question.getSelectedItemPosition()!=0) {
	    					if(!Validator.isEmpty(reponse)) {
	    						// The length counts raw characters with no trimming, so "ab" fails
	    						// here with the format error while "ab " passes.
	    						if(reponse.getText().toString().length() >= 3) {
	    							if(cgu.isChecked()) {
	    								// The question is sent as a code equal to its spinner
	    								// position plus 8; for example position 2 sends "10". The
	    								// newsletter checkbox is optional and only passed along as
	    								// a flag.
	    								inscription(mail.getText().toString(), receiveMail.isChecked(), String.valueOf(question.getSelectedItemPosition()+8), reponse.getText().toString());
	    							} else {
	    			    				showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_cgu));
	    			    			}
	    			    		} else {
	    			    			showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_reponse_format_1));
	    			    		}
	    		    		} else {
	    		    			showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_reponse_1));
	    		    		}
	    				} else {
	    					showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_question_1));
	    				}
	    			} else {
	    				showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_confirmationEmail_incorrect));
	    			}
	    		} else {
	    			showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_confirmationEmail));
	    		}
    		} else {
    			showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_email_format));
    		}
    	} else {
    		showPopupInfos(this.getString(R.string.compte_error_title),this.getString(R.string.eligibilite_error_email));
    	}
    	
    }

    
    private void inscription(String mail, Boolean receiveMail, String question, String reponse) {
		// loading() starts before the task, and onPostExecute ends it with cancel() whatever the
		// outcome.
		loading();
		AsyncTask<Object, Object, Object> inscription = new AsyncTask<Object, Object, Object>() {
    		
    		// Both fields are written on the worker thread and read in onPostExecute. Only
    		// IOException and MobileException are caught into e; any other exception is not
    		// handled here.
    		ConfirmationInscription reponseAppel;
    		Exception e;
 
			@Override
    		protected Object doInBackground(Object... params) {
    			
    			try{
    				reponseAppel = DataManager.getInstance().inscription(numSecu, cleSecu, nom, prenom, mail, receiveMail, question, reponse);
    			}catch (IOException ex){
    				e = ex;
    			}catch (MobileException ex){
    				e = ex;
    			}

    			return null;
    			
    		}

    		@Override
    		protected void onPostExecute(Object result) {
    			// Runs first so the loading state is ended on success, on error, and when neither
    			// field is set.
    			InscriptionOkActivity.this.cancel();
    			// A caught exception takes priority: its message goes to onError and nothing else
    			// happens. If both e and reponseAppel are null, the screen simply stays open.
    			if (e != null) {
    				onError(e.getMessage());
    			}else if(reponseAppel != null){
					logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_BTN_Test_Eligibilité_OK_Activation_Compte);
    				Intent i = new Intent(InscriptionOkActivity.this, InscriptionAfterOkActivity.class);
	                startActivity(i);
    			}
    		}
    	};
    	inscription.execute();
	}

    
    /**
     * Reports false to CommonActivity's connection hook for this screen.
     */
    @Override
	protected Boolean needConnection() {
		return false;
	}
}
