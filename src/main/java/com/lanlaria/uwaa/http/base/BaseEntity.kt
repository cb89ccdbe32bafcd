/*
 * Generic response envelope with a status code, encryption flag, message and optional typed
 * payload; only code 0 counts as success.
 */
package com.lanlaria.uwaa.http.base

data class BaseEntity<out T>(
    val code: Int = -1, // 0 表示成功，非0表示失败
    val is_encrypt: Int = 0,  // 1 表示加密，0表示未加密
    val msg: String = "",
    val data: T? = null,
    val request_id: String= "",
    val response_time: String= ""
) {
    fun isSuccess(): Boolean = code == 0
}
