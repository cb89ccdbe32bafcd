// Stand-in for Firebase core: initializeApp is accepted; nothing connects anywhere.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val app by lazy { FirebaseApp() }

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = app
    }
}
