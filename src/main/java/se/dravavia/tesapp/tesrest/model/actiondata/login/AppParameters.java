package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;

/**
 * Application parameters that can be received from the server.
 */
public class AppParameters implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes such as
     * added fields.
     */
    public static final long serialVersionUID = 1L;

    /** The parameters name. */
    public String name;
    /** The parameter value. */
    public String value;

    public AppParameters(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
