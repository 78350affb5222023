package daldalor.malakoff;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import daldalor.malakoff.model.DataManager;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;
import daldalor.malakoff.prevoyance.InformationsContratPrevoyance;
import daldalor.malakoff.sante.ChoixContratSante;
import daldalor.malakoff.sante.InformationsContrat;
import daldalor.malakoff.sante.MemoPreventionActivity;
import daldalor.malakoff.sante.SanteInformations;
import daldalor.malakoff.sante.releves.ListRelevesActivity;
import daldalor.malakoff.sante.remboursements.ListeRemboursementsSante;
import daldalor.malakoff.sante.remboursements.demande.DemandeRemboursementStepOneActivity;
import daldalor.malakoff.sante.solutionsbudget.SolutionsBudgetActivity;
import daldalor.malakoff.sante.suividemandes.ListDemandesActivity;
import daldalor.malakoff.simulateur.SimulateurActivity;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.model.json.DDSListResponse;
import daldalor.model.json.PRIResponse;
import daldalor.model.json.RBDResponse;
import daldalor.model.json.SCOTResponse;
import daldalor.model.json.STIResponse;
import daldalor.model.json.SousSpecialitesResponse;
import daldalor.model.json.TBSGDRResponse;
import daldalor.model.json.TBSPREVResponse;
import daldalor.model.json.TBSREMBResponse;
import daldalor.model.json.exceptions.MobileException;
import daldalor.model.svi.SoapClientGenerator.CallBackDetailBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchCriteriaBean;
import daldalor.model.svi.SoapClientGenerator.CallBackSearchResponseBean;
import daldalor.model.svi.SoapClientGenerator.WebCallBackSoap11Binding;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener{

	private Intent intent;

	public void recursiveAppel() throws ParseException{
		// The flag is set before any check, so it is set even when nothing gets scheduled.
		setIsRecursiveCalled(true);
		final MyProperties isRappel = new MyProperties(getApplicationContext());
	    final MyProperties isDateValide = new MyProperties(getApplicationContext());
	    final MyProperties numeroTelephone = new MyProperties(getApplicationContext());
	    
	    if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
	    	if(isDateValide.containsKey("datetime")){
	    		
	    		///Calendar pour la demande de Rappel
	    		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");  
				
	    		Calendar calendarDemande = Calendar.getInstance();
	    		// If the stored value does not match "dd/MM/yy HH:mm:ss", parse throws
	    		// ParseException to the caller. The two-digit year is read in a window around the
	    		// current date.
	    		Date dateDemande = sdf.parse(isDateValide.getProperty("datetime"));
	    		calendarDemande.setTime(dateDemande);
	    		// The callback request stays valid for 5 days after the stored "datetime". For
	    		// example, a request made at 01/03/24 10:00:00 keeps polling until 06/03/24
	    		// 10:00:00; from that instant on, after() returns false.
	    		calendarDemande.add(Calendar.DATE, 5);
	    	
	    		// On le charge avec la date du jour :
				Calendar calendarPresent = Calendar.getInstance(); 
				// Formatting and reparsing with the same pattern cuts the current time to whole
				// seconds, so both calendars are compared at the same precision.
				String formated = sdf.format(calendarPresent.getTime());
				Date datePresent = sdf.parse(formated);
	    		calendarPresent.setTime(datePresent);

	    		// On verifie que la date de demande est superieur a la date actuelle
				Boolean isAfter = calendarDemande.after(calendarPresent);
		    	
	    		//Si la demande est valide, on refait appel au Gate
		    	if(isAfter){
		    		if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
						if(numeroTelephone.containsKey("numero") && numeroTelephone.getProperty("numero") != null){
							
							//Avant d'appeler le Gate, on attend 5 minutes
							Handler mHandler = new Handler();
							// The Handler is bound to the calling thread's Looper, so the gate
							// call starts from that thread. 5*60*1000 = 300000 ms, which is 5
							// minutes.
							mHandler.postDelayed(new Runnable() {
							   @Override
							   public void run() {
								   gateRappelOdigo(numeroTelephone.getProperty("numero"));
							   }
						   }, 5*60*1000);					
						}
		    		} 
		    	}
	    	}
	    }
	}

	public void gateRappelOdigo(final String numero){
				
		if(numero != null){
			
			final AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
				Exception e;
				CallBackSearchResponseBean responseBeanGate;
				
				@Override
				protected Void doInBackground(Void... param) {
					try{
						MyProperties mySkill = new MyProperties(CommonActivity.this);
			
						// Without a stored "skill", no request is sent and responseBeanGate stays
						// null, which ends the polling in onPostExecute.
						if(mySkill.containsKey("skill")){
							CallBackSearchCriteriaBean criteria =  new CallBackSearchCriteriaBean();
							ArrayList<String> vectorString = new ArrayList<String>();
							vectorString.add(mySkill.getProperty("skill"));
							ArrayList<Integer> vectorInteger = new ArrayList<Integer>();
							vectorInteger.add(2);
							criteria.selectedSkillsArray = vectorString;
							criteria.origins = vectorInteger;
							criteria.start = 0;
							criteria.startDate = Long.parseLong("0");
												
							WebCallBackSoap11Binding webCallBackGate = new WebCallBackSoap11Binding();
							
							MyProperties mp = new MyProperties(CommonActivity.this);
							// The stored SVI_LAST_URL takes priority; the built-in endpoint is
							// used only when none is stored.
							String lastUrl = mp.getProperty(MyProperties.SVI_LAST_URL)!=null?mp.getProperty(MyProperties.SVI_LAST_URL):"https://webcallback.example/servlet/services/WebCallBack";
							
							webCallBackGate.setUrl(lastUrl);
							responseBeanGate = webCallBackGate.findCallBack("wsSviVisuel", "PASSWORD_PLACEHOLDER", criteria);
						}
					} catch (Exception e) {
						// Les erreurs du gate sont ignorees
						this.e = e;
					}
					return null;
				}
						
				@Override
				protected void onPostExecute(Void result) {
					boolean okStatus = false;
					try{
						if(responseBeanGate != null && responseBeanGate.status == 0){
							for(CallBackDetailBean detail : responseBeanGate.callbackList){
								// A single entry whose phoneNumber equals the stored "numero" and
								// whose status is 1 is enough to keep polling.
								if(new MyProperties(CommonActivity.this.getApplicationContext()).getProperty("numero").equals(detail.phoneNumber) && detail.status == 1){
									okStatus = true;
								}
							}
						}
										
						if(okStatus){
							MyProperties isRappel = new MyProperties(CommonActivity.this);
							if(isRappel.containsKey("rappel") && isRappel.getProperty("rappel").equals("true")){
								// This closes the polling cycle: recursiveAppel waits 5 minutes,
								// gateRappelOdigo queries the gate, and this call starts the next
								// wait. The cycle repeats while the gate still lists a matching
								// callback, "rappel" is "true" and the 5-day window is open.
								recursiveAppel();
							}				
						}else{ 
							// Any other outcome clears the callback state and updates the call
							// notification. This includes no "skill", a gate exception, a non-zero
							// status, or no matching entry.
							setRappel(false);
							gestionPushAppel(false, null, null);
						}
					} catch (Exception e) {
						// Les erreurs du gate sont ignorees
						this.e = e;
					}
		        }
		    };
		    at.execute();
		}
	}

		
	public void getSousSpecialites(final String codeActivite, final boolean allSousSpecialites, final Intent intentSousSpec, final Intent intentListePartenaires, final String codeDomaine){
	    loading();
		AsyncTask<Object, Object, Object> getSousSpecialites = new AsyncTask<Object, Object, Object>() {
	        private SousSpecialitesResponse sousSpecialite;
			Exception e;
			@Override
		    protected Object doInBackground(Object... params) {
		        try {
		        	// On success the response is stored in Model before the UI thread reads the
		        	// local copy.
		        	sousSpecialite = DataManager.getInstance().getSousSpecialites(allSousSpecialites, codeActivite, codeDomaine);
		        	Model.getInstance().setSousSpecialitesResponse(sousSpecialite);
		        } catch (IOException e) {
		            this.e = e;
		        } catch (MobileException e) {
		            this.e = e;
				}
		        return null;
		    }
	        @Override
	    	protected void onPostExecute(Object result) {
	    		CommonActivity.this.cancel();    
	    		if(e!=null){
	    			if(e instanceof MobileException){
	    				onError(e.getMessage());
	    			}else{
	    				onError(R.string.connexion_service_indisponible);
	    			}
	    		}
				// Navigation still happens after an error is shown. A null or empty sub-specialty
				// list falls back to the partner list.
				if(sousSpecialite != null && sousSpecialite.getListSousSpecialites() != null && sousSpecialite.getListSousSpecialites().length > 0){
					CommonActivity.this.cancel();
					startActivity(intentSousSpec);
				}else{
					CommonActivity.this.cancel();
					startActivity(intentListePartenaires);
				}
	        }    
		};
		getSousSpecialites.execute();
	}
	
	
	public void goSolutionsBudget(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_GDR, FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
		// The response cached in Model is reused, so the service is called only until a response
		// has been stored.
		if(Model.getInstance().getTBSGDRResponse()!= null){
			Intent intent = new Intent(this, SolutionsBudgetActivity.class);
			startActivity(intent);
		} else {
	    	loading();
			AsyncTask<Object, Object, Object> getSolutionsBudget = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSGDRResponse tbsgdr;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	tbsgdr = DataManager.getInstance().getTBSGDR();
		    			Model.getInstance().setTBSGDRResponse(tbsgdr);
		            } catch (IOException e) {
		                this.e = e;
		            } catch (MobileException e) {
		                this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		        	CommonActivity.this.cancel();
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					// If the fetch fails, the response stays null and no screen is opened; only
					// the error is shown.
					if(tbsgdr != null){
						Intent intent = new Intent(CommonActivity.this, SolutionsBudgetActivity.class);
						CommonActivity.this.cancel();
						startActivity(intent);
					}
		        }    
			};
			getSolutionsBudget.execute();
		}  
	}
	
	public void goMemoPrevention(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Prevention, FOLLOW_ANALYTICS_DETAILS.FA_Details_EspaceSante);
		if(Model.getInstance().getTBSPREVResponse()!= null){
			Intent intent = new Intent(this, MemoPreventionActivity.class);
			startActivity(intent);
		}else{
			loading();
			AsyncTask<Object, Object, Object> getMemosPrevention = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSPREVResponse tbsprev;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	tbsprev = DataManager.getInstance().getTBSPREV();
		    			Model.getInstance().setTBSPREVResponse(tbsprev);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();    
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					if(tbsprev != null){
						Intent intent = new Intent(CommonActivity.this, MemoPreventionActivity.class);
						CommonActivity.this.cancel();
						startActivity(intent);
					}
		        }        
			};
			getMemosPrevention.execute();
		}
	}
	
	public void mesDroitsEtGaranties(View v){
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Droits_Garanties);
    	loading();
		AsyncTask<Object, Object, Object> getDroitsEuros = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params){
				RBDResponse rbd;
				try {
					rbd = DataManager.getInstance().getRBD();	  
				} catch (IOException | MobileException e) {
					return e;
				}
				return rbd;
			}
			
			 @Override
			 protected void onPostExecute(Object result){
					// doInBackground returns either the RBDResponse or the caught exception, so
					// the result type decides which branch runs.
					if(result != null && result instanceof Exception){
						displayMessage(getResources().getText(R.string.error_sante_titre).toString(), getResources().getText(R.string.error_service).toString());
					} else {
						Model.getInstance().setRBDResponse((RBDResponse)result);
						// A response with no beneficiaries opens an info message instead of the
						// simulator.
						if(Model.getInstance().getRBDResponse().beneficiaires.length > 0){
							Intent intent = new Intent(CommonActivity.this, SimulateurActivity.class);
							startActivity(intent);		
						} else {
							Resources res = getResources();
							displayMessage(res.getText(R.string.sante).toString(),res.getText(R.string.pas_acces_fonctionnalite).toString());
						}
					}
					// Here the loader is dismissed only after the message or the navigation,
					// unlike the other handlers, which dismiss it first.
					CommonActivity.this.cancel();
			 }
		};
		getDroitsEuros.execute();
	}
	
	public void goEnSavoirPlusFromPrevoyance(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance);
		goEnSavoirPlus(v);
	}
	
	public void goQuestionsContratFromPrevoyance(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Informations_Contacts, FOLLOW_ANALYTICS_DETAILS.FA_Details_Prevoyance);
		goQuestionsContrat(v);
	}
	
	/**
	 * No cache check is done here, so the contract data is fetched again on each call.
	 */
	public void goContratPrevoyance(View v) {
		loading();
		AsyncTask<Object, Object, Object> getInfos = new AsyncTask<Object, Object, Object>() {
	        Exception e;
	        private PRIResponse[] pri;
	        @Override
	        protected Object doInBackground(Object... params) {
	            try {
	                pri = DataManager.getInstance().getPRI();
	                Model.getInstance().setPRIResponse(pri);
	            } catch (IOException e) {
	            	this.e = e;
	            } catch (MobileException e) {
	            	this.e = e;
				}
	            return null;
	        }
	        @Override
	    	protected void onPostExecute(Object result) {
	    		CommonActivity.this.cancel();    
	    		if(e!=null){
	    			// Every error is shown through its message, with no fallback to the generic
	    			// unavailable-service text.
	    			onError(e.getMessage());
	    		} 
				if(pri != null){
					Intent intent = new Intent(CommonActivity.this, InformationsContratPrevoyance.class);
					CommonActivity.this.cancel();
					startActivity(intent);
				}
	        }
		};
		getInfos.execute();
	}

	public void demandeRemboursement() {
		Intent intent = new Intent(this, DemandeRemboursementStepOneActivity.class);
    	startActivity(intent);
	}
	
	public void mesRemboursements(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Tous_Remboursements_Sante);
		if(Model.getInstance().getTBSREMBResponse() != null){
			Intent intent = new Intent(this, ListeRemboursementsSante.class);
			intent.putExtra("from", "tabSante");
			startActivity(intent);
		} else {
	    	loading();
			AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
		        Exception e;
		        private TBSREMBResponse rbd;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		            	rbd = DataManager.getInstance().getTBSREMB();
		    			Model.getInstance().setTBSREMBResponse(rbd);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();    
		    		// The list opens only when no exception occurred, even if the service returned
		    		// null.
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		} else {
		    			Intent intent = new Intent(CommonActivity.this, ListeRemboursementsSante.class);
						intent.putExtra("from", "tabSante");
						CommonActivity.this.cancel();
						startActivity(intent);
		    		}
		        }        
			};
			getRemboursements.execute();
		}
	}

	public void mesContratsEtDroitsSante(View v) {
		logEventFA(FOLLOW_ANALYTICS.FA_BTN_Contrats);
						
		AsyncTask<Object, Object, Object> getRemboursements = new AsyncTask<Object, Object, Object>() {
	        Exception e;
	        @Override
	        protected Object doInBackground(Object... params) {
	            try {
	            	STIResponse[] rbd = DataManager.getInstance().getSTI();	            	
	    			Model.getInstance().setSTIResponse(rbd);
	    			
	    			try{
		    			// A MobileException from the contribution service is logged and ignored,
		    			// so contracts are still shown without that data. An IOException here goes
		    			// to the outer catch and fails the whole request.
		    			SCOTResponse[] scotResponse = DataManager.getInstance().getSCOT();
		    			if(scotResponse != null && scotResponse.length > 0){
		    				for(SCOTResponse infoCotisation : scotResponse){
		    					if(rbd != null && rbd.length > 0){
		    						for(STIResponse contrat : rbd){
		    							// Contracts are linked to contribution entries by
		    							// affiliation number. A contract with a null affiliation
		    							// number never gets contribution data.
		    							if(contrat.getNumAffiliation() != null && contrat.getNumAffiliation().equals(infoCotisation.getNumAffiliation())){
			    							contrat.setInfosCotisations(infoCotisation);
		    							}
		    						}
		    					}
		    				}
		    			}	
	    			} catch (MobileException e) {
	    				Log.i("TOUTM", "On ignore les erreurs du web service de cotisations", e);
	    			}
	    			
	            } catch (IOException e) {
	            	this.e = e;
	            } catch (MobileException e) {
	            	this.e = e;
				}
	            return null;
	        }
	        @Override
	    	protected void onPostExecute(Object result) {
				CommonActivity.this.cancel();
	    		if(e == null){
		    		Intent intent;
		    		if(Model.getInstance().getSTIResponse()!= null){
						// More than one contract opens the selection screen. One contract, zero
						// contracts or a null response open the details of index 0.
						if(Model.getInstance().getSTIResponse().length > 1){
			    			intent = new Intent(CommonActivity.this, ChoixContratSante.class);
			    		} else {
			    			intent = new Intent(CommonActivity.this, SanteInformations.class);
			    			intent.putExtra(SanteInformations.STI_IDX, 0);
			    		}
		    		} else {
		    			intent = new Intent(CommonActivity.this, SanteInformations.class);
		    			intent.putExtra(SanteInformations.STI_IDX, 0);
		    		}
		    		startActivity(intent);
	    		} else {
	    			if(e instanceof MobileException){
	    				onError(e.getMessage());
	    			}else{
	    				onError(R.string.connexion_service_indisponible);
	    			}
	    		}
	        }        
		};
		// The task is created before the loader is shown, but execute comes after loading(), so
		// the loader is visible before background work starts.
		loading();
		getRemboursements.execute();
	}
		
	public void goListReleves(final View v) {
		if(Model.getInstance().getDdslist()!= null){
			Intent intent = new Intent(this, ListRelevesActivity.class);
			startActivity(intent);
		} else {
			this.loading();
			AsyncTask<Object, Object, Object> getDDSList = new AsyncTask<Object, Object, Object>() {
				private DDSListResponse[] ddslist;
		        Exception e;
		        @Override
		        protected Object doInBackground(Object... params) {
		            try {
		                ddslist = DataManager.getInstance().getDDSList();
		                Model.getInstance().setDdslist(ddslist);
		            } catch (IOException e) {
		            	this.e = e;
		            } catch (MobileException e) {
		            	this.e = e;
					}
		            return null;
		        }
		        @Override
		    	protected void onPostExecute(Object result) {
		    		CommonActivity.this.cancel();
		    		if(e!=null){
		    			if(e instanceof MobileException){
		    				onError(e.getMessage());
		    			}else{
		    				onError(R.string.connexion_service_indisponible);
		    			}
		    		}
					// The list screen opens even after a failed fetch, once the error has been
					// shown.
					Intent intent = new Intent(CommonActivity.this, ListRelevesActivity.class);
					CommonActivity.this.cancel();
					startActivity(intent);
		        }
			};
			getDDSList.execute();
		}
	}
	
	public void goListDemandes(View v){
		Intent intent = new Intent(this, ListDemandesActivity.class);
    	startActivity(intent);
	}
	
	public void goRemboursementEnLigne(View v){
		Intent intent = new Intent(this, DemandeRemboursementStepOneActivity.class);
    	startActivity(intent);
	}
	
	public void goWebView(String url, String title, boolean bgConnected) {
		Intent intent = new Intent(this, WebView2MTitre.class);
		intent.putExtra("url", url);
		intent.putExtra("TITLE",title);
		// The "QR" extra is always true for screens opened through this method.
		intent.putExtra("QR", true);
		intent.putExtra("bgConnected", bgConnected);
		startActivity(intent);
	}

	public void mesInformationsContrats(View v) {
		Intent intent = new Intent(this, InformationsContrat.class);
		startActivity(intent);
	}
}
