/*
 * Maps each layout name to a fixed int resource ID, so code can name an inflatable layout with a
 * compile-time constant rather than a string. Each value packs three fields as 0xPPTTEEEE: the top
 * byte 0x7f for the app's own package, the type byte 0x04 shared by every layout here, and a
 * 16-bit entry index. The values climb by one per field from 0x7f040000 to 0x7f04014a, which gives
 * 331 entries with no gaps or repeats. The class holds no state and no methods. Callers only read
 * the constants and pass them to the platform's resource lookups.
 */
package com.zendanix.fingame_android;

/**
 * Each field is public static final with a constant initializer, so Java treats it as a constant
 * variable. That lets it serve as a switch case label, and its value is copied into every class
 * that reads it. A value changed here reaches those classes only when they are compiled again
 * against it.
 */
public final class R$layout {
    /**
     * This is the lowest ID here, 0x7f040000, which is 2130968576 in decimal, with entry index 0.
     * The top byte 0x7f leaves the sign bit clear, so every ID in this class is a positive int and
     * none of them is 0.
     */
    public static final int a = 0x7f040000;
    /**
     * From here on, each field's entry index is one more than the field above it. A field's low 16
     * bits therefore equal its position counting a as 0: this one is 1, and
     * abc_action_bar_up_container below is 2.
     */
    public static final int abc_action_bar_title_item = 0x7f040001;
    public static final int abc_action_bar_up_container = 0x7f040002;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040003;
    public static final int abc_action_menu_item_layout = 0x7f040004;
    public static final int abc_action_menu_layout = 0x7f040005;
    public static final int abc_action_mode_bar = 0x7f040006;
    public static final int abc_action_mode_close_item_material = 0x7f040007;
    public static final int abc_activity_chooser_view = 0x7f040008;
    public static final int abc_activity_chooser_view_list_item = 0x7f040009;
    /**
     * Hex digits past 9 continue the count, so 0x0a is index 10, straight after
     * abc_activity_chooser_view_list_item at 9.
     */
    public static final int abc_alert_dialog_button_bar_material = 0x7f04000a;
    public static final int abc_alert_dialog_material = 0x7f04000b;
    public static final int abc_dialog_title_material = 0x7f04000c;
    public static final int abc_expanded_menu_layout = 0x7f04000d;
    public static final int abc_list_menu_item_checkbox = 0x7f04000e;
    public static final int abc_list_menu_item_icon = 0x7f04000f;
    public static final int abc_list_menu_item_layout = 0x7f040010;
    public static final int abc_list_menu_item_radio = 0x7f040011;
    public static final int abc_popup_menu_header_item_layout = 0x7f040012;
    public static final int abc_popup_menu_item_layout = 0x7f040013;
    /**
     * 0x14 is index 20, not 14, because the low half is hexadecimal. This matters when an ID seen
     * as a number at run time is matched back to a name here.
     */
    public static final int abc_screen_content_include = 0x7f040014;
    public static final int abc_screen_simple = 0x7f040015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040016;
    public static final int abc_screen_toolbar = 0x7f040017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040018;
    public static final int abc_search_view = 0x7f040019;
    public static final int abc_select_dialog_material = 0x7f04001a;
    /**
     * The index goes from 0x1a (26) on the line above to 0x1b (27) here, where the name prefix
     * changes. The numbering is one run across all prefixes and does not restart for each group.
     */
    public static final int account_alipay_bind_activity = 0x7f04001b;
    /**
     * The activity_ names run from here at 0x1c (28) to activity_withdraw_result_success at 0x85
     * (133), which is 106 entries in one contiguous block.
     */
    public static final int activity_about_us = 0x7f04001c;
    public static final int activity_account_bind = 0x7f04001d;
    public static final int activity_account_security = 0x7f04001e;
    public static final int activity_album_author_detail = 0x7f04001f;
    public static final int activity_album_cover = 0x7f040020;
    public static final int activity_album_game = 0x7f040021;
    public static final int activity_album_special_cover = 0x7f040022;
    public static final int activity_bind_cellphone = 0x7f040023;
    public static final int activity_bind_cellphone_check = 0x7f040024;
    public static final int activity_bind_cellphone_with_wechat = 0x7f040025;
    public static final int activity_coupon_list = 0x7f040026;
    public static final int activity_course_list_by_tag = 0x7f040027;
    public static final int activity_course_mp3 = 0x7f040028;
    public static final int activity_course_mp3_record = 0x7f040029;
    public static final int activity_course_my_add = 0x7f04002a;
    public static final int activity_course_my_add_detail_add_tag = 0x7f04002b;
    public static final int activity_course_my_add_detail_brief = 0x7f04002c;
    public static final int activity_course_my_add_detail_editable = 0x7f04002d;
    public static final int activity_course_my_add_detail_unediable = 0x7f04002e;
    public static final int activity_course_record_way_choice = 0x7f04002f;
    public static final int activity_course_video_fullscreen_play = 0x7f040030;
    public static final int activity_course_video_record = 0x7f040031;
    public static final int activity_crfa_card_detail = 0x7f040032;
    public static final int activity_crfa_certificate_level1 = 0x7f040033;
    public static final int activity_crfa_certificate_level1_address_detail = 0x7f040034;
    public static final int activity_crfa_certificate_level1_address_submit = 0x7f040035;
    public static final int activity_crfa_certificate_level1_image = 0x7f040036;
    public static final int activity_crfa_comment_list = 0x7f040037;
    public static final int activity_crfa_comment_send = 0x7f040038;
    public static final int activity_crfa_course_list = 0x7f040039;
    public static final int activity_crfa_course_order_deal_fail = 0x7f04003a;
    public static final int activity_crfa_course_video = 0x7f04003b;
    public static final int activity_crfa_detail = 0x7f04003c;
    public static final int activity_crfa_exercise_by_order = 0x7f04003d;
    /**
     * This name differs from the one above only by a trailing underscore, yet it is a separate
     * entry with its own ID, 0x3e (62), one past 0x3d (61). Both are valid ints, so passing the
     * wrong one of the pair compiles without complaint and loads the other layout.
     */
    public static final int activity_crfa_exercise_by_order_ = 0x7f04003e;
    public static final int activity_crfa_exercise_list = 0x7f04003f;
    public static final int activity_crfa_exercise_single = 0x7f040040;
    public static final int activity_crfa_lead = 0x7f040041;
    public static final int activity_crfa_statics = 0x7f040042;
    public static final int activity_crop = 0x7f040043;
    public static final int activity_fullscreen = 0x7f040044;
    public static final int activity_identity_bind = 0x7f040045;
    public static final int activity_image_enlarge = 0x7f040046;
    public static final int activity_image_preview = 0x7f040047;
    public static final int activity_lead_quiz = 0x7f040048;
    public static final int activity_lead_setting = 0x7f040049;
    public static final int activity_leading = 0x7f04004a;
    public static final int activity_live_finish = 0x7f04004b;
    public static final int activity_live_history_more = 0x7f04004c;
    public static final int activity_live_player = 0x7f04004d;
    public static final int activity_live_player_landscape = 0x7f04004e;
    public static final int activity_live_quiz = 0x7f04004f;
    public static final int activity_live_quiz_finish = 0x7f040050;
    public static final int activity_login = 0x7f040051;
    public static final int activity_login_password_check = 0x7f040052;
    public static final int activity_login_password_code_check = 0x7f040053;
    public static final int activity_main = 0x7f040054;
    /**
     * The same trailing-underscore pairing appears here: activity_main is 0x54 (84) and this name
     * is 0x55 (85). The two constants are not interchangeable.
     */
    public static final int activity_main_ = 0x7f040055;
    public static final int activity_message_detail = 0x7f040056;
    public static final int activity_message_list = 0x7f040057;
    public static final int activity_my_course_add_submit_success = 0x7f040058;
    public static final int activity_my_reference = 0x7f040059;
    public static final int activity_my_reference_detail = 0x7f04005a;
    public static final int activity_new_password = 0x7f04005b;
    public static final int activity_pay_result = 0x7f04005c;
    public static final int activity_permissions = 0x7f04005d;
    public static final int activity_photopicker = 0x7f04005e;
    public static final int activity_ppt_normal = 0x7f04005f;
    public static final int activity_ppt_zoom = 0x7f040060;
    public static final int activity_quiz_answer_correct = 0x7f040061;
    public static final int activity_quiz_answer_incorrect = 0x7f040062;
    public static final int activity_quiz_corrct = 0x7f040063;
    public static final int activity_quiz_fetch = 0x7f040064;
    public static final int activity_quiz_guess_history_detail = 0x7f040065;
    public static final int activity_quiz_history_detail = 0x7f040066;
    public static final int activity_quiz_my_add_detail = 0x7f040067;
    public static final int activity_recharge = 0x7f040068;
    public static final int activity_recharge_way = 0x7f040069;
    public static final int activity_reset_password = 0x7f04006a;
    public static final int activity_reset_withdraw_password = 0x7f04006b;
    public static final int activity_reset_withdraw_password_check = 0x7f04006c;
    public static final int activity_scan_code = 0x7f04006d;
    public static final int activity_scan_code_fail = 0x7f04006e;
    public static final int activity_scan_code_success = 0x7f04006f;
    public static final int activity_set_withdraw_password = 0x7f040070;
    public static final int activity_splash = 0x7f040071;
    public static final int activity_user_balance_contain = 0x7f040072;
    public static final int activity_user_balance_flow_detail = 0x7f040073;
    public static final int activity_user_info = 0x7f040074;
    public static final int activity_user_info_submit_question = 0x7f040075;
    public static final int activity_userbalance = 0x7f040076;
    public static final int activity_userinfo_age = 0x7f040077;
    public static final int activity_userinfo_cats = 0x7f040078;
    public static final int activity_userinfo_email = 0x7f040079;
    public static final int activity_userinfo_nickname = 0x7f04007a;
    public static final int activity_userinfo_position = 0x7f04007b;
    public static final int activity_userinfo_sex = 0x7f04007c;
    public static final int activity_userinfo_vip_detail = 0x7f04007d;
    public static final int activity_videocapture = 0x7f04007e;
    public static final int activity_viewpager = 0x7f04007f;
    public static final int activity_webview = 0x7f040080;
    public static final int activity_webview_capture = 0x7f040081;
    public static final int activity_webview_share = 0x7f040082;
    public static final int activity_withdraw = 0x7f040083;
    public static final int activity_withdraw_result_fail = 0x7f040084;
    public static final int activity_withdraw_result_success = 0x7f040085;
    /**
     * The design_ names begin at 0x86 (134), right after the last activity_ entry. They span 12
     * IDs, up to design_navigation_menu_item at 0x91 (145).
     */
    public static final int design_bottom_sheet_dialog = 0x7f040086;
    public static final int design_layout_snackbar = 0x7f040087;
    public static final int design_layout_snackbar_include = 0x7f040088;
    public static final int design_layout_tab_icon = 0x7f040089;
    public static final int design_layout_tab_text = 0x7f04008a;
    public static final int design_menu_item_action_area = 0x7f04008b;
    public static final int design_navigation_item = 0x7f04008c;
    public static final int design_navigation_item_header = 0x7f04008d;
    public static final int design_navigation_item_separator = 0x7f04008e;
    public static final int design_navigation_item_subheader = 0x7f04008f;
    public static final int design_navigation_menu = 0x7f040090;
    public static final int design_navigation_menu_item = 0x7f040091;
    /**
     * The dialog_ names take the 13 IDs from 0x92 (146) to dialog_sys_setting_logout_live at 0x9e
     * (158).
     */
    public static final int dialog_account_bind_change = 0x7f040092;
    public static final int dialog_error_submit = 0x7f040093;
    public static final int dialog_input_text = 0x7f040094;
    /**
     * A _landscape name is its own entry, here 0x95 (149), one above dialog_input_text at 0x94
     * (148). Code that wants this variant has to pass this constant itself.
     */
    public static final int dialog_input_text_landscape = 0x7f040095;
    public static final int dialog_loading = 0x7f040096;
    public static final int dialog_money_remind = 0x7f040097;
    public static final int dialog_pay_for_answer = 0x7f040098;
    public static final int dialog_str_free_remind = 0x7f040099;
    public static final int dialog_str_no_title_tip = 0x7f04009a;
    public static final int dialog_str_tip = 0x7f04009b;
    public static final int dialog_str_with_button_tip = 0x7f04009c;
    public static final int dialog_sys_setting_logout = 0x7f04009d;
    public static final int dialog_sys_setting_logout_live = 0x7f04009e;
    /**
     * dot_image holds 0x9f (159). The two face_ names follow at 0xa0 and 0xa1 (160 and 161), and
     * then the fragment_ group begins.
     */
    public static final int dot_image = 0x7f04009f;
    public static final int face_gridview = 0x7f0400a0;
    public static final int face_image = 0x7f0400a1;
    /**
     * The fragment_ names fill 24 IDs, from 0xa2 (162) to fragment_user_coin at 0xb9 (185).
     */
    public static final int fragment_album_cover = 0x7f0400a2;
    public static final int fragment_course_my_add_list = 0x7f0400a3;
    public static final int fragment_course_on_live_prepare = 0x7f0400a4;
    public static final int fragment_course_video = 0x7f0400a5;
    public static final int fragment_crfa_buy = 0x7f0400a6;
    public static final int fragment_crfa_buy_collect = 0x7f0400a7;
    public static final int fragment_crfa_collect = 0x7f0400a8;
    public static final int fragment_crfa_statics = 0x7f0400a9;
    public static final int fragment_crfa_unit_lead = 0x7f0400aa;
    public static final int fragment_left_menu = 0x7f0400ab;
    public static final int fragment_left_menu_container = 0x7f0400ac;
    public static final int fragment_ppt_zoom_img = 0x7f0400ad;
    public static final int fragment_quiz_history = 0x7f0400ae;
    /**
     * This is another trailing-underscore twin: fragment_quiz_history is 0xae (174) and this one
     * is 0xaf (175).
     */
    public static final int fragment_quiz_history_ = 0x7f0400af;
    public static final int fragment_quiz_history_item1 = 0x7f0400b0;
    public static final int fragment_quiz_lead_ = 0x7f0400b1;
    public static final int fragment_quiz_lead_card = 0x7f0400b2;
    public static final int fragment_quiz_lead_card_ = 0x7f0400b3;
    public static final int fragment_quiz_my_add = 0x7f0400b4;
    public static final int fragment_quiz_my_add_list = 0x7f0400b5;
    public static final int fragment_quiz_right_wrong = 0x7f0400b6;
    public static final int fragment_quiz_statistic = 0x7f0400b7;
    public static final int fragment_user_balance = 0x7f0400b8;
    public static final int fragment_user_coin = 0x7f0400b9;
    public static final int head_crfa_course_list = 0x7f0400ba;
    /**
     * The item_ names form the largest block after activity_. It holds 59 IDs, from 0xbb (187) to
     * item_user_info_my_question_list at 0xf5 (245).
     */
    public static final int item_album_author_detail_with_head_list_first = 0x7f0400bb;
    public static final int item_album_author_detail_with_head_list_normal = 0x7f0400bc;
    public static final int item_album_cover_author = 0x7f0400bd;
    public static final int item_album_cover_author_ = 0x7f0400be;
    public static final int item_album_cover_list = 0x7f0400bf;
    public static final int item_album_cover_with_head_list = 0x7f0400c0;
    public static final int item_camera = 0x7f0400c1;
    public static final int item_cats_setting = 0x7f0400c2;
    public static final int item_coupon = 0x7f0400c3;
    public static final int item_coupon_ = 0x7f0400c4;
    public static final int item_course_list = 0x7f0400c5;
    public static final int item_course_my_add_list = 0x7f0400c6;
    /**
     * The numbered names card1, card2 and card3 sit at 0xc7, 0xc8 and 0xc9 (199 to 201). The digit
     * inside a name bears no relation to its ID.
     */
    public static final int item_crfa_card1 = 0x7f0400c7;
    public static final int item_crfa_card2 = 0x7f0400c8;
    public static final int item_crfa_card3 = 0x7f0400c9;
    public static final int item_crfa_course = 0x7f0400ca;
    public static final int item_crfa_course_by_tag = 0x7f0400cb;
    public static final int item_crfa_course_video_about = 0x7f0400cc;
    public static final int item_crfa_course_video_comment = 0x7f0400cd;
    public static final int item_crfa_course_video_quiz = 0x7f0400ce;
    public static final int item_crfa_exercise = 0x7f0400cf;
    public static final int item_crfa_exercise_by_order = 0x7f0400d0;
    public static final int item_crfa_unit = 0x7f0400d1;
    public static final int item_folder = 0x7f0400d2;
    public static final int item_gift = 0x7f0400d3;
    public static final int item_image_ppt = 0x7f0400d4;
    public static final int item_leading_viewpager = 0x7f0400d5;
    public static final int item_live_history_cover = 0x7f0400d6;
    public static final int item_main_add = 0x7f0400d7;
    public static final int item_my_reference_first = 0x7f0400d8;
    public static final int item_my_reference_normal = 0x7f0400d9;
    public static final int item_pk_result_user_info = 0x7f0400da;
    public static final int item_pop_coupon = 0x7f0400db;
    public static final int item_pop_live_pk_rank = 0x7f0400dc;
    public static final int item_pop_live_submit_qustion_list = 0x7f0400dd;
    public static final int item_preview = 0x7f0400de;
    public static final int item_quiz_card = 0x7f0400df;
    public static final int item_quiz_card_chapter_about = 0x7f0400e0;
    public static final int item_quiz_card_course_video_about = 0x7f0400e1;
    public static final int item_quiz_card_special = 0x7f0400e2;
    public static final int item_quiz_change_card = 0x7f0400e3;
    public static final int item_quiz_choice_card = 0x7f0400e4;
    public static final int item_quiz_coupon = 0x7f0400e5;
    public static final int item_quiz_course_video_about = 0x7f0400e6;
    public static final int item_quiz_fetch_attach_image = 0x7f0400e7;
    public static final int item_quiz_guess_history_detail = 0x7f0400e8;
    public static final int item_quiz_history = 0x7f0400e9;
    public static final int item_quiz_history_guess = 0x7f0400ea;
    public static final int item_quiz_lead = 0x7f0400eb;
    public static final int item_quiz_lead_card_cats = 0x7f0400ec;
    public static final int item_quiz_lead_card_points = 0x7f0400ed;
    public static final int item_quiz_lead_other_cats = 0x7f0400ee;
    public static final int item_quiz_lead_wheel_cats = 0x7f0400ef;
    public static final int item_quiz_my_add_list4 = 0x7f0400f0;
    public static final int item_select_image = 0x7f0400f1;
    public static final int item_user_avatar = 0x7f0400f2;
    public static final int item_user_balance_flow_detail_first = 0x7f0400f3;
    public static final int item_user_balance_flow_detail_normal = 0x7f0400f4;
    public static final int item_user_info_my_question_list = 0x7f0400f5;
    /**
     * The four jc_ names hold 0xf6 to 0xf9 (246 to 249).
     */
    public static final int jc_layout_base = 0x7f0400f6;
    public static final int jc_layout_standard = 0x7f0400f7;
    public static final int jc_progress_dialog = 0x7f0400f8;
    public static final int jc_volume_dialog = 0x7f0400f9;
    public static final int jpush_popwin_layout = 0x7f0400fa;
    public static final int jpush_webview_layout = 0x7f0400fb;
    public static final int layout_live_pusher_info = 0x7f0400fc;
    public static final int layout_live_pusher_info_outside = 0x7f0400fd;
    public static final int list_message_item = 0x7f0400fe;
    public static final int listview_category_item = 0x7f0400ff;
    /**
     * Here the index crosses from 0xff (255) on listview_category_item to 0x100 (256). The entry
     * field is 16 bits wide, so it grows past one byte without touching the type byte 0x04.
     */
    public static final int listview_msg_item = 0x7f040100;
    public static final int load_footer = 0x7f040101;
    /**
     * The notification_ names take 0x102 to 0x109 (258 to 265), eight entries in a row.
     */
    public static final int notification_media_action = 0x7f040102;
    public static final int notification_media_cancel_action = 0x7f040103;
    public static final int notification_template_big_media = 0x7f040104;
    public static final int notification_template_big_media_narrow = 0x7f040105;
    public static final int notification_template_lines = 0x7f040106;
    public static final int notification_template_media = 0x7f040107;
    public static final int notification_template_part_chronometer = 0x7f040108;
    public static final int notification_template_part_time = 0x7f040109;
    public static final int photopicker_toolbar = 0x7f04010a;
    /**
     * The pop_ names fill 47 IDs, from 0x10b (267) to pop_withdraw_password at 0x139 (313).
     */
    public static final int pop_cats_filter = 0x7f04010b;
    public static final int pop_course_and_album_pay = 0x7f04010c;
    public static final int pop_crfa_comment_empty_tip = 0x7f04010d;
    public static final int pop_crfa_course_order_deal_tip = 0x7f04010e;
    public static final int pop_crfa_download_email = 0x7f04010f;
    public static final int pop_crfa_pay = 0x7f040110;
    public static final int pop_crfa_without_exercise = 0x7f040111;
    public static final int pop_download = 0x7f040112;
    public static final int pop_download_ = 0x7f040113;
    public static final int pop_home_time_cnt = 0x7f040114;
    public static final int pop_live_pk = 0x7f040115;
    public static final int pop_live_pk_rank = 0x7f040116;
    public static final int pop_live_pk_rank_landscape = 0x7f040117;
    public static final int pop_live_pk_result = 0x7f040118;
    public static final int pop_live_pk_start = 0x7f040119;
    public static final int pop_live_quiz_start = 0x7f04011a;
    public static final int pop_live_quiz_start_landscape = 0x7f04011b;
    public static final int pop_live_send_gift = 0x7f04011c;
    public static final int pop_live_send_gift_landscape = 0x7f04011d;
    public static final int pop_live_submit_question_list = 0x7f04011e;
    public static final int pop_live_submit_question_list_landscape = 0x7f04011f;
    /**
     * These three neighbouring names get 0x120, 0x121 and 0x122 (288 to 290). The plain name, the
     * trailing-underscore name and the _landscape name are three distinct entries, and each
     * resolves to a different layout.
     */
    public static final int pop_live_submit_qustion = 0x7f040120;
    public static final int pop_live_submit_qustion_ = 0x7f040121;
    public static final int pop_live_submit_qustion_landscape = 0x7f040122;
    public static final int pop_live_task = 0x7f040123;
    public static final int pop_live_task_landscape = 0x7f040124;
    public static final int pop_my_add_scan = 0x7f040125;
    public static final int pop_normal_two_btn = 0x7f040126;
    public static final int pop_pay_coin_discount = 0x7f040127;
    public static final int pop_pk_detail = 0x7f040128;
    public static final int pop_pk_detail_landscape = 0x7f040129;
    public static final int pop_quiz_before_begin = 0x7f04012a;
    public static final int pop_quiz_card_begin = 0x7f04012b;
    public static final int pop_quiz_guess = 0x7f04012c;
    public static final int pop_quiz_props_introduce = 0x7f04012d;
    public static final int pop_quiz_right_wrong = 0x7f04012e;
    public static final int pop_quiz_special_begin = 0x7f04012f;
    public static final int pop_quiz_yes_no_history = 0x7f040130;
    public static final int pop_remember_play_time = 0x7f040131;
    public static final int pop_share = 0x7f040132;
    public static final int pop_take_pic = 0x7f040133;
    public static final int pop_user_coin = 0x7f040134;
    public static final int pop_user_coin_landscape = 0x7f040135;
    public static final int pop_user_sex_choice = 0x7f040136;
    public static final int pop_user_voice_choice = 0x7f040137;
    public static final int pop_vip_code_buy = 0x7f040138;
    public static final int pop_withdraw_password = 0x7f040139;
    /**
     * The popwindow_ names hold 0x13a to 0x13e (314 to 318). They come after all the pop_ names,
     * because the next character after pop differs and that decides where this group falls in the
     * listing.
     */
    public static final int popwindow_course_my_list = 0x7f04013a;
    public static final int popwindow_flow_filter = 0x7f04013b;
    public static final int popwindow_question_filter = 0x7f04013c;
    public static final int popwindow_quiz_free_show = 0x7f04013d;
    public static final int popwindow_time_filter = 0x7f04013e;
    public static final int progress = 0x7f04013f;
    /**
     * The select_dialog_ names take 0x140 to 0x142 (320 to 322).
     */
    public static final int select_dialog_item_material = 0x7f040140;
    public static final int select_dialog_multichoice_material = 0x7f040141;
    public static final int select_dialog_singlechoice_material = 0x7f040142;
    public static final int slidingmenumain = 0x7f040143;
    public static final int support_simple_spinner_dropdown_item = 0x7f040144;
    public static final int tagview = 0x7f040145;
    /**
     * The test_ names hold 0x146 and 0x147 (326 and 327) in the same range as every other layout.
     * Nothing in the ID sets them apart.
     */
    public static final int test_main = 0x7f040146;
    public static final int test_recyclerview = 0x7f040147;
    public static final int video_control_view = 0x7f040148;
    public static final int view_network_error = 0x7f040149;
    /**
     * This is the highest ID, 0x7f04014a. Its entry index is 0x14a, which is 330, making it the
     * 331st entry when a is counted as 0. It also matches the count of fields in the class.
     */
    public static final int view_title = 0x7f04014a;
}
