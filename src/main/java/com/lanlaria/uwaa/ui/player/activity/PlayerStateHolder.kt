/*
 * Holds shared player state: a mutable active flag and a player launch entry on the companion,
 * plus a nested holder reached through one lazily built shared instance.
 */
package com.lanlaria.uwaa.ui.player.activity

import android.app.Activity
import com.lanlaria.uwaa.http.entity.VideoItem

class PlayerStateHolder {
    companion object {
        var active: Boolean = false

        fun launchPlayer(context: Activity, id: Int?, id1: Long?) {
        }
    }

    open class LazyHolder {
        companion object {
            val instance: LazyHolder by lazy { LazyHolder() }
        }

        fun updateItems(items: List<VideoItem>?) {
        }

        fun reset() {
        }
    }
}
