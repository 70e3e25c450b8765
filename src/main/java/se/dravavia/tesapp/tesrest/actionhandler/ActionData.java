package se.dravavia.tesapp.tesrest.actionhandler;

/**
 * A simple interface to ensure that an Action saved in the database has the settings that we need.
 */
public interface ActionData {
    void setTimeStamp(long timeStamp);

    String getData();

    void setData(String data);

    /**
     * Receives the fully qualified class name written by PersistableAction.writeToData.
     */
    void setClassName(String className);

    String getClassName();

    void setDepartmentGuid(String mDepartmentGuid);

    String getDepartmentGuid();
}
