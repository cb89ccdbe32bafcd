/*
 * Per-dialog state pairing a Long closeTime with a visibility flag, defaulting to zero and false.
 */
package com.lanlaria.uwaa.http.entity

data class SalesSchemeDialogData(
    var closeTime: Long = 0L,
    var isVisible: Boolean = false
)
