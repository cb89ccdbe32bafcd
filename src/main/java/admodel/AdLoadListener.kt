package admodel

/** Told when a SCAR ad has loaded. */
abstract class AdLoadListener {
    abstract fun onAdLoaded()
}
