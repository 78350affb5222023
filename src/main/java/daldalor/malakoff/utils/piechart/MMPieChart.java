package daldalor.malakoff.utils.piechart;

import android.content.Context;
import android.util.AttributeSet;

import org.eazegraph.lib.charts.PieChart;

/**
 * Camembert de l'analyse des dépenses : le PieChart d'eazegraph (tranches, focus d'une tranche,
 * animation d'ouverture), déclaré dans ad_fragment_graph.
 */
public class MMPieChart extends PieChart {

	public MMPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
