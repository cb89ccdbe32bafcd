/*
 * Pairs a Float speed, defaulting to 1F, with a mutable isSelect flag.
 */
package com.lanlaria.uwaa.http.entity

data class Speed(val speed: Float = 1F, var isSelect: Boolean = false)
