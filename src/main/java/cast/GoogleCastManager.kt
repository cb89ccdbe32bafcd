package cast

import android.app.Activity
import android.view.View
import com.lanlaria.uwaa.ui.player.googlecast.TVMediaRouteView

/**
 * Google Cast for the player page. This build has no Cast SDK and finds no cast device, so the
 * media-route button stays hidden and no cast session ever starts.
 */
class GoogleCastManager private constructor() {
    /** Hears of cast devices and sessions; with no device it hears nothing. */
    interface CastStateListener

    object GoogleCastManagerHolder {
        @JvmStatic
        fun getInstance() = shared
    }

    fun setupMediaRouteButton(activity: Activity, view: TVMediaRouteView, listener: CastStateListener) {
        view.mediaRouteBtn.visibility = View.GONE
    }

    /** No cast session can exist, so there is none to pause, resume or end. */
    fun pause() = Unit
    fun resume() = Unit
    fun release() = Unit

    companion object {
        private val shared by lazy { GoogleCastManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
