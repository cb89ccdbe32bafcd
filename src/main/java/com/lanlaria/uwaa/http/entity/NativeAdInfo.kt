package com.lanlaria.uwaa.http.entity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * 描述: 原生广告信息
 */
data class NativeAdInfo (
    var nativeAdView: MaxNativeAdView? = null,
    var nativeAd: MaxAd? = null
)
