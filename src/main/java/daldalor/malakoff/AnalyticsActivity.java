/*
 * Defines a base activity whose subclasses report usage events to DorbeVex. Two enums hold the
 * fixed event names and the fixed detail values, and each constant carries the label string that
 * is actually sent. The four logEventFA overloads turn an event constant into that label and call
 * DorbeVex.logEvent with no detail, a detail constant's label, a free string or a map. The logging
 * methods read no activity state and depend only on the arguments passed in. The lifecycle
 * overrides add no state, and onNewIntent only replaces the stored intent.
 */
package daldalor.malakoff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorbevex.android.DorbeVex;

import java.util.Map;

/**
 * This is the base for activities that report usage to DorbeVex through the logEventFA overloads
 * and the two label enums below. Subclasses inherit the lifecycle overrides, which only pass
 * through to FragmentActivity.
 */
public abstract class AnalyticsActivity extends FragmentActivity {

	/**
	 * Each of these overrides calls the matching super method, which Android requires. A subclass
	 * that overrides them again must keep calling super, or the framework throws
	 * SuperNotCalledException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent as the activity's current one. A later getIntent() call, for
		// example from onResume, then returns the intent that re-launched the activity instead of
		// the one that first created it. Without this, extras of the later launch would not be
		// visible through getIntent().
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Only the label string is sent to DorbeVex, never the constant name. Renaming a constant
	 * changes nothing in the reports. Editing a label makes it a different event name, and it must
	 * match the name expected on the reporting side exactly, including accents, hyphens and case.
	 */
	public enum FOLLOW_ANALYTICS {
		/**
		 * A label is not always the constant name minus its FA_ prefix, so look labels up here
		 * rather than deriving them. For example, FA_PV_PUSH_VIGISANTE sends "PV_Push_Vigi", and
		 * FA_BTN_Dernier_Versement_Retraite sends a label ending in "-HP".
		 */
		FA_PV_Appli("PV_Appli"),
		FA_BTN_Espace_Client("BTN_Espace_Client"),
		FA_BTN_Informations_Contacts("BTN_Informations_Contacts"),
		FA_BTN_Connexion_Identification("BTN_Connexion_Identification"),
		FA_BTN_Connexion_Aide("BTN_Connexion_Aide"),
		FA_BTN_ObtenirCodes("BTN_ObtenirCodes"),
		FA_BTN_ReinitCodes("BTN_ReinitCodes"),
		FA_PV_Connexion_Identification_Reussie("PV_Connexion_Identification_Reussie"),
		FA_PV_Connexion_Identification_Impossible("PV_Connexion_Identification_Impossible"),
		FA_BTN_Connexion_Identification_ObtenirCodes("BTN_Connexion_Identification_ObtenirCodes"),
		FA_BTN_Connexion_Identification_Aide("BTN_Connexion_Identification_Aide"),
		/**
		 * These constant names and labels contain accented letters, which Java accepts in
		 * identifiers. The build must read the source in the encoding it was saved in, or these
		 * lines fail to compile or the sent label changes.
		 */
		FA_PV_Test_Eligibilité_Etape_1("PV_Test_Eligibilité_Etape_1"),
		FA_PV_Test_Eligibilité_Etape_2("PV_Test_Eligibilité_Etape_2"),
		FA_PV_Test_Eligibilité_Etape_3("PV_Test_Eligibilité_Etape_3"),
		FA_PV_Test_Eligibilité_OK("PV_Test_Eligibilité_OK"),
		FA_BTN_Test_Eligibilité_OK_Activation_Compte("BTN_Test_Eligibilité_OK_Activation_Compte"),
		FA_PV_Test_Eligibilité_KO("PV_Test_Eligibilité_KO"),
		FA_PV_Test_Eligibilité_KO_Email("PV_Test_Eligibilité_KO_Email"),
		FA_PV_Reinit_Etape_1("PV_Reinit_Etape_1"),
		FA_PV_Reinit_Etape_2("PV_Reinit_Etape_2"),
		FA_PV_Reinit_OK("PV_Reinit_OK"),
		FA_PV_PUSH_VIGISANTE("PV_Push_Vigi"),
		FA_PV_Informations_Contacts("PV_Informations_Contacts"),
		FA_BTN_Decouvrir_Appli("BTN_Decouvrir_Appli"),
		FA_BTN_Aide_Connexion("BTN_Aide_Connexion"),
		FA_PV_Aide_Connexion_Question("PV_Aide_Connexion_Question"),
		FA_BTN_EnSavoirPlus("BTN_EnSavoirPlus"),
		FA_BTN_CTC_3932("BTN_CTC_3932"),
		FA_PV_Boutiques_Liste("PV_Boutiques_Liste"),
		FA_PV_Boutiques_Fiche("PV_Boutiques_Fiche"),
		FA_BTN_Boutique_Plan_Appel("BTN_Boutique_Plan_Appel"),
		FA_BTN_Boutique_Plan_Itinéraire("BTN_Boutique_Plan_Itinéraire"),
		FA_BTN_Nos_Applications("BTN_Nos_Applications"),
		FA_BTN_Reco_Ami("BTN_Reco_Ami"),
		FA_BTN_CGU("BTN_CGU"),
		FA_BTN_Decouvrir_Nos_Offres("BTN_Decouvrir_Nos_Offres"),
		FA_PV_Decouvrir_Nos_Offres("PV_Decouvrir_Nos_Offres"),
		FA_BTN_Trouver_Boutique("BTN_Trouver_Boutique"),
		FA_BTN_Joindre_Commercial("BTN_Joindre_Commercial"),
		FA_BTN_A_Propos("BTN_A_Propos"),
		FA_PV_A_Propos("PV_A_Propos"),
		FA_BTN_A_Propos_CGU("BTN_A_Propos_CGU"),
		FA_BTN_A_Propos_Demo_Appli("BTN_A_Propos_Demo_Appli"),
		FA_BTN_A_Propos_Aide_Connexion("BTN_A_Propos_Aide_Connexion"),
		/**
		 * The label uses a hyphen where the constant uses an underscore: "PV_Analyse-Depenses".
		 * Callers never type the label, so only this string decides the reported name.
		 */
		FA_PV_Analyse_Depenses("PV_Analyse-Depenses"),

