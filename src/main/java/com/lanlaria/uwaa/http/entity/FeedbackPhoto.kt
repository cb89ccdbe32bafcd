/*
 * Holds a path, an optional Uri and a mutable isPhoto flag.
 */
package com.lanlaria.uwaa.http.entity

import android.net.Uri

data class FeedbackPhoto(
    val photoPath: String,
    val photoUri: Uri?,
    var isPhoto: Boolean
)
