/*
 * Requests a temporary key for a lock device. It reads the device address and an optional lock
 * time from the persisted request set through setTemporaryKeySentData.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;

import se.dravavia.tesapp.tesrest.actionhandler.PersistableAction;
import se.dravavia.tesapp.tesrest.model.actiondata.gettemporarykey.TemporaryKeySentData;
import se.dravavia.tesapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

/**
 * Action class used to request a temporary key from TES.
 */
public class GetTemporaryKeyAction extends PersistableAction<TBDNDto, TemporaryKeySentData> {

    public GetTemporaryKeyAction() {
    }

    @Override
    public Observable<TBDNDto>
    createObservable(String defaultServerUrl, TesService defaultServer) {

        // A null lockTime leaves dateString null, so no time is sent. Otherwise the date is
        // formatted in the JVM default zone and ends with an offset such as +0100.
        String dateString = null;
        if (mRequest.lockTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dateString = sdf.format(mRequest.lockTime);
        }
        return defaultServer.getTemporaryKey(defaultServerUrl,
                                             getDepartmentGuid(),
                                             mRequest.deviceAddress,
                                             dateString);
    }

    /**
     * Must run before createObservable, which dereferences mRequest without a null check.
     */
    public void setTemporaryKeySentData(TemporaryKeySentData temporaryKeySentData) {
        this.mRequest = temporaryKeySentData;
    }
}
