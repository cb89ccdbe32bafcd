/*
 * Bridges LanSeriesInfoAndListDialog's selection listener to Kotlin function callbacks. A series
 * selection calls onItemSelected with the new item alignment, and a dismiss calls onDismiss.
 */
package com.lanlaria.uwaa.ui.player.utils;

import com.lanlaria.uwaa.ui.dialog.LanSeriesInfoAndListDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 对应 LanSeriesInfoAndListDialog 回调
 */
public final class LanSeriesDialogAdapter implements LanSeriesInfoAndListDialog.SeriesSelectListener {

    public final Function0<Unit> onDismiss;
    public final Function1<? super Integer, Unit> onItemSelected;
    public final Function1<? super Integer, Unit> onSecondaryItemSelected;

    /**
     * Stores the given functions as they are, without null checks. A null callback throws only
     * when its matching dialog event fires.
     */
    public LanSeriesDialogAdapter(
            Function0<Unit> onDismiss,
            Function1<? super Integer, Unit> onItemSelected,
            Function1<? super Integer, Unit> onSecondaryItemSelected
    ) {
        this.onDismiss = onDismiss;
        this.onItemSelected = onItemSelected;
        this.onSecondaryItemSelected = onSecondaryItemSelected;
    }

    @Override
    public void onSeriesSelected(int selectedSource, int newPlayListNeedShow, int newItemAlignment) {
        // Only newItemAlignment is passed on; selectedSource and newPlayListNeedShow are dropped.
        onItemSelected.invoke(newItemAlignment);
    }

    @Override
    public void onDialogDismiss() {
        onDismiss.invoke();
    }
}
