/*
 * Holds ItemDto entries in a list named parameters, which is null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.List;

public class ListItemsDto {
    public List<ItemDto> parameters;
}
