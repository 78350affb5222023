/*
 * Adapter that shows a string array in a spinner using custom layouts. The closed view can add a
 * fixed label beside the selection and grey text. When showHint is set, item 0 appears as hint
 * text. In the drop-down, item 0 is replaced by an inflated fake_layout row. Every constructor
 * copies the array, and both views read labels from that copy.
 */
package daldalor.malakoff.utils.spinner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import daldalor.malakoff.R;
import daldalor.malakoff.widget.opensans.OpenSansTextView;

import java.util.Arrays;

public class CustomSpinnerDropDownAdapter extends ArrayAdapter<String> {

	/**
	 * Must be an Activity, because both view methods cast it to get a LayoutInflater.
	 */
	private Context context;
	private String[] listItemSpinner;
    private String customLabel;
    private Boolean greyBrightText = false;
	private Boolean showHint = false;
	private Boolean showCustomView = false;

	public CustomSpinnerDropDownAdapter(Context context, int textViewResourceId, String[] objects, Boolean showHint) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.showHint = showHint;
		this.listItemSpinner = Arrays.copyOf(objects, objects.length);
	}

	public CustomSpinnerDropDownAdapter(Context context, int textViewResourceId, String[] objects,Boolean greyBrightText, Boolean showHint) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.showHint = showHint;
		this.listItemSpinner = Arrays.copyOf(objects, objects.length);
		this.greyBrightText = greyBrightText;
	}

	/**
	 * customLabel is only displayed when showCustomView is true.
	 */
	public CustomSpinnerDropDownAdapter(Context context, int textViewResourceId, String[] objects,Boolean greyBrightText, Boolean showHint, Boolean showCustomView, String customLabel) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.showHint = showHint;
		this.listItemSpinner = Arrays.copyOf(objects, objects.length);
		this.greyBrightText = greyBrightText;
		this.showCustomView = showCustomView;
		this.customLabel = customLabel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
		// convertView is never reused; a new view is inflated on every call.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // Both layouts must contain spinner_custom_label_text, which is looked up after this
        // branch.
        if(showCustomView) {
            view = inflater.inflate(R.layout.spinner_custom_item_simu, parent, false);
            OpenSansTextView leftLabel = (OpenSansTextView) view.findViewById(R.id.spinner_custom_label_label);
            leftLabel.setText(customLabel);
        } else {
            view = inflater.inflate(R.layout.spinner_custom_item, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

		OpenSansTextView label = (OpenSansTextView) view.findViewById(R.id.spinner_custom_label_text);

		// When false, the colour is left as the layout sets it.
		if (greyBrightText) {
			label.setTextColor(context.getResources().getColor(R.color.text_disabled));
		}

		// With {"Choose", "A"} and position 0, the text is emptied and "Choose" shows as a hint.
		if (position == 0 && showHint) {
			label.setText("");
			label.setHint(listItemSpinner[position]);
		} else {
			label.setText(listItemSpinner[position]);
		}

		return view;
	}

	@Override
	public View getDropDownView(int position, View view, ViewGroup parent) {
		View row = ((Activity) context).getLayoutInflater().inflate(R.layout.spinner_dropdown_custom_item, parent, false);
		OpenSansTextView label = (OpenSansTextView) row.findViewById(R.id.spinner_custom_label_text);

		label.setText(listItemSpinner[position]);

		// The label text set above is dropped here, because this row, inflated without a parent,
		// is returned instead.
		if (position == 0 && showHint) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.fake_layout, null);
		}

		return row;
	}
	 
}
