// Stand-in for the AppLovin MAX native ad view, used by the app only as a field type.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout

open class MaxNativeAdView(context: Context) : FrameLayout(context)
