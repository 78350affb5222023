/*
 * Measures a SlidingDrawer around its children. The handle is measured first with the parent's
 * specs, and the content gets whatever is left along the sliding axis. Along that axis the result
 * is handle plus content. Across it, the result is the larger of the two, unless the parent set
 * that side EXACTLY. The axis is read once, in the constructor.
 */
package daldalor.malakoff.widget.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer qui prend la taille de sa poignee et de son contenu au lieu de tout l'espace
 * disponible (SlidingDrawer impose des dimensions exactes).
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

	private boolean mVertical;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		readOrientation(attrs);
	}

	private void readOrientation(AttributeSet attrs) {
		// Any value other than ORIENTATION_VERTICAL makes the drawer horizontal, and attrs must be
		// non-null because it is dereferenced here.
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL);
		mVertical = (orientation == ORIENTATION_VERTICAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		final View handle = getHandle();
		final View content = getContent();
		// Handle first, because its measured size is taken off the space given to the content.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (mVertical) {
			// Le contenu occupe au plus la hauteur restante sous la poignee
			int height = Math.max(0, heightSpecSize - handle.getMeasuredHeight());
			// For example, a parent AT_MOST 800 and a 100 px handle give the content AT_MOST 700;
			// EXACTLY becomes AT_MOST so the content may be shorter. UNSPECIFIED is kept, and
			// max(0) stops a negative size when the handle is taller than the spec.
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
					heightSpecMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
			// Along the axis the size always wraps the two children, even under an EXACTLY parent
			// spec.
			heightSpecSize = handle.getMeasuredHeight() + content.getMeasuredHeight();
			widthSpecSize = Math.max(content.getMeasuredWidth(), handle.getMeasuredWidth());
			// Only the cross axis honours an exact size from the parent.
			if (widthSpecMode == MeasureSpec.EXACTLY) {
				widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			}
		} else {
			// The same steps as the vertical branch, with width and height swapped.
			int width = Math.max(0, widthSpecSize - handle.getMeasuredWidth());
			content.measure(MeasureSpec.makeMeasureSpec(width,
					widthSpecMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), heightMeasureSpec);
			widthSpecSize = handle.getMeasuredWidth() + content.getMeasuredWidth();
			heightSpecSize = Math.max(content.getMeasuredHeight(), handle.getMeasuredHeight());
			if (heightSpecMode == MeasureSpec.EXACTLY) {
				heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			}
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}
}
