package cast

import android.app.Activity
import android.content.Context
import android.media.MediaRouter
import android.view.View
import com.lanlaria.uwaa.ui.player.googlecast.TVMediaRouteView

/**
 * Cast for the player page, through the platform's media router: the media-route button shows only
 * while a cast route (a video route other than the device's own) exists, and a tap on it casts to
 * that route. The cast session is the selected cast route.
 */
class GoogleCastManager private constructor() {
    /** Hears of cast devices and sessions. */
    interface CastStateListener

    object GoogleCastManagerHolder {
        @JvmStatic
        fun getInstance() = shared
    }

    private var router: MediaRouter? = null
    private var button: View? = null
    private val callback = object : MediaRouter.SimpleCallback() {
        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) = updateButton()
        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) = updateButton()
        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) = updateButton()
    }

    fun setupMediaRouteButton(activity: Activity, view: TVMediaRouteView, listener: CastStateListener) {
        button = view.mediaRouteBtn
        router = activity.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        view.mediaRouteBtn.setOnClickListener {
            castRoute()?.let { router?.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, it) }
        }
        resume()
    }

    private fun castRoute(): MediaRouter.RouteInfo? = router?.let { r ->
        (0 until r.routeCount).map { r.getRouteAt(it) }
            .firstOrNull { it != r.defaultRoute && it.supportedTypes and MediaRouter.ROUTE_TYPE_LIVE_VIDEO != 0 && it.isEnabled }
    }

    private fun session(): MediaRouter.RouteInfo? = router?.let { r ->
        r.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO).takeIf { it != r.defaultRoute }
    }

    private fun updateButton() {
        button?.visibility = if (castRoute() != null) View.VISIBLE else View.GONE
    }

    /** Stops looking for routes while the page is away; a running session goes on. */
    fun pause() {
        router?.removeCallback(callback)
    }

    /** Looks for routes again (actively while no session runs) and updates the button. */
    fun resume() {
        router?.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, callback,
            if (session() == null) MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN else 0)
        updateButton()
    }

    /** Stops looking for routes and lets go of the button; a running session goes on. */
    fun release() {
        pause()
        router = null
        button = null
    }

    companion object {
        private val shared by lazy { GoogleCastManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
