/*
 * Backs an ExpandableListView with two public lists that the caller fills. groups gives the
 * headers and, through each group's services, the child rows, while selectedServices decides which
 * child rows are checked. Positions serve as ids and are declared unstable, and both kinds of row
 * reuse recycled views. The adapter doesn't copy or watch the lists, so rows show changes only
 * when the list view asks for its views again.
 */
package se.dravavia.tesapp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.insight.R;
import se.dravavia.tesapp.data.models.Service;

/**
 * Lists service groups with their services; a service's row is checked when it is selected
 */
public class ServiceGroupAdapter extends BaseExpandableListAdapter {

    public List<ServiceGroup> groups = new ArrayList<>();
    /**
     * Membership is tested with contains, so it goes by Service's equals: an equal instance counts
     * as selected.
     */
    public List<Service> selectedServices = new ArrayList<>();

    private final LayoutInflater inflater;

    public ServiceGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).services.size();
    }

    @Override
    public ServiceGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Service getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).services.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only inside one group: the first child of every group gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A built-in platform layout whose single text view is text1, filled with the group's
            // name below.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_service_item, parent, false);
        }
        Service service = getChild(groupPosition, childPosition);
        CheckedTextView check = convertView.findViewById(R.id.check);
        check.setText(service.getText());
        // Set on every bind, not only on inflation, because a recycled row still carries the
        // checked state of the service it showed before.
        check.setChecked(selectedServices.contains(service));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
