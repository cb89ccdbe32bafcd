package com.lanlaria.uwaa.http.entity

/**
 * 描述: 语言entity
 */
data class LanguageEntity     (
    /**
     * 语言编号
     */
    val lang_code:String = "",
    /**
     * 语言名称
     */
    val lang:String = "",
    /**
     * 是否被选中
     */
    var isSelected:Boolean = false
)
