/*
 * Immutable event object that carries a single boolean status in value.
 */
package com.lanlaria.uwaa.event;

public final class BooleanStatusEvent {
    public final boolean value;

    public BooleanStatusEvent(boolean value) {
        this.value = value;
    }
}
