// Stand-in for the AppLovin MAX ad type, used by the app only as a field type.
package com.applovin.mediation

interface MaxAd
