// Stand-in for the TES/DM80 server the app talks to: the external (federated) login page.
package se.dravavia.tesserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * prelogin: the form the external login screen posts (UserName, DeviceId, PhoneNumber) answered
 * with a page whose script hands the result to the app's HtmlViewer bridge. A federated user gets
 * the result of a login carrying the sign-on ticket that federatedLogin accepts.
 */
class ExternalLoginEndpoints implements TesServer.Endpoints {

    /** An HTML answer. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    @Override
    public void register(TesServer server) {
        server.post("prelogin", request -> {
            String userName = request.form("UserName");
            if (userName == null) throw new HttpError(400, "BadRequest", "UserName is required");
            State.User user = request.state.userByName(userName);
            Map<String, Object> result = new LinkedHashMap<>();
            if (user == null) {
                result.put("status", "UserNotFound");
            } else if (user.ssoTicket == null) {
                result.put("status", "BadCredentials");
            } else {
                result.put("status", "OK");
                result.put("authorization", user.ssoTicket);
                result.put("personnelID", user.id);
                result.put("personnelName", user.name);
                result.put("userName", user.userName);
            }
            return new Page("<html><body><script>HtmlViewer.processHTML(JSON.stringify("
                    + TesServer.GSON.toJson(result) + "));</script></body></html>");
        });
    }
}
