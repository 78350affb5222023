/*
 * Gives an edit text a typeface chosen by an integer attribute, loaded through the cache kept by
 * OpenSansTextView.
 */
package daldalor.malakoff.widget.opensans;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import daldalor.malakoff.R;

/**
 * EditText that supports a custom OpenSans font specified by attribute
 * 
 */
public class OpenSansEditText extends EditText {

	/**
	 * A view built from code with no attributes sets no typeface, so it keeps the platform
	 * default.
	 */
	public OpenSansEditText(Context context) {
		super(context);
	}

	public OpenSansEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.OpenSansEditText);

		int typefaceValue = values.getInt(0, 0); // Defaulting to bold
		// The array is recycled only after getInt, since a recycled TypedArray must not be read
		// again.
		values.recycle();

		setTypeface(OpenSansTextView.obtaintTypeface(context, typefaceValue));
	}
}
