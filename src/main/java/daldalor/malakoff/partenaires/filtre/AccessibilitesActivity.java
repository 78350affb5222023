/*
 * Shows a checklist of accessibility filters passed in by the caller and returns the ticked ones
 * as the activity result. onCreate copies the intent's items into a typed array and hands them,
 * with the caller's check flags, to the shared adapter. The OK button collects the selection and
 * the flags, and onBackPressed(FiltreAccessibilite[]) sends them back with the unchanged child
 * position.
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
import daldalor.model.json.Filtre.FiltreAccessibilite;

public class AccessibilitesActivity extends AppCompatActivity {
    RecyclerView filtreType;
    RecyclerAdapterFiltre<FiltreAccessibilite> recyclerAdapterFiltre;
    /**
     * Read as Object[] and cast element by element, so typeFiltre has the concrete
     * FiltreAccessibilite[] type that the adapter and getTSelect work with.
     */
    Object[] tempoType;
    FiltreAccessibilite[] typeFiltre, typeFiltreSelect;
    /**
     * One flag per item, in typeFiltre order; the adapter writes into this same array, and it is
     * returned with the result.
     */
    private boolean[] check;
    Button ok;
    int childposition;
    /**
     * Result key for the selection; the other two filter screens use different keys.
     */
    private static final String SELECTION = "selectionAcces";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_filtre_activity);

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            Bundle b = intent.getExtras();
            childposition = (int) b.getSerializable("childPosition");
            tempoType = (Object[]) b.getSerializable("type");
            check = b.getBooleanArray("check");
        }

        if (tempoType.length != 0) {
            typeFiltre = new FiltreAccessibilite[tempoType.length];
            for (int i = 0; i < tempoType.length; i++) {
                typeFiltre[i] = (FiltreAccessibilite) tempoType[i];
            }
        }
        filtreType = (RecyclerView) findViewById(R.id.recyclerFiltre);
        filtreType.setLayoutManager(new LinearLayoutManager(this));

        recyclerAdapterFiltre = new RecyclerAdapterFiltre<>(typeFiltre, check);

        filtreType.setAdapter(recyclerAdapterFiltre);

        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTSelect needs the array class to build a typed array; when nothing is ticked
                // it returns null, which becomes an empty array so the result never carries null.
                typeFiltreSelect = recyclerAdapterFiltre.getTSelect(FiltreAccessibilite[].class);
                if (typeFiltreSelect == null)
                    typeFiltreSelect = new FiltreAccessibilite[0];
                check = recyclerAdapterFiltre.getCheck();
                onBackPressed(typeFiltreSelect);
            }
        });
    }

    /**
     * Separate from the no-argument system onBackPressed, so the device back key finishes without
     * this RESULT_OK payload.
     */
    public void onBackPressed(FiltreAccessibilite[] typeFiltreSelect) {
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
