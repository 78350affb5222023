/*
 * Runs a two-question five-star rating screen for the customer service flow, then reports the
 * ratings to analytics and opens the thank-you screen. onCreate takes the contract type and the
 * service skill from the launching Intent, or from stored properties when an extra is absent. It
 * wires ten star images whose click handlers write noteUseful and noteReuse, and it logs a
 * page-view event once both the type label and the contract type are known. validNote, which
 * receives the clicked View, requires both ratings to be set. It then logs up to three events and
 * passes skillService and typeContrat on to ServiceClientSatisfactionRemerciements.
 */
package daldalor.malakoff;

import static daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS;
import daldalor.malakoff.AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS;
import daldalor.malakoff.ToutMConst.ESPACE;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.model.MyProperties;

import java.util.HashMap;
import java.util.Map;

public class ServiceClientSatisfaction extends CommonActivity{
	/**
	 * Stars for the "useful" question, left to right; clicking star k fills stars 1 to k and
	 * empties the rest.
	 */
	private ImageView noteUseful1,noteUseful2,noteUseful3,noteUseful4,noteUseful5;	
	private ImageView noteReuse1,noteReuse2,noteReuse3,noteReuse4,noteReuse5;
	/**
	 * Zero means no star has been chosen yet; the click handlers only ever set 1 to 5, so once a
	 * row is rated it cannot return to 0.
	 */
	private int noteUseful=0;	
	private int noteReuse=0;
	/**
	 * skillService holds one of three French phrases that are matched literally below; type is the
	 * analytics label derived from it and stays null when skillService is absent or unmatched.
	 */
	private String skillService,typeContrat,type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView; Android throws if a window feature
		 // is requested after content has been set.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		 setContentView(R.layout.service_client_satisfaction);
		 Intent intent = getIntent();
		 MyProperties mp = new MyProperties(this);
		 // The Intent extra wins over the stored property; if neither exists typeContrat stays
		 // null, which suppresses the page-view event below and the choix detail in validNote.
		 if(intent.hasExtra("typeContrat")){
			 typeContrat = intent.getStringExtra("typeContrat");
		 } else if(mp.getProperty(MyProperties.TYPE)!=null){
			 typeContrat = mp.getProperty(MyProperties.TYPE);
		 }
		 if(intent.hasExtra("skillService")){
			 skillService = intent.getStringExtra("skillService");
		 } else if(mp.getProperty(MyProperties.SKILL)!=null){
			 skillService = mp.getProperty(MyProperties.SKILL);
		 }
		 // The two branches differ only in the sixth initHeader argument, which follows the Model
		 // singleton's connection state.
		 if(Model.getInstance().isConnected()){
			 this.initHeader(getString(R.string.title_service_client),null, true, false, false, true,R.drawable.bg_header_grey);
		 } else {
			 this.initHeader(getString(R.string.title_service_client),null, true, false, false, false,R.drawable.bg_header_grey);
		 }
		
