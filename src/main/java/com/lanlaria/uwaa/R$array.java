/*
 * Holds integer IDs for three array resources; other code cannot instantiate it.
 */
package com.lanlaria.uwaa;

public final class R$array {
    public static int lucky_draw_colors = 0x7f030000;
    public static int lucky_draw_icons = 0x7f030001;
    public static int lucky_draw_names = 0x7f030002;

    private R$array() {}
}