		FA_PV_Espace_Client("PV_Espace_Client"),
		/**
		 * These labels carry no BTN_ or PV_ prefix, unlike the surrounding events.
		 */
		FA_seg_sante("seg_sante"),
		FA_seg_cot_ret("seg_cot_ret"),
		FA_seg_all_ret("seg_all_ret"),
		FA_seg_prev("seg_prev"),
		FA_Nb_contrats("Nb_contrats"),
		FA_Nb_Beneficiaires("Nb_Beneficiaires"),
		FA_BTN_Dernier_Remboursement_Sante("BTN_Dernier_Remboursement_Sante"),
		FA_BTN_Dernier_Versement_Retraite("BTN_Dernier_Versement_Retraite-HP"),

		/**
		 * Most _HP constants map to a label ending in "-HP", but FA_BTN_Partenaires_HP keeps
		 * "_HP". The two spellings are different event names.
		 */
		FA_BTN_Tous_Remboursements_Sante_HP("BTN_Tous_Remboursements_Sante-HP"),
		FA_BTN_Carte_Tiers_Payant_HP("BTN_Carte_Tiers_Payant-HP"),
		FA_BTN_Releves_Decomptes_HP("BTN_Releves_Decomptes-HP"),
		FA_BTN_Demandes_HP("BTN_Demandes-HP"),
		FA_BTN_Analyse_Depenses_HP("BTN_Analyse-Depenses-HP"),
		FA_BTN_Partenaires_HP("BTN_Partenaires_HP"),
		FA_BTN_Tous_Versements_Retraite_HP("BTN_Tous_Versements_Retraite-HP"),



