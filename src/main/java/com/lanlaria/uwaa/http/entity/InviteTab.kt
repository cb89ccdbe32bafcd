/*
 * Pairs an invite tab type number with an optional URL; both default when omitted.
 */
package com.lanlaria.uwaa.http.entity

data class InviteTab(
    val invite_tab_type: Int = 0,
    val invite_tab_url: String? = ""
)
