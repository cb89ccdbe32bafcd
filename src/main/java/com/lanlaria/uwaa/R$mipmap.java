/*
 * Maps each mipmap image resource name to its int resource ID, for use with Android's
 * resource-loading APIs. Like the other resource tables in this package, it holds only public
 * static int fields, set when the class initializes, in a class that cannot be instantiated. The
 * values fall in a range of their own, 2131755009 to 2131755190, separate from the layout IDs.
 * Still, nothing in the int type stops a mipmap ID from being passed where a layout ID is
 * expected.
 */
package com.lanlaria.uwaa;

/**
 * Final with a private constructor, so entries are read only as static fields, e.g.
 * R$mipmap.ic_coin; since none is final, none is a compile-time constant usable as a switch case
 * label.
 */
public final class R$mipmap {
  /**
   * Values ascend with the alphabetical order of the names from 2131755009, mostly one apart but
   * not everywhere, so code should always read an ID by its field rather than stepping from a
   * neighbour.
   */
  public static int ic_ad_black = 2131755009;
  
  public static int ic_ad_white = 2131755010;
  
  public static int ic_age_1 = 2131755011;
  
  public static int ic_age_2 = 2131755012;
  
  public static int ic_age_3 = 2131755013;
  
  public static int ic_age_4 = 2131755014;
  
  public static int ic_auto_unlock_select = 2131755015;
  
  public static int ic_auto_unlock_unselect = 2131755016;
  
  public static int ic_bonus = 2131755017;
  
  public static int ic_check_in_success_logo = 2131755018;
  
  public static int ic_close_round = 2131755019;
  
  public static int ic_coin = 2131755020;
  
  public static int ic_collect = 2131755021;
  
  public static int ic_colon_black = 2131755022;
  
  public static int ic_comment_ac_fb = 2131755023;
  
  public static int ic_comment_ac_ins = 2131755024;
  
  public static int ic_comment_ac_tt = 2131755025;
  
  public static int ic_comment_ac_yb = 2131755026;
  
  public static int ic_comment_avatar_bg = 2131755027;
  
  public static int ic_comment_default_avatar = 2131755028;
  
  public static int ic_comment_like = 2131755029;
  
  public static int ic_comment_reply = 2131755030;
  
  public static int ic_comment_send = 2131755031;
  
  public static int ic_comment_unlike = 2131755032;
  
  public static int ic_comment_up = 2131755033;
  
  public static int ic_curr_language_choice = 2131755034;
  
  public static int ic_default_avatar = 2131755035;
  
  public static int ic_desc_down = 2131755036;
  
  public static int ic_desc_up = 2131755037;
  
  /**
   * ic_dialog_bt_close and ic_close_round (at 2131755019) are distinct entries, so swapping one
   * name for the other changes the image loaded.
   */
  public static int ic_dialog_bt_close = 2131755038;
  
  public static int ic_empty_dark_view = 2131755039;
  
  public static int ic_empty_data_view = 2131755040;
  
  public static int ic_empty_view = 2131755041;
  
  public static int ic_for_you_item_bottom_mask = 2131755042;
  
  public static int ic_for_you_top_mask = 2131755043;
  
  public static int ic_full_scree = 2131755044;
  
  /**
   * The home_pop images come in five pairs, each base name followed one higher by its
   * doubled-suffix twin: ic_home_pop_1 is 2131755047 and ic_home_pop_1_1 is 2131755048. The base
   * IDs step by 2 only because of this interleaving, so a numeric index 0 to 4 is best mapped to
   * fields explicitly.
   */
  public static int ic_home_pop_0 = 2131755045;
  
  public static int ic_home_pop_0_0 = 2131755046;
  
  public static int ic_home_pop_1 = 2131755047;
  
  public static int ic_home_pop_1_1 = 2131755048;
  
  public static int ic_home_pop_2 = 2131755049;
  
  public static int ic_home_pop_2_2 = 2131755050;
  
  public static int ic_home_pop_3 = 2131755051;
  
  public static int ic_home_pop_3_3 = 2131755052;
  
  public static int ic_home_pop_4 = 2131755053;
  
  public static int ic_home_pop_4_4 = 2131755054;
  
  public static int ic_home_pop_watch = 2131755055;
  
  /**
   * Seven rating images run consecutively, from 2131755056 for ic_kr_rating_1 through 2131755062
   * for ic_kr_rating_7.
   */
  public static int ic_kr_rating_1 = 2131755056;
  
  public static int ic_kr_rating_2 = 2131755057;
  
  public static int ic_kr_rating_3 = 2131755058;
  
