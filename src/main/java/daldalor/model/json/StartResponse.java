/*
 * Holds an Internaute and an array of Activite entries. The fields are public and also have
 * getters and setters, so direct access and the accessors read and write the same values.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Activite;
import daldalor.model.json.objects.Internaute;

public class StartResponse {

	public Internaute internaute;
	public Activite[] activitesCentreDeSante;

	public Internaute getInternaute() {
		return internaute;
	}

	public void setInternaute(Internaute internaute) {
		this.internaute = internaute;
	}

	public Activite[] getActivitesCentreDeSante() {
		return activitesCentreDeSante;
	}

	public void setActivitesCentreDeSante(Activite[] activitesCentreDeSante) {
		this.activitesCentreDeSante = activitesCentreDeSante;
	}
}
