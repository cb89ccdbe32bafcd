/*
 * Shows an end-aligned panel with details of the video held by PlayerHelper: cover, name, a
 * release/level/episode summary line, language, director, writer, cast, description and a row of
 * tag labels. initView fills the text and image views and then calls initData, which wires the tag
 * list. Both run only when the fragment has an arguments bundle, though the content comes from
 * PlayerHelper rather than from the bundle. The overrides force a full-screen window with no
 * dimming, and tapping viewEmpty closes the dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import android.view.Gravity
import android.view.WindowManager

import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogSeriesDetailInfoBinding
import com.lanlaria.uwaa.http.entity.VideoDetailEntity
import com.lanlaria.uwaa.ui.player.adapter.LanSeriesLabelAdapter
import com.lanlaria.uwaa.ui.player.utils.PlayerHelper
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.deciration.HorLinearSpaceItemDecoration

class SeriesDetailInfoDialog : BaseDialog<DialogSeriesDetailInfoBinding>() {

    private var data: VideoDetailEntity? = null
    private var listener: OnPageItemClickListener? = null

    //标签
    private var labelAdapter = LanSeriesLabelAdapter()

    override fun initViewBinding(): DialogSeriesDetailInfoBinding {
        return DialogSeriesDetailInfoBinding.inflate(layoutInflater)
    }

    private fun initData() {
        mViewBinding?.apply {
            // Spaces tag items by 8. Each call adds another decoration, and initData is reached
            // once per initView.
            rcvTags.addItemDecoration(HorLinearSpaceItemDecoration(8))
            rcvTags.adapter = labelAdapter
            // The tags come from the same detail that initView assigns to data, so initData must
            // run after that assignment.
            labelAdapter.submitList(data?.tag)
        }
    }

    override fun initDimAmount(dimAmount: Float) {
        // Ignores the passed value and always passes 0, so the screen behind the dialog is not
        // darkened.
        super.initDimAmount(0F)
    }

    override fun initGravity(gravity: Int) {
        // Pins the dialog to the end edge, which is the right side in left-to-right layouts and
        // the left side in right-to-left ones.
        super.initGravity(Gravity.END)
    }

    override fun initView() {
        // The bundle only acts as a gate here. Without arguments no view is filled and initData is
        // not called.
        arguments?.let {
            // The content is read from the shared PlayerHelper instance, so the dialog shows
            // whatever video detail it holds when initView runs.
            data = PlayerHelper.instance.videoDetail
            mViewBinding?.apply {
                data?.let {
                    val detailEntity = it.detail
                    GlideUtils.loadImage(
                        detailEntity.series_cover,
                        rivCover,
                        R.drawable.layer_default_cover
                    )

                    tvSeriesName.text = detailEntity.series_name
                    // Builds the summary by video_type: 3 gives date·level·duration, 2 gives
                    // date·level·episode text, and any other type drops the level. For episode
                    // text, serial_status 1 picks total_episodes and anything else picks the
                    // update formatter, each filled with max_can_play_series_no as a string. For
                    // example, type 2 with status 1 and max 40 gives
                    // release_date·series_level·total_episodes filled with "40".
                    tvUpdateInfo.text = if (detailEntity.video_type == 3) {
                        detailEntity.release_date + "·" + detailEntity.series_level + "·" + detailEntity.video_duration
                    } else if (detailEntity.video_type == 2) {
                        if (detailEntity.serial_status == 1) {
                            detailEntity.release_date + "·" + detailEntity.series_level + "·" + getStringContent(
                                R.string.total_episodes,
                                detailEntity.max_can_play_series_no.toString()
                            )
                        } else {
                            detailEntity.release_date + "·" + detailEntity.series_level + "·" + getStringContent(
                                R.string.play_detail_episode_update_formator,
                                detailEntity.max_can_play_series_no.toString()
                            )
                        }
                    } else {
                        if (detailEntity.serial_status == 1) {
                            detailEntity.release_date + "·" + getStringContent(
                                R.string.total_episodes,
                                detailEntity.max_can_play_series_no.toString()
                            )
                        } else {
                            detailEntity.release_date + "·" + getStringContent(
                                R.string.play_detail_episode_update_formator,
                                detailEntity.max_can_play_series_no.toString()
                            )
                        }
                    }

                    // Language puts its label and value in one view, while director, writer and
                    // cast use separate label and value views.
                    tvLanguage.text =
                        getStringContent(R.string.language) + ":" + detailEntity.lang
                    tvDirector.text = getStringContent(R.string.director)
                    tvDirectorValue.text = detailEntity.director

                    tvWriter.text = getStringContent(R.string.writer)
                    tvWriterValue.text = detailEntity.writer

                    tvActor.text = getStringContent(R.string.starring)
                    tvActorValue.text = detailEntity.starring

                    tvIntroductionValue.text = detailEntity.description

                    // dismissAllowingStateLoss closes the dialog without throwing if the host
                    // state has already been saved.
                    viewEmpty.setOnClickListener {
                        dismissAllowingStateLoss()
                    }
                }

            }
            initData()
        }
    }

    /**
     * Ignores the passed size and fills the screen, so the end-aligned content and viewEmpty
     * together span the whole display.
     */
    override fun initWindowParams(width: Int, height: Int) {
        super.initWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    interface OnPageItemClickListener {}

    fun setOnPageItemClickListener(listener: OnPageItemClickListener) {
    }
}
