package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

/**
 * Settings for the DM80 unit, carried in LoginReceivedData.dm80.
 */
public class DM80Settings implements Serializable {
    public static final long serialVersionUID = 1L;

    /** List of features, see Features class for possible values. */
    public List<String> features;

    public String version;
}
