package com.lanlaria.uwaa.ad

import ads.AdConfigStore
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * The app's ad scenes and the ad settings from the backend (kept in AdConfigStore). A scene id is
 * AdConfigInfo.ad_scene_id: 1 unlocks an episode in the player, 2 rewards a task or check-in.
 */
object AdManager {
    private const val SCENE_UNLOCK = 1
    private const val SCENE_TASK = 2

    val configStore get() = AdConfigStore

    /** The player's unlock scenes. */
    val sceneIds get() = arrayListOf(SCENE_UNLOCK)

    fun getInstance() = this

    fun getRewardedAdSceneIds() = arrayListOf(SCENE_TASK)

    /** The scenes the check-in "watch an ad" loads. */
    fun getAdLoadState() = getRewardedAdSceneIds()

    fun getPreloadScenes() = sceneIds

    fun getExtraScenes() = sceneIds

    fun getAdConfigList() = AdConfigStore.adConfigList

    fun getH5AdList() = AdConfigStore.h5AdList

    fun initSDKs(context: Context) = MobileAds.initialize(context)

    /** Loads the player's unlock ad ahead, once the ad configs are known. */
    fun preload(context: Context) {
        if (context !is Activity || getAdConfigList().isNullOrEmpty()) return
        val manager = RewardedAdManager.getInstance()
        if (manager.isReady) return
        manager.setPreloadRequesting(true)
        manager.loadAd(context, getPreloadScenes(), null)
    }
}
