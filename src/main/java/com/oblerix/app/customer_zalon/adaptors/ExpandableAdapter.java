/*
 * Adapts a list of Category objects to an ExpandableListView: each Category is a group that shows
 * its name, and each ItemDetail in its item list is a child row that shows title, price and
 * duration. Counts and items are read from the list on every call, so changes to that list show
 * only after the view is notified. A tap on a child builds an Intent for the next booking screen,
 * with the service id and duration as string extras.
 */
package com.oblerix.app.customer_zalon.adaptors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.oblerix.app.customer_zalon.R;
import com.oblerix.app.customer_zalon.Select_stylist;
import com.oblerix.app.customer_zalon.appointmenttimings;
import com.oblerix.app.customer_zalon.model.Category;
import com.oblerix.app.customer_zalon.model.ItemDetail;

import java.util.List;

/**
 * Sub-categories of a salon's category as groups, their services as children. Tapping a service
 * books it: with a stylist when the salon books by staff, else straight to the time.
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Read live by every count and lookup; a Category whose item list is null makes
     * getChildrenCount throw.
     */
    private List<Category> catList;
    private Context context;

    public ExpandableAdapter(List<Category> catList, Context context) {
        this.catList = catList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return catList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return catList.get(groupPosition).getItemList().size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return catList.get(groupPosition);
    }

    @Override
    public ItemDetail getChild(int groupPosition, int childPosition) {
        return catList.get(groupPosition).getItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position, so children in different groups share ids; an id is unique only
        // together with its group.
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change when the list is reordered; that is why this reports
     * false.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse; a recycled row just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandablegroup, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.categoryname)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandablechild, parent, false);
        }
        final ItemDetail item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.subtitle)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.price)).setText(item.getPrice());
        ((TextView) convertView.findViewById(R.id.duration)).setText(item.getDuration() + " min");
        // Set again on every bind so that a recycled row books the item now at its position, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The literal comes first so a null salonbased cannot throw: only "1" opens
                // Select_stylist, and null or any other value goes straight to appointmenttimings.
                if ("1".equals(item.getSalonbased())) {
                    intent = new Intent(context, Select_stylist.class);
                } else {
                    intent = new Intent(context, appointmenttimings.class);
                }
                // Both extras go as strings under the same keys, whichever screen opens.
                intent.putExtra("serviceid", item.getId());
                intent.putExtra("duration", item.getDuration());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
