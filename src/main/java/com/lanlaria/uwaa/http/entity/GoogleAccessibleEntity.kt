/*
 * Wraps one integer field, is_google_accessible, which defaults to 0 when not supplied.
 */
package com.lanlaria.uwaa.http.entity

data class GoogleAccessibleEntity(
    val is_google_accessible: Int = 0
)
