/*
 * Video option: title, URL, tips, plus mutable select, VIP and auto flags.
 */
package com.lanlaria.uwaa.http.entity

data class Progressive(val title: String? = "", val video_url: String? = "", var isSelect: Boolean = false, val tips:String? = "", var isVip:Boolean = false, var isAuto: Boolean = false)
