/*
 * Stand-in for the slide-expandable-list library's ActionSlideExpandableListView (only its R.java
 * is in the tree; no registry serves it): the list the app declares in its layouts, with the
 * behaviour of SlideExpandableListView.
 */
package fenretix.com.slideexpandablelistview;

import android.content.Context;
import android.util.AttributeSet;

public class ActionSlideExpandableListView extends SlideExpandableListView {

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
