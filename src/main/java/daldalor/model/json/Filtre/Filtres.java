/*
 * Groups three filter arrays (prestations, accessibilites, autres) behind plain getters and
 * setters, and each stays null until set.
 */
package daldalor.model.json.Filtre;

import java.io.Serializable;

public class Filtres implements Serializable{


	FiltrePrestation[] prestations;

	FiltreAccessibilite[] accessibilites;

	FiltreAutre[] autres;

	/**
	 * Returns the array itself, not a copy, so changing its elements changes this object.
	 */
	public FiltrePrestation[] getPrestations() {
		return prestations;
	}

	public void setPrestations(FiltrePrestation[] prestations) {
		this.prestations = prestations;
	}

	public FiltreAccessibilite[] getAccessibilites() {
		return accessibilites;
	}

	public void setAccessibilites(FiltreAccessibilite[] accessibilites) {
		this.accessibilites = accessibilites;
	}

	public FiltreAutre[] getAutres() {
		return autres;
	}

	public void setAutres(FiltreAutre[] autres) {
		this.autres = autres;
	}

}
