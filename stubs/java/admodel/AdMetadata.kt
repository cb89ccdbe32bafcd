// Stand-in for the Unity Ads SCAR ad metadata (under the package the app's adapter imports it
// from): the placement an ad is loaded for.
package admodel

class AdMetadata(val placementId: String)
