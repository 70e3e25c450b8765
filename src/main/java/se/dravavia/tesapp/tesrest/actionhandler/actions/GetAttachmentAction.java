/*
 * Fetches one attachment by id within the current department. The id is stored first through
 * setAttachmentId.
 */
package se.dravavia.tesapp.tesrest.actionhandler.actions;

import io.reactivex.Observable;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAttachmentAction extends BaseAction<AttachmentDto> {

    /**
     * Stays null until the setter runs, and is then sent unchecked.
     */
    public String mAttachmentId;

    public void setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
    }

    @Override
    public Observable<AttachmentDto> createObservable(String accessToken, TesService tesService) {
        // Department guid and attachment id together identify the attachment.
        return tesService.getAttachment(accessToken, getDepartmentGuid(), mAttachmentId);
    }
}
