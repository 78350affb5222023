package daldalor.malakoff;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import daldalor.malakoff.model.InbentaQuestionActivity;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.services.InbentaService;
import daldalor.malakoff.utils.PcmAudioRecorder;
import daldalor.malakoff.widget.fragment.InfoDialogListener;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.InbentaCategorieResponse;
import daldalor.model.json.InbentaPopularResponse;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.objects.Internaute;
import daldalor.model.json.objects.Profil;
import daldalor.model.json.objects.ProfilInbenta;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Base activity for the Inbenta search flows: popular questions, a typed question or a voice
 * question each lead to a categories request, and only a successful categories response opens
 * InbentaQuestionActivity.
 */
public abstract class CommonActivity extends AnalyticsActivity implements InfoDialogListener {
	
	// Erreur
	public static final int ERROR = 0;

	/**
	 * The recording file on external storage. stopRecording and stopAudio build this same path
	 * again rather than reading this constant, so the two must stay in sync.
	 */
	private static final String mRcordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioInbenta.pcm";
	
	private InbentaService serviceInbenta;
	private PcmAudioRecorder mRecorder;
	private double lastLevel = 0;
	private Thread thread;
	private FileOutputStream os = null;
	private int bufferSize;
	private AudioRecord audio;
	private Intent intent;
	/**
	 * Sent as the login code whenever there is no start response. Nothing in this class assigns
	 * it, so that fallback sends null.
	 */
	private String sinon;
	
