/*
 * Lets the user tick entries from a list of FiltreAutre filters and reports the choice back to the
 * calling activity. The items, their check flags and a child position arrive as intent extras. The
 * adapter keeps the flags current as boxes change, and the OK button passes the selection to
 * onBackPressed(FiltreAutre[]), which sets a RESULT_OK intent and finishes.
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
import daldalor.model.json.Filtre.FiltreAutre;

public class AutresActivity extends AppCompatActivity  {
    RecyclerView filtreType;
    RecyclerAdapterFiltre<FiltreAutre> recyclerAdapterFiltre;
    /**
     * Read as Object[]; each element is cast below so the adapter gets a real FiltreAutre[].
     */
    Object[] tempoType;
    FiltreAutre[] typeFiltre, typeFiltreSelect;
    Button ok;
    private boolean[] check;
    int childposition;
    private static final String SELECTION = "selectionAutre";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_filtre_activity);

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            Bundle b = intent.getExtras();
            tempoType = (Object[]) b.getSerializable("type");
            // Stored with putSerializable by the caller, so the Integer is unboxed by this cast.
            childposition = (int) b.getSerializable("childPosition");
            check = b.getBooleanArray("check");
        }

        if (tempoType.length != 0) {
            typeFiltre = new FiltreAutre[tempoType.length];
            for (int i = 0; i < tempoType.length; i++) {
                typeFiltre[i] = (FiltreAutre) tempoType[i];
            }
        }

        filtreType = (RecyclerView) findViewById(R.id.recyclerFiltre);
        filtreType.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds the same check array, so ticks made in the list are already in check
        // when OK is pressed.
        recyclerAdapterFiltre = new RecyclerAdapterFiltre<>(typeFiltre, check);

        filtreType.setAdapter(recyclerAdapterFiltre);

        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeFiltreSelect = recyclerAdapterFiltre.getTSelect(FiltreAutre[].class);
                // getTSelect returns null when nothing is ticked; an empty array keeps the result
                // non-null.
                if (typeFiltreSelect == null)
                    typeFiltreSelect = new FiltreAutre[0];
                check = recyclerAdapterFiltre.getCheck();
                onBackPressed(typeFiltreSelect);
            }
        });
    }

    public void onBackPressed(FiltreAutre[] typeFiltreSelect) {
        Intent returnIntent = new Intent(this, ListePartenairesActivity.class);
        Bundle b = new Bundle();
        // The key differs from the other filter screens, so each selection comes back under its
        // own name.
        b.putSerializable(SELECTION, typeFiltreSelect);
        b.putSerializable("childPosition", childposition);
        b.putBooleanArray("check", check);

        returnIntent.putExtras(b);
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }
}
