package daldalor.malakoff;

/**
 * Constantes de l'application
 *
 */
public class ToutMConst {

	/** Duree maximale d'inactivite d'une session connectee (ms), controlee par CommonActivity.onResume */
	public static final long SESSION_MAX_TIME = 15 * 60 * 1000L;

	/**
	 * Espace d'ou vient l'utilisateur. getEspace() est le type des boutons de l'arborescence SVI
	 * (BoutonsInfo.getType() / getFaq()).
	 */
	public enum ESPACE {
		ACCUEIL("accueil"),
		CONTACT("contact"),
		SANTE("sante"),
		RETRAITE("retraite"),
		PREVOYANCE("prevoyance");

		private final String espace;

		ESPACE(String espace) {
			this.espace = espace;
		}

		public String getEspace() {
			return espace;
		}
	}

	/**
	 * Types de professionnels partenaires. getCode() est le code domaine envoye au service /par
	 * (parametre cd) et renvoye dans le champ domaine des partenaires.
	 */
	public enum TYPE_PARTENAIRES {
		AUDIOPROTHESISTE("AUDIO", "Audioprothésiste"),
		CENTRE_DE_SANTE("CDS", "Centre de santé"),
		DENTISTES("DENT", "Chirurgien-dentiste"),
		MEDECIN_LIBERAL("MED", "Médecin"),
		OPTICIEN("OPT", "Opticien"),
		OSTEOPATHE("OSTEO", "Ostéopathe");

		private final String code;
		private final String libelle;

		TYPE_PARTENAIRES(String code, String libelle) {
			this.code = code;
			this.libelle = libelle;
		}

		public String getCode() {
			return code;
		}

		public String getLibelle() {
			return libelle;
		}

		/** Type dont le code est celui donne (casse ignoree), null si aucun */
		public static TYPE_PARTENAIRES getByCode(String code) {
			for (TYPE_PARTENAIRES type : values()) {
				if (type.code.equalsIgnoreCase(code)) {
					return type;
				}
			}
			return null;
		}
	}

	/** Ecran d'ou le detail d'un partenaire est ouvert */
	public enum PROVENANCE_DETAIL_PARTENAIRE {
		LISTE("liste"),
		CARTE("carte");

		private final String code;

		PROVENANCE_DETAIL_PARTENAIRE(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