		// The casts assume these ids are ImageViews in service_client_satisfaction; a missing id
		// returns null and fails at the setOnClickListener calls below.
		noteUseful1 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_useful_1);
		noteUseful2 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_useful_2);
		noteUseful3 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_useful_3);
		noteUseful4 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_useful_4);
		noteUseful5 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_useful_5);
		
		noteReuse1 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_reuse_1);
		noteReuse2 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_reuse_2);
		noteReuse3 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_reuse_3);		
		noteReuse4 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_reuse_4);		
		noteReuse5 = (ImageView)findViewById(R.id.svi_service_client_satisfaction_note_reuse_5);
		
		// Each handler redraws all five stars so that lowering a rating clears the extra ones:
		// clicking star 2 after star 4 empties stars 3 and 4 and sets noteUseful to 2.
		noteUseful1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteUseful1.setImageResource(R.drawable.star_filled);
				noteUseful2.setImageResource(R.drawable.star_empty);
				noteUseful3.setImageResource(R.drawable.star_empty);
				noteUseful4.setImageResource(R.drawable.star_empty);
				noteUseful5.setImageResource(R.drawable.star_empty);
				noteUseful = 1;
			}
		});
		
		noteUseful2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteUseful1.setImageResource(R.drawable.star_filled);
				noteUseful2.setImageResource(R.drawable.star_filled);
				noteUseful3.setImageResource(R.drawable.star_empty);
				noteUseful4.setImageResource(R.drawable.star_empty);
				noteUseful5.setImageResource(R.drawable.star_empty);
				noteUseful = 2;
			}
		});
		
		noteUseful3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteUseful1.setImageResource(R.drawable.star_filled);
				noteUseful2.setImageResource(R.drawable.star_filled);
				noteUseful3.setImageResource(R.drawable.star_filled);
				noteUseful4.setImageResource(R.drawable.star_empty);
				noteUseful5.setImageResource(R.drawable.star_empty);
				noteUseful = 3;
			}
		});
		
		noteUseful4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteUseful1.setImageResource(R.drawable.star_filled);
				noteUseful2.setImageResource(R.drawable.star_filled);
				noteUseful3.setImageResource(R.drawable.star_filled);
				noteUseful4.setImageResource(R.drawable.star_filled);
				noteUseful5.setImageResource(R.drawable.star_empty);
				noteUseful = 4;
			}
		});
		
		noteUseful5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteUseful1.setImageResource(R.drawable.star_filled);
				noteUseful2.setImageResource(R.drawable.star_filled);
				noteUseful3.setImageResource(R.drawable.star_filled);
				noteUseful4.setImageResource(R.drawable.star_filled);
				noteUseful5.setImageResource(R.drawable.star_filled);
				noteUseful = 5;
			}
		});
		
		// The reuse row follows the same pattern and is independent of the useful row, so the two
		// ratings can differ.
		noteReuse1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteReuse1.setImageResource(R.drawable.star_filled);
				noteReuse2.setImageResource(R.drawable.star_empty);
				noteReuse3.setImageResource(R.drawable.star_empty);
				noteReuse4.setImageResource(R.drawable.star_empty);
				noteReuse5.setImageResource(R.drawable.star_empty);
				noteReuse = 1;
			}
		});
		
		noteReuse2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteReuse1.setImageResource(R.drawable.star_filled);
				noteReuse2.setImageResource(R.drawable.star_filled);
				noteReuse3.setImageResource(R.drawable.star_empty);
				noteReuse4.setImageResource(R.drawable.star_empty);
				noteReuse5.setImageResource(R.drawable.star_empty);
				noteReuse = 2;
			}
		});
		
		noteReuse3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteReuse1.setImageResource(R.drawable.star_filled);
				noteReuse2.setImageResource(R.drawable.star_filled);
				noteReuse3.setImageResource(R.drawable.star_filled);
				noteReuse4.setImageResource(R.drawable.star_empty);
				noteReuse5.setImageResource(R.drawable.star_empty);
				noteReuse = 3;
			}
		});
		
		noteReuse4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteReuse1.setImageResource(R.drawable.star_filled);
				noteReuse2.setImageResource(R.drawable.star_filled);
				noteReuse3.setImageResource(R.drawable.star_filled);
				noteReuse4.setImageResource(R.drawable.star_filled);
				noteReuse5.setImageResource(R.drawable.star_empty);
				noteReuse = 4;
			}
		});
		
		noteReuse5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				noteReuse1.setImageResource(R.drawable.star_filled);
				noteReuse2.setImageResource(R.drawable.star_filled);
				noteReuse3.setImageResource(R.drawable.star_filled);
				noteReuse4.setImageResource(R.drawable.star_filled);
				noteReuse5.setImageResource(R.drawable.star_filled);
				noteReuse = 5;
			}
		});
		
		 // The match is exact and case-sensitive, so "Appeler" or a trailing space leaves type
		 // null.
		 if(skillService!=null){
			 if(skillService.equals("appeler")){
				 type = FA_Details_svi_appeler.getLibelle();
			 } else if(skillService.equals("se faire rappeler")){
				 type = FA_Details_svi_etre_rappele.getLibelle();
			 } else if(skillService.equals("programmer un rappel")){
				 type = FA_Details_svi_programmer_rappel.getLibelle();
			 }
		 }
		
		 // Example: skillService "appeler" with typeContrat read from properties logs
		 // FA_PV_SVI_Satisfaction with the appeler label under svi_type and the raw typeContrat
		 // string under svi_choix, unlike validNote, which maps it to a label.
		 if(type!=null && typeContrat!=null){
			 Map<String, Object> suiviEcranEvaluationSVIMap = new HashMap<String, Object>();
			 suiviEcranEvaluationSVIMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), type);
			 suiviEcranEvaluationSVIMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_choix.getLibelle(), typeContrat);
			 logEventFA(FOLLOW_ANALYTICS.FA_PV_SVI_Satisfaction, suiviEcranEvaluationSVIMap);
		 }
	}

	/**
	 * Validates that both questions are answered, sends the rating and save events, and moves to
	 * the thank-you screen; otherwise it shows a toast and stays.
	 */
	public void validNote(View v){
		// A single unrated row blocks everything: noteUseful 3 with noteReuse 0 only shows the
		// toast.
		if(noteUseful!=0 && noteReuse!=0){
			// One map per event: the "useful" rating, the "reuse" rating, and the save event that
			// carries no note.
			Map<String, Object> evaluationPraticiteUtiliteMap = new HashMap<String, Object>();
			Map<String, Object> evaluationUtilisationFrequenteMap = new HashMap<String, Object>();
			Map<String, Object> enregistrerMap = new HashMap<String, Object>();
			evaluationPraticiteUtiliteMap.put(FA_Details_svi_note.getLibelle(), noteUseful);
			evaluationUtilisationFrequenteMap.put(FA_Details_svi_note.getLibelle(), noteReuse);
			// A contract type matching an ESPACE value becomes the same choix label in all three
			// maps; any other value adds no choix key at all.
			if(typeContrat!=null){
				if(typeContrat.equals(ESPACE.SANTE.getEspace())){
					evaluationPraticiteUtiliteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_sante.getLibelle());
					evaluationUtilisationFrequenteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_sante.getLibelle());
					enregistrerMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_sante.getLibelle());
				} else if(typeContrat.equals(ESPACE.RETRAITE.getEspace())){
					evaluationPraticiteUtiliteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_retraite.getLibelle());
					evaluationUtilisationFrequenteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_retraite.getLibelle());
					enregistrerMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_retraite.getLibelle());
				} else if(typeContrat.equals(ESPACE.PREVOYANCE.getEspace())){
					evaluationPraticiteUtiliteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_prevoyance.getLibelle());
					evaluationUtilisationFrequenteMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_prevoyance.getLibelle());
					enregistrerMap.put(FA_Details_svi_choix.getLibelle(), FA_Details_svi_prevoyance.getLibelle());
				}
			} 
				
			// The two rating events are sent only for a recognised skill. With an unknown or null
			// skill, only the save event below is logged, and it has no type key.
			if(skillService!=null){
				if(skillService.equals("appeler")){
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Praticite_Utilite_Appeler, evaluationPraticiteUtiliteMap);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Utilisation_Frequente_Apeller, evaluationUtilisationFrequenteMap);
					enregistrerMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), FA_Details_svi_appeler.getLibelle());
				} else if(skillService.equals("se faire rappeler")){
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Praticite_Utilite_Etre_Apeller, evaluationPraticiteUtiliteMap);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Utilisation_Frequente_Etre_Apeller, evaluationUtilisationFrequenteMap);
					enregistrerMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), FA_Details_svi_etre_rappele.getLibelle());
				} else if(skillService.equals("programmer un rappel")){
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Praticite_Utilite_Programmer, evaluationPraticiteUtiliteMap);
					logEventFA(FOLLOW_ANALYTICS.FA_BTN_Evaluation_Utilisation_Frequente_Programmer, evaluationUtilisationFrequenteMap);
					enregistrerMap.put(FOLLOW_ANALYTICS_DETAILS.FA_Details_svi_type.getLibelle(), FA_Details_svi_programmer_rappel.getLibelle());
				}
			}
			
			// The save event is logged in every branch, even when its map is empty because neither
			// typeContrat nor skillService matched.
			logEventFA(FOLLOW_ANALYTICS.FA_BTN_Enregistrer, enregistrerMap);
			
			// The raw strings are forwarded, not the derived labels; the thank-you screen reads
			// them back under the same extra keys.
			Intent i =new Intent(this,ServiceClientSatisfactionRemerciements.class);
			i.putExtra("skillService", skillService);
			i.putExtra("typeContrat", typeContrat);
			startActivity(i);
		} else {
			Toast.makeText(this, getString(R.string.service_client_satisfaction_attr_note), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reports to CommonActivity that this screen does not require a connection; onCreate already
	 * handles both connection states in the header.
	 */
	@Override
	protected Boolean needConnection() {
		return Boolean.FALSE;
	}
}
