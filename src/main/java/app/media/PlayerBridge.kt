package app.media

/**
 * The one shared player bridge and its connection flag, read and set by MainActivity on start.
 */
class PlayerBridge {
    var isConnected: Boolean = false

    companion object {
        val bridge = PlayerBridge()
    }
}
