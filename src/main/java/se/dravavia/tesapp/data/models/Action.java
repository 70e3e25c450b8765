/*
 * Realm model for one performed or planned service item. It can be built from a service offered at
 * the time or from a scheduled service, and both go through one shared constructor. Every action
 * built that way starts out marked done and carries the service id, name, auto-journal setting and
 * item count. Time selection turns on only when the item count is zero. The action id and
 * exception fields are left unset by the constructors and must be set separately.
 */
package se.dravavia.tesapp.data.models;

import io.realm.RealmObject;

public class Action extends RealmObject {

    public String ActionID;
    public String ServiceID;
    public String Name;
    public boolean AutoJournal;
    public int Count;
    public int Time;
    public boolean Planned;
    public boolean Done;
    public boolean ManualSelection;
    public boolean TimeSelection;
    public String ExceptionID;
    public String ExceptionText;

    public Action() {
    }

    /**
     * Adds the service's default time on top of the shared setup, and leaves Planned false.
     */
    public Action(Service service) {
        this(service.getId(), service.getText(), service.isAutoJournal(), service.getItemCount());
        setTime(service.getDefaultTime());
    }

    /**
     * Marks the action as planned, and leaves Time at zero because no default time is copied.
     */
    public Action(ScheduledService service) {
        this(service.getServiceID(), service.getServiceName(), service.isAutoJournal(), service.getItemCount());
        setPlanned(true);
    }

    /**
     * Shared constructor for {@link #Action(Service)} and {@link #Action(ScheduledService)}.
     */
    public Action(String serviceID, String serviceName, boolean autoJournal, int itemCount) {
        setServiceID(serviceID);
        setName(serviceName);
        setAutoJournal(autoJournal);
        // Both service-based constructors produce actions that already count as done.
        setDone(true);
        setCount(itemCount);
        // Time is chosen instead of a count when there are no items. An item count of 0 gives
        // true, and 3 gives false.
        setTimeSelection(getCount() == 0);
    }

    public String getActionID() {
        return ActionID;
    }

    public void setActionID(String actionID) {
        ActionID = actionID;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isAutoJournal() {
        return AutoJournal;
    }

    public void setAutoJournal(boolean autoJournal) {
        AutoJournal = autoJournal;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public boolean isPlanned() {
        return Planned;
    }

    public void setPlanned(boolean planned) {
        Planned = planned;
    }

    public boolean isDone() {
        return Done;
    }

    public void setDone(boolean done) {
        Done = done;
    }

    public boolean isManualSelection() {
        return ManualSelection;
    }

    public void setManualSelection(boolean manualSelection) {
        ManualSelection = manualSelection;
    }

    public boolean isTimeSelection() {
        return TimeSelection;
    }

    public void setTimeSelection(boolean timeSelection) {
        TimeSelection = timeSelection;
    }

    public String getExceptionID() {
        return ExceptionID;
    }

    public void setExceptionID(String exceptionID) {
        ExceptionID = exceptionID;
    }

    public String getExceptionText() {
        return ExceptionText;
    }

    public void setExceptionText(String exceptionText) {
        ExceptionText = exceptionText;
    }
}
