package daldalor.model.json.objects;

/**
 * Public boolean flags describing a user's profile; each is false unless set.
 */
public class Profil {
	public boolean profilSanteIndividuel;

	public boolean profilSanteOmnirep;

	public boolean profilSante;

	public boolean profilRetraite;

	public boolean profilPasseportSante;

	public boolean profilPrevoyance;

	public boolean profilAIAPrevoyance;

	public boolean profilAIASante;

	public boolean profilJeuneSenior;

	public boolean profilMoins55Ans;

	public boolean profilReseau;

	public boolean profilMixte;

	public boolean profilCotisantRetraite;

	/**
	 * The three geolocalisation flags are separate booleans, and nothing here stops several of
	 * them, or none, from being true.
	 */
	public boolean profilGeoLocalisationNormal;

	public boolean profilGeoLocalisationPageJaunes;

	public boolean profilGeoLocalisationInconnu;

}
