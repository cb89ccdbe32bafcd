/*
 * A Room entity holding one local purchase order: store product, price, purchase token, and the
 * pay, consume and reward status flags. It also keeps an appendable trade log, can be reset in
 * place, and can be serialized to JSON with the log and creation time left out.
 */
package com.lanlaria.uwaa.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanlaria.uwaa.utils.GsonManager

@Entity
data class LocalOrder(
    @PrimaryKey
    var orderId: String = "",
    var storeProductId: String = "",
    var productType: Int = 0,
    var rechargeId: String = "",
    var coin: Int = 0,
    var moneyLocal: String = "",
    var currency: String = "",
    var productPrice: Float = 0F,
    var tradeNo: String = "",
    var packageName: String = "",
    var purchaseToken: String = "",
    var isSubscription: String = "0",
    var isPaySuccess: Boolean = false,
    var isConsumeSuccess: Boolean = false,
    var isRewarded: Boolean = false,
    var tradeDetailLog: String = "",
    var createOrderTime: Long = 0L,
    var packageType: Int = 0,
    var rechargeOriginate: Int = 0
) {

    /**
     * Concatenates with no separator, so callers must supply their own delimiters or line breaks.
     */
    fun addTradeDetail(newDetail: String) {
        tradeDetailLog += newDetail
    }

    /**
     * Resets all nineteen fields to their constructor defaults, including the primary key orderId,
     * so the instance no longer identifies its stored row.
     */
    fun cleanData() {
        orderId = ""
        storeProductId = ""
        productType = 0
        rechargeId = ""
        coin = 0
        moneyLocal = ""
        currency = ""
        productPrice = 0F
        tradeNo = ""
        packageName = ""
        purchaseToken = ""
        isSubscription = "0"
        isPaySuccess = false
        isConsumeSuccess = false
        isRewarded = false
        createOrderTime = 0L
        tradeDetailLog = ""
        packageType = 0
        rechargeOriginate = 0
    }

    /**
     * Recomputed on each access; the copy blanks the log and creation time so the JSON carries
     * only order fields, leaving this instance unchanged.
     */
    val orderStrWithoutTradeDetail: String get() {
        val copyOrderInfo = this.copy(
            tradeDetailLog = "",
            createOrderTime = 0L
        )
        return GsonManager.getInstance().gson.toJson(copyOrderInfo)
    }

}
