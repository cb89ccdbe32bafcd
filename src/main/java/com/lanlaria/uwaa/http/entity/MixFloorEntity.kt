package com.lanlaria.uwaa.http.entity

/**
 * 描述:分域的Entity
 */
    data class MixFloorEntity(
    val itemType:Int = 0,
    val floorItem:FloorItem? = null,
    val floor:Floor? = null
)
