/*
 * Sales scheme settings; userGroup defaults to -1, and dialogMap keys integers to
 * SalesSchemeDialogData.
 */
package com.lanlaria.uwaa.http.entity

import java.util.HashMap

data class SalesSchemeData(
    var userGroup: Int = -1,
    var dialogType: Int = 0,
    var dialogMap: HashMap<Int, SalesSchemeDialogData>? = null
)
