package com.lanlaria.uwaa.ui.player.vod.entity

/** How the player page is laid out. */
enum class VideoOrientation {
    PORTRAIT,
    LANDSCAPE
}
