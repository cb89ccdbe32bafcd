// Stand-in for the VOD player kit's engine settings: plain holders of quality, subtitle and
// super-resolution options, and the context the kit was started with.
package com.bytedance.playerkit.player.volcengine

import android.content.Context
import com.bytedance.playerkit.player.source.MediaSource

class VolcConfig {
    @JvmField var qualityConfig: VolcQualityConfig? = null

    companion object {
        /** The config put on the source under "volc_config", or a new empty one. */
        @JvmStatic
        fun get(source: MediaSource?): VolcConfig =
            source?.getExtra("volc_config", VolcConfig::class.java) ?: VolcConfig()
    }
}

object VolcPlayerInit {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context? = context
}

object VolcQuality {
    const val QUALITY_360P = 360
    const val QUALITY_480P = 480
    const val QUALITY_540P = 540
    const val QUALITY_720P = 720
    const val QUALITY_1080P = 1080
}

class VolcQualityConfig {
    @JvmField var defaultQuality = 0
    @JvmField var wifiMaxQuality = 0
    @JvmField var mobileMaxQuality = 0
    @JvmField var enableStartupABR = false
    @JvmField var enableSupperResolutionDowngrade = false
    @JvmField var displaySizeConfig: VolcDisplaySizeConfig? = null

    class VolcDisplaySizeConfig {
        @JvmField var screenWidth = 0
        @JvmField var screenHeight = 0
        @JvmField var displayWidth = 0
        @JvmField var displayHeight = 0
    }
}

object VolcQualityStrategy {
    @JvmStatic
    fun isEnableStartupABR(config: VolcConfig?): Boolean = config?.qualityConfig?.enableStartupABR == true
}

object VolcSubtitleSelector {
    /** Language ids in order of preference: English, Simplified and Traditional Chinese. */
    @JvmField val DEFAULT_LANGUAGE_IDS: List<Int> = listOf(2, 1, 36)
}

class VolcSuperResolutionConfig {
    @JvmField var enableSuperResolutionOnStartup = false
}
