/*
 * Holds integer IDs for four attribute resources as static fields; other code cannot instantiate
 * it.
 */
package com.lanlaria.uwaa;

public final class R$attr {
    public static int initPage = 0x7f040235;
    public static int maxHeight = 0x7f04030a;
    public static int textStrokeColor = 0x7f04049a;
    public static int textStrokeWidth = 0x7f04049b;

    private R$attr() {}
}
