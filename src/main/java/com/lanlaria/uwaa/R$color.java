/*
 * Maps each color resource name to the integer ID that Android's resource lookup resolves to an
 * actual color; the ID itself holds no color data. The fields are public static and not final, so
 * Java reads each value at run time instead of copying it into calling classes as a constant. A
 * private constructor keeps other code from creating instances, leaving the class as a namespace
 * for these values. Fields are declared in ascending order of value.
 */
package com.lanlaria.uwaa;

/**
 * Final, so it cannot be subclassed. A name that also appears in another of these holder classes,
 * such as ic_launcher_background in R$drawable, maps to a different value there.
 */
public final class R$color {
    /**
     * The first and smallest value, 0x7f060000, is 2131099648 in decimal. Every value in this
     * class shares the upper half 0x7f06 and differs only in the low 16 bits.
     */
    public static int C_010D2FF09 = 0x7f060000;
    public static int C_010E8DCD0 = 0x7f060001;
    public static int C_010FF7C09 = 0x7f060002;
    /**
     * C_010D2FF09, C_020D2FF09 and C_100D2FF09 differ only in their prefixes, yet they are three
     * separate fields with three separate values: 0x7f060000, 0x7f060003 and 0x7f06003c.
     */
    public static int C_020D2FF09 = 0x7f060003;
    public static int C_0505A5A5A = 0x7f060004;
    public static int C_050818181 = 0x7f060005;
    public static int C_0509B9C9D = 0x7f060006;
    public static int C_070170C0E = 0x7f060007;
    public static int C_070FAFCFF = 0x7f060008;
    public static int C_1000E0E0E = 0x7f060009;
    public static int C_1000F0F0F = 0x7f06000a;
    public static int C_100121418 = 0x7f06000b;
    public static int C_100151515 = 0x7f06000c;
    public static int C_100191919 = 0x7f06000d;
    public static int C_100191C22 = 0x7f06000e;
    public static int C_100222222 = 0x7f06000f;
    public static int C_100266FFF = 0x7f060010;
    public static int C_100292929 = 0x7f060011;
    public static int C_1002C2424 = 0x7f060012;
    public static int C_1002F2819 = 0x7f060013;
    public static int C_100303132 = 0x7f060014;
    public static int C_100383838 = 0x7f060015;
    public static int C_1003B3C3A = 0x7f060016;
    public static int C_1003C2D22 = 0x7f060017;
    public static int C_1003D3020 = 0x7f060018;
    public static int C_10045270E = 0x7f060019;
    public static int C_100462408 = 0x7f06001a;
    public static int C_1004C290B = 0x7f06001b;
    public static int C_1004C4E55 = 0x7f06001c;
    public static int C_1004D453B = 0x7f06001d;
    public static int C_100502B1A = 0x7f06001e;
    public static int C_100525355 = 0x7f06001f;
    public static int C_100554CFF = 0x7f060020;
    public static int C_100585C66 = 0x7f060021;
    public static int C_1005A5A5A = 0x7f060022;
    public static int C_1005E2005 = 0x7f060023;
    public static int C_1005F5F5F = 0x7f060024;
    public static int C_100666666 = 0x7f060025;
    public static int C_1006F7480 = 0x7f060026;
    public static int C_100707070 = 0x7f060027;
    public static int C_100743B05 = 0x7f060028;
    public static int C_10084888B = 0x7f060029;
    public static int C_100858585 = 0x7f06002a;
    public static int C_100858C99 = 0x7f06002b;
    public static int C_1008F8F8F = 0x7f06002c;
    /**
     * Field names are case-sensitive, so this name with its lowercase letters is its own field.
     * Its value 0x7f06002d still falls in order between its neighbours 0x7f06002c and 0x7f06002e.
     */
    public static int C_1008b8b8b = 0x7f06002d;
    public static int C_100909399 = 0x7f06002e;
    public static int C_10095491D = 0x7f06002f;
    public static int C_100968387 = 0x7f060030;
    public static int C_1009F8672 = 0x7f060031;
    public static int C_100A3A3A3 = 0x7f060032;
    public static int C_100A49990 = 0x7f060033;
    public static int C_100A5A5A5 = 0x7f060034;
    public static int C_100A89783 = 0x7f060035;
    public static int C_100ADADAD = 0x7f060036;
    public static int C_100ADD400 = 0x7f060037;
    public static int C_100B2DA00 = 0x7f060038;
    public static int C_100B8B8B8 = 0x7f060039;
    public static int C_100BDBDBD = 0x7f06003a;
    public static int C_100C3C3C3 = 0x7f06003b;
    public static int C_100D2FF09 = 0x7f06003c;
    public static int C_100D53A07 = 0x7f06003d;
    public static int C_100D9D9D9 = 0x7f06003e;
    public static int C_100DE38FB = 0x7f06003f;
    public static int C_100E3C0A8 = 0x7f060040;
    public static int C_100E7E7E7 = 0x7f060041;
    public static int C_100E8DCD0 = 0x7f060042;
    public static int C_100F0F0F0 = 0x7f060043;
    public static int C_100F1CD89 = 0x7f060044;
    public static int C_100F2F2F2 = 0x7f060045;
    public static int C_100F46C28 = 0x7f060046;
    public static int C_100F4F4F4 = 0x7f060047;
    public static int C_100F5F6F7 = 0x7f060048;
    public static int C_100FA6B2D = 0x7f060049;
    public static int C_100FAF9CA = 0x7f06004a;
    public static int C_100FB3867 = 0x7f06004b;
    public static int C_100FBFFE4 = 0x7f06004c;
    public static int C_100FE1EAB = 0x7f06004d;
    public static int C_100FF0F0F = 0x7f06004e;
    public static int C_100FF1717 = 0x7f06004f;
    public static int C_100FF1E1E = 0x7f060050;
    public static int C_100FF9730 = 0x7f060051;
    public static int C_100FF981B = 0x7f060052;
    public static int C_100FFBD61 = 0x7f060053;
    public static int C_100FFE1A4 = 0x7f060054;
    public static int C_100FFE2C8 = 0x7f060055;
    public static int C_100FFE7CB = 0x7f060056;
    public static int C_100FFE8C0 = 0x7f060057;
    public static int C_100FFE9B4 = 0x7f060058;
    public static int C_100FFEBCE = 0x7f060059;
    public static int C_100FFECCA = 0x7f06005a;
    public static int C_100FFEDD2 = 0x7f06005b;
    public static int C_100FFF1D5 = 0x7f06005c;
    public static int C_100FFFAF3 = 0x7f06005d;
    public static int C_100bfbfbf = 0x7f06005e;
    public static int C_10FA2D67 = 0x7f06005f;
    public static int C_10_black = 0x7f060060;
    public static int C_10_white = 0x7f060061;
    public static int C_15FB3867 = 0x7f060062;
    public static int C_15_black = 0x7f060063;
    public static int C_15_white = 0x7f060064;
    public static int C_20_black = 0x7f060065;
    public static int C_20_white = 0x7f060066;
    public static int C_25_white = 0x7f060067;
    public static int C_30410F09 = 0x7f060068;
    public static int C_30_black = 0x7f060069;
    public static int C_30_white = 0x7f06006a;
    public static int C_33FFEDED = 0x7f06006b;
    public static int C_35_black = 0x7f06006c;
    public static int C_39_black = 0x7f06006d;
    public static int C_40_black = 0x7f06006e;
    public static int C_40_white = 0x7f06006f;
    public static int C_42_white = 0x7f060070;
    public static int C_45_black = 0x7f060071;
    public static int C_45_white = 0x7f060072;
    public static int C_50_black = 0x7f060073;
    public static int C_50_white = 0x7f060074;
    public static int C_55_black = 0x7f060075;
    public static int C_55_white = 0x7f060076;
    public static int C_5_black = 0x7f060077;
    public static int C_5_white = 0x7f060078;
    public static int C_60_black = 0x7f060079;
    public static int C_60_white = 0x7f06007a;
    public static int C_65_black = 0x7f06007b;
    public static int C_70_black = 0x7f06007c;
    public static int C_70_white = 0x7f06007d;
    public static int C_75_black = 0x7f06007e;
    public static int C_75_white = 0x7f06007f;
    public static int C_80_black = 0x7f060080;
    public static int C_80_white = 0x7f060081;
    public static int C_8_white = 0x7f060082;
    public static int C_90_black = 0x7f060083;
    public static int C_90_white = 0x7f060084;
    public static int C_95_black = 0x7f060085;
    public static int C_95_white = 0x7f060086;
    public static int C_FFFA342D = 0x7f060087;
    /**
     * From C_010D2FF09 at 0x7f060000 up to this field at 0x7f060088, the values rise by exactly
     * one per declaration with no gaps, which makes 137 values in all.
     */
    public static int C_FFFFA44F = 0x7f060088;
    /**
     * After 0x7f060088 the next value jumps to 0x7f0600c1, a gap of 57, and gaps continue through
     * the remaining fields. No field's value can therefore be found by adding an offset to
     * another's.
     */
    public static int black = 0x7f0600c1;
    /**
     * Same name as R$drawable.ic_launcher_background but a different value, 0x7f06012c against
     * 0x7f08011a. The class qualifier decides which resource is meant.
     */
    public static int ic_launcher_background = 0x7f06012c;
    public static int purple_200 = 0x7f060429;
    public static int purple_500 = 0x7f06042a;
    public static int purple_700 = 0x7f06042b;
    public static int teal_200 = 0x7f06043e;
    public static int teal_700 = 0x7f06043f;
    public static int translucent = 0x7f060442;
    /**
     * At 0x7f060457 this is the largest value here. Its neighbour translucent sits at 0x7f060442,
     * 21 values lower.
     */
    public static int white = 0x7f060457;

    /**
     * Private and empty, so other code cannot create instances; the class is used only through its
     * static fields.
     */
    private R$color() {}
}
