/*
 * Adapts SeriesInfoAndListDialog's play listener to a single Kotlin callback that receives the
 * selected number.
 */
package com.lanlaria.uwaa.ui.player.utils;

import com.lanlaria.uwaa.ui.dialog.SeriesInfoAndListDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeriesSelectionAdapter implements SeriesInfoAndListDialog.PlayListener {

    public final Function1<? super Integer, Unit> onSelected;

    public SeriesSelectionAdapter(Function1<? super Integer, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onItemSelected(int selectedSource, int newPlayListNeedShow, int newItemAlignment, int selectedNumber) {
        // The other three arguments are ignored; only selectedNumber reaches the callback.
        onSelected.invoke(selectedNumber);
    }
}
