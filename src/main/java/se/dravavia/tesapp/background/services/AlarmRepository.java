package se.dravavia.tesapp.background.services;

import java.util.List;

import timber.log.Timber;

import se.dravavia.tesapp.data.DataManager;
import se.dravavia.tesapp.data.models.Alarm;
import se.dravavia.tesapp.data.models.ChatMessage;
import se.dravavia.tesapp.tesrest.ServerHandler;
import se.dravavia.tesapp.tesrest.actionhandler.actions.GetAlarmsAction;
import se.dravavia.tesapp.tesrest.actionhandler.actions.GetChatMessageAction;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.tesapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.tesapp.tesrest.tes.SchedulePingListener;

/**
 * Fetches alarms and chat messages from the server when a push says there are new ones, and
 * stores them through the DataManager; stores the alarms a scheduled DM80 ping brings too.
 */
public class AlarmRepository implements SchedulePingListener {

    private final ServerHandler mServerHandler;
    private final DataManager mDataManager;

    public AlarmRepository(ServerHandler serverHandler, DataManager dataManager) {
        mServerHandler = serverHandler;
        mDataManager = dataManager;
    }

    /**
     * Fetches the alarm list of the DM80 for the department registered with it and stores the
     * alarms not stored yet (those stored keep what the user did with them).
     */
    public void getAlarms(String dm80Uuid) {
        GetAlarmsAction action = new GetAlarmsAction();
        action.setDm80Uuid(dm80Uuid);
        // With no department registered yet, the action goes out with null. Storing runs on the
        // DataManager thread, not on the thread the result arrives on, and a failure is only
        // logged.
        mServerHandler.addAction(action, registeredDepartment())
                .subscribe(alarms -> mDataManager.runOnDataManagerThread(() -> storeAlarms(alarms, dm80Uuid)),
                        error -> Timber.e(error, "Fetching the alarms failed"));
    }

    /**
     * Fetches the chat messages between the user and the colleague after the sequence number and
     * stores them.
     */
    public void getMessagesSince(String userId, String colleagueId, int sequenceNumber, boolean onlyUnseen) {
        GetChatMessageAction action = new GetChatMessageAction();
        action.setUserId(userId);
        action.setColleagueId(colleagueId);
        action.setSeq(sequenceNumber);
        action.setOnlyUnseen(onlyUnseen);
        // Same path as getAlarms: the registered department or null, storing on the DataManager
        // thread, and failures only logged.
        mServerHandler.addAction(action, registeredDepartment())
                .subscribe(messages -> mDataManager.runOnDataManagerThread(() -> storeMessages(messages)),
                        error -> Timber.e(error, "Fetching the chat messages failed"));
    }

    @Override
    public void gotResponse(List<AlarmDto> alarms, String dm80Uuid) {
        // A null list is ignored, and an empty one stores nothing.
        if (alarms != null) mDataManager.runOnDataManagerThread(() -> storeAlarms(alarms, dm80Uuid));
    }

    private String registeredDepartment() {
        // Null until the server handler has published a department. The first part of the pair is
        // what gets sent.
        return mServerHandler.mDepartmentSubject.hasValue() ? mServerHandler.mDepartmentSubject.getValue().first : null;
    }

    private void storeAlarms(List<AlarmDto> alarms, String dm80Uuid) {
        for (AlarmDto dto : alarms) {
            // Only unknown alarm ids are stored, so a repeated fetch or ping never overwrites an
            // alarm this method already kept.
            if (mDataManager.getAlarm(dto.alarmId) == null) {
                mDataManager.copyToRealmOrUpdate(new Alarm(dto,
                        dto.personInfo == null ? null : mDataManager.getPerson(dto.personInfo.id),
                        dm80Uuid, System.currentTimeMillis()));
            }
        }
    }

    private void storeMessages(List<ChatMessageDto> messages) {
        // Each message is saved separately. Every field except the body, which the constructor
        // takes, is copied from the DTO one by one.
        for (ChatMessageDto dto : messages) {
            ChatMessage message = new ChatMessage(dto.messageBody);
            message.setId(dto.id);
            message.setSequenceNumber(dto.sequenceNumber);
            message.setFromPersonnelId(dto.fromPersonnelId);
            message.setToPersonnelId(dto.toPersonnelId);
            message.setSeen(dto.seen);
            message.setTime(dto.time);
            mDataManager.saveChatHistory(message);
        }
    }
}
