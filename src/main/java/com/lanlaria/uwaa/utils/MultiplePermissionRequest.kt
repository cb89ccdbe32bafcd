/*
 * Wraps a launcher and a permission array as a no-argument function that passes both to
 * PermissionLauncher.requestPermissions.
 */
package com.lanlaria.uwaa.utils

import androidx.activity.result.ActivityResultLauncher

class MultiplePermissionRequest(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        PermissionLauncher.requestPermissions(launcher, permissions)
    }
}