		FA_BTN_Retraite_Cotisant("BTN_Retraite_Cotisant"),
		FA_BTN_Retraite_Allocataire("BTN_Retraite_Allocataire"),
		FA_BTN_Sante("BTN_Sante"),
		FA_BTN_Prevoyance("BTN_Prevoyance"),
		FA_BTN_Parametres("BTN_Parametres"),
		FA_BTN_Parametres_Modification_Email("BTN_Parametres_Modification_Email"),
		FA_BTN_Parametres_Alerte_Email_Releves("BTN_Parametres_Alerte_Email_Releves"),
		FA_BTN_Parametres_Alerte_Email_Remb("BTN_Parametres_Alerte_Email_Remb"),
		FA_BTN_Parametres_Alerte_Notifications("BTN_Parametres_Alerte_Notifications"),
		FA_BTN_Parametres_Fingerprint("BTN_Parametres_Fingerprint"),
		FA_BTN_Parametres_Modification_MDP("BTN_Parametres_Modification_MDP"),
		FA_PV_Espace_Sante("PV_Espace_Sante"),
		FA_BTN_Partenaires("BTN_Partenaires"),
		FA_BTN_Tous_Remboursements_Sante("BTN_Tous_Remboursements_Sante"),
		FA_BTN_Tous_Remboursements_Sante_Detail("BTN_Tous_Remboursements_Sante_Detail"),
		FA_BTN_Tous_Remboursements_Sante_Deplie("BTN_Tous_Remboursements_Sante_Deplie"),
		FA_BTN_Tous_Remboursements_Push_Analyse("BTN_Tous_Remboursements_Push-Analyse"),
		FA_BTN_Droits_Garanties("BTN_Droits_Garanties"),
		FA_BTN_Carte_Tiers_Payant("BTN_Carte_Tiers_Payant"),
		FA_BTN_Simulateur_Euros("BTN_Simulateur_Euros"),
		FA_BTN_Contrats("BTN_Contrats"),
		/**
		 * FA_BTN_info_Contrat sends "BTN_info_Contrat", and FA_BTN_Info_Contrat further down sends
		 * "BTN_Info_Contrat". Labels are matched exactly, so these are reported as two separate
		 * events.
		 */
		FA_BTN_info_Contrat("BTN_info_Contrat"),
		FA_BTN_Analyse_Depenses("BTN_Analyse-Depenses"),
		/**
		 * These labels spell "Dépenses" with an accent and underscores. FA_BTN_Analyse_Depenses
		 * sends "BTN_Analyse-Depenses" with a hyphen and no accent, so this family of labels does
		 * not share one prefix string.
		 */
		FA_BTN_Analyse_Depenses_Tourne_Roue("BTN_Analyse_Dépenses_Tourne_Roue"),
		FA_BTN_Analyse_Depenses_Nature("BTN_Analyse_Dépenses_Nature"),
		FA_BTN_Analyse_Depenses_Filtre_Benef("BTN_Analyse_Dépenses_Filtre_Benef"),
		FA_BTN_Analyse_Depenses_Switch("BTN_Analyse_Dépenses_Switch"),
		FA_BTN_Analyse_Depenses_Zoom_Nature("BTN_Analyse_Dépenses_Zoom_Nature"),
		FA_BTN_Analyse_Depenses_Camembert_Nature("BTN_Analyse_Dépenses_Camembert_Nature"),
		FA_BTN_Analyse_Depenses_Charge("BTN_Analyse_Dépenses_Charge"),
		FA_BTN_Releves("BTN_Releves"),
		FA_BTN_Releves_Decomptes("BTN_Releves_Decomptes"),
		FA_BTN_GDR("BTN_GDR"),
		FA_BTN_GDR_PUSH("BTN_GDR_Push"),
		FA_BTN_GDR_Filtre("BTN_GDR_Filtre"),
		FA_BTN_Prevention("BTN_Prevention"),
		FA_BTN_Prevention_Filtre("BTN_Prevention_Filtre"),
		FA_BTN_Kalivia("BTN_Kalivia"),
		FA_BTN_Kalivia_Geoloc("BTN_Kalivia_Geoloc"),

