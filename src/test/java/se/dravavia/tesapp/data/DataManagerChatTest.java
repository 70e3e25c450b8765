/*
 * Tests chat history and sequence numbers, read marks on messages, and the feature lists of a
 * session user. Chat messages are saved with saveChatHistory and read back per colleague. Messages
 * and unseen counters are written straight into the session realm. Enabled and disabled features
 * are stored on the SessionUser in the app realm.
 */
package se.dravavia.tesapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.data.models.ChatMessageUnseen;
import se.dravavia.tesapp.data.models.Message;
import se.dravavia.tesapp.data.models.SessionUser;

public class DataManagerChatTest extends DataManagerTestBase {

    /**
     * The id and the sequence number are the same number, and the body is m followed by it, so
     * assertions can recognise a message by its body.
     */
    private void chat(int sequenceNumber, String from, String to, boolean seen, int minutesAgo) {
        ChatMessage message = new ChatMessage("m" + sequenceNumber);
        message.setId(sequenceNumber);
        message.setSequenceNumber(sequenceNumber);
        message.setFromPersonnelId(from);
        message.setToPersonnelId(to);
        message.setSeen(seen);
        message.setTime(minutesAgo(minutesAgo));
        dm.saveChatHistory(message);
    }

    @Test
    public void chatHistoryIsInTimeOrderAndSeenMessagesMoveTheSequenceNumber() {
        // -1 is returned while no message with c1 exists.
        assertEquals(-1, dm.getSeqNumberBetween("c1", "c1"));
        chat(7, "c1", "p1", false, 1);
        chat(5, "p1", "c1", true, 3);
        chat(6, "c1", "p1", false, 2);
        // This message is from c2, so c1's history holds only 5, 6 and 7.
        chat(9, "c2", "p1", false, 1);
        // An unseen counter of 2 for c1 is stored by hand; seenAllFrom is expected to reset it to
        // 0.
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(new ChatMessageUnseen("c1", 2)));

        List<ChatMessage> history = dm.getChatHistory("c1");
        assertEquals(3, history.size());
        // The history runs oldest first: m5 was sent 3 minutes ago, before 6 at 2 and 7 at 1.
        assertEquals("m5", history.get(0).getMessageBody());
        // Only message 5 is seen, so it sets the number; after seenAllFrom the highest of 5, 6 and
        // 7 takes over.
        assertEquals(5, dm.getSeqNumberBetween("c1", "c1"));

        dm.seenAllFrom("c1");

        assertEquals(0, dm.getUnSeenCount("c1").getCount());
        assertEquals(7, dm.getSeqNumberBetween("c1", "c1"));
    }

    @Test
    public void unreadMessagesAreMarkedRead() {
        Message message = new Message();
        message.setId("n1");
        message.setSentDate(minutesAgo(1));
        dm.mRealm.executeTransaction(realm -> realm.copyToRealm(message));
        // A message with no read mark counts as unread.
        assertTrue(dm.hasUnreadMessages());

        dm.saveMessageRead(dm.getMessage("n1"), true);

        assertFalse(dm.hasUnreadMessages());
        // getMessages is an observable; blockingFirst waits for its first emitted list.
        assertEquals("n1", dm.getMessages().blockingFirst().get(0).getId());
    }

    @Test
    public void featuresOfASessionUserAreEitherEnabledOrDisabledInTheAppRealm() {
        dm.addEnabledFeature("p1", "AlarmDepartmentsSelection");
        // Disabling a feature that was enabled moves it, so each list ends with exactly one entry.
        dm.addDisabledFeature("p1", "AlarmDepartmentsSelection");
        dm.addEnabledFeature("p1", "Chat");

        // Features are kept on the SessionUser in the app realm, not in the session realm.
        SessionUser user = realmFactory.getAppRealm().where(SessionUser.class).findFirst();
        assertEquals(1, user.getDisabledFeatures().size());
        assertEquals("AlarmDepartmentsSelection", user.getDisabledFeatures().get(0).getFeature());
        assertEquals("Chat", user.getEnabledFeatures().get(0).getFeature());
        assertEquals(1, user.getEnabledFeatures().size());
    }
}
