/*
 * Holds the single state value for the mine UI, which defaults to MineDataState.Initial.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.lanlaria.uwaa.ui.base.BaseTag

data class MineState(
    val dataState: MineDataState = MineDataState.Initial
) : BaseTag
