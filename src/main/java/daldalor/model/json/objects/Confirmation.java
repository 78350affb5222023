/*
 * Extends ReponseWS with a public infosConfirmation text and a package-private email reached
 * through its getter and setter.
 */
package daldalor.model.json.objects;

import daldalor.model.json.ReponseWS;

import java.io.Serializable;

public class Confirmation extends ReponseWS implements Serializable {

	public String infosConfirmation;

	String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
