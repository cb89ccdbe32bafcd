/*
 * Holds one subtitle track's language, title and URL, plus a mutable selection flag.
 */
package com.lanlaria.uwaa.http.entity

data class Subtitle(
    val lang: String? = "",
    val title: String? = "",
    val subtitle_url: String? = "",
    var isSelect: Boolean = false
)
