/*
 * Holds the screen's latest result, which starts out as Empty.
 */
package com.lanlaria.uwaa.ui.main.mylist

import com.lanlaria.uwaa.ui.base.BaseTag

data class MyListState(
    val dataState: MyListResult = MyListResult.Empty
) : BaseTag
