package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.model.generaldata.RegisterDepartmentDto;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends RestTest {

    private String selectedDepartment() {
        synchronized (server.state) {
            return server.state.selectedDepartments.get("p-anna");
        }
    }

    @Test
    public void registersTheDepartmentAndFcmTokenAfterLogin() throws Exception {
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        RegisterDepartmentDto dto = handler.setSelectedDepartment("d-north", "Home care North")
                .timeout(10, TimeUnit.SECONDS).blockingFirst();

        assertEquals(Integer.valueOf(1), dto.beepTechAlarm);
        assertEquals(Integer.valueOf(2), dto.beepVoiceAlarm);
        assertEquals("d-north", selectedDepartment());
        await("the FCM token", () -> "fcm-token-anna".equals(server.state.fcmTokens.get("p-anna")));
    }

    @Test
    public void registersTheDepartmentWithV1WhenTheDm80LacksV2() throws Exception {
        server.state.dm80ApiVersion = 1;
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        handler.setSelectedDepartment("d-south", "Home care South");

        await("the department registered with v1", () -> "d-south".equals(selectedDepartment()));
        assertEquals(1, received("POST /v2/colleagues/department"));
    }

    @Test
    public void aFailingV1RegistrationCountsAsAConnectionFailure() throws Exception {
        startSession("anna", "anna-pw");
        handler.setFcmToken("fcm-token-anna");

        // an unknown department: v2 answers 404, so v1 is tried, which fails too
        handler.setSelectedDepartment("d-gone", "Closed department");

        await("the v1 registration", () -> received("POST /colleagues/department") == 1);
        await("the failure counted", () -> handler.mAlarmConnectionMonitor.mFailCount == 1);
    }
}
