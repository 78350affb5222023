package daldalor.malakoff.widget.adapter.listsectionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Sectioned list: each Item gives its row type and builds its own view. The list passed in is
 * kept, so items added to it later show after notifyDataSetChanged.
 */
public class ListSectionAdapter extends ArrayAdapter<Item> {

    /**
     * Row types of the Sectioned List; an Item returns the ordinal of its type.
     */
    public enum RowType {
        LIST_ITEM, HEADER_ITEM, DECOMPTE_ITEM, FOOTER_ITEM
    }

    private LayoutInflater mInflater;

    public ListSectionAdapter(Context context, List<Item> items) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Only the list rows can be clicked; headers, statements and footers cannot.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getViewType() == RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(mInflater, convertView);
    }
}
