/*
 * Shows the retirement statement (RIS) screen, which needs a connected session; goRis fetches the
 * RIS from DataManager off the main thread and opens DemandeRis only when a non-null result comes
 * back.
 */
package daldalor.malakoff.retraite;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.DataManager;
import daldalor.model.json.exceptions.MobileException;

import java.io.IOException;

/**
 * Classe : gérer les activités liées à la demande de RIS
 * 
 */
public class Ris extends CommonActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retraite_ris);
		initHeader(getString(R.string.ris), null, true, false, true, false, R.drawable.bg_header_login);
	}
	
	@Override
	protected Boolean needConnection(){
		// True makes CommonActivity treat this screen as reachable only with a connected session.
		return true;
	}
	
	/**
	 * Redirection vers la demande de RIS
	 * @param v
	 */
	@Override
	public void goRis(View v) {
		// Starts the loading indicator that Ris.this.cancel() closes in onPostExecute, on success
		// and on failure alike.
		loading();
		AsyncTask<Object, Object, Object> getRis = new AsyncTask<Object, Object, Object>(){
			
			// Holds the IOException or MobileException caught on the worker thread so
			// onPostExecute can report it on the UI thread.
			Exception e;
			
			@Override
			protected Object doInBackground(Object... params) {
				try {
					return DataManager.getInstance().getRis();
				} catch (IOException e) {
					this.e = e;
				} catch (MobileException e) {
					this.e = e;			
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				Ris.this.cancel();
				// The error and result checks are independent: a failed call reports its message
				// and opens nothing, because doInBackground then returns null.
				if (e != null) {
					Ris.this.onError(e.getMessage());
				}
				if (result != null) {
					Intent intent = new Intent(Ris.this, DemandeRis.class);
					startActivity(intent);
				}
			}		
		};		
		getRis.execute();	
	}

}
