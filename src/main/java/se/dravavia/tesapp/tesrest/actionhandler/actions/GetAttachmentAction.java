package se.dravavia.tesapp.tesrest.actionhandler.actions;

import g.a.n_2;

import se.dravavia.tesapp.tesrest.actionhandler.BaseAction;
import se.dravavia.tesapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.tesapp.tesrest.tes.TesService;

public class GetAttachmentAction extends BaseAction<AttachmentDto> {

    public String mAttachmentId;

    public void setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
    }

    @Override
    public n_2<AttachmentDto> createObservable(String accessToken, TesService tesService) {
        return tesService.getAttachment(accessToken, getDepartmentGuid(), mAttachmentId);
    }
}
