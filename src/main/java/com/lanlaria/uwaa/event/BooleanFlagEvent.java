/*
 * Immutable event object that carries a single boolean flag in value.
 */
package com.lanlaria.uwaa.event;

public final class BooleanFlagEvent {
    public final boolean value;

    public BooleanFlagEvent(boolean value) {
        this.value = value;
    }
}
