package se.dravavia.tesapp.tesrest.model.actiondata.camera

/**
 * A wrapper containing information about the stream e.g time left and the streaming url.
 *
 * @property url the url from which to get the data stream
 * @property timeout how long the session is active
 * @property visitGuid guid to identify the stream
 * @property statusCode received status code
 * @property message e.g portnumber is already in use
 */
data class StreamInfo(
        val url: String,            //url to livestream
        val timeout: Int,
        val visitGuid: String,      //guid for stream
        val statusCode: Int,
        val message: String
) {
    /**
     * Written out by hand in the data-class style. New properties will not appear here unless
     * added manually.
     */
    override fun toString(): String {
        return "StreamInfo(url=$url, timeout=$timeout, visitGuid=$visitGuid, statusCode=$statusCode, message=$message)"
    }
}