	/**
	 * Builds and shows the voice popup, then starts recording straight away. Closing the popup
	 * releases the recorder.
	 */
	private void initInbentaPopup(final ToutMConst.ESPACE espace){
		final Dialog mDialog = new Dialog(this, R.style.InbentaPopupTheme);
		mDialog.setContentView(R.layout.audio_inbenta_popup);
		
		// A null espace gets the same violet background as CONTACT.
		if(espace == null || espace == ToutMConst.ESPACE.CONTACT) {
			mDialog.findViewById(R.id.audio_inbenta_container).setBackgroundResource(R.drawable.bg_audio_shape_violet);
		} else {
			mDialog.findViewById(R.id.audio_inbenta_container).setBackgroundResource(R.drawable.bg_audio_shape);
		}

		mDialog.findViewById(R.id.audio_inbenta_popup_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (mRecorder != null)
					mRecorder.release();

			}
		});
		mDialog.show();
		// Recording starts only after the dialog is shown, because recordAudioInbenta looks up
		// views inside it.
		recordAudioInbenta(mDialog, espace);
	}

	public InbentaService getServiceInbenta() {
		return serviceInbenta;
	}
	/**
	 * Maps the account profile to the flags sent to Inbenta. Every field is always assigned.
	 * plus55ans is the negation of profilMoins55Ans.
	 */
	public ProfilInbenta getProfilsInbenta(Profil profil) {
		
		ProfilInbenta  profilInbenta = new ProfilInbenta();
		if (profil.profilCotisantRetraite) {
			profilInbenta.cotisant = true;
		} else {
			profilInbenta.cotisant = false;
		}
		if (!profil.profilMoins55Ans) {
			profilInbenta.plus55ans = true;
		} else {
			profilInbenta.plus55ans = false;
		}
		if (profil.profilRetraite) {
			profilInbenta.allocataire = true;
		} else {
			profilInbenta.allocataire = false;
		}
		if (profil.profilSanteIndividuel) {
			profilInbenta.santeindiv = true;
		} else {
			profilInbenta.santeindiv = false;
		}
		if (profil.profilSante) {
			profilInbenta.santetous = true;
		} else {
			profilInbenta.santetous = false;
		}
		if (profil.profilPrevoyance) {
			profilInbenta.prevoyancetous = true;
		} else {
			profilInbenta.prevoyancetous = false;
		}
		return profilInbenta;
	}
	/**
	 * The profile flags are sent only when the user is connected and the start response,
	 * internaute and profil are all non-null. Otherwise the request without flags is used. On
	 * success this chains to the categories request with the popular response and a null question
	 * response. A null body or a failure shows the error dialog. A null response does nothing.
	 */
	public void callServiceInbentaPopular(final ToutMConst.ESPACE espace) {
		
		ProfilInbenta  profilInbenta = null;
		if (Model.getInstance().isConnected()) {
			if (Model.getInstance().getStartResponse() != null) {
				Internaute it = Model.getInstance().getStartResponse().internaute;
				Profil profil = null;
				if (it != null) {
					profil = Model.getInstance().getStartResponse().internaute.profil;
				} 
				if (profil != null) {
					profilInbenta = getProfilsInbenta(profil);
				}
			}
		} 
		Call<InbentaPopularResponse> call = null;
		if (profilInbenta == null) {
			call = serviceInbenta.getPopularQuestions("", "popular", "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		} else {
			// Each flag is sent as "oui" or "non".
			call = serviceInbenta.getPopularQuestionsConnected("", "popular", "mobile",
					profilInbenta.cotisant ? "oui":"non",
					profilInbenta.plus55ans ? "oui":"non",
					profilInbenta.allocataire ? "oui":"non" ,
					profilInbenta.santeindiv ? "oui":"non" ,
					profilInbenta.santetous ? "oui":"non" ,
					profilInbenta.prevoyancetous ? "oui":"non" ,
					Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		}
		call.enqueue(new retrofit.Callback<InbentaPopularResponse>() {
			
			@Override
			public void onResponse(Response<InbentaPopularResponse> response, Retrofit arg1) {
				if (response != null) {
					InbentaPopularResponse popularResponse = response.body();
					if (popularResponse != null) {
						callServiceInbentaCategorie(espace, null, popularResponse);
						
					} else {
						Log.e("TOUTM", "Problème lors de la récupération des questions frequentes.");
						showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des questions frequentes.");
				showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
			}
		});
	}
	/**
	 * Packs 16-bit samples little-endian, low byte first, into an array twice as long. For
	 * example, 0x1234 becomes 0x34, 0x12, and -1 becomes 0xFF, 0xFF. The input array is zeroed as
	 * a side effect.
	 */
	private byte[] short2byte(short[] sData) {
		int shortArrsize = sData.length;
	    byte[] bytes = new byte[shortArrsize * 2];
	    for (int i = 0; i < shortArrsize; i++) {
	        bytes[i * 2] = (byte) (sData[i] & 0x00FF);
	        bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
	        sData[i] = 0;
	    }
	    return bytes;
	}

	/**
	 * Sets up the pulsing microphone animation and the "ask" button, then drives the shared
	 * recorder according to its current state.
	 */
	public void recordAudioInbenta(final Dialog dialog, final ToutMConst.ESPACE espace) {
		final Animation  zoomin = AnimationUtils.loadAnimation(this,R.anim.zoom_in);
		final Animation  zoomout = AnimationUtils.loadAnimation(this,R.anim.zoom_out);
		ImageView stopAudio = (ImageView) dialog.findViewById(R.id.stopAudio);
		stopAudio.setImageResource(R.drawable.audio_inbenta_mic_button);
		// zoomin and zoomout restart each other when they end, so the pulse loops until stopAudio
		// clears the animation.
		zoomin.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				dialog.findViewById(R.id.audio_grey_bg).startAnimation(zoomout);
				
			}
		});
		zoomout.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				dialog.findViewById(R.id.audio_grey_bg).startAnimation(zoomin);
				
			}
		});
		// setAnimation only attaches the animation, so it starts when the view is next drawn.
		dialog.findViewById(R.id.audio_grey_bg).setAnimation(zoomin);
		dialog.findViewById(R.id.audio_inbenta_popup_ask).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopAudio(dialog, espace);
			}
		});
		
		// The output file is set before prepare, so the recording goes to mRcordFilePath.
		mRecorder = PcmAudioRecorder.getInstanse();
        mRecorder.setOutputFile(mRcordFilePath);

        // Handle PcmAudioRecorder state
        if (PcmAudioRecorder.State.INITIALIZING == mRecorder.getState()) {
            mRecorder.prepare();
            mRecorder.start();

        } else if (PcmAudioRecorder.State.ERROR == mRecorder.getState()) {
            mRecorder.release();
            mRecorder = PcmAudioRecorder.getInstanse();
            mRecorder.setOutputFile(mRcordFilePath);
        } else {
            mRecorder.stop();
            mRecorder.reset();
        }

	}

	/**
	 * Does nothing unless a capture thread exists. It closes the stream, stops the thread and
	 * releases AudioRecord, then switches the popup to the analyzing view and uploads the file if
	 * it exists.
	 */
	private void stopRecording(final Dialog dialog, final ToutMConst.ESPACE espace) {
		if (thread != null) {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("TOUTM", "Record finished");
			thread.interrupt();
			thread = null;
			try {
				if (audio != null) {
					audio.stop();
					audio.release();
					audio = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// These view changes are posted to the UI thread, so this method can be called from
			// another thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.findViewById(R.id.audio_inbenta_popup_ask).setVisibility(View.GONE);
					dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.VISIBLE);

				}
			});
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioInbenta.pcm");

			if (f.exists()) {
				callServiceInbentaAudio(dialog, espace, f);

			}
		}

	}
	/**
	 * Ends the voice question: releases the recorder, stops the pulse, shows the analyzing view
	 * and uploads the recording. If the file is missing, the popup stays on the analyzing view.
	 */
	public void stopAudio(final Dialog dialog, final ToutMConst.ESPACE espace) {
		mRecorder.release();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog.findViewById(R.id.audio_grey_bg).clearAnimation();
				dialog.findViewById(R.id.audio_inbenta_popup_ask).setVisibility(View.GONE);
				dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.VISIBLE);

			}
		});
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/audioInbenta.pcm");

		if (f.exists()) {
			callServiceInbentaAudio(dialog, espace, f);

		}

	}
	/**
	 * Stores the absolute mean of the signed samples that were read. For example, samples 100 and
	 * -300 sum to -200, giving a mean of -100 and a level of 100. A read of 0 samples makes the
	 * level NaN (0.0/0). A negative error code skips the loop and gives 0.
	 */
	private void readAudioBuffer() {
		try {
			short[] buffer = new short[bufferSize];
			if (audio != null) {
				int bufferReadResult = audio.read(buffer, 0, bufferSize);

				double sumLevel = 0;
				for (int i = 0; i < bufferReadResult; i++) {
					sumLevel += buffer[i];
				}
				lastLevel = Math.abs((sumLevel / bufferReadResult));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the recording as a multipart upload. A non-empty recognized question shows the result
	 * view with "record again" and "validate". A null or empty question, a null body or a failure
	 * shows the no-result view. A null response leaves the popup on the analyzing view.
	 */
	public void callServiceInbentaAudio(final Dialog dialog, final ToutMConst.ESPACE espace, File file) {
		
		RequestBody fbody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody action = RequestBody.create(MediaType.parse("text/plain"), "search-audio");
		RequestBody format = RequestBody.create(MediaType.parse("text/plain"), "1");
		RequestBody profil = RequestBody.create(MediaType.parse("text/plain"), "mobile");
		Call<InbentaQuestionResponse> call = serviceInbenta.getReponseFromQuestionUserAudio("", fbody, action, format, profil, Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		call.enqueue(new retrofit.Callback<InbentaQuestionResponse>() {
			
			@Override
			public void onResponse(Response<InbentaQuestionResponse> response, Retrofit arg1) {
				if (response != null) {
					final InbentaQuestionResponse questionResponse = response.body();
					if (questionResponse != null) {
						// An empty string counts as no result, the same as null.
						if (questionResponse.getQuestion() != null && questionResponse.getQuestion().length() > 0) {
							dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
							dialog.findViewById(R.id.audio_inbenta_popup_result).setVisibility(View.VISIBLE);
							((OpenSansTextView)dialog.findViewById(R.id.audio_inbenta_popup_question)).setText("\""+questionResponse.getQuestion()+"\"");
							dialog.findViewById(R.id.audio_inbenta_popup_record_again).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									openAudioInbentaPopup(espace);
								}
							});
							dialog.findViewById(R.id.audio_inbenta_popup_validate).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Validating passes the recognized question on with a null
									// popular response.
									callServiceInbentaCategorie(espace, questionResponse, null);
								}
							});
							
						} else {
							dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
							dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
							dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									openAudioInbentaPopup(espace);
								}
							});
						}

					} else {
						Log.e("TOUTM", "Problème lors de la récupération des reponses à l'audio.");
						dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
						dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
						dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								openAudioInbentaPopup(espace);
							}
						});
					}
				}
					
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des réponses à l'audio.");
				dialog.findViewById(R.id.audio_inbenta_popup_analyze).setVisibility(View.GONE);
				dialog.findViewById(R.id.audio_inbenta_popup_no_result).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.audio_inbenta_popup_no_result_record_again).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						openAudioInbentaPopup(espace);
					}
				});
				
			}
		});
	}


	/**
	 * Typed search. It uses the same profile rules as the popular-questions request, and on
	 * success chains to categories with the answer.
	 */
	public void callServiceInbentaQuestion(String question, final ToutMConst.ESPACE espace) {
		
		ProfilInbenta  profilInbenta = null;
		if (Model.getInstance().isConnected()) {
			if (Model.getInstance().getStartResponse() != null) {
				Internaute it = Model.getInstance().getStartResponse().internaute;
				Profil profil = null;
				if (it != null) {
					profil = Model.getInstance().getStartResponse().internaute.profil;
				} 
				if (profil != null) {
					profilInbenta = getProfilsInbenta(profil);
				}
			}
		} 
		Call<InbentaQuestionResponse> call = null;
		if (profilInbenta == null) {
			call = serviceInbenta.getReponseFromQuestionUser("", "search", question, "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		} else {
			
			call = serviceInbenta.getReponseFromQuestionUserConnected("", "search", question, "mobile",
					profilInbenta.cotisant ? "oui":"non",
					profilInbenta.plus55ans ? "oui":"non",
					profilInbenta.allocataire ? "oui":"non" ,
					profilInbenta.santeindiv ? "oui":"non" ,
					profilInbenta.santetous ? "oui":"non" ,
					profilInbenta.prevoyancetous ? "oui":"non" ,
					Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
		}
		
		call.enqueue(new retrofit.Callback<InbentaQuestionResponse>() {
			
			@Override
			public void onResponse(Response<InbentaQuestionResponse> response, Retrofit arg1) {
				if (response != null) {
					InbentaQuestionResponse wsResponse = response.body();
					if (wsResponse != null) {
						callServiceInbentaCategorie(espace, wsResponse, null);
					} else {
						Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
						showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e("TOUTM", "Problème lors de la récupération des questions associées à la demande.");
				showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
			}
		});
	}
	/**
	 * Callers pass exactly one of questionResponse or popularResponse and the other as null. Both
	 * are put in the intent as they are. The extra keys must match what InbentaQuestionActivity
	 * reads.
	 */
	public void callServiceInbentaCategorie(final ToutMConst.ESPACE espace, final InbentaQuestionResponse questionResponse, final InbentaPopularResponse popularResponse) {
		
	ProfilInbenta  profilInbenta = null;
	if (Model.getInstance().isConnected()) {
		if (Model.getInstance().getStartResponse() != null) {
			Internaute it = Model.getInstance().getStartResponse().internaute;
			Profil profil = null;
			if (it != null) {
				profil = Model.getInstance().getStartResponse().internaute.profil;
			} 
			if (profil != null) {
				profilInbenta = getProfilsInbenta(profil);
			}
		}
	} 
	Call<InbentaCategorieResponse> call = null;
	if (profilInbenta == null) {
		call = serviceInbenta.getCategories("", "categories", "mobile", Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
	} else {
		call = serviceInbenta.getCategoriesConnected("", "categories", "mobile",
				profilInbenta.cotisant ? "oui":"non",
				profilInbenta.plus55ans ? "oui":"non",
				profilInbenta.allocataire ? "oui":"non" ,
				profilInbenta.santeindiv ? "oui":"non" ,
				profilInbenta.santetous ? "oui":"non" ,
				profilInbenta.prevoyancetous ? "oui":"non" ,
				Model.getInstance().getStartResponse() != null ? Model.getInstance().getStartResponse().getInternaute().getCodeLogin() : sinon);
	}
	call.enqueue(new retrofit.Callback<InbentaCategorieResponse>() {
		
		@Override
		public void onResponse(Response<InbentaCategorieResponse> response, Retrofit arg1) {
			if (response != null) {
				
				InbentaCategorieResponse categorieResponse = response.body();
				if (categorieResponse != null) {
					// This local intent shadows the field of the same name, so the field is left
					// untouched.
					Intent intent = new Intent(CommonActivity.this, InbentaQuestionActivity.class);
					intent.putExtra("questionResponse", questionResponse);
					intent.putExtra("popularResponse", popularResponse);
					intent.putExtra("categorieResponse", categorieResponse);
					intent.putExtra("espace", espace);
					startActivity(intent);
				} else {
					Log.e("TOUTM", "Problème lors de la récupération des categories.");
					showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
				}
			}
		}

		@Override
		public void onFailure(Throwable t) {
			Log.e("TOUTM", "Problème lors de la récupération des categories.");
			showDialogCustom("Erreur", "Le service est temporairement indisponible, veuillez réessayer dans quelques instants.");
		}
	});
	}

	
}
