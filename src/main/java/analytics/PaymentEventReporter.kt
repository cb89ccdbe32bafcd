/*
 * Records payment analytics: generic clicks, scene views, recharge attempts and the list of
 * offered pay channels, each sent through the inherited insertEvent. Recharge and channel records
 * are filled directly and passed with true as the second argument. Generic and scene events use a
 * private builder and the default. Recharge also reads the shared ConfigManager config for its
 * display style and template id, while promotionEventId only maps a popup type to an event id and
 * sends nothing.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.http.entity.ConfigEntity
import com.lanlaria.uwaa.http.entity.ThirdPayEntity
import com.lanlaria.uwaa.room.entity.AppReportParameter
import com.lanlaria.uwaa.utils.ConfigManager

object PaymentEventReporter : BaseEventReporter(){
    val instance get() = this

    fun reportEvent(
        eventId: String,
        scene: String,
        from: String,
        fromId: String,
        contentId: String,
        clickTarget: String,
        clickTargetType: String
    ) {
        // Named arguments put contentId in value1, the click target in value2 and its type in
        // value3.
        val param = buildParameter(
            event_id = eventId,
            scene = scene,
            value1 = contentId,
            value2 = clickTarget,
            value3 = clickTargetType,
            from = from,
            from_id = fromId
        )
        insertEvent(param)
    }

    fun reportScene(scene: String,value1:String){
        // Only event_id, scene and value1 are set; every other field defaults to "".
        val param = buildParameter(event_id = "35391", scene = scene, value1 = value1)
        insertEvent(param)
    }



    /**
     * 充值事件
     * @param platform 支付渠道
     * @param paymentName 支付方式
     * @param productType 商品类型（"1" 表示非订阅）
     * @param price 价格
     * @param rechargeOriginate 充值来源
     */
    fun reportRecharge(
        platform: String,
        paymentName: String,
        productType: String,
        price: String,
        rechargeOriginate: String,
        isVip:Boolean=false,
        isSuccess:Boolean = false
    ) {
        // isVip takes priority over isSuccess. Both true gives "10224", only isSuccess gives
        // "10223", and neither gives "10222".
        val event_id = if (isVip){
             "10224"
        }else if(isSuccess){
            "10223"
        }else{
            "10222"
        }

        val param = AppReportParameter.createBaseParameter().apply {
            this.event_id = event_id
            this.scene = "pay"
            this.value1 = platform
            this.value2 = paymentName
            // Any productType other than exactly "1", including "", is reported as "subscription".
            this.value3 = if (productType == "1") "non_subscription" else "subscription"
            this.value4 = price
            this.value5 = rechargeOriginate
            // The config is fetched on each call, so the current recharge_display_style and
            // recharge_template_id are used.
            val entity: ConfigEntity = ConfigManager.getInstance().getConfig()
            // value6 is set only for the sources "1", "5" and "19". For those, a style of 3 gives
            // "3" and 0 or less gives "", while other sources leave value6 as createBaseParameter
            // set it.
            if (rechargeOriginate == "1"||rechargeOriginate=="5"||rechargeOriginate=="19") {
                this.value6 = if(entity.recharge_display_style>0) "${entity.recharge_display_style}" else ""
            }
            this.value7 = entity.recharge_template_id
        }
        insertEvent(param,true)
    }

    /**
     * 支付渠道列表上报，只包含渠道和支付方式都不为空白的项
     */
    fun reportPaymentChannels(list: List<ThirdPayEntity>?, type: Int) {
        // A null or empty list sends nothing.
        if (list.isNullOrEmpty()) return
        // An entry is dropped when its platform or its payment_name is null or blank, and both are
        // dropped together, so value1 and value2 keep the same length and order.
        val pairs = list.mapNotNull { one ->
            val platform = one.platform?.takeIf { it.isNotBlank() }
            val paymentName = one.payment_name?.takeIf { it.isNotBlank() }
            if (platform != null && paymentName != null) platform to paymentName else null
        }
        val param = AppReportParameter.createBaseParameter()
            .apply {
                event_id = "10231"
                scene = "pay"
                // For the pairs (a, x) and (b, y), value1 is "a,b" and value2 is "x,y". If every
                // entry was dropped, both are "" but the event is still sent.
                value1 = pairs.joinToString(","){ it.first }
                value2 = pairs.joinToString(","){ it.second }
                value5 = type.toString()
            }
        insertEvent(param,true)
    }

    private fun buildParameter(
        event_id: String,
        scene: String = "",
        value1: String = "",
        value2: String = "",
        value3: String = "",
        from: String = "",
        from_id: String = ""
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = event_id
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.from = from
            this.from_id = from_id
        }
    }

    /**
     * 根据促销弹窗类型和来源场景获取事件ID
     *
     * @param viewScreen 促销弹窗类型
     * @param fromScene 来源场景
     * @return 事件ID，未匹配时返回空字符串
     */
    fun promotionEventId(viewScreen: String, fromScene: String): String {
        // An unlisted viewScreen returns "" whatever the fromScene is. For a listed one, only an
        // exact "mylist" selects the first id, so "promotional_popup_50%" with "home" gives
        // "10109".
        return when (viewScreen) {
            // 根据不同的视图场景和来源场景，确定具体的事件ID
            "promotional_popup_100%" -> if (fromScene == "mylist") "10136" else "10108"
            "promotional_popup_50%" -> if (fromScene == "mylist") "10137" else "10109"
            "promotional_popup_10times" -> if (fromScene == "mylist") "10139" else "10111"
            "promotional_popup_buy1free1" -> if (fromScene == "mylist") "10138" else "10110"
            "promotional_popup_email_rewards" -> if (fromScene == "mylist") "10142" else "10114"
            "whatsapp_popup" -> if (fromScene == "mylist") "10144" else "10116"
            "promotional_popup_push_rewards" -> if (fromScene == "mylist") "10141" else "10113"
            "promotional_popup_recommended_drama" -> if (fromScene == "mylist") "10143" else "10115"
            else -> ""
        }
    }
}
