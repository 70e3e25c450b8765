/*
 * Holds a token with its platform; the constructor takes platform first and token second, the
 * reverse of the field order.
 */
package se.dravavia.tesapp.tesrest.model.actiondata.token;

public class RegisterTokenSentData {

    public String token;
    public String platform;

    public RegisterTokenSentData(String platform, String token) {
        this.platform = platform;
        this.token = token;
    }
}
