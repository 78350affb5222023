/*
 * Checked exception whose optional business, technical and geocoding details take precedence over
 * the constructor message.
 */
package daldalor.model.json.exceptions;

public class MobileException extends Exception {

	private static final long serialVersionUID = -6754617578903011989L;

	public String infosMetierMobileException; //metier

	public String infosTechniqueMobileException; //technique

	public MobileException(String message) {
		super(message);
	}

	public String geoCodingStatus;

	@Override
	public String getMessage() {
		// Returns the first non-null of business, technical, then geocoding detail, else the
		// constructor message; with only geoCodingStatus set, that status is returned.
		if (null != infosMetierMobileException) {
			return infosMetierMobileException;
		} else if (null != infosTechniqueMobileException) {
			return infosTechniqueMobileException;
		} else if (null != geoCodingStatus) {
			return geoCodingStatus;
		} else {
			return super.getMessage();
		}
	}
}
