/*
 * Builds an AlertDialog from a Bundle of arguments filled by the static factories, so the title,
 * message and buttons survive fragment recreation. Each text is shown only when its key holds a
 * non-null string. The validate button dismisses the dialog and reports the fragment's tag to the
 * host activity, which onAttach requires to implement InfoDialogListener; the cancel button only
 * dismisses. When the go-back flag is true, the positive button finishes the host activity
 * instead.
 */
package daldalor.malakoff.widget.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import daldalor.malakoff.R;

public class InfoDialogFragment extends DialogFragment {

	private static final String KEY_FRAG_TITLE = "KEY_FRAG_TITLE";
	private static final String KEY_PREVIOUS_ACTIVITY = "KEY_PREVIOUS_ACTIVITY";
	private static final String KEY_MSG = "KEY_MSG";
	private static final String KEY_BUTTON_CANCEL = "KEY_BUTTON_CANCEL";
	private static final String KEY_BUTTON_VALIDE = "KEY_BUTTON_VALIDE";

	private InfoDialogListener listener;

	/**
	 * An empty Bundle is set even with no content, so getArguments() in onCreateDialog is not
	 * null.
	 */
	public static InfoDialogFragment getNewInstance() {
		InfoDialogFragment frag = new InfoDialogFragment();
		Bundle b = new Bundle();
		frag.setArguments(b);
		return frag;
	}

	public static InfoDialogFragment getNewInstance(String title) {
		InfoDialogFragment frag = new InfoDialogFragment();
		Bundle b = new Bundle();
		b.putString(KEY_FRAG_TITLE, title);
		frag.setArguments(b);
		return frag;
	}

	public static InfoDialogFragment getNewInstance(String title, String message) {
		InfoDialogFragment frag = new InfoDialogFragment();
		Bundle b = new Bundle();
		b.putString(KEY_FRAG_TITLE, title);
		b.putString(KEY_MSG, message);
		frag.setArguments(b);
		return frag;
	}

	public static InfoDialogFragment getNewInstance(String title, String message, String cancelButton, String validateButton) {
		InfoDialogFragment frag = new InfoDialogFragment();
		Bundle b = new Bundle();
		b.putString(KEY_FRAG_TITLE, title);
		b.putString(KEY_MSG, message);
		b.putString(KEY_BUTTON_CANCEL, cancelButton);
		b.putString(KEY_BUTTON_VALIDE, validateButton);
		frag.setArguments(b);
		return frag;
	}
	
	/**
	 * putBoolean unboxes the flag, so passing null throws a NullPointerException.
	 */
	public static InfoDialogFragment getNewInstance(String title, String message, String cancelButton, String validateButton, Boolean goToPreviousActivity) {
		InfoDialogFragment frag = new InfoDialogFragment();
		Bundle b = new Bundle();
		b.putString(KEY_FRAG_TITLE, title);
		b.putString(KEY_MSG, message);
		b.putString(KEY_BUTTON_CANCEL, cancelButton);
		b.putString(KEY_BUTTON_VALIDE, validateButton);
		b.putBoolean(KEY_PREVIOUS_ACTIVITY, goToPreviousActivity);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		if (getArguments().getString(KEY_FRAG_TITLE) != null) {
			builder.setTitle(getArguments().getString(KEY_FRAG_TITLE));
		}

		if (getArguments().getString(KEY_MSG) != null) {
			// The message is parsed as HTML, so tags such as <b> render as styling and literal
			// angle brackets must be escaped.
			builder.setMessage(Html.fromHtml(getArguments().getString(KEY_MSG)));
		}

		if (getArguments().getString(KEY_BUTTON_VALIDE) != null) {
			builder.setPositiveButton(getArguments().getString(KEY_BUTTON_VALIDE), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dismiss();
					// The tag is the one given when the dialog was shown, which lets one host tell
					// several dialogs apart.
					listener.validateInfoDialogClick(getTag());
				}
			});
		}

		if (getArguments().getString(KEY_BUTTON_CANCEL) != null) {
           builder.setNegativeButton(getArguments().getString(KEY_BUTTON_CANCEL), new DialogInterface.OnClickListener() {			
				public void onClick(DialogInterface dialog, int id) {
					dismiss();
				}
			});
		}
		
		// A missing key reads as false. This step runs after the validate button is set, so it
		// replaces that button, and validateInfoDialogClick is not called in this mode.
		if (getArguments().getBoolean(KEY_PREVIOUS_ACTIVITY)) {
			builder.setPositiveButton(getString(R.string.dialog_validate), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dismiss();
					getActivity().finish();
				}
			});
		}

		// Create the AlertDialog object and return it
		return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		// onAttach runs before onCreateDialog, so the listener is set before any button can be
		// clicked; a host that is not an InfoDialogListener fails here with a clearer message.
		super.onAttach(activity);

		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the InfoDialogListener so we can send events to the
			// host
			listener = (InfoDialogListener) getActivity();
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException("Host activity must implement InfoDialogListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the dialog window opens.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
