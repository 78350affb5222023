/*
 * Callback the dialog's host activity implements to open the VigiSante web view for a given title.
 */
package daldalor.malakoff.tabs.fragment;

public interface VigisanteListener {
	public void openWebviewVigiSante(String titleKey);
}