		FA_BTN_Contrat_Droits("BTN_Contrat_Droits"),
		FA_BTN_info_Cotisations("BTN_info_Cotisations"),
		FA_BTN_info_Bancaires("BTN_info_Bancaires"),
		FA_BTN_info_Ayant_Droit_Sante("BTN_info_Ayant_Droit_Sante"),
		FA_PV_Question_Sante("PV_Question_Sante"),
		FA_PV_Remboursements("PV_Remboursements"),
		FA_BTN_Simulateur_Choix_Benef_Presta("BTN_Simulateur_Choix_Benef_Presta"),
		FA_BTN_Simulateur_Choix_Depense("BTN_Simulateur_Choix_Depense"),
		FA_PV_Simulateur_SimulationOK("PV_Simulateur_SimulationOK"),
		FA_PV_Simulateur_SimulationKO("PV_Simulateur_SimulationKO"),
		FA_BTN_Partenaires_Type("BTN_Partenaires_Type"),
		FA_BTN_Partenaires_ChoixCentreSante("BTN_Partenaires_ChoixCentreSante"),
		FA_BTN_Partenaires_ChoixMedecinLiberal("BTN_Partenaires_ChoixMedecinLiberal"),
		FA_BTN_Voir_Itineraire("BTN_Voir_Itineraire"),
		FA_BTN_Afficher_Carte("BTN_Afficher_Carte"),
		FA_BTN_Appeler_Contact("BTN_Appeler_Contact"),
		FA_BTN_Envoyer_Contact("BTN_Envoyer_Contact"),
		FA_BTN_Importer_Contact("BTN_Importer_Contact"),
		FA_PV_Espace_Retraite_Allocataire("PV_Espace_Retraite_Allocataire"),
		FA_BTN_Droits_Retraite("BTN_Droits_Retraite"),
		FA_BTN_Question_Retraite("BTN_Question_Retraite"),
		FA_BTN_Versements("BTN_Versements"),
		FA_BTN_Decomptes("BTN_Decomptes"),
		FA_PV_Decompte_Detail("PV_Decompte_Detail"),
		FA_PV_Espace_Prevoyance("PV_Espace_Prevoyance"),
		FA_BTN_Info_Contrat("BTN_Info_Contrat"),
		FA_PV_Espace_Retraite_Cotisant("PV_Espace_Retraite_Cotisant"),
		FA_BTN_RAS("BTN_RAS"),
		FA_BTN_RIS("BTN_RIS"),
		FA_BTN_Nos_Applications_Detail("BTN_Nos_Applications_Detail"),
		FA_BTN_Nos_Applications_Telecharger("BTN_Nos_Applications_Telecharger"),
		FA_BTN_INFO_SANTE("BTN_Info_Sante"),
		FA_BTN_INFO_RETRAITE("BTN_Info_Retraite"),
		FA_BTN_INFO_PREVOYANCE("BTN_Info_Prevoyance"),
		FA_BTN_Bandeau_Rappel("BTN_Bandeau_Rappel"),
		FA_BTN_Bandeau_Rappel_EC("BTN_Bandeau_Rappel_EC"),
		FA_BTN_Bandeau_Rappel_Sante("BTN_Bandeau_Rappel_N-1Sante"),
		/**
		 * These three labels begin with "FA_", unlike the label of FA_BTN_Bandeau_Rappel_Sante
		 * just above, which starts with "BTN_".
		 */
		FA_BTN_Bandeau_Rappel_RetraiteCotisant("FA_BTN_Bandeau_Rappel_N-1RetraiteCot"),
		FA_BTN_Bandeau_Rappel_RetraiteAllocataire("FA_BTN_Bandeau_Rappel_N-1RetraiteAlloc"),
		FA_BTN_Bandeau_Rappel_Prevoyance("FA_BTN_Bandeau_Rappel_N-1Prevoyance"),

		FA_PV_Contrat("PV_Contrat"),
		FA_BTN_FAQ("BTN_FAQ"),
		FA_BTN_Sous_Choix("BTN_Sous_Choix"),
		FA_PV_Contrat_SVI("PV_Contrat_SVI"),
		FA_BTN_SVI("BTN_SVI"),
		FA_BTN_Connexion_SVI("BTN_Connexion_SVI"),
		FA_PV_SVI_Annuler("PV_SVI_Annuler"),
		FA_BTN_SVI_Annuler("BTN_SVI_Annuler"),

