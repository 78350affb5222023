/*
 * Presents FiltrePrestation items as a list of checkboxes and returns the ticked items to the
 * caller. The items, one check flag per item and a child position come from the launching intent;
 * the adapter updates the flags in place. On OK, the selection and flags are read back and
 * onBackPressed(FiltrePrestation[]) puts them, with the child position, into a RESULT_OK intent
 * before finishing.
 */
package daldalor.malakoff.partenaires.filtre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import daldalor.malakoff.R;
import daldalor.malakoff.partenaires.liste.ListePartenairesActivity;
import daldalor.model.json.Filtre.FiltrePrestation;

public class PrestationsActivity extends AppCompatActivity {
    RecyclerView filtreType;
    RecyclerAdapterFiltre<FiltrePrestation> recyclerAdapterFiltre;
    Object[] tempoType;
    /**
     * typeFiltre is the full list shown; typeFiltreSelect is the subset built when OK is pressed.
     */
    FiltrePrestation[] typeFiltre, typeFiltreSelect;
    Button ok;
    int childposition;
    private boolean[] check;
    private static final String SELECTION = "selectionPresta";

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_filtre_activity);

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            Bundle b = intent.getExtras();
            tempoType = (Object[]) b.getSerializable("type");
            // Boxed by putSerializable on the caller's side, so this cast unboxes the Integer.
            childposition = (int) b.getSerializable("childPosition");
            check = b.getBooleanArray("check");
        }

        if (tempoType.length != 0) {
            typeFiltre = new FiltrePrestation[tempoType.length];
            for (int i = 0; i < tempoType.length; i++) {
                typeFiltre[i] = (FiltrePrestation) tempoType[i];
            }
        }
        filtreType = (RecyclerView) findViewById(R.id.recyclerFiltre);
        filtreType.setLayoutManager(new LinearLayoutManager(this));
        
        // Both arrays are passed by reference, so the adapter's writes to check show up in this
        // activity's check.
        recyclerAdapterFiltre = new RecyclerAdapterFiltre<>(typeFiltre, check);

        filtreType.setAdapter(recyclerAdapterFiltre);
        
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFiltreSelect = recyclerAdapterFiltre.getTSelect(FiltrePrestation[].class);
                // A null from getTSelect means nothing is ticked; it is replaced by an empty
                // array.
                if (typeFiltreSelect == null)
                    typeFiltreSelect = new FiltrePrestation[0];
                check = recyclerAdapterFiltre.getCheck();
                onBackPressed(typeFiltreSelect);
            }
        });
    }

    /**
     * Takes the selection as a parameter, so it does not replace the system back handler, which
     * finishes without this result.
     */
    public void onBackPressed(FiltrePrestation[] typeFiltreSelect) {
        Intent returnIntent = new Intent(this, ListePartenairesActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(SELECTION, typeFiltreSelect);
        b.putSerializable("childPosition", childposition);
        b.putBooleanArray("check", check);

        returnIntent.putExtras(b);
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }
}
