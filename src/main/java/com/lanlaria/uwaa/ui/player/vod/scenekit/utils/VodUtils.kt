package com.lanlaria.uwaa.ui.player.vod.scenekit.utils

import com.lanlaria.uwaa.utils.SDKUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.SdkState

/**
 * Helpers that gate player work on the SDK init state.
 */
class VodUtils {

    companion object {
        /**
         * 检查播放器初始化是否成功。
         *
         * @param coroutineScope 协程作用域。
         * @param afterInitSuccess 初始化成功后执行的操作。
         * @param afterInitFailed 初始化失败后执行的操作。
         */
        fun checkVodInitSuccess(
            coroutineScope: CoroutineScope,
            afterInitSuccess: () -> Unit,
            afterInitFailed: () -> Unit
        ) {
            // 如果 SDK 已经 Ready 才调用 Success 回调
            // 否则订阅状态流等结果
            val currentState = SDKUtils.instance.state.value
            // A state already Ready runs the success callback at once, on the calling thread, with
            // no coroutine launched.
            if (currentState == SdkState.Ready) {
                afterInitSuccess()
            } else {
                coroutineScope.launch {
                    // The collector stays active until the flow ends or coroutineScope is
                    // cancelled, so each Ready or Failed value it receives calls its callback
                    // again.
                    SDKUtils.instance.state.collect { value ->
                        when (value) {
                            SdkState.Ready -> afterInitSuccess()
                            SdkState.Failed -> afterInitFailed()
                            // Loading is skipped; the collector keeps waiting for a final state.
                            SdkState.Loading -> Unit
                        }
                    }
                }
            }
        }

        /** The same check under the name the For You page calls it by. */
        fun executeWithResult(scope: CoroutineScope, afterInitSuccess: () -> Unit, afterInitFailed: () -> Unit) =
            checkVodInitSuccess(scope, afterInitSuccess, afterInitFailed)
    }
}
