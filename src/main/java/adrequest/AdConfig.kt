package adrequest

import adinfo.GameMetadata
import com.google.android.gms.ads.AdRequest

/** Builds the Google ad requests of the SCAR adapter. */
interface AdRequestFactory {
    fun buildAdRequest(): AdRequest
}

/** The adapter's ad settings: the game it serves; every ad request is built here. */
class AdConfig(val gameMetadata: GameMetadata) : AdRequestFactory {
    override fun buildAdRequest() = AdRequest.Builder().build()
}
