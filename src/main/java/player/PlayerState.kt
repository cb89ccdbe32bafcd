package player

import com.lanlaria.uwaa.ui.base.BaseTag

/** The player page view model's state; the page keeps its state itself, so this holds none. */
class PlayerState : BaseTag
