/*
 * Two text fields behind getters and setters, plus the Exception slot inherited from ReponseWS for
 * reporting a failure.
 */
package daldalor.model.json;

public class SLIResponse extends ReponseWS {


	private String etatNoemie;
	private String identifiant;

	public String getEtatNoemie() {
		return etatNoemie;
	}

	public void setEtatNoemie(String etatNoemie) {
		this.etatNoemie = etatNoemie;
	}

	public String getIdentifiant() {
		return identifiant;
	}

	public void setIdentifiant(String identifiant) {
		this.identifiant = identifiant;
	}

}
