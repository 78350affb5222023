/*
 * Builds a three-button alert dialog from a title and an HTML message passed as fragment
 * arguments, and logs an analytics event on each button. It also keeps a counter in the private
 * shared preferences file named by KEY. Subscribing sets the counter to 1000 and asks the host
 * activity to open a web view. The host is captured as VigisanteListener in onAttach. Closing
 * bumps the counter, and "later" only dismisses. Instances should come from getNewInstance so the
 * arguments exist when onCreateDialog reads them.
 */
package daldalor.malakoff.tabs.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import daldalor.malakoff.AnalyticsActivity;
import daldalor.malakoff.R;

public class VigisanteDialogFragment extends DialogFragment {
	private static final String KEY_TITLE = "KEY_FRAG_TITLE";
	private static final String KEY_MSG = "KEY_MSG";
	private VigisanteListener listener;
	private static String KEY = "c2dmPref";
	private static String VIGISANTE_COMPTEUR_KEY = "vigisanteKey";

	/**
	 * Title and message go into the arguments bundle so they are still there when the fragment is
	 * re-created. Either may be null, and onCreateDialog then leaves that part out.
	 */
	public static VigisanteDialogFragment getNewInstance(String title, String msg) {
		VigisanteDialogFragment frag = new VigisanteDialogFragment();
		Bundle b = new Bundle();
		b.putString(KEY_TITLE, title);
		b.putString(KEY_MSG, msg);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// A null title or message leaves the dialog without it. The message is parsed as HTML, so
		// tags in it are rendered rather than shown.
		if (getArguments().getString(KEY_TITLE) != null) {
			builder.setTitle(getArguments().getString(KEY_TITLE));
		}
		if (getArguments().getString(KEY_MSG) != null) {
			builder.setMessage(Html.fromHtml(getArguments().getString(KEY_MSG)));
		}
		builder.setPositiveButton(getString(R.string.vigi_inscrire), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				((AnalyticsActivity)getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_PUSH_VIGISANTE, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_sinscrire);
				VigisanteDialogFragment.this.dismiss();
				// The counter is overwritten with 1000 whatever it held before. The listener is
				// then given the title read back from the arguments, which may be null.
				Editor edit = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
				edit.putInt(VIGISANTE_COMPTEUR_KEY, 1000);
				edit.commit();
				listener.openWebviewVigiSante(getArguments().getString(KEY_TITLE));
			}
		});
		builder.setNegativeButton(getString(R.string.vigi_fermer), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				((AnalyticsActivity)getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_PUSH_VIGISANTE, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_fermer);
				SharedPreferences sp = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE);
				int compteur = 0;
				// The first close stores 0 and each later close stores the previous value plus
				// one, so a stored 2 becomes 3. The post-increment below passes the value before
				// incrementing, so the stored number is the one computed here.
				if(sp.contains(VIGISANTE_COMPTEUR_KEY)){
					compteur = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).getInt(VIGISANTE_COMPTEUR_KEY, 0)+1;
				}
				Editor edit = getActivity().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
				edit.putInt(VIGISANTE_COMPTEUR_KEY, compteur++);
				edit.commit();
				VigisanteDialogFragment.this.dismiss();
			}
		});
		
		// The "later" button leaves the counter untouched.
		builder.setNeutralButton(getString(R.string.vigi_later), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				((AnalyticsActivity)getActivity()).logEventFA(AnalyticsActivity.FOLLOW_ANALYTICS.FA_PV_PUSH_VIGISANTE, AnalyticsActivity.FOLLOW_ANALYTICS_DETAILS.FA_Details_plustard);
				VigisanteDialogFragment.this.dismiss();
			}
		});

		return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement VigisanteListener fails here at attach time with a clear
		// message, rather than later with a null or cast error on the subscribe click.
		try {
			listener = (VigisanteListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException("Host activity must implement VigisanteListener");
		}
	}

	 @Override 
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Keeps the soft keyboard hidden while the dialog's window is shown.
	        getDialog().getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	        return super.onCreateView(inflater, container, savedInstanceState);
	    }
}
