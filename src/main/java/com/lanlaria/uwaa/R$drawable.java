/*
 * Maps each drawable resource name to the integer ID that Android's resource lookup resolves to a
 * drawable; the ID itself contains no drawing data. Every value shares the upper half 0x7f08, and
 * fields are declared in ascending order of value. The fields are public, static and not final, so
 * each read goes to the field at run time rather than to a constant copied into the caller. A
 * private constructor stops other code from creating instances, leaving the class as a plain
 * holder of these numbers.
 */
package com.lanlaria.uwaa;

/**
 * Final, so no subclass can add or shadow fields. The same field name in another of these holder
 * classes, such as ic_launcher_background in R$color, maps to a different value.
 */
public final class R$drawable {
    /**
     * The smallest value here, 0x7f080102, which is 2131230978 in decimal.
     */
    public static int custom_progress_drawable = 0x7f080102;
    public static int ic_copy = 0x7f080114;
    public static int ic_default_img_logo = 0x7f080115;
    public static int ic_dialog_close = 0x7f080116;
    public static int ic_facebook = 0x7f080117;
    /**
     * Shares its name with R$color.ic_launcher_background but holds 0x7f08011a rather than
     * 0x7f06012c. Code must pick the class that matches the kind of resource it needs.
     */
    public static int ic_launcher_background = 0x7f08011a;
    public static int ic_launcher_foreground = 0x7f08011b;
    public static int ic_messenger = 0x7f08011f;
    public static int ic_others = 0x7f080125;
    public static int ic_splash_logo_300 = 0x7f080129;
    /**
     * The black and white back variants sit at adjacent values, 0x7f08012a and 0x7f08012b. Each is
     * still its own resource, and neither value is derived from the other.
     */
    public static int ic_svg_back_black = 0x7f08012a;
    public static int ic_svg_back_white = 0x7f08012b;
    public static int ic_svg_change_8f = 0x7f08012c;
    public static int ic_svg_choice_select = 0x7f08012d;
    public static int ic_svg_choice_un_select = 0x7f08012e;
    public static int ic_svg_link_white = 0x7f08012f;
    public static int ic_svg_transparent = 0x7f080130;
    public static int ic_whatsapp = 0x7f080131;
    /**
     * Begins a run of five consecutive values, 0x7f08013f through 0x7f080143. This follows a gap
     * of 14 after ic_whatsapp at 0x7f080131.
     */
    public static int layer_default_cover = 0x7f08013f;
    public static int layer_splash = 0x7f080140;
    public static int layer_video_progress_lan = 0x7f080141;
    public static int layer_video_progress_normal = 0x7f080142;
    public static int layer_video_progress_seeking = 0x7f080143;
    /**
     * Values jump here from 0x7f080143 to 0x7f080221, a gap of 222, so a field cannot be located
     * by counting from an earlier one. The four nav_bottom fields then take 0x7f080221 through
     * 0x7f080224 in order.
     */
    public static int nav_bottom_home = 0x7f080221;
    public static int nav_bottom_mine = 0x7f080222;
    public static int nav_bottom_my_list = 0x7f080223;
    public static int nav_bottom_rewards = 0x7f080224;
    public static int progress_bar_ct = 0x7f080237;
    public static int progress_bar_ct_seeking = 0x7f080238;
    /**
     * From this field at 0x7f08023b to shape_value_fa6b2d at 0x7f0802a7, the values run with no
     * gaps, covering 109 consecutive values.
     */
    public static int shape_060_black = 0x7f08023b;
    public static int shape_100_fbffe4_fff = 0x7f08023c;
    /**
     * shape_60_black and shape_060_black, two lines above, differ only by a leading zero in the
     * name. They are still distinct fields with distinct values, 0x7f08023d and 0x7f08023b.
     */
    public static int shape_60_black = 0x7f08023d;
    public static int shape_dialog_bg = 0x7f08023e;
    public static int shape_dialog_default_bg = 0x7f08023f;
    public static int shape_first_charge_tag_ffa659_ff3868 = 0x7f080240;
    public static int shape_mine_option_bg = 0x7f080241;
    public static int shape_mine_vip_bg = 0x7f080242;
    public static int shape_mine_vip_bg_1 = 0x7f080243;
    public static int shape_oval_100_ff1717 = 0x7f080244;
    public static int shape_oval_black = 0x7f080245;
    public static int shape_page_bg = 0x7f080246;
    public static int shape_r0_0t20_000000 = 0x7f080247;
    public static int shape_r0_0t70_black = 0x7f080248;
    public static int shape_r0_50t0_black = 0x7f080249;
    public static int shape_r10_100_ffe1a4 = 0x7f08024a;
    public static int shape_r10_bl_br_white = 0x7f08024b;
    public static int shape_r10_ffbc81_ff3969 = 0x7f08024c;
    public static int shape_r10_item_vip_page = 0x7f08024d;
    public static int shape_r10_stroke_100_fff = 0x7f08024e;
    public static int shape_r10_stroke_fffaf3 = 0x7f08024f;
    public static int shape_r10_tl_tr_white = 0x7f080250;
    public static int shape_r10_white = 0x7f080251;
    public static int shape_r12_010_white = 0x7f080252;
    public static int shape_r12_bottom_white = 0x7f080253;
    public static int shape_r12_top_white = 0x7f080254;
    public static int shape_r12_white = 0x7f080255;
    public static int shape_r13_100_f5f6f7 = 0x7f080256;
    public static int shape_r14_020_white = 0x7f080257;
    public static int shape_r15_tl_tr_100_222 = 0x7f080258;
    public static int shape_r16_white = 0x7f080259;
    public static int shape_r19_100_525355 = 0x7f08025a;
    public static int shape_r19_100_translucent_stroke_8f8f8f = 0x7f08025b;
    public static int shape_r1_me = 0x7f08025c;
    public static int shape_r20_100_fa6b2d = 0x7f08025d;
    public static int shape_r2_010_d2ff09 = 0x7f08025e;
    public static int shape_r2_030_black = 0x7f08025f;
    public static int shape_r2p5_050_9b9c9d = 0x7f080260;
    public static int shape_r32_100_266eff = 0x7f080261;
    public static int shape_r32_100_3b3c3a = 0x7f080262;
    public static int shape_r32_100_fa342d_ffa44f = 0x7f080263;
    public static int shape_r32_stroke_black = 0x7f080264;
    public static int shape_r3_100_f46c28 = 0x7f080265;
    public static int shape_r3_50000 = 0x7f080266;
    public static int shape_r4_010_white = 0x7f080267;
    public static int shape_r4_015_fb3867 = 0x7f080268;
    public static int shape_r4_020_black = 0x7f080269;
    public static int shape_r4_020_white = 0x7f08026a;
    public static int shape_r4_030_black = 0x7f08026b;
    public static int shape_r4_100_2c2424 = 0x7f08026c;
    public static int shape_r4_100_black = 0x7f08026d;
    public static int shape_r4_100_d2ff09 = 0x7f08026e;
    public static int shape_r4_100_ff9730 = 0x7f08026f;
    public static int shape_r4_100_tr_bl_fb3867 = 0x7f080270;
    public static int shape_r50_100_fb3867 = 0x7f080271;
    public static int shape_r50_ff877a_ff1c53 = 0x7f080272;
    public static int shape_r50_ffd9a8_f7b257 = 0x7f080273;
    public static int shape_r6_010_white = 0x7f080274;
    public static int shape_r6_020_d2ff09 = 0x7f080275;
    public static int shape_r6_05_white = 0x7f080276;
    public static int shape_r6_100_fa2d671a_410f094d = 0x7f080277;
    public static int shape_r6_191c22_stroke_d2ff09 = 0x7f080278;
    public static int shape_r6_191c22_stroke_fff = 0x7f080279;
    public static int shape_r6_d2ff09 = 0x7f08027a;
    public static int shape_r6_f4 = 0x7f08027b;
    public static int shape_r6_fff = 0x7f08027c;
    public static int shape_r6_stroke_20fff = 0x7f08027d;
    public static int shape_r6_stroke_40fff = 0x7f08027e;
    public static int shape_r6_stroke_add400 = 0x7f08027f;
    public static int shape_r6_stroke_d2ff09 = 0x7f080280;
    public static int shape_r6_stroke_fb3867 = 0x7f080281;
    public static int shape_r6_stroke_fb3867_white = 0x7f080282;
    public static int shape_r6_white = 0x7f080283;
    public static int shape_r7_040_black = 0x7f080284;
    public static int shape_r8_010_white = 0x7f080285;
    public static int shape_r8_015_fff = 0x7f080286;
    public static int shape_r8_05_white = 0x7f080287;
    public static int shape_r8_075_black = 0x7f080288;
    public static int shape_r8_bl_br_05_white = 0x7f080289;
    public static int shape_r8_stroke_05fff_fb3867 = 0x7f08028a;
    public static int shape_r8_stroke_383838_ffbd61 = 0x7f08028b;
    public static int shape_r8_stroke_tl_bl_br_05fff_fb3867 = 0x7f08028c;
    public static int shape_r8_tr_bl_100_ffa659_ff3868 = 0x7f08028d;
    public static int shape_r8_white = 0x7f08028e;
    public static int shape_r90_010_black = 0x7f08028f;
    public static int shape_r90_010_white = 0x7f080290;
    public static int shape_r90_040_black = 0x7f080291;
    public static int shape_r90_05_black = 0x7f080292;
    public static int shape_r90_075_black = 0x7f080293;
    public static int shape_r90_080_black = 0x7f080294;
    public static int shape_r90_100_3b3c3a = 0x7f080295;
    public static int shape_r90_100_50000_stroke_50fff = 0x7f080296;
    public static int shape_r90_100_d2ff09 = 0x7f080297;
    public static int shape_r90_100_ffe1a4 = 0x7f080298;
    public static int shape_r90_100_ffe2c8_f1cd89 = 0x7f080299;
    public static int shape_r90_100_translucent_stroke_666666 = 0x7f08029a;
    public static int shape_r90_100_translucent_stroke_white = 0x7f08029b;
    public static int shape_r90_stroke_3b3c3a = 0x7f08029c;
    public static int shape_r90_stroke_5a5a5a = 0x7f08029d;
    public static int shape_r90_stroke_d2ff09 = 0x7f08029e;
    public static int shape_r90_tl_tr_br_100_fb3867 = 0x7f08029f;
    public static int shape_recharge_bg = 0x7f0802a0;
    public static int shape_recharge_tag_bg = 0x7f0802a1;
    public static int shape_rewards_dialog_bg = 0x7f0802a2;
    public static int shape_rewards_page_bg = 0x7f0802a3;
    public static int shape_seekbar_thumb_pressed = 0x7f0802a4;
    public static int shape_seekbar_thumb_pressed_lan = 0x7f0802a5;
    public static int shape_trans = 0x7f0802a6;
    public static int shape_value_fa6b2d = 0x7f0802a7;
    /**
     * tab_home_indicator takes 0x7f0802a9, so 0x7f0802a8 is skipped, and the next field again
     * follows by one.
     */
    public static int tab_home_indicator = 0x7f0802a9;
    public static int tab_home_selector = 0x7f0802aa;
    /**
     * The last and largest value here, 0x7f080307, lies 93 past tab_home_selector at 0x7f0802aa.
     */
    public static int vevod_pip_video_play_pause_selector = 0x7f080307;

    /**
     * Private and empty, so other code cannot create an instance; the class is used through its
     * static fields.
     */
    private R$drawable() {}
}
