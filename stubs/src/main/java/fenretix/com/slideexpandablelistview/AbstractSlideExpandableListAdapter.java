/*
 * Stand-in for the slide-expandable-list library's AbstractSlideExpandableListAdapter (only its
 * R.java is in the tree; no registry serves it). Wraps a ListAdapter: in each row, a tap on the
 * toggle button shows or hides the row's expandable view; one row is open at a time, and the
 * listener is told of each expand and collapse with the expandable view and the row position.
 */
package fenretix.com.slideexpandablelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

	public interface OnItemExpandCollapseListener {

		void onExpand(View itemView, int position);

		void onCollapse(View itemView, int position);
	}

	private final ListAdapter wrapped;
	private OnItemExpandCollapseListener listener;
	private int openPosition = -1;
	private View openView;

	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
		this.listener = listener;
	}

	public abstract View getExpandToggleButton(View parent);

	public abstract View getExpandableView(View parent);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = wrapped.getView(position, convertView, parent);
		View button = getExpandToggleButton(view);
		final View target = getExpandableView(view);
		if (button != null && target != null) {
			if (position == openPosition) {
				target.setVisibility(View.VISIBLE);
				openView = target;
			} else {
				target.setVisibility(View.GONE);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(target, position);
				}
			});
		}
		return view;
	}

	private void toggle(View target, int position) {
		if (target.getVisibility() == View.VISIBLE) {
			collapse(target, position);
			return;
		}
		if (openView != null && openView != target) {
			collapse(openView, openPosition);
		}
		// The expandable view appears at once here; the library slides it open with an animation
		// and, in collapse, slides it shut.
		target.setVisibility(View.VISIBLE);
		openView = target;
		openPosition = position;
		if (listener != null) {
			listener.onExpand(target, position);
		}
	}

	private void collapse(View target, int position) {
		target.setVisibility(View.GONE);
		openView = null;
		openPosition = -1;
		if (listener != null) {
			listener.onCollapse(target, position);
		}
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}
}
