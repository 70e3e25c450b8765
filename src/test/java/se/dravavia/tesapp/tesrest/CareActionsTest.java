/*
 * Covers care-work actions against the test server. These are notes and relays about c-karl,
 * attachments, messages, colleague lists and chat, cameras and streams, RFID registration and
 * password change. Helpers build each action with fixed ids and reduce the answer to strings, and
 * every test logs in first with startSession. Within a test the steps build on each other, since
 * each action changes the server state that later checks read.
 */
package se.dravavia.tesapp.tesrest;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.tesapp.tesrest.actionhandler.actions.*;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.*;
import se.dravavia.tesapp.tesrest.model.actiondata.login.*;
import se.dravavia.tesapp.tesrest.model.actiondata.note.*;
import se.dravavia.tesapp.tesrest.model.actiondata.registerrfid.*;
import se.dravavia.tesapp.tesrest.model.actiondata.relay.*;
import se.dravavia.tesapp.tesrest.model.generaldata.*;

@RunWith(RobolectricTestRunner.class)
public class CareActionsTest extends ActionTest {
    /**
     * The camera address is also used to check the stream URL.
     */
    private static final String CAMERA = "00:11:22:33:44:55";

    private PersonDto karl() {
        // Takes the first person in North's list; the relay test checks that this is c-karl.
        return run(new GetPersonInfoAction(), NORTH).get(0);
    }

    private GetRelayAction relayOfKarl() {
        GetRelayAction action = new GetRelayAction();
        action.setPersonId("c-karl");
        return action;
    }

    private List<String> messages(Date from) {
        GetMessagesAction action = new GetMessagesAction();
        action.setFromDate(from);
        // A message shows as its guid, with " read" added once it is marked read.
        return list(run(action, NORTH), message -> message.guid + (message.read ? " read" : ""));
    }

    /**
     * after is the sequence number to read from, and onlyUnseen limits the answer to unseen
     * messages.
     */
    private List<String> chat(String user, String colleague, int after, boolean onlyUnseen) {
        GetChatMessageAction action = new GetChatMessageAction();
        action.setUserId(user);
        action.setColleagueId(colleague);
        action.setSeq(after);
        action.setOnlyUnseen(onlyUnseen);
        return list(run(action, null), message -> message.messageBody);
    }

    private List<String> cameras() {
        GetCameraInfoListAction action = new GetCameraInfoListAction();
        action.setData("c-karl");
        CameraInfoList cameras = run(action, NORTH);
        // Each camera shows as its name, with " active" added while a stream to it is open.
        return list(cameras.getPersonCameras(), camera -> camera.getName() + (camera.getActive() ? " active" : ""));
    }

    private ChangePasswordAction changePassword(String oldPassword, String newPassword) {
        ChangePasswordAction action = new ChangePasswordAction();
        action.setChangePasswordSentData(new ChangePasswordSentData("p-anna", oldPassword, newPassword));
        return action;
    }

    @Test
    public void personsNotesRelaysAndMessages() throws Exception {
        startSession("anna", "anna-pw");
        Date now = date("2024-05-02T10:00:00+0200");

        PostNoteAction note = new PostNoteAction();
        note.setPostNoteData("c-karl", new PostNoteSentData("Karl slept well", now));
        run(note, NORTH);
        GetCustomerNotesAction notes = new GetCustomerNotesAction();
        notes.setPersonId("c-karl");
        // The note's author is the logged-in user, Anna Berg, although only the person id and text
        // were sent.
        assertEquals(List.of("Karl slept well by Anna Berg"), list(run(notes, NORTH), sent -> sent.text + " by " + sent.personnel));

        byte[] photo = "a photo".getBytes(StandardCharsets.UTF_8);
        PostRelayAction postRelay = new PostRelayAction();
        // The photo bytes are sent as Base64 text along with their content type.
        postRelay.setRelaySentData(new RelaySentData(Base64.getEncoder().encodeToString(photo), "image/png", "c-karl", now));
        run(postRelay, NORTH);
        PerformerRelayDto relay = run(relayOfKarl(), NORTH);
        assertEquals("Anna Berg image/png", relay.from + " " + relay.attachmentType);
        assertEquals("c-karl", karl().id);
        GetAttachmentAction attachment = new GetAttachmentAction();
        // The relay's attachment id is turned into the string the action takes.
        attachment.setAttachmentId(String.valueOf(relay.attachmentId));
        AttachmentDto file = run(attachment, NORTH);
        assertEquals("image/png", file.contentType);
        RelayAckAction ack = new RelayAckAction();
        ack.setSentData(relay.id, now);
        // Acknowledges the relay by its id.
        run(ack, NORTH);
        // the only relay is acknowledged: there is none to read
        assertEquals(404, failure(relayOfKarl(), NORTH));

        MessageReadAction read = new MessageReadAction();
        read.setMessageId("m-2");
        run(read, NORTH);
        // null sends no start date. m-1 stays unread, while m-2 now shows as read.
        assertEquals(List.of("m-1", "m-2 read"), messages(null));
    }

