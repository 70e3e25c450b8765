/*
 * Checks how OutgoingMessage turns a LockMessage into the XML string from getMsg: which fields
 * become tags, and that a message missing a required value gives an empty string.
 */
package se.dravavia.android.network.outgoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import se.dravavia.android.network.outgoing.payload.posts.LockMessage;

public class OutgoingMessageTest {

    @Test
    public void lockMessageIsWrittenAsXmlInsideItsTag() {
        // The arguments line up with the assertions below: AA:BB becomes DeviceAddress, the lock
        // event Event 1, low battery BatteryCode 1 and the last value Temperature.
        LockMessage lock = new LockMessage("P1", new Date(0), "AA:BB", LockMessage.EVENT_LOCK,
                LockMessage.RESULT_SUCCESS, 80, null, LockMessage.BATTERY_STATE_LOW, null, 21);
        OutgoingMessage message = new OutgoingMessage(lock);
        message.setPersonnelId("P1");

        String xml = message.getMsg();

        assertTrue(xml, xml.startsWith("<Post>"));
        assertTrue(xml, xml.contains("<PersonnelID>P1</PersonnelID>"));
        assertTrue(xml, xml.contains("<DeviceAddress>AA:BB</DeviceAddress>"));
        assertTrue(xml, xml.contains("<Event>1</Event>"));
        assertTrue(xml, xml.contains("<BatteryCode>1</BatteryCode>"));
        assertTrue(xml, xml.contains("<Temperature>21</Temperature>"));
        // A success result is written with no ResultCode tag at all.
        assertTrue(xml, !xml.contains("ResultCode"));
    }

    @Test
    public void aMissingRequiredFieldGivesNoXml() {
        // The device address is null here, and getMsg then gives "" instead of partial XML.
        LockMessage lock = new LockMessage("P1", new Date(0), null, LockMessage.EVENT_UNLOCK,
                LockMessage.RESULT_FAILURE, 10, null, null, null, null);

        assertEquals("", new OutgoingMessage(lock).getMsg());
    }
}
