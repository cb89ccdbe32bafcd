/*
 * Completes a task in the activity's lifecycleScope. It skips the work when there is no
 * connection, sends the request on the IO dispatcher, and then, on Main, either shows the bonus
 * toast or reports the exception.
 */
package com.lanlaria.uwaa.ui.player.activity

import androidx.lifecycle.lifecycleScope
import com.lanlaria.uwaa.utils.ConnectivityChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun BasePlayPageActivity<*, *>.completeTaskV2(
    taskId: Int,
    taskSource: Int,
    seriesId: Int,
    seriesNo: Int
) {
    // Because the coroutine runs in lifecycleScope, it is cancelled when the activity's lifecycle
    // is destroyed.
    lifecycleScope.launch {
        try {
            if (!ConnectivityChecker.isConnected()) return@launch
            val bonusEntity = withContext(Dispatchers.IO) {
                completeTaskV2Request(taskId, taskSource, seriesId, seriesNo)
            }
            withContext(Dispatchers.Main) {
                showBonusToast(bonusEntity)
            }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                reportCompleteTaskError(exception)
            }
        }
    }
}
