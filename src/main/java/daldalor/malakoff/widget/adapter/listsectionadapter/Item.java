package daldalor.malakoff.widget.adapter.listsectionadapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The Item is a View that is entered in the Sectioned List.
 */
public interface Item {

    /**
     * The view type of the Item.
     *
     * @return the type.
     */
    int getViewType();

    /**
     * Gets the view to insert in the Sectioned List.
     *
     * @param inflater
     *            the LayoutInflater.
     * @param convertView
     *            the convertview, if previous views are to be reused.
     * @return the view.
     */
    public View getView(LayoutInflater inflater, View convertView);
}
