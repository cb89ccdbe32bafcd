/*
 * Holds a share link plus a nullable list of share texts.
 */
package com.lanlaria.uwaa.http.entity

data class ShareResultEntity(
    val share_url: String? = "",
    val share_content: List<String>? = null
)
