package com.lanlaria.uwaa.ui.base;

/**
 * Every hook is a no-op by default, so implementers override only what they need.
 */
public interface BaseCallbacks {
    default void onShow() {
    }

    default void onHide() {
    }

    default void onLoad() {
    }

    default void onFail() {
    }

    default void onClear() {
    }

}
