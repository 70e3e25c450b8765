/*
 * Fetches messages for the current department, optionally limited by a start time that setFromDate
 * turns into a text timestamp before the service call.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetMessagesAction extends BaseAction<List<MessageDto>> {

    /**
     * Holds the timestamp that has already been formatted. It stays null until setFromDate gets a
     * non-null date, and a later null date leaves the earlier value in place.
     */
    public String mFromDate;

    @Override
    public Observable<List<MessageDto>>
    createObservable(String defaultServerUrl, TesService defaultServer) {
        return defaultServer.getMessages(defaultServerUrl, getDepartmentGuid(), mFromDate);
    }

    public void setFromDate(Date fromDate) {
        if (fromDate != null) {
            // The pattern gives a date, a literal T, the time to the second and a numeric zone
            // offset such as +0100. The time is rendered in the JVM default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            mFromDate = sdf.format(fromDate);
        }
    }
}
