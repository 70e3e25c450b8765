/*
 * Describes one department of the logged-in user, with its guid, name, roles and modules. It is
 * Serializable so it can be stored inside the login data.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

public class DepartmentReceivedData implements Serializable{
    public static final long serialVersionUID = 1L;

    public String guid;
    public List<RoleType> roles;
    public String name;
    public List<ModuleType> modules;
}
