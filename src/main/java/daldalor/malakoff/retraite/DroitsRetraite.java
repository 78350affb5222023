/*
 * Lists the retirement rights cached in Model's RTIResponse array. For each entry it inflates a
 * droit_retraite_item row showing fund, status, payment method and IBAN, then adds the row to the
 * droits_retraite container.
 */
package daldalor.malakoff.retraite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import daldalor.malakoff.CommonActivity;
import daldalor.malakoff.R;
import daldalor.malakoff.model.Model;
import daldalor.malakoff.widget.opensans.OpenSansTextView;
import daldalor.model.json.RTIResponse;

public class DroitsRetraite extends CommonActivity {
    private RTIResponse[] rti;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rti = Model.getInstance().getRTIResponse();
        
        setContentView(R.layout.droits_retraite);

        this.initHeader(getString(R.string.mes_droits_retraite), null, true,
                                          false, true , false, R.drawable.bg_header_login);

        LayoutInflater vi;
        vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v;
        OpenSansTextView tv;
        
        LinearLayout ll = (LinearLayout)findViewById(R.id.droits_retraite);

        // An empty array leaves the container with no rows.
        for(RTIResponse item:rti){
	        v = vi.inflate(R.layout.droit_retraite_item, null);

	        tv = (OpenSansTextView)v.findViewById(R.id.caisse);
	        tv.setText(getResources().getText(R.string.caisse_1)+" "+item.libelleCaisse);
	        tv = (OpenSansTextView)v.findViewById(R.id.status);
	        tv.setText(item.statut);
	        tv = (OpenSansTextView)v.findViewById(R.id.mode_paiement);
	        tv.setText(item.libelleModePaiement);
	        tv = (OpenSansTextView)v.findViewById(R.id.iban);
	        // The IBAN is held in seven parts, which are joined here by single spaces for display.
	        tv.setText(item.getIban1()+" "+item.getIban2()+" "+item.getIban3()+" "+item.getIban4()+" "+item.getIban5()+" "+item.getIban6()+" "+item.getIban7());
	
	        // Inserting at index 0 puts each new row on top, so rows appear in reverse array
	        // order: entries A, B, C display as C, B, A.
	        ll.addView(v,0);
        }

    }

    @Override
    protected Boolean needConnection() {
        return true;
    }
}
