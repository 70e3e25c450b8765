package se.dravavia.tesapp.tesrest.model.actiondata.camera

import java.io.Serializable
import java.util.Date

/**
 * Contains information regarding a specific camera.
 *
 * @param name camera name
 * @param mac camera mac
 * @param connected True if the camera is connected to the network
 * @param active True if the camera is active
 */
data class CameraInfo(
    val name: String,
    val mac: String,
    val connected: Boolean,
    val active: Boolean,
    val nextFrom: Date,
    val nextTo: Date
) : Serializable{
    /**
     * Only the name is returned, so anything shown through toString displays the camera name
     * alone.
     */
    override fun toString(): String {
        return name
    }
}
