/*
 * One text field plus the Exception slot inherited from ReponseWS.
 */
package daldalor.model.json;

public class STPResponse extends ReponseWS{

	private String etatTP;

	public String getEtatTP() {
		return etatTP;
	}

	public void setEtatTP(String etatTP) {
		this.etatTP = etatTP;
	}

}
