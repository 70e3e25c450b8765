/*
 * Pairs a colleague id with a user id, both set by the constructor.
 */
package se.dravavia.tesapp.tesrest.model.generaldata;

public class SeenDto {
    public String colleagueId;
    public String userId;

    public SeenDto(String colleagueId, String userId) {
        this.colleagueId = colleagueId;
        this.userId = userId;
    }
}
