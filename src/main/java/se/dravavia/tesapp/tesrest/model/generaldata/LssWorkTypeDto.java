/*
 * A work type with id, name and an equivalentValue double that defaults to 0.0.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class LssWorkTypeDto{
    public String id;
    public String name;
    public double equivalentValue;
}
