package playerlayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.utils.event.Dispatcher
import com.lanlaria.uwaa.databinding.VevodLoadingLayerBinding
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.BaseLayer
import com.lanlaria.uwaa.utils.LottieHelper

/** The floating window's loading animation: shown from a start of playback until it plays. */
class AppInitializer : BaseLayer() {

    private var binding: VevodLoadingLayerBinding? = null

    private val eventListener = Dispatcher.EventListener { event ->
        when (event.code()) {
            10002, 1001 -> show()
            2004, 2005, 2008, 2009, 10003 -> dismiss()
        }
    }

    override fun tag(): String = "pip_loading"

    override fun createView(parent: ViewGroup): View {
        val b = VevodLoadingLayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding = b
        return b.root
    }

    override fun show() {
        super.show()
        LottieHelper.play(context(), binding?.loadingView, "lottie/video_loading.json", loop = true)
    }

    override fun dismiss() {
        super.dismiss()
        LottieHelper.stop(binding?.loadingView)
    }

    override fun onBindPlaybackController(controller: PlaybackController) {
        controller.addPlaybackListener(eventListener)
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        controller.removePlaybackListener(eventListener)
        dismiss()
    }
}
