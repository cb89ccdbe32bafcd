/*
 * Paging metadata that defaults to page 1, 20 items per page and 20 total records.
 */
package com.lanlaria.uwaa.http.entity

data class Paging(
    /** 当前页码 **/
    val page_no: Int = 1,
    /** 每页返回的项目数量 **/
    val page_size: Int = 20,
    /// 总记录数
    val total: Int = 20
)
