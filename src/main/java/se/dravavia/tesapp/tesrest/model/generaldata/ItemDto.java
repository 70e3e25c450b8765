/*
 * A single id and name pair, the element type of ListItemsDto.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class ItemDto {
    public String id;
    public String name;
}
