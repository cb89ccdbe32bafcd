/*
 * Shows a dialog that cannot be cancelled and offers to unlock an episode by watching ads. It
 * reads the series id, cover URL and ad counts from arguments built by newInstance, fills in the
 * texts and loads the cover. It also reads a JSON map of per-series unlock records from MMKV. If
 * the current user's count for this series has reached the number of ads an episode needs, it
 * resets that count to 0 and writes the map back. Both buttons notify the listener and then
 * dismiss the dialog.
 */
package com.lanlaria.uwaa.ui.dialog

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.DialogAdUnlockRetainBinding
import com.lanlaria.uwaa.http.entity.AdUnlockRecordEntity
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MmkvStore
import com.lanlaria.uwaa.utils.UserSessionManager

class AdUnlockRetainDialog : BaseDialog<DialogAdUnlockRetainBinding>() {
    private var adUnlockListener: AdUnlockListener? = null
    private var seriesId = 0
    private var coverUrl = ""
    private var maxAdUnlockNum = 0
    private var hasAdUnlockNum = 0
    private var unlockSectionNeedAdCount = 0
    /**
     * Keyed by series id; replaced wholesale by the map parsed from storage.
     */
    private var adUnlockRecordMap = mutableMapOf<Int, AdUnlockRecordEntity>()

    override fun initViewBinding() = DialogAdUnlockRetainBinding.inflate(layoutInflater)

    private fun initData() {
        mViewBinding?.let { view ->
            view.tvWatchAdUnlock.text =  getString(R.string.watch_number_ads_unlock,"${unlockSectionNeedAdCount}")
            // For example, hasAdUnlockNum 2 and maxAdUnlockNum 5 append "(2/5)" after the label.
            view.tvTodayWatchNum.text = "${getString(R.string.episode_to_unlock_today)} " + "($hasAdUnlockNum/$maxAdUnlockNum)"
            GlideUtils.loadImage(coverUrl,view.retainCover)
            val adUnlockRecord = MmkvStore.getInstance().getString("ad_unlock_record")
            // An empty stored string means there is no record, so nothing is parsed or reset.
            if (adUnlockRecord.isNotEmpty()) {
                adUnlockRecordMap = GsonManager.getInstance().gson.fromJson(
                    adUnlockRecord,
                    object : TypeToken<MutableMap<Int, AdUnlockRecordEntity>>() {}.type
                )
                // Stays 0 when the series has no entry or the entry belongs to a different uid.
                var unlockedTime = 0
                adUnlockRecordMap[seriesId]?.let {
                    if (UserSessionManager.getInstance().userInfo.uid == it.userId) {
                        unlockedTime = it.unlockedTime
                    }
                }
                // Reset the series' unlock count once it reaches the views the episode needs
                if (unlockedTime >= unlockSectionNeedAdCount) {
                    // Only an existing entry is changed; records for other series are written back
                    // unchanged.
                    adUnlockRecordMap[seriesId]?.unlockedTime = 0
                    MmkvStore.getInstance()
                        .put("ad_unlock_record", GsonManager.getInstance().gson.toJson(adUnlockRecordMap).toString())
                }
            }
        }
    }

    private fun initListener(){
        mViewBinding?.let { view ->
            view.ivClose.setOnClickListener {
                adUnlockListener?.onCloseClick()
                dismissAllowingStateLoss()
            }
            view.clAdUnLock.setOnClickListener {
                adUnlockListener?.onAdUnlockClick()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initView() {
        // With no arguments, every field keeps its default and initData is skipped, but the click
        // listeners are still attached.
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so absent counts read as zero.
            seriesId = it.getInt(SERIES_ID)
            coverUrl = it.getString(COVER_URL) ?: ""
            maxAdUnlockNum = it.getInt(MAX_AD_UNLOCK_NUM)
            hasAdUnlockNum = it.getInt(HAS_AD_UNLOCK_NUM)
            unlockSectionNeedAdCount = it.getInt(UNLOCK_SECTION_NEED_AD_COUNT)
            initData()
        }
        initListener()
    }

    interface AdUnlockListener {
        fun onAdUnlockClick()
        fun onCloseClick()
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setListener(listener: AdUnlockListener) {
        this.adUnlockListener = listener
    }

    companion object {
        private const val UNLOCK_SECTION_NEED_AD_COUNT = "unlock_section_need_ad_count"
        private const val HAS_AD_UNLOCK_NUM = "has_ad_unlock_num"
        private const val MAX_AD_UNLOCK_NUM = "max_ad_unlock_num"
        private const val COVER_URL = "cover_url"
        private const val SERIES_ID = "series_id"
        /**
         * All five values travel in the arguments Bundle, which initView reads back under the same
         * keys.
         */
        fun newInstance(
            seriesId:Int, coverUrl: String, maxAdUnlockNum: Int, hasAdUnlockNum: Int, unlockSectionNeedAdCount: Int
        ): AdUnlockRetainDialog {
            return AdUnlockRetainDialog().apply {
                arguments = Bundle().apply {
                    putInt(MAX_AD_UNLOCK_NUM, maxAdUnlockNum)
                    putInt(HAS_AD_UNLOCK_NUM, hasAdUnlockNum)
                    putInt(UNLOCK_SECTION_NEED_AD_COUNT, unlockSectionNeedAdCount)
                    putInt(SERIES_ID, seriesId)
                    putString(COVER_URL, coverUrl)
                }
            }
        }
    }
}
