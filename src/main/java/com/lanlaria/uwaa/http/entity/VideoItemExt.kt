/*
 * Serializable video wrapper whose native ad is skipped by Java serialization.
 */
package com.lanlaria.uwaa.http.entity

import java.io.Serializable

class VideoItemExt : Serializable {
    @Transient
    var nativeAd: NativeAdInfo? = null
    var detail: VideoDetailInfo? = null
    var other: OtherExt? = null
}
