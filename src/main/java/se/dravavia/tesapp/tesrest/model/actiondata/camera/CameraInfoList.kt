package se.dravavia.tesapp.tesrest.model.actiondata.camera

/**
 * Wrapper for a list holding camera information received from the backend.
 *
 * @param personCameras a list containing camera information
 */
data class CameraInfoList(
    val personCameras: List<CameraInfo>
)