		FA_BTN_Retour_Accueil("BTN_Retour_Accueil"),
		FA_PV_Pop_Up_Confir_Oui_Appeler("PV_Pop_Up_Confir_Oui_Appeler"),
		FA_PV_Pop_Up_Confir_Oui_Etre_Appeler("PV_Pop_Up_Confir_Oui_Etre_Appeler"),
		FA_PV_Pop_Up_Confir_Oui_Programmer("PV_Pop_Up_Confir_Oui_Programmer"),
		FA_PV_Pop_Up_Confir_Non_Appeler("PV_Pop_Up_Confir_Non_Appeler"),
		FA_PV_Pop_Up_Confir_Non_Etre_Appeler("PV_Pop_Up_Confir_Non_Etre_Appeler"),
		FA_PV_Pop_Up_Confir_Non_Programmer("PV_Pop_Up_Confir_Non_Programmer"),
		FA_PV_Pop_Up_Confir_Ok_Programmer("PV_Pop_Up_Confir_Ok_Programmer"),
		FA_PV_Pop_Up_Confir_Ok_Etre_Appeler("PV_Pop_Up_Confir_Ok_Etre_Appeler"),
		FA_PV_Pop_Up_Annuler("PV_Pop_Up_Annuler"),
		FA_PV_SVI_Satisfaction("PV_SVI_Satisfaction"),
		FA_BTN_Evaluation_Praticite_Utilite_Appeler("BTN_Evaluation_Praticite-Utilite_Appeler"),
		FA_BTN_Evaluation_Praticite_Utilite_Etre_Apeller("BTN_Evaluation_Praticite-Utilite_Etre_Apeller"),
		FA_BTN_Evaluation_Praticite_Utilite_Programmer("BTN_Evaluation_Praticite-Utilite_Programmer"),
		FA_BTN_Evaluation_Utilisation_Frequente_Apeller("BTN_Evaluation_Utilisation-Frequente_Apeller"),
		FA_BTN_Evaluation_Utilisation_Frequente_Etre_Apeller("BTN_Evaluation_Utilisation-Frequente_Etre_Apeller"),
		FA_BTN_Evaluation_Utilisation_Frequente_Programmer("BTN_Evaluation_Utilisation-Frequente_Programmer"),
		FA_BTN_Enregistrer("BTN_Enregistrer"),
		FA_PV_SVI_Remerciement("PV_SVI_Remerciement"),
		FA_BTN_Sante_FAQ_SVI("BTN_Sante_FAQ_SVI"),
		FA_BTN_Retraite_FAQ_SVI("BTN_Retraite_FAQ_SVI"),
		FA_BTN_Prevoyance_FAQ_SVI("BTN_Prevoyance_FAQ_SVI"),
		FA_BTN_Cotisant_FAQ_SVI("BTN_Cotisant_FAQ_SVI"),
		FA_BTN_carteTP_bandeau("BTN_carteTP_bandeau"),
		FA_BTN_SVI_Bandeau("BTN_SVI_Bandeau"),

