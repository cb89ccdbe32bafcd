/*
 * Carries a backend error code and message, and passes the message to Exception as well.
 */
package com.lanlaria.uwaa.http.exception

/**
 * 后台返回错误异常
 */
class ApiException : Exception {

    val errorCode: Int
    val errorMessage: String

    constructor(errorCode: Int, errorMessage: String) : super(errorMessage) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

}
