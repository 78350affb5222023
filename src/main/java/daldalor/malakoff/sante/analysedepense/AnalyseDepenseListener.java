/*
 * Host callbacks from the list: switch to the chart view, or open a sub-category by its position.
 */
package daldalor.malakoff.sante.analysedepense;

public interface AnalyseDepenseListener {
	public void switchView();
	public void goSousCategorie(int category);
}
