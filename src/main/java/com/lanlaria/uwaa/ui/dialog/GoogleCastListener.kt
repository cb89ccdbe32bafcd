/*
 * Cast-state listener that holds the play-page more dialog only through a weak reference.
 */
package com.lanlaria.uwaa.ui.dialog

import cast.GoogleCastManager
import java.lang.ref.WeakReference

class GoogleCastListener(val reference: WeakReference<PlayPageMoreDialog>): GoogleCastManager.CastStateListener {

}
