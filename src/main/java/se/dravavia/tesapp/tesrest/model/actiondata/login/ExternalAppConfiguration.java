/*
 * Gives the package, component, name and URI of one external app.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.login;

public class ExternalAppConfiguration {
    public String packageName;
    public String componentName;
    public String name;
    public String uri;
}
