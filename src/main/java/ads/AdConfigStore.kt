package ads

import com.lanlaria.uwaa.http.entity.AdConfigInfo
import com.lanlaria.uwaa.http.entity.AdH5Data
import common.AdLogger

/**
 * The ad settings the backend sends: the ad configs per scene (ad/advertisingList) and the H5 ads
 * (ad/h5advertisingList). Kept for the life of the process.
 */
object AdConfigStore {
    /** An H5 ad task counts only when the ad page stayed open longer than this, in ms. */
    private const val H5_AD_MIN_DURATION = 10_000L

    @Volatile
    private var configs: List<AdConfigInfo>? = null

    @Volatile
    private var h5Ads: List<AdH5Data>? = null

    val adConfigList get() = configs
    val h5AdList get() = h5Ads

    fun setAdConfigList(list: List<AdConfigInfo>) {
        configs = list
    }

    fun saveH5AdvertisingList(list: List<AdH5Data>) {
        h5Ads = list
    }

    fun getH5AdMinDuration() = H5_AD_MIN_DURATION

    fun d(tag: String, msg: String) = AdLogger.d(tag, msg)
}
