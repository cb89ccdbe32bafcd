/*
 * Starts runtime permission requests through ActivityResultLaunchers that the caller has already
 * registered, so each result arrives in the callback tied to its launcher. Each request method
 * forwards to its matching launch method. The fallback pair makes the same launch call as the
 * plain pair. A separate check reports whether the app may post notifications.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat

object PermissionLauncher {

    fun requestPermissions(
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>
    ) {
        launchPermissions(launcher, permissions)
    }

    fun requestPermissionsFallback(
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>
    ) {
        launchPermissionsFallback(launcher, permissions)
    }

    fun requestPermission(
        launcher: ActivityResultLauncher<String>,
        permission: String
    ) {
        launchPermission(launcher, permission)
    }

    fun areNotificationsEnabled2(context: Context): Boolean {
        // Reads the app-level notification switch through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    fun launchPermissions(
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>
    ) {
        launcher.launch(permissions)
    }

    fun launchPermissionsFallback(
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>
    ) {
        launcher.launch(permissions)
    }

    fun launchPermission(
        launcher: ActivityResultLauncher<String>,
        permission: String
    ) {
        launcher.launch(permission)
    }
}
