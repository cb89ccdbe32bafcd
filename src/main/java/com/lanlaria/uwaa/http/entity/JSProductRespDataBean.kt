package com.lanlaria.uwaa.http.entity

/**
 * 描述: 回传给H5的本地价格列表
 */
data class JSProductRespDataBean(
    val products: List<JSProductDataBean> = arrayListOf(),
)
