/*
 * Holds the label and checkbox views of one filter row, looked up once when the row view is
 * created so each later bind can reuse them.
 */
package daldalor.malakoff.partenaires.filtre;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import daldalor.malakoff.R;

class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView filtreText;
    public CheckBox filtreCheck;

    public RecyclerViewHolder(View itemView) {
        super(itemView);

            filtreText = (TextView) itemView.findViewById(R.id.textFiltre);
            filtreCheck = (CheckBox) itemView.findViewById(R.id.checkFiltre);
    }
}
