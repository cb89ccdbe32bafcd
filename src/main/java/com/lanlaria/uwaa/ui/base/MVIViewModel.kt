/*
 * Base for view models that take intents and expose a single state value. dispatchIntent queues
 * intents in an unbounded channel. A coroutine started at construction drains that channel and
 * calls handleIntent for each intent in arrival order. Handlers publish new state through
 * setState, and observers read it from uiState. launchState runs an API call in viewModelScope and
 * routes its outcome to success or error callbacks.
 */
package com.lanlaria.uwaa.ui.base

import androidx.lifecycle.viewModelScope
import com.lanlaria.uwaa.http.base.BaseEntity
import com.lanlaria.uwaa.http.exception.ApiException
import reporting.ErrorReporter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * 统一状态, MVI
 *
 */
abstract class MVIViewModel<I : BaseMarker, S : BaseTag> : BaseVM() {
    private val intentChannel = Channel<I>(Channel.UNLIMITED)
    /**
     * initialState() runs during this base class's construction, because uiState reads this
     * property, so it must not depend on subclass properties.
     */
    private val _uiState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState()) }
    val uiState: StateFlow<S> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            intentChannel.consumeAsFlow().collect { handleIntent(it) }
        }
    }

    fun setState(reducer: S.() -> S) {
        _uiState.value = _uiState.value.reducer()
    }

    fun dispatchIntent(intent: I) {
        // The channel is unbounded, so trySend neither suspends nor drops while the channel is
        // open.
        intentChannel.trySend(intent)
    }

    abstract fun initialState(): S

    abstract fun handleIntent(intent: I)

    fun <T> launchState(
        block: suspend () -> BaseEntity<T>,
        onSuccess: (T) -> Unit = {},
        onError: (ApiException) -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                val res = block()
                // A success code with null data is still treated as an error.
                if (res.isSuccess() && res.data != null) {
                    onSuccess(res.data!!)
                } else {
                    ErrorReporter.report(res.code, res.msg)
                    onError(ApiException(res.code, res.msg))
                }
            } catch (e: Exception) {
                onError(ApiException(ErrorReporter.getErrorCode(e), ErrorReporter.getErrorMessage(e)))
            }
        }
    }
}
