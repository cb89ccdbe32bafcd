package com.lanlaria.uwaa.event

import com.lanlaria.uwaa.http.entity.DeepLinkEntity

/** Tab to select on the main screen (MainActivity.PAGE_*). */
data class NavEvent(val tabIndex: Int)

/** The my-list page of this type changed. */
data class MyListChangedEvent(val type: Int)

data class CommentCountEvent(val count: Int)

data class AfDeepLinkEvent(val link: DeepLinkEntity) {
    val data get() = link
}

data class AfDeeplinkReportEvent(val link: DeepLinkEntity)

/** Playback stalled while buffering. */
class PlayTimeoutEvent

data class LoginCodeEvent(val code: String)

/** Item of the player list to reload at a new position. */
data class RefreshPositionEvent(val position: Int)

class RefreshRewardsDataEvent

// Posted under the same keys as the events they name.
typealias BufferExceptionEvent = PlayTimeoutEvent
typealias BuyVipSuccessEvent = BooleanStatusEvent
typealias BuyRechargeSuccessEvent = BooleanFlagEvent
typealias RestoreDataEvent = ClearCacheEvent
