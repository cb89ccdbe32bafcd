package com.lanlaria.uwaa.ui.player.activity

import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.PlaybackController
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.databinding.ActivityPlayExitBinding
import com.lanlaria.uwaa.http.entity.QuitRecommendListEntity
import com.lanlaria.uwaa.http.entity.VideoItem
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.base.BaseVM
import com.lanlaria.uwaa.ui.player.adapter.PlayExitPushDramaBannerAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerItemMapper
import com.lanlaria.uwaa.utils.ActivityStack
import com.lanlaria.uwaa.utils.GsonManager
import router.ActivityRouter

/**
 * The page shown when the player is left: a looping banner of suggested series whose centred one
 * plays muted in place. Play or a tap on the video opens that series in the player.
 */
class PlayExitActivity : BaseActivity<ActivityPlayExitBinding, BaseVM>() {
    private val controller = PlaybackController()
    private var adapter: PlayExitPushDramaBannerAdapter? = null
    private var current = 0

    override fun initBinding(): ActivityPlayExitBinding = ActivityPlayExitBinding.inflate(layoutInflater)

    override fun isUseImmersive() = true

    override fun initView() {
        super.initView()
        val b = binding ?: return
        safeTopArea(b.vTop)
        val list: List<QuitRecommendListEntity> = GsonManager.instance.gson.fromJson(
            intent.getStringExtra("quit_recommend_list") ?: "[]",
            object : TypeToken<List<QuitRecommendListEntity>>() {}.type
        )
        val items: List<VideoItem> = PlayerItemMapper.fromQuitRecommendList(list)
        val bannerAdapter = PlayExitPushDramaBannerAdapter(controller)
        bannerAdapter.setItems(items)
        bannerAdapter.setBannerClickListener(object : PlayExitPushDramaBannerAdapter.BannerClickListener {
            override fun onBannerClick() = play()
        })
        adapter = bannerAdapter
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        b.banner.layoutManager = layoutManager
        b.banner.adapter = bannerAdapter
        PagerSnapHelper().attachToRecyclerView(b.banner)
        b.banner.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select(layoutManager.findFirstCompletelyVisibleItemPosition())
            }
        })
        b.ivClose.setOnClickListener { finish() }
        b.tvPlay.setOnClickListener { play() }
        if (items.isEmpty()) return
        // The banner counts 100 pages; starting in the middle lets it loop both ways. The first page
        // is centred, as the snap helper centres each page a swipe brings.
        val start = 50 - 50 % items.size
        b.banner.scrollToPosition(start)
        b.banner.doOnLayout { layoutManager.scrollToPositionWithOffset(start, (it.width - (layoutManager.findViewByPosition(start)?.width ?: 0)) / 2) }
        select(start)
    }

    private fun select(position: Int) {
        val item = adapter?.getItem(position) ?: return
        current = position
        adapter?.playPosition(position)
        val b = binding ?: return
        b.tvSeriesName.text = item.series_name
        val tags = item.series_tags.orEmpty()
        listOf(b.tvTag1, b.tvTag2, b.tvTag3, b.tvTag4).forEachIndexed { i, tv ->
            tv.visibility = if (i < tags.size) View.VISIBLE else View.GONE
            tv.text = tags.getOrNull(i).orEmpty()
        }
    }

    private fun play() {
        val item = adapter?.getItem(current) ?: return
        // The banner's muted preview lets go of its pooled player, and one still due to start never
        // does, so the player page gets a player of its own.
        item.isStartPlay = false
        controller.stopPlayback()
        ActivityRouter.openVodPlayer(this, item.series_id, item.series_no)
        finish()
    }

    /** Closes this page without an animation, under a player page that opens over it. */
    fun shadow() {
        finish()
        overridePendingTransition(0, 0)
    }

    /** However this page closes (its close button, back, Play now), the player page left under it goes too. */
    override fun finish() {
        ActivityStack.getInstance().finishActivity(VodPlayPageActivity::class.java)
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        controller.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        controller.player()?.start()
    }

    override fun onDestroy() {
        controller.stopPlayback()
        controller.unbind()
        super.onDestroy()
    }
}
