/*
 * Declares four constants, Empty, Loading, End and Error, with no behaviour.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets.load;

public enum LoadState {
    Empty, Loading, End, Error
}