  public static int ic_kr_rating_4 = 2131755059;
  
  public static int ic_kr_rating_5 = 2131755060;
  
  public static int ic_kr_rating_6 = 2131755061;
  
  public static int ic_kr_rating_7 = 2131755062;
  
  public static int ic_lan_serial = 2131755063;
  
  /**
   * Three launcher entries sit side by side: ic_launcher, ic_launcher_foreground and
   * ic_launcher_round, at 2131755064 to 2131755066.
   */
  public static int ic_launcher = 2131755064;
  
  public static int ic_launcher_foreground = 2131755065;
  
  public static int ic_launcher_round = 2131755066;
  
  public static int ic_link = 2131755067;
  
  public static int ic_lock = 2131755068;
  
  public static int ic_mine_id_copy = 2131755069;
  
  public static int ic_mine_next = 2131755070;
  
  public static int ic_mine_online = 2131755071;
  
  public static int ic_mine_option_help_center = 2131755072;
  
  public static int ic_mine_option_invite_code = 2131755073;
  
  public static int ic_mine_option_invite_friend = 2131755074;
  
  public static int ic_mine_option_language = 2131755075;
  
  public static int ic_mine_option_reward = 2131755076;
  
  public static int ic_mine_option_wallet = 2131755077;
  
  public static int ic_mine_setting = 2131755078;
  
  public static int ic_mine_vip_1080 = 2131755079;
  
  public static int ic_mine_vip_ad_free = 2131755080;
  
  public static int ic_mine_vip_viewing = 2131755081;
  
  public static int ic_more_feedback = 2131755082;
  
  public static int ic_more_white = 2131755083;
  
  public static int ic_my_list_delete_logo = 2131755084;
  
  public static int ic_my_list_edit_mode = 2131755085;
  
  public static int ic_my_list_edit_select = 2131755086;
  
  /**
   * Each of the four tab names here (home, mine, my_list, rewards) has a checked entry and a
   * normal entry with adjacent IDs, e.g. 2131755087 and 2131755088 for home, so showing a
   * selection state means choosing between the two fields of one pair.
   */
  public static int ic_nav_home_checked = 2131755087;
  
  public static int ic_nav_home_normal = 2131755088;
  
  public static int ic_nav_mine_checked = 2131755089;
  
  public static int ic_nav_mine_normal = 2131755090;
  
  public static int ic_nav_my_list_checked = 2131755091;
  
  public static int ic_nav_my_list_normal = 2131755092;
  
  public static int ic_nav_rewards_checked = 2131755093;
  
  public static int ic_nav_rewards_normal = 2131755094;
  
  public static int ic_net_bg_nor = 2131755095;
  
  public static int ic_network_dark_view = 2131755096;
  
  public static int ic_network_view = 2131755097;
  
  public static int ic_next = 2131755098;
  
  public static int ic_no_found = 2131755099;
  
  public static int ic_payment_tag = 2131755100;
  
  public static int ic_payment_up = 2131755101;
  
  public static int ic_photo_add = 2131755102;
  
  public static int ic_photo_delete = 2131755103;
  
  public static int ic_pip_close = 2131755104;
  
  public static int ic_pip_pause = 2131755105;
  
  public static int ic_pip_progress_back = 2131755106;
  
  public static int ic_pip_progress_fast = 2131755107;
  
  public static int ic_pip_screen = 2131755108;
  
  public static int ic_pip_start = 2131755109;
  
  public static int ic_pip_video = 2131755110;
  
  public static int ic_play_left = 2131755111;
  
  public static int ic_play_page_top_bg_por = 2131755112;
  
  public static int ic_play_white = 2131755113;
  
  public static int ic_player_fast = 2131755114;
  
  public static int ic_player_hd = 2131755115;
  
  public static int ic_player_item_list = 2131755116;
  
  public static int ic_player_item_review = 2131755117;
  
  public static int ic_player_item_share = 2131755118;
  
  public static int ic_player_pause = 2131755119;
  
  public static int ic_player_start = 2131755120;
  
  public static int ic_progressive_auto = 2131755121;
  
  public static int ic_progressive_vip = 2131755122;
  
  public static int ic_question = 2131755123;
  
  public static int ic_recharge_item_time = 2131755124;
  
  public static int ic_recharge_lock = 2131755125;
  
  public static int ic_recharge_off_bg = 2131755126;
  
  public static int ic_recharge_off_star1 = 2131755127;
  
  public static int ic_recharge_off_start2 = 2131755128;
  
  public static int ic_recharge_vip = 2131755129;
  
