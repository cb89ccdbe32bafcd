/*
 * Holds one permission and its launcher as a function object; each call passes them to
 * PermissionLauncher.requestPermission.
 */
package com.lanlaria.uwaa.utils

import androidx.activity.result.ActivityResultLauncher

class SinglePermissionRequest(
    private val launcher: ActivityResultLauncher<String>,
    private val permission: String
) : () -> Unit {
    override fun invoke() {
        PermissionLauncher.requestPermission(launcher, permission)
    }
}
