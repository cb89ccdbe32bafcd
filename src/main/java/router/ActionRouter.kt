package router

import analytics.StatsReporter
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.lanlaria.uwaa.http.entity.FcmMsgEntity
import com.lanlaria.uwaa.utils.GsonManager
import com.lanlaria.uwaa.utils.MmkvStore

/**
 * Push and popup actions: keeps the payload a notification launched the app with (read back by
 * MainVM as "fcm_data"), opens the screen an action names, and hands out the push token.
 */
object ActionRouter {

    fun route(intent: Intent?) {
        val extras = intent?.extras ?: return
        if ((extras.get("action") as? String).isNullOrEmpty()) return
        val json = JsonObject()
        extras.keySet().forEach { key -> (extras.get(key) as? String)?.let { json.addProperty(key, it) } }
        MmkvStore.getInstance().put("fcm_data", json.toString())
    }

    fun route(context: Context, msg: FcmMsgEntity, sectionId: Int, fromPage: String, scene: String, from: String, fromId: String) {
        StatsReporter.setPageSource(scene, from, fromId)
        val seriesId = msg.seriesId.toIntOrNull() ?: 0
        when {
            msg.action == "recharge" -> ActivityRouter.openTopUp(context, fromPage)
            msg.action == "vip" -> ActivityRouter.openVip(context)
            msg.url.isNotEmpty() -> ActivityRouter.openWebView(context, msg.url, "", "marketing", from, fromId, msg.activeType)
            seriesId != 0 -> ActivityRouter.openSeries(context, seriesId, msg.seriesNo.toIntOrNull() ?: -1, fromPage, sectionId)
        }
    }

    /** Opens what the push payload kept by route(intent) names, once. */
    fun routeStored(context: Context) {
        val json = MmkvStore.getInstance().getString("fcm_data").ifEmpty { return }
        MmkvStore.getInstance().put("fcm_data", "")
        route(context, GsonManager.instance.gson.fromJson(json, FcmMsgEntity::class.java), -1, "push", "push", "push", "")
    }

    /** Passes the push token on once the messaging SDK has one. */
    fun register(onToken: (String) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { onToken(it) }
    }
}
