/*
 * Holds the integer resource IDs for the app's Android animation resources as public static
 * fields; the private constructor keeps other code from creating instances.
 */
package com.lanlaria.uwaa;

public final class R$anim {
    public static int activity_close_enter_anim = 0x7f01000c;
    public static int activity_close_exit_anim = 0x7f01000d;
    public static int activity_enter_anim = 0x7f01000e;
    public static int activity_exit_anim = 0x7f01000f;
    public static int layer_dialog_bottom_in = 0x7f010023;
    public static int layer_dialog_bottom_out = 0x7f010024;
    public static int slide_bottom_in = 0x7f010036;
    public static int slide_bottom_out = 0x7f010037;

    private R$anim() {}
}
