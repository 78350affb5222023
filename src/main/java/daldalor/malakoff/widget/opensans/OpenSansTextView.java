/*
 * Maps an integer attribute to one of ten font files in the app's assets and applies it to a text
 * view; the button and edit text in this package use the same loader. obtaintTypeface looks in a
 * static cache keyed by the attribute value and, only on a miss, calls createTypeface to load the
 * asset. An unknown value throws before anything is stored, so it is never cached.
 */
package daldalor.malakoff.widget.opensans;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import daldalor.malakoff.R;

/**
 * TextView that supports a custom OpenSans font specified by attribute
 * 
 */
public class OpenSansTextView extends TextView {

	/**
	 * The codes 0 to 9 are the attribute's values and must match the cases in createTypeface; for
	 * example, 7 loads the regular file and 8 the semibold one.
	 */
	private static final int OPENSANS_BOLD = 0;
	private static final int OPENSANS_BOLDITALIC = 1;
	private static final int OPENSANS_EXTRABOLD = 2;
	private static final int OPENSANS_EXTRABOLDITALIC = 3;
	private static final int OPENSANS_ITALIC = 4;
	private static final int OPENSANS_LIGHT = 5;
	private static final int OPENSANS_LIGHTITALIC = 6;
	private static final int OPENSANS_REGULAR = 7;
	private static final int OPENSANS_SEMIBOLD = 8;
	private static final int OPENSANS_SEMIBOLDITALIC = 9;

	/**
	 * Cache of loaded typefaces.
	 */
	private static final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>(16);

	/**
	 * Without attributes no typeface is set here, so the platform default stays.
	 */
	public OpenSansTextView(Context context) {
		super(context);
	}

	public OpenSansTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.OpenSansTextView);

		int typefaceValue = values.getInt(0, 0); // Defaulting to bold
		values.recycle();

		setTypeface(obtaintTypeface(context, typefaceValue));
	}

	/**
	 * Shared with OpenSansEditText and OpenSansButton.
	 */
	static Typeface obtaintTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
		// A miss returns null. For example, the first request for 5 loads the light file and
		// stores it, so a later request for 5 skips the asset read.
		Typeface typeface = mTypefaces.get(typefaceValue);
		if (typeface == null) {
			typeface = createTypeface(context, typefaceValue);
			mTypefaces.put(typefaceValue, typeface);
		}
		return typeface;
	}

	private static Typeface createTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
		Typeface typeface;
		switch (typefaceValue) {
		case OPENSANS_BOLD:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
			break;
		case OPENSANS_BOLDITALIC:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-BoldItalic.ttf");
			break;
		case OPENSANS_EXTRABOLD:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-ExtraBold.ttf");
			break;
		case OPENSANS_EXTRABOLDITALIC:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-ExtraBoldItalic.ttf");
			break;
		case OPENSANS_ITALIC:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Italic.ttf");
			break;
		case OPENSANS_LIGHT:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
			break;
		case OPENSANS_LIGHTITALIC:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-LightItalic.ttf");
			break;
		case OPENSANS_REGULAR:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
			break;
		case OPENSANS_SEMIBOLD:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
			break;
		case OPENSANS_SEMIBOLDITALIC:
			typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-SemiboldItalic.ttf");
			break;
		default:
			// Any value outside 0 to 9 ends here, and the exception passes through
			// parseAttributes, so a view declared with such a value fails in its constructor.
			throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
		}
		return typeface;
	}

}
