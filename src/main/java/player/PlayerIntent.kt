package player

import com.lanlaria.uwaa.ui.base.BaseMarker

/** What the player page can ask its view model for; it asks for nothing yet. */
sealed class PlayerIntent : BaseMarker
