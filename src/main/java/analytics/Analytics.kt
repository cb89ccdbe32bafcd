package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlaria.uwaa.IApplication

/** The user id the analytics SDK files its events under. */
object Analytics {
    fun setUserId(userId: String) = FirebaseAnalytics.getInstance(IApplication.getAppContext()).setUserId(userId)
}

/** Analytics hooks of the H5 pages. */
object AppInitializer {
    /** The invite-friends page was opened. */
    fun onInviteUserHome() = FirebaseAnalytics.getInstance(IApplication.getAppContext()).logEvent("invite_user_home", null)
}
