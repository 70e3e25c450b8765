package se.dravavia.tesapp.views;

import java.util.List;

import se.dravavia.tesapp.data.models.Service;

/**
 * A named group of services in the {@link ServiceSelectionView}
 */
public class ServiceGroup {

    public String name;
    /**
     * The adapter calls size() on this list, so it must not be null.
     */
    public List<Service> services;

    public ServiceGroup(String name, List<Service> services) {
        this.name = name;
        this.services = services;
    }
}
