/*
 * Binds labelled filter items to checkbox rows and tracks which are ticked for the filter screens.
 * The caller's boolean array is the per-position state: binding sets each box from it and adds
 * checked items to a pending list, and the change listener updates both the flag and that list.
 * getTSelect turns the pending list into a typed array and empties it; getCheck returns the flag
 * array the adapter was given.
 */
package daldalor.malakoff.partenaires.filtre;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import daldalor.malakoff.R;
import daldalor.model.json.Filtre.Labelisable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterFiltre<T extends Labelisable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * arrayT is the full list in display order; TSelect holds the array last built by getTSelect.
     */
    private T[] arrayT, TSelect;
    /**
     * Ticked items in the order they entered, filled both by binding and by the checkbox listener.
     */
    private List<T> selectTempo;
    /**
     * Indexed like arrayT and shared with the caller, so ticks survive row recycling and reach the
     * result.
     */
    private boolean[] check;

    public RecyclerAdapterFiltre(T[] arrayT, boolean[] check) {
            this.arrayT = arrayT;
            selectTempo = new ArrayList<>();
            this.check = check;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_filtre, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;

        recyclerViewHolder.filtreText.setText(arrayT[position].getLabel());

        // A recycled holder still carries the listener bound to its previous position
        recyclerViewHolder.filtreCheck.setOnCheckedChangeListener(null);

        if (check[position]) {
            recyclerViewHolder.filtreCheck.setChecked(true);
            // Rows are bound again whenever they scroll back into view, so the contains check
            // keeps an item from being listed twice.
            if (!selectTempo.contains(arrayT[position])) {
                selectTempo.add(arrayT[position]);
            }
        } else {
            recyclerViewHolder.filtreCheck.setChecked(false);
        }

        // position is captured as final, so this listener acts on the row it was bound for until
        // the holder is rebound.
        recyclerViewHolder.filtreCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectTempo.add(arrayT[position]);
                    check[position] = true;
                } else {
                    // Compares by reference, not equals, so only the same instance from arrayT is
                    // removed.
                    for (int i = 0; i < selectTempo.size(); i++) {
                        if (selectTempo.get(i) == arrayT[position]) {
                            selectTempo.remove(i);
                        }
                    }
                    check[position] = false;
                }
            }
        });
    }

    public boolean[] getCheck() {
        return check;
    }

    @Override
    public int getItemCount() {
        return arrayT.length;
    }


    /**
     * Example: with three items and the first and third ticked, passing FiltreAutre[].class yields
     * a FiltreAutre[2]; Array.newInstance is used because a generic T[] cannot be created with
     * new. Returns null when nothing is pending.
     */
    public T[] getTSelect(Class<T[]> tClass) {
        if (selectTempo.size() != 0) {
            TSelect = tClass.cast(Array.newInstance(tClass.getComponentType(), selectTempo.size()));
            for (int i = 0; i < selectTempo.size(); i++) {
                TSelect[i] = selectTempo.get(i);
            }
            // Emptying the pending list means a later call sees only items added by later binds or
            // ticks.
            selectTempo.clear();
            return TSelect;
        }
        return null;
    }
}
