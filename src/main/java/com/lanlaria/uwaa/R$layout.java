/*
 * Maps each layout resource name to the int resource ID Android uses to inflate that layout. It is
 * only a table of public static fields in one holder class, so nothing runs here beyond field
 * initialization when the class loads. Callers read a field and pass its value to a
 * layout-inflating API. The fields are not final, so they are not compile-time constants: they
 * cannot serve as switch case labels, and any code may reassign one, which changes what every
 * later reader gets.
 */
package com.lanlaria.uwaa;

/**
 * Final with a private constructor, so it is never subclassed or instantiated and serves only as a
 * namespace; every entry is read statically, e.g. R$layout.activity_main.
 */
public final class R$layout {
  /**
   * IDs rise with the alphabetical order of the names, from 2131558428 here to 2131558779 at
   * widget_watch_task, but the run has gaps, so an ID must always be read from its field and never
   * computed from a neighbour's value.
   */
  public static int activity_about_us = 2131558428;
  
  public static int activity_default_web = 2131558429;
  
  public static int activity_delete_account = 2131558430;
  
  public static int activity_feedback = 2131558431;
  
  public static int activity_help_center = 2131558432;
  
  /**
   * The jump from 2131558432 above to 2131558434 here is one such gap: adding 1 to
   * activity_help_center does not give activity_jsbridge.
   */
  public static int activity_jsbridge = 2131558434;
  
  public static int activity_language = 2131558435;
  
  public static int activity_login = 2131558436;
  
  public static int activity_main = 2131558437;
  
  public static int activity_main_data = 2131558438;
  
  public static int activity_my_list_edit = 2131558439;
  
  public static int activity_play_exit = 2131558440;
  
  public static int activity_promotion_activity = 2131558441;
  
  public static int activity_recharge = 2131558442;
  
  public static int activity_recharge_history = 2131558443;
  
  public static int activity_restart_crash = 2131558444;
  
  public static int activity_setting = 2131558445;
  
  public static int activity_splash = 2131558446;
  
  public static int activity_vip = 2131558447;
  
  public static int activity_vod_play_page = 2131558448;
  
  public static int activity_wallet = 2131558449;
  
  /**
   * Another gap: the activity entries end at 2131558449 and the dialog entries resume at
   * 2131558486, 37 higher.
   */
  public static int dialog_ad_unlock = 2131558486;
  
  public static int dialog_ad_unlock_retain = 2131558487;
  
  public static int dialog_ad_watch_reward = 2131558488;
  
  public static int dialog_app_update = 2131558489;
  
  public static int dialog_buy_vip = 2131558490;
  
  public static int dialog_check_in_reward = 2131558491;
  
  public static int dialog_comment_handle = 2131558492;
  
  public static int dialog_comment_input_bt = 2131558493;
  
  public static int dialog_comment_list_bottom = 2131558494;
  
  public static int dialog_common_tips = 2131558495;
  
  public static int dialog_feedback = 2131558496;
  
  public static int dialog_feedback_success = 2131558497;
  
  public static int dialog_get_reward = 2131558498;
  
  public static int dialog_h5_ad_task_failed = 2131558499;
  
  public static int dialog_home_page = 2131558500;
  
  public static int dialog_language_list_lan = 2131558501;
  
  /**
   * The _lan and _por entries are separate layouts with adjacent IDs, 2131558501 and 2131558502,
   * so a caller picks one by field; nothing in this class links the pair.
   */
  public static int dialog_language_list_por = 2131558502;
  
  public static int dialog_loading = 2131558503;
  
  public static int dialog_pip_permission = 2131558504;
  
  public static int dialog_play_page_more = 2131558505;
  
  public static int dialog_progressives = 2131558506;
  
  public static int dialog_promotion = 2131558507;
  
  public static int dialog_recharge = 2131558508;
  
  public static int dialog_recharge_off = 2131558509;
  
  public static int dialog_recharge_success = 2131558510;
  
