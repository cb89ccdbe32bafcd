// Stand-in for Google's User Messaging Platform (consent): no consent form is required here, so
// after an update ads may be requested; no form is ever shown.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(tag: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    private var updated = false

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            updated = true
            success.onConsentInfoUpdateSuccess()
        }
    }

    /** Consent is not required once the information is known. */
    fun canRequestAds() = updated
}

object UserMessagingPlatform {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    private val info = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = info

    /** No form is required, so the listener hears at once that there is nothing to show. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, l: OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { l.onConsentFormDismissed(null) }
    }
}
