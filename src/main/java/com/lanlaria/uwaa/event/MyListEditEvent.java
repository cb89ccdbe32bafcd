/*
 * Immutable event that pairs an int type with an isEdit flag and compares by value over both
 * fields.
 */
package com.lanlaria.uwaa.event;

public final class MyListEditEvent {
    public final int type;
    public final boolean isEdit;

    public MyListEditEvent(int type, boolean isEdit) {
        this.type = type;
        this.isEdit = isEdit;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isEdit() {
        return this.isEdit;
    }

    /**
     * Two events are equal only when both type and isEdit match; null or any other class gives
     * false.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MyListEditEvent)) {
            return false;
        } else {
            MyListEditEvent event = (MyListEditEvent) other;
            if (this.type != event.type) {
                return false;
            } else {
                return this.isEdit == event.isEdit;
            }
        }
    }

    /**
     * Combines both fields so that equal events hash alike. For type 2 and isEdit true this is 2 *
     * 31 + 1231 = 1293, since Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    @Override
    public int hashCode() {
        return Integer.hashCode(this.type) * 31 + Boolean.hashCode(this.isEdit);
    }

    @Override
    public String toString() {
        return "MyListEditEvent(type=" + this.type + ", isEdit=" + this.isEdit + ")";
    }
}
