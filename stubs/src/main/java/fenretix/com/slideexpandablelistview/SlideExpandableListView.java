/*
 * Stand-in for the slide-expandable-list library's SlideExpandableListView (only its R.java is in
 * the tree; no registry serves it): a ListView that shows a slide-expandable adapter and passes
 * it the expand/collapse listener.
 */
package fenretix.com.slideexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SlideExpandableListView extends ListView {

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(AbstractSlideExpandableListAdapter adapter,
			AbstractSlideExpandableListAdapter.OnItemExpandCollapseListener listener) {
		adapter.setItemExpandCollapseListener(listener);
		super.setAdapter(adapter);
	}
}
