/*
 * Holds one poste result. The five public fields have setters but no getters, so callers read them
 * directly. The SousPoste array and the two Kalivia texts are package-private and reached through
 * getters and setters. No accessor validates or copies its value.
 */
package daldalor.model.json;

import daldalor.model.json.objects.SousPoste;

public class RRDResponse {

	public String 		codePoste;
	public String 		libellePoste;
	public String 		texteExplicatif;
	public String 		texteConsomme;
	/**
	 * Primitive, so it reads false rather than null when never set.
	 */
	public boolean 		consomme;
	SousPoste[] 		sousPostes;
	String 				titreKalivia;
	String 				texteKalivia;


	public void setCodePoste(String codePoste) {
		this.codePoste = codePoste;
	}

	public void setLibellePoste(String libellePoste) {
		this.libellePoste = libellePoste;
	}

	public void setTexteExplicatif(String texteExplicatif) {
		this.texteExplicatif = texteExplicatif;
	}

	public void setTexteConsomme(String texteConsomme) {
		this.texteConsomme = texteConsomme;
	}

	public void setConsomme(boolean consomme) {
		this.consomme = consomme;
	}

	public SousPoste[] getSousPostes() {
		return sousPostes;
	}

	public void setSousPostes(SousPoste[] sousPostes) {
		this.sousPostes = sousPostes;
	}

	public String getTitreKalivia() {
		return titreKalivia;
	}

	public void setTitreKalivia(String titreKalivia) {
		this.titreKalivia = titreKalivia;
	}

	public String getTexteKalivia() {
		return texteKalivia;
	}

	public void setTexteKalivia(String texteKalivia) {
		this.texteKalivia = texteKalivia;
	}
}
