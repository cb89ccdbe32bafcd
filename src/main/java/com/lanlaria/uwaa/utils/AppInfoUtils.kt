/*
 * Collects device, network, locale and app facts from a single object whose fields also act as
 * lazily filled caches. The network and telephony lookups get their Context from getContext, which
 * reads it from IApplication, so that context must be ready before they run. The SIM codes and the
 * country ISO start empty and are stored on the first successful lookup, while the advertising id
 * and the device UUID are persisted through SpUtils. The device level has to be set through
 * judgeDeviceLevel or setDeviceLevel first, or getDeviceLevel and scaleByDeviceLevel treat it as
 * "0".
 */
package com.lanlaria.uwaa.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lanlaria.uwaa.IApplication
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppInfoUtils {
    // Read as properties by Kotlin callers.
    @get:JvmName("deviceKeyValue") val deviceKey get() = getDeviceKey()
    /**
     * These getters call the matching method on every read, so nothing is cached here; each
     * JvmName renames the JVM getter, which would otherwise share a signature such as
     * getDeviceKey() with the method it wraps.
     */
    @get:JvmName("networkTypeValue") val networkType get() = getNetworkType()
    @get:JvmName("osVersionValue") val osVersion get() = getOsVersion()
    @get:JvmName("modelValue") val model get() = getModel()
    @get:JvmName("timeZoneOffsetHoursValue") val timeZoneOffsetHours get() = getTimeZoneOffsetHours()
    @get:JvmName("versionNameValue") val versionName get() = getVersionName()
    @get:JvmName("deviceUuidValue") val deviceUuid get() = getDeviceUuid()
    @get:JvmName("recordDisabledValue") val isRecordDisabled get() = isRecordDisabled()
    @JvmField
    var mcc = ""
    @JvmField
    var mnc = ""
    @JvmField
    var countryIso = ""
    @JvmField
    var channel: String? = ""
    @JvmField
    var deviceLevel = ""

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false
        // Only the presence of the internet capability is checked, not whether the network has
        // been validated as actually reaching it.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isGmsAvailable(): Boolean {
        return try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }

    fun isTranssionDevice(): Boolean {
        return Build.MANUFACTURER.equals("infinix", true) ||
                Build.MANUFACTURER.equals("tecno", true) ||
                Build.MANUFACTURER.equals("itel", true)
    }

    @JvmStatic
    fun isVpnConnected(): Boolean {
        val connectivityManager =
            getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return false

        // Both conditions are required, so a VPN without the internet capability returns false.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun judgeDeviceLevel(context: Context, callback: () -> Unit) {
        // A cached level skips the work and runs the callback synchronously on the calling thread;
        // otherwise the callback runs later on the main thread.
        if (deviceLevel.isEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val level = withContext(Dispatchers.IO) {
                        DeviceLevelUtils.getDeviceLevel(context).toString()
                    }
                    // The level is stored only on success, so after a failure deviceLevel stays
                    // empty and the next call tries again.
                    setDeviceLevel(level)
                } catch (e: Exception) {
                    // the callback still runs when the level could not be determined
                }
                callback()
            }
        } else {
            callback()
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return
            }
            // started even when no handler resolves; failures are caught below
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setChannel(channel: String) {
        this.channel = channel
    }

    @JvmStatic
    fun openAppStore(context: Activity, packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The market scheme restricted to the Play Store package opens its app page
                // directly; if that does not resolve, the web page below is tried, and if neither
                // resolves, nothing opens.
                data = Uri.parse("market://details?id=$packageName")
                setPackage("com.android.vending")
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return
            }
            val webUrl = "https://play.google.com/store/apps/details?id=$packageName"
            val webIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(webUrl)
            }
            if (webIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(webIntent)
            }
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    @JvmStatic
    fun setDeviceLevel(level: String) {
        deviceLevel = level
    }

    @JvmStatic
    fun getCpuAbi() = Build.SUPPORTED_ABIS.joinToString("_").trim()
    @JvmStatic
    fun getDeviceKey() = DeviceIds.getAndroidId()
    @JvmStatic
    fun getBrand() = Build.BRAND ?: ""
    @JvmStatic
    fun getContext(): Context = IApplication.getAppContext()

    @JvmStatic
    fun getAdvertisingId(context: Context): String? {
        val gaKey = "GA_ID"
        // A non-empty cached id is returned without touching Play services.
        val adid = SpUtils.getInstance().getString(gaKey)
        return if (adid.isNotEmpty()) adid else {
            if (isGmsAvailable()) {
                try {
                    // This call blocks, and the library rejects it on the main thread; such a
                    // failure lands in the catch and yields an empty string.
                    val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                    // A null id is stored as an empty string, so the next call retries the lookup.
                    SpUtils.getInstance().put(gaKey, id ?: "")
                    id
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else {
                ""
            }
        }
    }

    @JvmStatic
    fun getChannel() = channel ?: ""
    @JvmStatic
    fun getHardware() = Build.HARDWARE
    @JvmStatic
    fun getLocalKey() = AppLanguageManager.getCurrentLanguage()
    @JvmStatic
    fun getModel() = Build.MODEL ?: ""
    @JvmStatic
    fun getNetworkType(): String {
        var networkType = "Unknown"
        try {
            val connectivityManager =
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return "No Network"
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return "No Network"
            // The first matching transport wins, so a network that carries both the VPN and the
            // Wi-Fi transport is labelled "Wi-Fi"; with none of these transports, "Unknown" stays.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> networkType =
                    "Wi-Fi"

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> networkType =
                    "Cellular"

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> networkType =
                    "Ethernet"

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> networkType =
                    "Bluetooth"

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> networkType =
                    "VPN"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return networkType
    }

    @JvmStatic
    fun getOsVersion() = Build.VERSION.RELEASE ?: ""
    @JvmStatic
    fun getPackageName() = "com.lanlaria.uwaa"
    @JvmStatic
    fun getSocModel(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SOC_MODEL else "Unknown"
    @JvmStatic
    fun getLanguage2() = Locale.getDefault().language

    @JvmStatic
    fun getTimeZoneId(): String {
        val id = TimeZone.getDefault().id
        return id ?: ""
    }
    @JvmStatic
    fun getTimeZoneOffsetHours() =
        TimeZone.getTimeZone(TimeZone.getDefault().id).rawOffset / (1000 * 60 * 60)

    @JvmStatic
    fun getVersionName(): String {
        return "4.0.1"
    }

    @JvmStatic
    fun isRecordDisabled(): Boolean {
        // Recording is enabled only when debug logging is on and the open_record_enable flag is
        // true; if either is false, recording is disabled.
        return !DebugLog.isDebug() || !SpUtils.getInstance().getBoolean("open_record_enable")
    }

    fun dp2px(dp: Int) = DensityUtils.dpToPxInt(dp)

    fun scaleByDeviceLevel(size: Int): Int {
        val maxSize = DensityUtils.dpToPxInt(size)
        // Example: size 10 with level "2" returns the smaller of 25 and the pixel value of 10 dp;
        // any level other than "1" or "2" returns size unchanged.
        return when (getDeviceLevel()) {
            "1" -> min((size * 1.5).toInt(), maxSize)
            "2" -> min((size * 2.5).toInt(), maxSize)
            else -> size
        }
    }

    fun getCountryCode(): String {
        if (countryIso.isEmpty()) {
            try {
                val telephonyManager =
                    getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // An empty network ISO leaves the cache empty, so later calls query the system
                // again.
                countryIso = telephonyManager.networkCountryIso.uppercase(Locale.getDefault())
                return countryIso
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            return countryIso
        }
        // Reached only when the lookup throws; the literal string "null" is returned and nothing
        // is cached.
        return "null"
    }

    /**
     * Devices matched by isTranssionDevice always report "0", whatever level was stored.
     */
    fun getDeviceLevel() = if (isTranssionDevice()) "0" else deviceLevel.ifEmpty { "0" }

    fun getLocalIpAddress(): String {
        return try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // Returns the first non-loopback IPv4 address in interface enumeration order;
                    // "UnKnow" means none was found and "Exception" means the enumeration failed.
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress ?: ""
                    }
                }
            }
            "UnKnow"
        } catch (ex: Exception) {
            "Exception"
        }
    }

    fun getMcc(): String {
        if (mcc.isEmpty()) {
            val tm = getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var operator: String = tm.simOperator
            if (operator.isNotEmpty()) {
                if (operator.length >= 3) {
                    // The first three digits of the SIM operator code are the mobile country code:
                    // "310260" gives "310", and getMnc keeps the remaining "260".
                    operator = operator.substring(0, 3)
                }
                mcc = operator
                return operator
            }
            // No SIM operator yields the literal "null" and leaves the cache empty for a retry.
            return "null"
        } else {
            return mcc
        }
    }

    fun getMnc(): String {
        if (mnc.isEmpty()) {
            val tm = getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operator: String = tm.simOperator
            if (operator.isNotEmpty()) {
                if (operator.length >= 3) {
                    val mnc = operator.substring(3)
                    this.mnc = mnc
                    return mnc
                }
                mnc = operator
                return operator
            }
            return "null"
        } else {
            return mnc
        }
    }

    fun getDeviceUuid(): String {
        var key = SpUtils.getInstance().getString("device_uuid")
        // TextUtils.isEmpty treats null and empty alike, so in either case a new id is built and
        // persisted.
        if (TextUtils.isEmpty(key)) {
            val id = "HITUBER" + Build.ID +
                    Build.DEVICE +
                    Build.BOARD +
                    Build.BRAND +
                    Build.HARDWARE +
                    Build.PRODUCT +
                    Build.MANUFACTURER +
                    Build.MODEL
            // Two non-negative hashes, one of the build fields and one of getDeviceKey(), fill the
            // high and low halves of the UUID; removing the dashes leaves 32 hex digits, which
            // stay stable while those inputs are unchanged.
            key = UUID(Math.abs(id.hashCode().toLong()),
                Math.abs(getDeviceKey().hashCode().toLong())).toString()
                .replace("-", "")
            SpUtils.getInstance().put("device_uuid", key)
        }
        return key
    }
}
