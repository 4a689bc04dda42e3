/*
 * Gives every color resource a fixed int identifier, so code can name a color when it is compiled
 * and look the color up at run time through Android's resource system. Each value follows the
 * platform's 0xPPTTEEEE resource ID layout. Every value here begins with 0x7f0c, so the package
 * byte is 0x7f, the type byte is 0x0c, and only the low 16 bits differ from entry to entry. Those
 * entry numbers cover 0x0000 through 0x011c with no gaps or repeats, one per field, 285 in all.
 * Callers pass a constant to a lookup such as Resources.getColor or ContextCompat.getColor, which
 * returns the actual color or color list.
 */
package com.zendanix.fingame_android;

/**
 * Only static final int fields live here, so the class acts as a namespace and needs no instance.
 * Each field is a compile-time constant, so Java copies its value into every class that reads it
 * when that class is compiled; changing a number here without rebuilding the readers leaves them
 * holding the old ID. An ID is not a color: read as ARGB, 0x7f0c0108 would give alpha 0x7f, red
 * 0x0c, green 0x01 and blue 0x08.
 */
public final class R$color {
    /**
     * Entry numbers for this first block start at 0x0108 (264), above the 264 entries 0x0000 to
     * 0x0107 that follow name order. ID order therefore does not match name order:
     * abc_input_method_navigation_guard, four lines down, holds entry 0x0000.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0c0108;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0c0109;
    public static final int abc_btn_colored_borderless_text_material=0x7f0c010a;
    public static final int abc_color_highlight_material=0x7f0c010b;
    /**
     * Entry 0x0000 is the lowest in the class. The alphabetical run that fills 0x0000 to 0x0107
     * starts here and skips over every name placed in the high block.
     */
    public static final int abc_input_method_navigation_guard=0x7f0c0000;
    /**
     * Resumes the high block at 0x010c (268), directly after 0x010b above, so the high entries
     * stay consecutive and in name order among themselves.
     */
    public static final int abc_primary_text_disable_only_material_dark=0x7f0c010c;
    public static final int abc_primary_text_disable_only_material_light=0x7f0c010d;
    public static final int abc_primary_text_material_dark=0x7f0c010e;
    public static final int abc_primary_text_material_light=0x7f0c010f;
    public static final int abc_search_url_text=0x7f0c0110;
    /**
     * These three consecutive low entries, 0x0001 to 0x0003, follow on from 0x0000.
     * abc_search_url_text, just above, belongs to the high block at 0x0110.
     */
    public static final int abc_search_url_text_normal=0x7f0c0001;
    public static final int abc_search_url_text_pressed=0x7f0c0002;
    public static final int abc_search_url_text_selected=0x7f0c0003;
    /**
     * The nine names from here through abc_tint_switch_track take 0x0111 to 0x0119 in order, still
     * inside the high block.
     */
    public static final int abc_secondary_text_material_dark=0x7f0c0111;
    public static final int abc_secondary_text_material_light=0x7f0c0112;
    public static final int abc_tint_btn_checkable=0x7f0c0113;
    public static final int abc_tint_default=0x7f0c0114;
    public static final int abc_tint_edittext=0x7f0c0115;
    public static final int abc_tint_seek_thumb=0x7f0c0116;
    public static final int abc_tint_spinner=0x7f0c0117;
    public static final int abc_tint_switch_thumb=0x7f0c0118;
    public static final int abc_tint_switch_track=0x7f0c0119;
    /**
     * From here the low block continues in plain name order: accent_material_dark is 0x0004, the
     * next number after abc_search_url_text_selected.
     */
    public static final int accent_material_dark=0x7f0c0004;
    public static final int accent_material_light=0x7f0c0005;
    /**
     * The nine account_manage_ entries take 0x0006 to 0x000e in character order, so blue,
     * blue_darker and blue_lighter sort ahead of green_darker.
     */
    public static final int account_manage_bg=0x7f0c0006;
    public static final int account_manage_blue=0x7f0c0007;
    public static final int account_manage_blue_darker=0x7f0c0008;
    public static final int account_manage_blue_lighter=0x7f0c0009;
    public static final int account_manage_green_darker=0x7f0c000a;
    public static final int account_manage_green_lighter=0x7f0c000b;
    public static final int account_manage_orange_darker=0x7f0c000c;
    public static final int account_manage_orange_lighter=0x7f0c000d;
    public static final int account_manage_yellow=0x7f0c000e;
    public static final int account_security_identity_bind_text_gray=0x7f0c000f;
    /**
     * action_text_color jumps to the high block at 0x011a (282), while its three suffixed siblings
     * below stay in the low block at 0x0010 to 0x0012.
     */
    public static final int action_text_color=0x7f0c011a;
    public static final int action_text_color_enabled=0x7f0c0010;
    public static final int action_text_color_normal=0x7f0c0011;
    public static final int action_text_color_pressed=0x7f0c0012;
    public static final int background_floating_material_dark=0x7f0c0013;
    public static final int background_floating_material_light=0x7f0c0014;
    public static final int background_material_dark=0x7f0c0015;
    public static final int background_material_light=0x7f0c0016;
    /**
     * The fourteen bg_ names run from 0x0017 to 0x0024 (23 to 36). The four bg_quiz_my_add_status_
     * entries end in 1 to 4 and take 0x0021 to 0x0024 in that order.
     */
    public static final int bg_btn_crfa_video_gray=0x7f0c0017;
    public static final int bg_btn_crfa_video_orange=0x7f0c0018;
    public static final int bg_btn_gray=0x7f0c0019;
    public static final int bg_btn_green=0x7f0c001a;
    public static final int bg_btn_orange=0x7f0c001b;
    public static final int bg_cat_more_orange=0x7f0c001c;
    public static final int bg_crfa_free_blue=0x7f0c001d;
    public static final int bg_dark_live_prepare=0x7f0c001e;
    public static final int bg_free_begin_green=0x7f0c001f;
    public static final int bg_main_second_gray=0x7f0c0020;
    public static final int bg_quiz_my_add_status_1=0x7f0c0021;
    public static final int bg_quiz_my_add_status_2=0x7f0c0022;
    public static final int bg_quiz_my_add_status_3=0x7f0c0023;
    public static final int bg_quiz_my_add_status_4=0x7f0c0024;
    public static final int bright_foreground_disabled_material_dark=0x7f0c0025;
    public static final int bright_foreground_disabled_material_light=0x7f0c0026;
    public static final int bright_foreground_inverse_material_dark=0x7f0c0027;
    public static final int bright_foreground_inverse_material_light=0x7f0c0028;
    public static final int bright_foreground_material_dark=0x7f0c0029;
    public static final int bright_foreground_material_light=0x7f0c002a;
    public static final int button_material_dark=0x7f0c002b;
    public static final int button_material_light=0x7f0c002c;
    /**
     * The cardview entries sort before colorAccent because 'a' comes before 'o' at the second
     * letter. That places them at 0x002d to 0x0030, ahead of 0x0031.
     */
    public static final int cardview_dark_background=0x7f0c002d;
    public static final int cardview_light_background=0x7f0c002e;
    public static final int cardview_shadow_end_color=0x7f0c002f;
    public static final int cardview_shadow_start_color=0x7f0c0030;
    /**
     * Uppercase letters inside names sort by their character codes. So colorAccent, colorPrimary
     * and colorPrimaryDark take 0x0031 to 0x0033 ahead of colorSendName, and this group ends at
     * colorTextWhite, 0x003c.
     */
    public static final int colorAccent=0x7f0c0031;
    public static final int colorPrimary=0x7f0c0032;
    public static final int colorPrimaryDark=0x7f0c0033;
    /**
     * The unnumbered colorSendName is 0x0034 and the numbered ones follow it. So colorSendName n
     * holds 0x0034 + n for n from 1 to 7; for example, colorSendName5 is 0x0039.
     */
    public static final int colorSendName=0x7f0c0034;
    public static final int colorSendName1=0x7f0c0035;
    public static final int colorSendName2=0x7f0c0036;
    public static final int colorSendName3=0x7f0c0037;
    public static final int colorSendName4=0x7f0c0038;
    public static final int colorSendName5=0x7f0c0039;
    public static final int colorSendName6=0x7f0c003a;
    public static final int colorSendName7=0x7f0c003b;
    public static final int colorTextWhite=0x7f0c003c;
    public static final int crfa_static_card_buy_green=0x7f0c003d;
    public static final int crfa_static_coin_buy_green=0x7f0c003e;
    public static final int crfa_static_listen_yellow=0x7f0c003f;
    public static final int crfa_static_watch_yellow=0x7f0c0040;
    /**
     * darkorange, at 0x0041, sits between crfa_static_watch_yellow (0x0040) and the design_
     * entries (from 0x0042) because "da" sorts before "de".
     */
    public static final int darkorange=0x7f0c0041;
    /**
     * The ten design_ entries occupy 0x0042 to 0x004b. The three fab_shadow names follow letter
     * order, end then mid then start.
     */
    public static final int design_fab_shadow_end_color=0x7f0c0042;
    public static final int design_fab_shadow_mid_color=0x7f0c0043;
    public static final int design_fab_shadow_start_color=0x7f0c0044;
    public static final int design_fab_stroke_end_inner_color=0x7f0c0045;
    public static final int design_fab_stroke_end_outer_color=0x7f0c0046;
    public static final int design_fab_stroke_top_inner_color=0x7f0c0047;
    public static final int design_fab_stroke_top_outer_color=0x7f0c0048;
    public static final int design_snackbar_background_color=0x7f0c0049;
    public static final int design_textinput_error_color_dark=0x7f0c004a;
    public static final int design_textinput_error_color_light=0x7f0c004b;
    public static final int dialog_orange_text=0x7f0c004c;
    public static final int dim_foreground_disabled_material_dark=0x7f0c004d;
    public static final int dim_foreground_disabled_material_light=0x7f0c004e;
    public static final int dim_foreground_material_dark=0x7f0c004f;
    public static final int dim_foreground_material_light=0x7f0c0050;
    public static final int divider=0x7f0c0051;
    public static final int fetch_gray_background=0x7f0c0052;
    public static final int flow_detail_gray_description=0x7f0c0053;
    public static final int flow_detail_gray_sub=0x7f0c0054;
    public static final int flow_detail_gray_year=0x7f0c0055;
    public static final int flow_detail_orange_line=0x7f0c0056;
    public static final int flow_detail_text_cut=0x7f0c0057;
    public static final int flow_detail_text_gray=0x7f0c0058;
    public static final int flow_detail_text_green=0x7f0c0059;
    public static final int flow_detail_text_orange=0x7f0c005a;
    public static final int flow_detail_text_yellow=0x7f0c005b;
    public static final int foreground_material_dark=0x7f0c005c;
    public static final int foreground_material_light=0x7f0c005d;
    public static final int gift_free_green=0x7f0c005e;
    public static final int gray_course_add_bg=0x7f0c005f;
    public static final int highlighted_text_material_dark=0x7f0c0060;
    public static final int highlighted_text_material_light=0x7f0c0061;
    public static final int hint_foreground_material_dark=0x7f0c0062;
    public static final int hint_foreground_material_light=0x7f0c0063;
    public static final int line_crfa_course_divide=0x7f0c0064;
    public static final int line_crfa_video_gray=0x7f0c0065;
    public static final int line_gray_darker=0x7f0c0066;
    public static final int line_gray_lighter=0x7f0c0067;
    public static final int login_gray_bg=0x7f0c0068;
    public static final int login_orange_darker=0x7f0c0069;
    public static final int login_orange_lighter=0x7f0c006a;
    public static final int login_red_text=0x7f0c006b;
    public static final int main_blue=0x7f0c006c;
    public static final int main_gray_background=0x7f0c006d;
    public static final int main_gray_line=0x7f0c006e;
    public static final int main_green=0x7f0c006f;
    public static final int main_orange=0x7f0c0070;
    public static final int main_red=0x7f0c0071;
    public static final int main_text_blue_link=0x7f0c0072;
    public static final int main_text_gray_darker=0x7f0c0073;
    public static final int main_text_gray_lighter=0x7f0c0074;
    public static final int main_text_title_black=0x7f0c0075;
    public static final int main_vip_yellow=0x7f0c0076;
    public static final int main_yellow=0x7f0c0077;
    /**
     * material_grey_50 (0x007f) lands between material_grey_300 (0x007e) and material_grey_600
     * (0x0080). Names compare character by character, and '5' sorts after '3', so numeric value
     * plays no part.
     */
    public static final int material_blue_grey_800=0x7f0c0078;
    public static final int material_blue_grey_900=0x7f0c0079;
    public static final int material_blue_grey_950=0x7f0c007a;
    public static final int material_deep_teal_200=0x7f0c007b;
    public static final int material_deep_teal_500=0x7f0c007c;
    public static final int material_grey_100=0x7f0c007d;
    public static final int material_grey_300=0x7f0c007e;
    public static final int material_grey_50=0x7f0c007f;
    public static final int material_grey_600=0x7f0c0080;
    public static final int material_grey_800=0x7f0c0081;
    public static final int material_grey_850=0x7f0c0082;
    public static final int material_grey_900=0x7f0c0083;
    public static final int message_is_read=0x7f0c0084;
    public static final int message_time_text_black=0x7f0c0085;
    public static final int message_title_text_black=0x7f0c0086;
    public static final int overlay=0x7f0c0087;
    public static final int photopicker_background=0x7f0c0088;
    public static final int pie_green=0x7f0c0089;
    public static final int pie_orange=0x7f0c008a;
    public static final int pie_yellow=0x7f0c008b;
    public static final int pk_detail_bg=0x7f0c008c;
    public static final int pk_win_receive=0x7f0c008d;
    public static final int pop_bg=0x7f0c008e;
    public static final int primary=0x7f0c008f;
    public static final int primary_dark_material_dark=0x7f0c0090;
    public static final int primary_dark_material_light=0x7f0c0091;
    public static final int primary_material_dark=0x7f0c0092;
    public static final int primary_material_light=0x7f0c0093;
    public static final int primary_text_default_material_dark=0x7f0c0094;
    public static final int primary_text_default_material_light=0x7f0c0095;
    public static final int primary_text_disabled_material_dark=0x7f0c0096;
    public static final int primary_text_disabled_material_light=0x7f0c0097;
    /**
     * The 49 quiz_ entries fill 0x0098 to 0x00c8 (152 to 200), the largest group sharing one
     * prefix in the class.
     */
    public static final int quiz_answer_black=0x7f0c0098;
    public static final int quiz_answer_gray=0x7f0c0099;
    public static final int quiz_answer_green=0x7f0c009a;
    public static final int quiz_answer_red=0x7f0c009b;
    public static final int quiz_fail_blue_background=0x7f0c009c;
    public static final int quiz_guess_blue=0x7f0c009d;
    public static final int quiz_guess_down=0x7f0c009e;
    public static final int quiz_guess_list_text_black=0x7f0c009f;
    /**
     * A name that is a prefix of another sorts first, so quiz_guess_list_text_gray (0x00a0) comes
     * before quiz_guess_list_text_gray_invalid (0x00a1).
     */
    public static final int quiz_guess_list_text_gray=0x7f0c00a0;
    public static final int quiz_guess_list_text_gray_invalid=0x7f0c00a1;
    public static final int quiz_guess_up=0x7f0c00a2;
    public static final int quiz_history_black_label=0x7f0c00a3;
    public static final int quiz_history_green_label=0x7f0c00a4;
    public static final int quiz_history_label_green=0x7f0c00a5;
    public static final int quiz_history_text_green=0x7f0c00a6;
    public static final int quiz_history_text_red=0x7f0c00a7;
    public static final int quiz_history_text_yellow=0x7f0c00a8;
    public static final int quiz_lead_cats_select=0x7f0c00a9;
    public static final int quiz_lead_cats_unselect=0x7f0c00aa;
    /**
     * The money suffixes sort as text: "10" (0x00ab), "20" (0x00ac), "5" (0x00ad), then "_free"
     * (0x00ae) and "_unable" (0x00af). The underscore has code 0x5f, so it sorts after every
     * digit.
     */
    public static final int quiz_lead_money10=0x7f0c00ab;
    public static final int quiz_lead_money20=0x7f0c00ac;
    public static final int quiz_lead_money5=0x7f0c00ad;
    public static final int quiz_lead_money_free=0x7f0c00ae;
    public static final int quiz_lead_money_unable=0x7f0c00af;
    public static final int quiz_lead_title=0x7f0c00b0;
    /**
     * quiz_level1_color to quiz_level3_color take 0x00b1 to 0x00b3, so level n holds 0x00b0 + n.
     */
    public static final int quiz_level1_color=0x7f0c00b1;
    public static final int quiz_level2_color=0x7f0c00b2;
    public static final int quiz_level3_color=0x7f0c00b3;
    public static final int quiz_line_other_cats=0x7f0c00b4;
    public static final int quiz_my_add_detail_content=0x7f0c00b5;
    public static final int quiz_my_add_list_gray_line=0x7f0c00b6;
    public static final int quiz_my_add_list_money=0x7f0c00b7;
    public static final int quiz_my_reference_text_yellow=0x7f0c00b8;
    public static final int quiz_pay_money_for_answer_background=0x7f0c00b9;
    public static final int quiz_start_btn=0x7f0c00ba;
    public static final int quiz_static_gray=0x7f0c00bb;
    public static final int quiz_static_orange=0x7f0c00bc;
    public static final int quiz_static_purple=0x7f0c00bd;
    public static final int quiz_static_title=0x7f0c00be;
    public static final int quiz_statics_cats_filter_text_gray=0x7f0c00bf;
    public static final int quiz_tab_black=0x7f0c00c0;
    public static final int quiz_tab_orange=0x7f0c00c1;
    public static final int quiz_tab_select=0x7f0c00c2;
    public static final int quiz_tab_unselect=0x7f0c00c3;
    public static final int quiz_title_orange_darker=0x7f0c00c4;
    public static final int quiz_title_orange_lighter=0x7f0c00c5;
    public static final int quiz_title_red=0x7f0c00c6;
    public static final int quiz_title_yellow=0x7f0c00c7;
    public static final int quiz_win_orange_background=0x7f0c00c8;
    public static final int ripple_material_dark=0x7f0c00c9;
    public static final int ripple_material_light=0x7f0c00ca;
    public static final int secondary_text_default_material_dark=0x7f0c00cb;
    public static final int secondary_text_default_material_light=0x7f0c00cc;
    public static final int secondary_text_disabled_material_dark=0x7f0c00cd;
    public static final int secondary_text_disabled_material_light=0x7f0c00ce;
    /**
     * The switch_thumb names are split between the two blocks. The disabled and normal variants
     * stay low at 0x00cf to 0x00d2, while switch_thumb_material_dark and
     * switch_thumb_material_light, listed between them, hold 0x011b and 0x011c, the two highest
     * IDs in the class.
     */
    public static final int switch_thumb_disabled_material_dark=0x7f0c00cf;
    public static final int switch_thumb_disabled_material_light=0x7f0c00d0;
    public static final int switch_thumb_material_dark=0x7f0c011b;
    public static final int switch_thumb_material_light=0x7f0c011c;
    public static final int switch_thumb_normal_material_dark=0x7f0c00d1;
    public static final int switch_thumb_normal_material_light=0x7f0c00d2;
    public static final int task_red=0x7f0c00d3;
    public static final int task_yellow=0x7f0c00d4;
    /**
     * The three text_course_record_ entries follow letter order, playing then prepare then
     * recording, at 0x00d5 to 0x00d7.
     */
    public static final int text_course_record_playing=0x7f0c00d5;
    public static final int text_course_record_prepare=0x7f0c00d6;
    public static final int text_course_record_recording=0x7f0c00d7;
    public static final int text_crfa_blue_line=0x7f0c00d8;
    public static final int text_crfa_card_cnt_orange=0x7f0c00d9;
    public static final int text_crfa_certificate_gray=0x7f0c00da;
    public static final int text_crfa_certificate_green=0x7f0c00db;
    public static final int text_crfa_certificate_progress_blue=0x7f0c00dc;
    public static final int text_crfa_exercise_detail_gray=0x7f0c00dd;
    public static final int text_crfa_exercise_gray=0x7f0c00de;
    public static final int text_crfa_exercise_green=0x7f0c00df;
    public static final int text_crfa_exercise_next_gray=0x7f0c00e0;
    public static final int text_crfa_exercise_red=0x7f0c00e1;
    public static final int text_crfa_introduce_black=0x7f0c00e2;
    public static final int text_crfa_introduce_gray=0x7f0c00e3;
    /**
     * The trailing underscore is part of the declared name, and text_crfa_title_ is entry 0x00e4.
     * In the same way, text_crfa_video_gray_comment_ (0x00e8) differs from
     * text_crfa_video_gray_comment (0x00e7) only by that character.
     */
    public static final int text_crfa_title_=0x7f0c00e4;
    public static final int text_crfa_video_black=0x7f0c00e5;
    public static final int text_crfa_video_gray=0x7f0c00e6;
    public static final int text_crfa_video_gray_comment=0x7f0c00e7;
    public static final int text_crfa_video_gray_comment_=0x7f0c00e8;
    /**
     * text_crfa_video_tab_random1 to random8 run consecutively from 0x00e9 (233) to 0x00f0 (240),
     * so randomN holds 0x00e8 + N for N from 1 to 8.
     */
    public static final int text_crfa_video_tab_random1=0x7f0c00e9;
    public static final int text_crfa_video_tab_random2=0x7f0c00ea;
    public static final int text_crfa_video_tab_random3=0x7f0c00eb;
    public static final int text_crfa_video_tab_random4=0x7f0c00ec;
    public static final int text_crfa_video_tab_random5=0x7f0c00ed;
    public static final int text_crfa_video_tab_random6=0x7f0c00ee;
    public static final int text_crfa_video_tab_random7=0x7f0c00ef;
    public static final int text_crfa_video_tab_random8=0x7f0c00f0;
    public static final int text_lead_author_gray=0x7f0c00f1;
    public static final int text_main_money_yellow=0x7f0c00f2;
    public static final int text_main_quiz_title=0x7f0c00f3;
    public static final int text_main_red=0x7f0c00f4;
    public static final int text_normal_black=0x7f0c00f5;
    public static final int text_normal_gray=0x7f0c00f6;
    public static final int text_normal_orange_lighter=0x7f0c00f7;
    public static final int text_normal_red=0x7f0c00f8;
    /**
     * text_quiz_my_add_status_1 to 4 (0x00f9 to 0x00fc) have the same four suffixes as the
     * bg_quiz_my_add_status_ entries, which sit 0x00d8 (216) lower at 0x0021 to 0x0024.
     */
    public static final int text_quiz_my_add_status_1=0x7f0c00f9;
    public static final int text_quiz_my_add_status_2=0x7f0c00fa;
    public static final int text_quiz_my_add_status_3=0x7f0c00fb;
    public static final int text_quiz_my_add_status_4=0x7f0c00fc;
    public static final int transparent=0x7f0c00fd;
    public static final int white=0x7f0c00fe;
    public static final int windowBackground=0x7f0c00ff;
    /**
     * The withdraw_ entries close the low block at 0x0100 to 0x0107 (256 to 263). The next number,
     * 0x0108, belongs to abc_background_cache_hint_selector_material_dark at the top of the class.
     */
    public static final int withdraw_bg_transparent=0x7f0c0100;
    public static final int withdraw_forget_password_text_blue=0x7f0c0101;
    public static final int withdraw_label_gray_disable=0x7f0c0102;
    public static final int withdraw_money_black_enable=0x7f0c0103;
    public static final int withdraw_orange_disable=0x7f0c0104;
    public static final int withdraw_red_disable=0x7f0c0105;
    public static final int withdraw_tip_gray_disable=0x7f0c0106;
    public static final int withdraw_tip_gray_enable=0x7f0c0107;
}