  public static int ic_recommend_play = 2131755130;
  
  public static int ic_restore = 2131755131;
  
  public static int ic_reward_page_top_bonus = 2131755132;
  
  public static int ic_reward_watch_ad = 2131755133;
  
  public static int ic_sales_email_logo = 2131755134;
  
  public static int ic_select_circle = 2131755135;
  
  public static int ic_sign_finish = 2131755136;
  
  public static int ic_sign_p_bonus = 2131755137;
  
  public static int ic_snack_toast_fail = 2131755138;
  
  public static int ic_snack_toast_success = 2131755139;
  
  public static int ic_splash_center_logo = 2131755140;
  
  public static int ic_subtitle = 2131755141;
  
  /**
   * ic_switch_off and ic_switch_on are separate images, 2131755142 and 2131755143, in off-then-on
   * order because off sorts first by name.
   */
  public static int ic_switch_off = 2131755142;
  
  public static int ic_switch_on = 2131755143;
  
  public static int ic_task_complete = 2131755144;
  
  /**
   * Fifteen ic_task_retain_bg_ entries follow, consecutive from 2131755145 to 2131755159, one per
   * suffix. The suffix is only part of the name, so code choosing among them must map its own key
   * to a field, and a key with no matching suffix has no entry here to fall back on.
   */
  public static int ic_task_retain_bg_ar = 2131755145;
  
  public static int ic_task_retain_bg_de = 2131755146;
  
  public static int ic_task_retain_bg_en = 2131755147;
  
  public static int ic_task_retain_bg_es = 2131755148;
  
  public static int ic_task_retain_bg_fr = 2131755149;
  
  public static int ic_task_retain_bg_id = 2131755150;
  
  public static int ic_task_retain_bg_it = 2131755151;
  
  public static int ic_task_retain_bg_ja = 2131755152;
  
  public static int ic_task_retain_bg_ko = 2131755153;
  
  public static int ic_task_retain_bg_pt = 2131755154;
  
  public static int ic_task_retain_bg_sc = 2131755155;
  
  public static int ic_task_retain_bg_tc = 2131755156;
  
  public static int ic_task_retain_bg_th = 2131755157;
  
  public static int ic_task_retain_bg_tr = 2131755158;
  
  public static int ic_task_retain_bg_vi = 2131755159;
  
  public static int ic_title_next = 2131755160;
  
  public static int ic_twitter = 2131755161;
  
  public static int ic_un_collect = 2131755162;
  
  public static int ic_un_select_circle = 2131755163;
  
  public static int ic_video_limit = 2131755164;
  
  public static int ic_vip_ad_free = 2131755165;
  
  public static int ic_vip_benefits_logo = 2131755166;
  
  public static int ic_vip_card_gold_bg = 2131755167;
  
  public static int ic_vip_dialog_ad_free_new = 2131755168;
  
  public static int ic_vip_dialog_customer_new = 2131755169;
  
  public static int ic_vip_dialog_limit_viewing_new = 2131755170;
  
  public static int ic_vip_dialog_quality_new = 2131755171;
  
  public static int ic_vip_item_bg = 2131755172;
  
  public static int ic_vip_item_bottom_bg = 2131755173;
  
  public static int ic_vip_item_top_bg = 2131755174;
  
  public static int ic_vip_left_logo = 2131755175;
  
  public static int ic_vip_off_top_bg = 2131755176;
  
  public static int ic_vip_quality = 2131755177;
  
  public static int ic_vip_viewing = 2131755178;
  
  public static int ic_watch_task_close = 2131755179;
  
  /**
   * lock, at 2131755180, is a different entry from ic_lock at 2131755068, so the two names must
   * not be treated as the same image.
   */
  public static int lock = 2131755180;
  
  public static int login_icon_facebook = 2131755181;
  
  public static int login_icon_google_1 = 2131755182;
  
  public static int login_icon_tiktok = 2131755183;
  
  /**
   * return_white jumps 3 past login_icon_tiktok at 2131755183, and
   * vevod_time_progress_bar_layer_fullscreen below jumps 3 again to 2131755189, two more gaps in
   * the sequence.
   */
  public static int return_white = 2131755186;
  
  public static int vevod_time_progress_bar_layer_fullscreen = 2131755189;
  
  /**
   * vip, at 2131755190, is the highest mipmap ID here and differs from the many ic_vip_ entries.
   */
  public static int vip = 2131755190;
  
  /**
   * Private and empty, it only blocks instantiation, leaving the static fields as the class's
   * whole content.
   */
  private R$mipmap() {}
}
