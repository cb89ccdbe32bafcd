// Stand-in for the Unity Ads SCAR ad formats.
package com.unity3d.scar.adapter.common.scarads

enum class UnityAdFormat { BANNER, INTERSTITIAL, REWARDED }
