/*
 * Wraps a list of ServiceDto entries; the list is null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.services;

import java.util.List;

public class ServicesReceivedData {

    public List<ServiceDto> services;
}
