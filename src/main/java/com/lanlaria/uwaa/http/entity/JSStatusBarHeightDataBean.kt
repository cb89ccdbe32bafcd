/*
 * Carries one status bar height as an Int, 0 unless supplied.
 */
package com.lanlaria.uwaa.http.entity

data class JSStatusBarHeightDataBean(
    var height: Int = 0
)
