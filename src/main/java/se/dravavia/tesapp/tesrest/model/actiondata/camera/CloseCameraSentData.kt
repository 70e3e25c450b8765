package se.dravavia.tesapp.tesrest.model.actiondata.camera

/**
 * A wrapper containing the params to close a specific users camera.
 *
 * @param personId the users id
 * @param visitguid the visitguid
 * @param mac the camera mac to close
 */
class CloseCameraSentData(
    val personId: String,
    val visitguid: String?,
    val mac: String
)
