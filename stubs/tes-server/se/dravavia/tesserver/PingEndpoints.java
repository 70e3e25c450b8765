// Stand-in for the TES/DM80 server the app talks to: the pings.
package se.dravavia.tesserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connection checks: the pre-login ping, the DM80 pings v1 and v2, and the v3 scheduled
 * (with the user's alarms) and pushed pings.
 */
class PingEndpoints implements TesServer.Endpoints {

    @Override
    public void register(TesServer server) {
        server.get("ping", request -> health(request.state));
        server.get("dm80ping", request -> health(request.state));
        server.get("v2/dm80ping", request -> {
            request.state.requireApiVersion(2);
            request.user();
            return health(request.state);
        });
        server.get("v3/dm80pingPushed", request -> {
            request.state.requireApiVersion(3);
            request.user();
            return health(request.state);
        });
        server.get("v3/dm80pingScheduled", request -> {
            request.state.requireApiVersion(3);
            State.User user = request.user();
            List<State.Alarm> alarms = new ArrayList<>();
            for (State.Alarm alarm : request.state.alarms) {
                if (user.departments.contains(alarm.department)) alarms.add(alarm);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("alarmsList", alarms);
            answer.put("healthyInfo", health(request.state));
            return answer;
        });
    }

    private static Map<String, Object> health(State state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("networkType", state.networkType);
        answer.put("healthy", "OK");
        return answer;
    }
}
