/*
 * Five optional setup hooks with empty default bodies; implementers override only those they need.
 */
package com.lanlaria.uwaa.ui.base;

public interface BaseCallbacks {
    default void initView() {
    }

    default void collectState() {
    }

    default void initListener() {
    }

    default void createObserver() {
    }

    default void initData() {
    }

}
