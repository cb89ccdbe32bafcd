/*
 * Packages a launcher and a permission array as a callable that hands both to
 * PermissionLauncher.requestPermissionsFallback each time it is invoked.
 */
package com.lanlaria.uwaa.utils

import androidx.activity.result.ActivityResultLauncher

class MultiplePermissionRequestFallback(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        PermissionLauncher.requestPermissionsFallback(launcher, permissions)
    }
}