  public static int dialog_reconsume = 2131558511;
  
  public static int dialog_sales_email_reward = 2131558512;
  
  public static int dialog_series_detail_info = 2131558513;
  
  public static int dialog_series_info_list = 2131558514;
  
  public static int dialog_series_info_list_lan = 2131558515;
  
  public static int dialog_share = 2131558516;
  
  public static int dialog_share_lan = 2131558517;
  
  public static int dialog_speed = 2131558518;
  
  public static int dialog_task_retain = 2131558519;
  
  public static int dialog_tips = 2131558520;
  
  /**
   * Fragment layouts follow the dialog ones without a break, 2131558520 to 2131558521, and there
   * are six of them, up to 2131558526.
   */
  public static int fragment_explore = 2131558521;
  
  public static int fragment_for_you = 2131558522;
  
  public static int fragment_home = 2131558523;
  
  public static int fragment_mine = 2131558524;
  
  public static int fragment_my_list = 2131558525;
  
  public static int fragment_rewards = 2131558526;
  
  /**
   * The item layouts start 3 above the last fragment entry, so this block also cannot be reached
   * by offset from the one before it.
   */
  public static int item_actor_community = 2131558529;
  
  public static int item_bonus_history = 2131558530;
  
  public static int item_comment = 2131558531;
  
  public static int item_comment_banner = 2131558532;
  
  public static int item_comment_no_more_data = 2131558533;
  
  public static int item_comment_special_banner = 2131558534;
  
  public static int item_feedback = 2131558535;
  
  public static int item_feedback_add = 2131558536;
  
  public static int item_feedback_photo = 2131558537;
  
  public static int item_home_staggered_banner = 2131558538;
  
  public static int item_home_staggered_grid_three = 2131558539;
  
  public static int item_home_staggered_grid_two = 2131558540;
  
  public static int item_home_staggered_hor = 2131558541;
  
  public static int item_home_staggered_title = 2131558542;
  
  public static int item_home_staggered_ver_introduce = 2131558543;
  
  public static int item_language_choice = 2131558544;
  
  public static int item_mine_option = 2131558545;
  
  public static int item_my_list_collect = 2131558546;
  
  public static int item_my_list_edit = 2131558547;
  
  public static int item_my_list_title = 2131558548;
  
  public static int item_my_list_watch = 2131558549;
  
  public static int item_my_list_watch_child = 2131558550;
  
  public static int item_player_exit = 2131558551;
  
  public static int item_recharge_ad = 2131558552;
  
  /**
   * A _new variant is a separate layout with its own ID, here 2131558553 against 2131558552 for
   * item_recharge_ad, so switching a screen between them means changing which field is passed.
   */
  public static int item_recharge_ad_new = 2131558553;
  
  public static int item_recharge_history = 2131558554;
  
  public static int item_recharge_history_play = 2131558555;
  
  public static int item_recharge_hor_normal = 2131558556;
  
  public static int item_recharge_hor_retain = 2131558557;
  
  public static int item_recharge_hor_unlock_all_episodes = 2131558558;
  
  public static int item_recharge_hor_vip = 2131558559;
  
  public static int item_recharge_list = 2131558560;
  
  public static int item_recharge_list_new = 2131558561;
  
  public static int item_recharge_vip = 2131558562;
  
  public static int item_recharge_vip_new = 2131558563;
  
  public static int item_rewards_sign_in = 2131558564;
  
  public static int item_rewards_task = 2131558565;
  
  public static int item_series_dialog_data = 2131558566;
  
  public static int item_series_dialog_data_lan = 2131558567;
  
  public static int item_series_dialog_lan_tab = 2131558568;
  
  public static int item_series_dialog_tab = 2131558569;
  
  public static int item_series_lan_tag = 2131558570;
  
  public static int item_series_tag = 2131558571;
  
  public static int item_sign_in_days = 2131558572;
  
  public static int item_spend_history = 2131558573;
  
