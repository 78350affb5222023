/*
 * Gives a button a typeface chosen by an integer attribute. The value is read once, in the
 * constructor, and the typeface comes from the cache shared with OpenSansTextView, so a font file
 * is only loaded on its first use.
 */
package daldalor.malakoff.widget.opensans;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import daldalor.malakoff.R;

/**
 * Button that supports a custom OpenSans font specified by attribute
 * 
 */
public class OpenSansButton extends Button {

	public OpenSansButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		// Reads the attribute set declared for OpenSansTextView, so this button takes its font
		// choice from that set's index 0.
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.OpenSansTextView);

		int typefaceValue = values.getInt(0, 0); // Defaulting to bold
		values.recycle();

		setTypeface(OpenSansTextView.obtaintTypeface(context, typefaceValue));
	}
}
