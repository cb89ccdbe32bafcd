package com.bytedance.playerkit.utils.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the VOD player kit: hands events to its listeners in the order they were added. */
public class Dispatcher {
    public interface EventListener {
        void onEvent(Event event);
    }

    private final List<EventListener> listeners = new ArrayList<>();

    public void addEventListener(EventListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeEventListener(EventListener l) {
        listeners.remove(l);
    }

    public void dispatchEvent(Event event) {
        for (EventListener l : new ArrayList<>(listeners)) l.onEvent(event);
    }
}
