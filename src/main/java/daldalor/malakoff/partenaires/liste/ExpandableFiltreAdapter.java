/*
 * Feeds an ExpandableListView of filters: each group is a header string, and its children are the
 * strings stored under that header in the map. Group rows show the header with an arrow that
 * reflects whether the group is open. Child rows show the filter text and are greyed when their
 * flag in isEmpty is set. Child lookups go from group position to header to the map's list, so
 * every header must have a map entry.
 */
package daldalor.malakoff.partenaires.liste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import daldalor.malakoff.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableFiltreAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupExpandListener {

    private Context context;
    private List<String> headerTitle;
    private HashMap<String, List<String>> listChild;
    private ExpandableListView expandableListView;
    /**
     * Flags for filters that give an empty result, indexed by child position only, so flag n
     * applies to row n of every group and the array must cover the largest group.
     */
    private boolean[] isEmpty;


    public ExpandableFiltreAdapter(Context context, List<String> headerTitle, HashMap<String,
            List<String>> listChildData, boolean[] isEmpty) {
        super();
        this.context = context;
        this.headerTitle = headerTitle;
        this.listChild = listChildData;
        this.isEmpty = isEmpty;

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        //on recupere le filtre par son Header et sa position dans la liste.
        return listChild.get(headerTitle.get(groupPosition))
                .get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child ids are positions within the group, so children of different groups share ids.
        return childPosition;
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        //on recupere le filtre par son Header et sa position dans la liste.
        String filtreType = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_item, null);
        }

        // Padding is reset first because a recycled view may still carry the padding of a first or
        // last row.
        convertView.setPadding(0, 0, 0, 0);

        //ajout de padding pour le dernier elment de chaque groupe
        if (isLastChild == true) {
            convertView.setPadding(0, 5, 0, 10);
        }

        // Checked after the last-child case, so a group with a single child gets the first-row
        // padding (0, 15, 0, 5), not (0, 5, 0, 10).
        if (childPosition == 0) {
            convertView.setPadding(0, 15, 0, 5);
        }

        TextView textChild = (TextView) convertView.findViewById(R.id.filtreItem);

        // Si le choix de filtrage renvoie une liste vide alors griser l'element
        LinearLayout background = (LinearLayout) convertView.findViewById(R.id.itemFiltre);
        if (isEmpty[childPosition] == true) {
            background.setBackgroundResource(R.color.grey_background);
        }

        textChild.setText(filtreType);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listChild.get(headerTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerTitle.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return headerTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_close, null);
        }

        // Down arrow while expanded, up arrow while collapsed; both branches run on recycled
        // headers, so each view gets the arrow for its current state.
        if (isExpanded == true) {
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
            arrow.setImageResource(R.drawable.blue_arrow_down);
        }

        if (isExpanded == false) {
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
            arrow.setImageResource(R.drawable.blue_arrow_up);
        }


        TextView headerFiltre = (TextView) convertView.findViewById(R.id.headerFilter);
        headerFiltre.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while headers and children keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        // Forwards the expand event to BaseExpandableListAdapter.onGroupExpanded, so acting as
        // expand listener adds no behaviour of its own.
        super.onGroupExpanded(groupPosition);
    }

}
