/*
 * Carries one mutable status integer, which is zero when no value is given.
 */
package com.lanlaria.uwaa.http.entity

data class JSDataBean(
    var status: Int = 0,
)