  public static int item_sub_comment = 2131558574;
  
  public static int item_third_pay = 2131558575;
  
  public static int item_video_choice_data_list = 2131558576;
  
  public static int item_video_choice_progressives = 2131558577;
  
  public static int item_video_choice_speeds = 2131558578;
  
  public static int item_vip_card = 2131558579;
  
  public static int item_vip_card_new = 2131558580;
  
  public static int item_vip_dialog = 2131558581;
  
  public static int item_vip_list_horizontal = 2131558582;
  
  public static int item_vip_list_vertical = 2131558583;
  
  public static int item_vip_list_vertical_new = 2131558584;
  
  public static int item_vip_page = 2131558585;
  
  /**
   * The layout_ block runs from 2131558586 to 2131558589 and is the last block before the largest
   * gap in the table.
   */
  public static int layout_ad_task = 2131558586;
  
  public static int layout_bottom_navigation = 2131558587;
  
  public static int layout_default_error = 2131558588;
  
  public static int layout_default_loading = 2131558589;
  
  /**
   * tool_bar sits 153 above layout_default_loading at 2131558589, the widest jump in this table.
   */
  public static int tool_bar = 2131558742;
  
  public static int tv_view_media_route = 2131558743;
  
  /**
   * The six vevod_ entries are consecutive, from 2131558744 to 2131558749, and sort after tool_bar
   * and tv_view_media_route by name.
   */
  public static int vevod_for_you_loading_layer = 2131558744;
  
  public static int vevod_loading_layer = 2131558745;
  
  public static int vevod_media_player_seekbar = 2131558746;
  
  public static int vevod_pause_layer = 2131558747;
  
  public static int vevod_short_video_loading_more = 2131558748;
  
  public static int vevod_simple_progress_layer = 2131558749;
  
  /**
   * From here the view_ entries run without gaps, from 2131558750 through 2131558775, 26 layouts
   * in all.
   */
  public static int view_default_loading = 2131558750;
  
  public static int view_home_tab = 2131558751;
  
  public static int view_load_footer = 2131558752;
  
  public static int view_long_press_action = 2131558753;
  
  public static int view_native_ad_layer = 2131558754;
  
  public static int view_play_error = 2131558755;
  
  public static int view_play_page_third_party_payment = 2131558756;
  
  public static int view_play_page_unlock = 2131558757;
  
  public static int view_player_end_recommend = 2131558758;
  
  public static int view_player_guide = 2131558759;
  
  public static int view_player_loading = 2131558760;
  
  public static int view_player_no_found = 2131558761;
  
  public static int view_player_no_wifi = 2131558762;
  
  public static int view_refresh_header = 2131558763;
  
  public static int view_refresh_header_for_you = 2131558764;
  
  public static int view_snack_toast = 2131558765;
  
  public static int view_state_layout = 2131558766;
  
  public static int view_third_pay = 2131558767;
  
  public static int view_toast_action = 2131558768;
  
  public static int view_video_limit_tip_19 = 2131558769;
  
  public static int view_vod_for_you_layer = 2131558770;
  
  public static int view_vod_play_page_lan_layer = 2131558771;
  
  public static int view_vod_play_page_layer = 2131558772;
  
  public static int view_vod_play_page_subtitle_layer = 2131558773;
  
  public static int view_vod_play_pip_video_action_layer = 2131558774;
  
  public static int view_vod_tracking_progress_dialog_layer = 2131558775;
  
  /**
   * The four widget_ entries close the table, from 2131558776 to 2131558779, the highest IDs here.
   */
  public static int widget_recharge_grid = 2131558776;
  
  public static int widget_recharge_special = 2131558777;
  
  public static int widget_vip = 2131558778;
  
  public static int widget_watch_task = 2131558779;
  
  /**
   * Private and empty, it only blocks instantiation; the class's state is entirely the static
   * fields above, set once as the class initializes.
   */
  private R$layout() {}
}
