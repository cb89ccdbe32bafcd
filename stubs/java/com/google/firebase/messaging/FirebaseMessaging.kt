// Stand-in for Firebase Cloud Messaging: no push service here; hands out one token per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val id = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(id)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance() = shared
    }
}