		/**
		 * From here on, constant names are partly lower case while their labels are capitalised;
		 * for example, FA_btn_memo_id sends "BTN_Memo_ID". The constant's case has no effect on
		 * reports.
		 */
		FA_btn_memo_id("BTN_Memo_ID"),
		FA_btn_modifier_compte("BTN_Modifier_Compte"),
		FA_btn_question_compagnon("BTN_Question_Compagnon"),
		FA_pv_faq_connecte("PV_FAQ_Connecte"),
		FA_btn_faq_connecte_questions_frequentes("BTN_FAQ_Connecte_Questions_Frequentes"),
		FA_btn_faq_connecte_resultats_recherche("BTN_FAQ_Connecte_Resultats-recherche"),
		FA_btn_faq_connecte_thématiques("BTN_FAQ_Connecte_Thématiques"),
		FA_btn_faq_connecte_recherche("BTN_FAQ_Connecte_Recherche"),
		FA_pv_faq_connecte_contenu("PV_FAQ_Connecte_Contenu"),
		FA_btn_faq_connecte_satisfaction_info("BTN_FAQ_Connecte_Satisfaction_Info"),
		FA_btn_faq_connecte_satisfaction_non_parlerconseiller("BTN_FAQ_Connecte_Satisfaction-Non_ParlerConseiller"),
		FA_pv_popup_carte_tp("PV_PopUp_Carte-TP"),
		FA_pv_faq_horsconnexion("PV_FAQ_HorsConnexion"),
		FA_btn_faq_horsconnexion_questions_frequentes("BTN_FAQ_HorsConnexion_Questions_Frequentes"),
		FA_btn_faq_horsconnexion_resultats_recherche("BTN_FAQ_HorsConnexion_Resultats-recherche"),
		FA_btn_faq_horsconnexion_thématiques("BTN_FAQ_HorsConnexion_Thématiques"),
		FA_btn_faq_horsconnexion_recherche("BTN_FAQ_HorsConnexion_Recherche"),
		FA_pv_faq_horsconnexion_contenu("PV_FAQ_HorsConnexion_Contenu"),
		/**
		 * This label spells "Faq" where its neighbours spell "FAQ". Because matching is exact, it
		 * is a different string from theirs.
		 */
		FA_btn_faq_horsconnexion_satisfaction_info("BTN_Faq_HorsConnexion_Satisfaction_Info"),
		FA_btn_faq_horsconnexion_satisfaction_non_parlerconseiller("BTN_FAQ_HorsConnexion_Satisfaction-Non_ParlerConseiller"),
		FA_btn_suivi_demandes("BTN_SuiviDemandes"),
		FA_pv_suivi_demandes("PV_SuiviDemandes"),
		FA_btn_suivi_demandes_pj("BTN_SuiviDemandes_PiecesJustificatives"),
		FA_btn_suivi_demandes_details("BTN_SuiviDemandes_Details"),
		FA_btn_suivi_demandes_courriers("BTN_SuiviDemandes_Courriers"),
		FA_btn_suivi_demandes_courrier_detail("BTN_SuiviDemandes_Courriers_Details"),
		FA_pv_cgu_1ereconnexion("PV_CGU_1ereconnexion"),

		// demandes de remboursements
		FA_btn_demande_remboursement_sante("BTN_demande_remboursement_sante"),
		FA_btn_demande_remboursement_type_prestations("BTN_demande_remboursement_type_prestations"),
		FA_btn_demande_remboursement_bulle_d_aide("BTN_demande_remboursement_bulle_d_aide"),
		/**
		 * The double underscore in these constant names does not reach the label, which has a
		 * single one.
		 */
		FA_btn__demande_remboursement_option_piece_jointe("BTN_demande_remboursement_option_piece_jointe"),
		FA_btn__demande_remboursement_prise_de_vue("BTN_demande_remboursement_prise_de_vue"),
		FA_btn__demande_remboursement_prise_de_vue_fermer("BTN_demande_remboursement_prise_de_vue_fermer"),
		FA_btn__demande_remboursement_voir_piece_jointe("BTN_demande_remboursement_voir_piece_jointe"),
		FA_btn__demande_remboursement_supprimer_piece_jointe("BTN_demande_remboursement_supprimer_piece_jointe"),
		FA_btn__demande_remboursement_transmettre_demande("BTN_demande_remboursement_transmettre_demande"),
		FA_btn__demande_remboursement_retour_accueil("BTN_demande_remboursement_retour_accueil");

		/**
		 * Set once by the constructor and read by getLibelle. It is not final and has package
		 * access, so an assignment from this package would change the label for every later use of
		 * that constant. Each enum constant is a single shared instance.
		 */
		String libelle;

		/**
		 * This is the string passed to DorbeVex.logEvent, not name().
		 */
		public String getLibelle() {
			return this.libelle;
		}

		/**
		 * Enum constructors run once per constant when the enum class is initialised, and no code
		 * can create further instances.
		 */
		private FOLLOW_ANALYTICS(String libelle) {
			this.libelle = libelle;
		}
	}

