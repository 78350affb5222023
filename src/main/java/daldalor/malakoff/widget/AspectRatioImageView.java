/*
 * ImageView that sets its free dimension from the drawable's intrinsic width-to-height ratio. When
 * neither dimension is exact, the first styleable attribute chooses which one drives the other: 0
 * or absent means width. When useResize is false, drawables taller than wide are measured
 * normally.
 */
package daldalor.malakoff.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import daldalor.malakoff.R;

public class AspectRatioImageView extends ImageView
{

	public boolean useResize = true;

    private final boolean horizontal;

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // Index 0 of the AspectRatioImageView styleable; any value other than 0 makes height the
        // driving dimension.
        final int h = attributes.getInt(0, 0);
        horizontal = (h == 0);
        attributes.recycle();
	}

    public AspectRatioImageView(Context context)
    {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			final boolean widthBound = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
			final boolean heightBound = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
			if (getDrawable() != null)
			{
				// A 400x200 drawable gives a ratio of 2.0.
				final float ratio = getDrawable().getIntrinsicWidth() / (float)getDrawable().getIntrinsicHeight();

				// Portrait ou landmode ?
				if (ratio >= 1f || useResize)
				{
					// Get exact measures
					final int measuredWidth = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY);
					// Each spec is named after its source size, not after the size it sets:
					// measuredWidth is a height (600 wide / 2.0 gives 300 high), and
					// measuredHeight is a width (300 high * 2.0 gives 600 wide).
					final int measuredHeight = MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(heightMeasureSpec) * ratio), MeasureSpec.EXACTLY);

					// Most things are already exact.
					if (widthBound && heightBound)
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					else if (widthBound)
						super.onMeasure(widthMeasureSpec, measuredWidth); // Width is bound, so adjust height
					else if (heightBound)
						super.onMeasure(measuredHeight, heightMeasureSpec); // Height is bound, so adjust width
					else
					{
						// Neither size is exact, so the attribute decides whether width or height
						// drives the other.
						if (horizontal)
							super.onMeasure(widthMeasureSpec, measuredWidth);
						else
							super.onMeasure(measuredHeight, heightMeasureSpec);
					}
				}
				else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		catch (ClassCastException cce)
		{
            // On a ClassCastException, falls back to ordinary measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
