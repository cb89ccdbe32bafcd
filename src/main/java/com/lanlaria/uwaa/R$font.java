/*
 * Holds integer IDs for three font resources; other code cannot instantiate it.
 */
package com.lanlaria.uwaa;

public final class R$font {
    public static int google_sans_bold = 0x7f090000;
    public static int google_sans_medium = 0x7f090001;
    public static int google_sans_regular = 0x7f090002;

    private R$font() {}
}
