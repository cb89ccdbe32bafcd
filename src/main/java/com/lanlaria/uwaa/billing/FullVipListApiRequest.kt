/*
 * Fetches the full VIP charge item list for a recharge location on the IO dispatcher, then hands
 * the response and callback to handlers on the main thread.
 */
package com.lanlaria.uwaa.billing

import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.utils.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fullVipListApiRequest(rechargeLocation: String, onSuccess: (List<ChargeItemEntity>) -> Unit) {
    try {
        // When offline it returns at once, so no handler runs and onSuccess is never called.
        if (!NetworkMonitor.isConnected()) {
            return
        }
        val resp = withContext(Dispatchers.IO) { fetchFullVipList(rechargeLocation) }
        withContext(Dispatchers.Main) { handleFullVipListSuccess(resp, onSuccess) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { handleFullVipListFailure(e) }
    }
}
