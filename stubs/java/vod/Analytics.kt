// Stand-in for the VOD SDK start-up call: keeps the application context for the player kit.
// Nothing is sent anywhere and no licence server is asked.
package vod

import android.app.Application
import com.bytedance.playerkit.player.volcengine.VolcPlayerInit

object Analytics {
    fun init(app: Application, appId: String, appName: String, channel: String, version: String, licencePath: String) {
        VolcPlayerInit.init(app)
    }
}
