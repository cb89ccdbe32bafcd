package com.bytedance.playerkit.utils.event;

/** Stand-in for the VOD player kit: an event with its code and the object that sent it. */
public class Event {
    private final int code;
    private final Object owner;

    public Event(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    public int code() {
        return code;
    }

    public <T> T owner(Class<T> clazz) {
        return clazz.isInstance(owner) ? clazz.cast(owner) : null;
    }

    public <T extends Event> T cast(Class<T> clazz) {
        return clazz.cast(this);
    }
}