	/**
	 * Supplies the second argument of logEventFA. Labels here are not unique:
	 * FA_Details_remboursements, FA_Details_Analyse_Depenses and FA_Details_svi_choix all send
	 * "choix", and three constants send "optique". Such constants cannot be told apart once
	 * logged, so the choice of constant matters only at the call site.
	 */
	public enum FOLLOW_ANALYTICS_DETAILS {
		FA_Details_Accueil("Accueil"),
		FA_Details_Page("page"),
		FA_Details_InformationsContact("InformationsContact"),
		FA_Details_app("app"),
		FA_Details_EspaceClient("EspaceClient"),
		FA_Details_EspaceSante("EspaceSante"),
		FA_Details_Retraite_Allocataire("RetraiteAllocataire"),
		FA_Details_Retraite_Cotisant("RetraiteCotisant"),
		FA_Details_Prevoyance("Prevoyance"),
		FA_Details_Type_Presta_Dentaire("dentaire"),
		FA_Details_Type_Presta_Hospitalier("hospitalier"),
		FA_Details_Type_Presta_Optiqueprot("optiqueprot"),
		FA_Details_Type_Presta_Frais_Medicaux("fraismedicaux"),
		FA_Details_Type_Partenaire_Optique("optique"),
		FA_Details_Type_Partenaire_Audio_Prothesiste("audioprothesiste"),
		FA_Details_Type_Partenaire_Centre_Sante("centresante"),
		FA_Details_Type_Partenaire_Osteopathe("osteopathe"),
		FA_Details_Type_Partenaire_Medecin_Liberal("medecinLiberal"),
		FA_Details_Type_Partenaire_Hopital("hopital"),
		FA_Details_on("on"),
		FA_Details_off("off"),
		FA_Details_liste("liste"),
		FA_Details_graphe("graphe"),
		FA_Details_optique("optique"),
		FA_Details_hospit("hospit"),
		FA_Details_dentaire("dentaire"),
		FA_Details_medecineville("medecineville"),
		FA_Details_pharmacie("pharmacie"),
		FA_Details_remboursements("choix"),
		/**
		 * These constants repeat labels of FOLLOW_ANALYTICS events, so an event label can be sent
		 * as the detail value of a different event. The two enums are separate, so editing a label
		 * in one does not update the other.
		 */
		FA_BTN_Tous_Remboursements_Sante("BTN_Tous_Remboursements_Sante"),
		FA_BTN_Tous_Remboursements_Sante_HP("BTN_Tous_Remboursements_Sante-HP"),
		FA_Details_Analyse_Depenses("choix"),
		FA_BTN_Tous_Remboursements_Push_Analyse("BTN_Tous_Remboursements_Push-Analyse"),
		FA_BTN_Analyse_Depenses("BTN_Analyse-Depenses"),
		FA_BTN_Analyse_Depenses_HP("BTN_Analyse-Depenses-HP"),
		FA_Details_svi_reponse("reponse"),
		FA_Details_svi_choix("choix"),
		FA_Details_svi_type("type"),
		FA_Details_svi_sante("sante"),
		FA_Details_svi_retraite("retraite"),
		FA_Details_svi_cotisant("cotisant"),
		FA_Details_svi_prevoyance("prevoyance"),
		FA_Details_svi_SANTE("Sante"),
		FA_Details_svi_RETRAITE("Retraite"),
		FA_Details_svi_COTISANT("Cotisant"),
		FA_Details_svi_PREVOYANCE("Prevoyance"),
		/**
		 * Several labels contain spaces or accents, such as "code fil" and "tapé", and they are
		 * sent exactly as written.
		 */
		FA_Details_svi_code_fil("code fil"),
		FA_Details_svi_note("note"),
		FA_Details_svi_appeler("appeler"),
		FA_Details_svi_etre_rappele("etre rappele"),
		FA_Details_svi_programmer_rappel("programmer un rappel"),
		FA_Details_oui("oui"),
		FA_Details_non("non"),
		FA_Details_vocal("vocal"),
		FA_Details_tape("tapé"),
		FA_Details_hp("HP"),
		FA_Details_n1sante("N-1 SANTE"),
		FA_Details_n1alloc("N-1 ALLOC"),
		FA_Details_n1prevoyance("N-1 PREVOYANCE"),
		FA_Details_n1cotis("N-1 COT"),
		FA_Details_retour("retour"),
		// signification 1ère connexion "me connecter" ou "fermer" ou "plus tard" ou "s'inscrire"
		FA_Details_meco("me connecter"),
		FA_Details_fermer("fermer"),
		FA_Details_plustard("plus tard"),
		FA_Details_sinscrire("sinscrire"),

