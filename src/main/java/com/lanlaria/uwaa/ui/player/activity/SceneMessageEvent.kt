package com.lanlaria.uwaa.ui.player.activity

/** Local broadcast actions the play page sends to its open dialogs after a payment. */
object SceneMessageEvent {
    const val SHORTVIDEO_NOTIFY_PAY_SUCCESS_DISMISS = "com.lanlaria.uwaa.shortvideo/notify_pay_success_dismiss"
    const val SHORTVIDEO_NOTIFY_VIP_PAY_SUCCESS = "com.lanlaria.uwaa.shortvideo/notify_vip_pay_success"
}
