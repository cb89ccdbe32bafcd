/*
 * Shows a recommendation panel when playback ends. showRecommend reveals the dialog layer, loads
 * the recommended cover and fades the panel in. Tapping the cover sends a local broadcast for
 * receivers in the same process. The binding exists only after createView, so showRecommend
 * changes nothing before inflation.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bytedance.playerkit.player.playback.PlaybackController
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ViewPlayerEndRecommendBinding
import com.lanlaria.uwaa.ext.fadeIn
import com.lanlaria.uwaa.http.entity.RecommendEntity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.GlideUtils

/**
 * Des: 播放完成后的推荐界面
 */
class PlayEndRecommendLayer : BaseDialogLayer() {

    /**
     * Null until createView runs; every use goes through ?. so calls made before inflation leave
     * the view untouched.
     */
    private var binding: ViewPlayerEndRecommendBinding? = null

    override fun createView(parent: ViewGroup): View {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_player_end_recommend, parent, false)
        binding = ViewPlayerEndRecommendBinding.bind(inflate)
        binding?.ivCover?.setOnClickListener { v: View -> sendRecommendClickBroadcast(inflate, v) }
        return inflate
    }

    override fun onUnbindPlaybackController(controller: PlaybackController) {
        super.onUnbindPlaybackController(controller)
        // Runs after the base unbind; if createView never ran, the root passed to hideView is
        // null.
        hideView(binding?.root, false)
    }

    private fun sendRecommendClickBroadcast(parent: View, v: View) {
        val intent = Intent()
        // The intent carries only this action and no extras, so a receiver cannot tell from it
        // which recommendation was tapped.
        intent.action = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayEndLayer/end_recommend_click"
        LocalBroadcastManager.getInstance(parent.context).sendBroadcast(intent)
    }

    override fun tag(): String {
        return "play_end_recommend"
    }

    fun showRecommend(recommendEntity: RecommendEntity) {
        show()
        binding?.let {
            // The requested size is 80 by 107 before device-level scaling, which keeps the cover
            // close to a 3:4 ratio.
            GlideUtils.loadImage(
                recommendEntity.cover,
                it.ivCover,
                width = AppInfoUtils.scaleByDeviceLevel(80),
                height = AppInfoUtils.scaleByDeviceLevel(107)
            )
            it.root.fadeIn(1000)
        }
    }

    companion object
}