		FA_Details_suivi_demandes_sante("BTN_SuiviDemandes-N-1-Sante"),
		FA_Details_suivi_demandes_prev("BTN_SuiviDemandes-N-1-Prev"),
		FA_Details_suivi_demandes_bandeau_hp("BTN_Bandeau_SuiviDemandes-HP"),
		FA_Details_suivi_demandes_bandeau_ic("BTN_Bandeau_SuiviDemandes-infosContacts"),
		FA_Details_demande_remboursement_type_prestation_optique("optique"),
		FA_Details_demande_remboursement_type_prestation_hospi("hospi"),
		FA_Details_demande_remboursement_type_prestation_soins_dentaires("soins dentaires"),
		FA_Details_demande_remboursement_type_prestation_frais_medicaux("frais médicaux"),
		// signification pièce jointe "prendre une photo" ou "choisir existante" ou "choisir document"
		FA_Details_demande_remboursement_option_piece_jointe_photo("prendre une photo"),
		FA_Details_demande_remboursement_option_piece_jointe_existante("choisir existante"),
		FA_Details_demande_remboursement_option_piece_jointe_document("choisir document"),
		// signification nombre de pièce jointe à transmettre
		FA_Details_demande_remboursement_transmettre_piece_jointe("nombre piece jointe");

		/**
		 * Same role and access as the libelle field of FOLLOW_ANALYTICS.
		 */
		String libelle;

		/**
		 * Returns the value sent to DorbeVex. name() would give the Java constant name instead,
		 * for example "FA_Details_tape" rather than "tapé".
		 */
		public String getLibelle() {
			return this.libelle;
		}

		private FOLLOW_ANALYTICS_DETAILS(String libelle) {
			this.libelle = libelle;
		}
	}

	/**
	 * This sends the event label with no detail. A null event throws NullPointerException at
	 * getLibelle() before DorbeVex is reached.
	 */
	public void logEventFA(FOLLOW_ANALYTICS libelle_Event) {
		DorbeVex.logEvent(libelle_Event.getLibelle());
	}

	/**
	 * Both constants are turned into their labels before the call, so a null in either argument
	 * throws NullPointerException here. Passing a literal null as the second argument does not
	 * compile, because null fits the FOLLOW_ANALYTICS_DETAILS, String and Map overloads equally.
	 */
	public void logEventFA(FOLLOW_ANALYTICS libelle_Event, FOLLOW_ANALYTICS_DETAILS libelle_Event_Detail) {
		DorbeVex.logEvent(libelle_Event.getLibelle(), libelle_Event_Detail.getLibelle());
	}

	/**
	 * The detail string is passed on unchanged and unchecked, so any text works, including values
	 * not listed in FOLLOW_ANALYTICS_DETAILS. Only the event must be non-null here.
	 */
	public void logEventFA(FOLLOW_ANALYTICS libelle_Event, String libelle_Event_Detail) {
		DorbeVex.logEvent(libelle_Event.getLibelle(), libelle_Event_Detail);
	}

	/**
	 * The map is handed to DorbeVex as-is, untyped, so key and value types are not checked at
	 * compile time.
	 */
	public void logEventFA(FOLLOW_ANALYTICS libelle_Event, Map details) {
		// Only the event is dereferenced here; the map, null or not, goes straight to DorbeVex.
		DorbeVex.logEvent(libelle_Event.getLibelle(), details);
	}
}
