package se.dravavia.tesapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.dravavia.tesapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.tesapp.views.ServiceGroupAdapter;
import se.dravavia.tesapp.views.ServiceGroup;

import se.dravavia.insight.R;
import se.dravavia.tesapp.data.models.Action;
import se.dravavia.tesapp.data.models.Service;

/**
 * A list of service groups with a check per service. It keeps the chosen services in
 * selectedServices and shows the direct action button while any of them is auto journal.
 */
public class ServiceSelectionView extends LinearLayout {

    public List<Service> selectedServices = new ArrayList<>();
    public List<ServiceGroup> groups;
    public List<ServiceGroup> displayedGroups;
    public ServiceGroupAdapter adapter;
    public SelectionChangedListener selectionChangedListener;
    public ExpandableListView serviceList;
    public int selectedGroupIndex;
    public TextView directActionButton;

    public ServiceSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(getContext(), R.layout.view_service_selection, this);

        serviceList = (ExpandableListView) view.findViewById(R.id.list_exp);
        adapter = new ServiceGroupAdapter(getContext());

        serviceList.setAdapter(adapter);
        serviceList.setOnGroupClickListener((exListView, parent, groupPosition, id) -> {
            // Only stores the index. Returning false lets the list expand or collapse the group as
            // usual.
            selectedGroupIndex = groupPosition;

            return false;
        });
        serviceList.setOnChildClickListener(new ChildClickListener());

        directActionButton = (TextView) view.findViewById(R.id.direct_action);
        directActionButton.setOnClickListener(v -> {
            Utils.showInfoDialog(getContext(), R.string.direct_action_title, R.string.direct_action_desc);
        });
    }

    /**
     * Listens for clicks on a service in the list
     */
    public class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {

            expandableListView.deferNotifyDataSetChanged();

            // Positions index displayedGroups, which is null until setServicesAndSelection has
            // run.
            Service service = displayedGroups.get(groupPosition).services.get(childPosition);
            CheckedTextView checkBox = (CheckedTextView) v.findViewById(R.id.check);

            // The row's check state decides whether to add or remove, so it must match
            // selectedServices. A service is added only while its row is unchecked.
            if (checkBox.isChecked()) {
                selectedServices.remove(service);
                checkBox.setChecked(false);
            } else {
                selectedServices.add(service);
                checkBox.setChecked(true);
            }

            notifySelectionChanged();

            return false;
        }
    }

    /**
     * Displays the direct action button if one of the selected services, of the service list, is one which automatically
     * accepts the journal.
     *
     * Notifies the selection changed listener that the selection has changed.
     */
    public final void notifySelectionChanged() {
        // Find out if any of the selected services is one which should show the direct action button
        boolean displayDirectAction = false;
        // One auto journal service is enough to show the button, so the loop stops at the first.
        for (Service selectedService : selectedServices) {
            if (selectedService.isAutoJournal()) {
                displayDirectAction = true;
                break;
            }
        }

        if (displayDirectAction) {
            directActionButton.setVisibility(VISIBLE);
        } else {
            directActionButton.setVisibility(GONE);
        }

        // The listener receives selectedServices itself, not a copy.
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(selectedServices);
        }
    }

    /**
     * Loads all given services and optionally expands the first group.
     *
     * @param services       A list of all services to be displayed
     * @param preSelected    A list of services which should be selected by default.
     * @param expandAllGroup If the first group should be expanded or not
     */
    public void setServicesAndSelection(List<ServiceGroup> services, List<Action> preSelected, boolean expandAllGroup) {

        Utils.requireNonNull(services, "service list");
        // Both fields refer to the same list after this call.
        this.groups = services;
        this.displayedGroups = services;

        Utils.requireNonNull(preSelected, "pre selected");

        // Find the services that are pre selected
        selectedServices.clear();
        // Each action selects only the first service, across all groups, whose id matches its
        // service id. An action with no match adds nothing, and two actions with the same id add
        // the service twice.
        for (Action action : preSelected) {
            for (ServiceGroup group : displayedGroups) {
                boolean found = false;

                for (Service service : group.services) {
                    if (service.getId().equals(action.getServiceID())) {
                        selectedServices.add(service);
                        found = true;
                        break;
                    }
                }

                // Stops searching the remaining groups once the inner loop has matched.
                if (found) {
                    break;
                }
            }
        }

        // Runs even when nothing matched. An empty preSelected list hides the button and reports
        // an empty selection.
        notifySelectionChanged();

        adapter.groups = displayedGroups;
        // The adapter shares the same list instance, so later toggles in ChildClickListener are
        // seen on its next redraw.
        adapter.selectedServices = selectedServices;
        adapter.notifyDataSetChanged();

        if (expandAllGroup) {
            // Only group 0 is expanded, whatever the parameter name says.
            serviceList.expandGroup(0);
        }
    }

    public List<Service> getSelection() {
        return selectedServices;
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(List<Service> selectedServices);
    }
}
