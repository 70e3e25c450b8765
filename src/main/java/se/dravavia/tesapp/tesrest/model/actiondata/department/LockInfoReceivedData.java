/*
 * Holds three recommended string values, one each for Bt, Mini and Ace, plus a list of LockDto
 * entries.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.department;

import java.util.List;

import se.dravavia.tesapp.tesrest.model.generaldata.LockDto;

public class LockInfoReceivedData {
    public String recommendedBt;
    public String recommendedMini;
    public String recommendedAce;
    public List<LockDto> locks;
}