    @Test
    public void colleaguesAndChat() throws Exception {
        startSession("anna", "anna-pw");

        // Anna's department list leaves her out.
        assertEquals(List.of("Ada Ek", "Sara Holm"), list(run(new GetColleaguesAction(), NORTH), colleague -> colleague.name));
        // The all-colleagues list spans departments and is not sent under one, hence null.
        assertEquals(List.of("Ada Ek Home care North", "Olle Lind Home care South", "Sara Holm Home care North"),
                list(run(new GetAllColleaguesAction(), null), colleague -> colleague.name + " " + colleague.departmentName));
        // Anna is refused the admin list with 403.
        assertEquals(403, failure(new GetAdminColleaguesAction(), null));

        for (String text : List.of("Hi Ada", "Coffee?")) {
            ChatMessageDto message = new ChatMessageDto();
            message.fromPersonnelId = "p-anna";
            message.toPersonnelId = "p-ada";
            message.messageBody = text;
            message.time = new Date();
            SendChatMessageAction send = new SendChatMessageAction();
            send.setChatMessage(message);
            run(send, null);
        }
        // Read as Ada from sequence 0, limited to unseen messages, both messages come back in the
        // order they were sent.
        assertEquals(List.of("Hi Ada", "Coffee?"), chat("p-ada", "p-anna", 0, true));
        SendSeenChatMessageAction seen = new SendSeenChatMessageAction();
        seen.setColleague("p-anna");
        seen.setUserId("p-ada");
        run(seen, null);
    }

    @Test
    public void anAdministratorSeesEveryColleague() throws Exception {
        startSession("ada", "ada-pw");

        // Ada's admin list holds everyone else across both departments and leaves her out.
        assertEquals(List.of("Anna Berg", "Olle Lind", "Sara Holm"), list(run(new GetAdminColleaguesAction(), null), colleague -> colleague.name));
    }

    @Test
    public void camerasRfidAndPassword() throws Exception {
        startSession("anna", "anna-pw");

        assertEquals(List.of("Bedroom"), cameras());
        GetStreamInfoAction live = new GetStreamInfoAction();
        live.setData("c-karl", CAMERA);
        StreamInfo stream = run(live, NORTH);
        // The URL ends in the camera address and ".h264", and opening the stream marks the camera
        // active.
        assertEquals("rtsp://127.0.0.1/live/" + CAMERA + ".h264", stream.getUrl());
        assertEquals(List.of("Bedroom active"), cameras());
        CloseCameraAction close = new CloseCameraAction();
        // Closing needs the visit guid from the stream that was opened.
        close.setData(new CloseCameraSentData("c-karl", stream.getVisitGuid(), CAMERA));
        run(close, NORTH);
        assertEquals(List.of("Bedroom"), cameras());
        GetStreamInfoAction unknown = new GetStreamInfoAction();
        unknown.setData("c-karl", "66:77:88:99:AA:BB");
        // A camera address the server does not list for Karl gives 404.
        assertEquals(404, failure(unknown, NORTH));

        RegisterRfidAction register = new RegisterRfidAction();
        register.setRegisterRfidSentData(new RegisterRfidSentData("c-karl", "TAG-1", RegisterRfidSentData.RfidTagType.PRIMARY));
        // This registration only has to succeed; nothing reads the tag back.
        run(register, NORTH);

        // From here on, anna-new is the current password.
        run(changePassword("anna-pw", "anna-new"), null);
        // the old password no longer holds
        assertEquals(400, failure(changePassword("anna-pw", "anna-newer"), null));
    }
}
