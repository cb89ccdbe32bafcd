/*
 * Generic payload sent from native code to JavaScript, tagged with a callback id and a method
 * name.
 */
package com.lanlaria.uwaa.http.entity

data class NativeToJSBean<T>(

    /**回调标识   回调给js时，带上它们 */
    var callback: Long = 0L,
    var data: T? = null,
    var method: String = ""

)
