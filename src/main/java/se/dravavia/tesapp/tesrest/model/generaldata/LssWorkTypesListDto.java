/*
 * Wraps a list of LssWorkTypeDto entries, null until assigned.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

import java.util.List;

public class LssWorkTypesListDto {
    public List<LssWorkTypeDto> lssWorkTypes;
}
