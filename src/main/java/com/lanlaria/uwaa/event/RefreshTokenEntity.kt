/*
 * Holds a token that may be null and defaults to empty, and a uid that defaults to 0.
 */
package com.lanlaria.uwaa.event

data class RefreshTokenEntity(val token: String? = "", val uid: Int = 0)
