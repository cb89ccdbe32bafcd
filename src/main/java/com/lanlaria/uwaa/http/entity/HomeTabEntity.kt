/*
 * Holds one home tab as a mutable numeric type and an optional name.
 */
package com.lanlaria.uwaa.http.entity

data class HomeTabEntity(
    var type: Int = 0,
    var name: String? = ""
)
