/*
 * Host-activity callback for InfoDialogFragment's validate button, identified by fragment tag.
 */
package daldalor.malakoff.widget.fragment;

public interface InfoDialogListener {

	public void validateInfoDialogClick(String fragmentTagReference);
}
