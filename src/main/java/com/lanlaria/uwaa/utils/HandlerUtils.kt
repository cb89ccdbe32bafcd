/*
 * Runs the given block on Dispatchers.IO in a new coroutine scope.
 */
package com.lanlaria.uwaa.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun runOnIO(function: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        function()
    }
}
