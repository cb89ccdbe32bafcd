/*
 * Wraps a single integer status, defaulting to zero when not supplied.
 */
package com.lanlaria.uwaa.http.entity

data class PurchaseConversionEntity(
    val status: Int = 0
)
