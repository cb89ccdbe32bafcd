/*
 * Marker event with no data; receiving its type is the whole signal.
 */
package com.lanlaria.uwaa.event;

public final class SyncCompleteEvent {
    // 无需携带参数
}
