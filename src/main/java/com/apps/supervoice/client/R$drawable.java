package com.apps.supervoice.client;

public final class R$drawable {
    /**
     * Drawable IDs carry type byte 0x02, and 2130837504 is 0x7F020000 at index 0. The entries are
     * contiguous and in name order, so index = value - 2130837504.
     */
    public static final int acitivty_title_bar_button_bg = 2130837504;
    public static final int activity_dialog_bg = 2130837505;
    public static final int activity_short_cut_joke = 2130837506;
    public static final int activity_short_cut_map = 2130837507;
    public static final int activity_short_cut_my_position = 2130837508;
    public static final int activity_short_cut_recent_sms = 2130837509;
    public static final int activity_short_cut_time = 2130837510;
    public static final int activity_short_cut_weather = 2130837511;
    public static final int android_title_back_icon = 2130837512;
    public static final int app_icon_black_list = 2130837513;
    public static final int app_icon_langduzhuli = 2130837514;
    public static final int app_icon_meinvkanba = 2130837515;
    public static final int around_nearby_route_bus = 2130837516;
    public static final int around_nearby_route_bus_selected = 2130837517;
    public static final int around_nearby_route_car = 2130837518;
    public static final int around_nearby_route_car_selected = 2130837519;
    public static final int around_nearby_route_walk = 2130837520;
    public static final int around_nearby_route_walk_selected = 2130837521;
    /**
     * Each avatar set of 20 takes 20 consecutive IDs. This one runs from 2130837522 to 2130837541.
     * Code that computes an avatar as base + n relies on that run staying unbroken, and a new
     * drawable whose name sorts inside the set would shift the later IDs.
     */
    public static final int avatar_icon_boy_01 = 2130837522;
    public static final int avatar_icon_boy_02 = 2130837523;
    public static final int avatar_icon_boy_03 = 2130837524;
    public static final int avatar_icon_boy_04 = 2130837525;
    public static final int avatar_icon_boy_05 = 2130837526;
    public static final int avatar_icon_boy_06 = 2130837527;
    public static final int avatar_icon_boy_07 = 2130837528;
    public static final int avatar_icon_boy_08 = 2130837529;
    public static final int avatar_icon_boy_09 = 2130837530;
    public static final int avatar_icon_boy_10 = 2130837531;
    public static final int avatar_icon_boy_11 = 2130837532;
    public static final int avatar_icon_boy_12 = 2130837533;
    public static final int avatar_icon_boy_13 = 2130837534;
    public static final int avatar_icon_boy_14 = 2130837535;
    public static final int avatar_icon_boy_15 = 2130837536;
    public static final int avatar_icon_boy_16 = 2130837537;
    public static final int avatar_icon_boy_17 = 2130837538;
    public static final int avatar_icon_boy_18 = 2130837539;
    public static final int avatar_icon_boy_19 = 2130837540;
    public static final int avatar_icon_boy_20 = 2130837541;
    /**
     * This set starts right after the previous run, at 2130837542 (index 38), and ends at
     * 2130837561.
     */
    public static final int avatar_icon_fj_01 = 2130837542;
    public static final int avatar_icon_fj_02 = 2130837543;
    public static final int avatar_icon_fj_03 = 2130837544;
    public static final int avatar_icon_fj_04 = 2130837545;
    public static final int avatar_icon_fj_05 = 2130837546;
    public static final int avatar_icon_fj_06 = 2130837547;
    public static final int avatar_icon_fj_07 = 2130837548;
    public static final int avatar_icon_fj_08 = 2130837549;
    public static final int avatar_icon_fj_09 = 2130837550;
    public static final int avatar_icon_fj_10 = 2130837551;
    public static final int avatar_icon_fj_11 = 2130837552;
    public static final int avatar_icon_fj_12 = 2130837553;
    public static final int avatar_icon_fj_13 = 2130837554;
    public static final int avatar_icon_fj_14 = 2130837555;
    public static final int avatar_icon_fj_15 = 2130837556;
    public static final int avatar_icon_fj_16 = 2130837557;
    public static final int avatar_icon_fj_17 = 2130837558;
    public static final int avatar_icon_fj_18 = 2130837559;
    public static final int avatar_icon_fj_19 = 2130837560;
    public static final int avatar_icon_fj_20 = 2130837561;
    /**
     * This set covers 2130837562 to 2130837581.
     */
    public static final int avatar_icon_girl_01 = 2130837562;
    public static final int avatar_icon_girl_02 = 2130837563;
    public static final int avatar_icon_girl_03 = 2130837564;
    public static final int avatar_icon_girl_04 = 2130837565;
    public static final int avatar_icon_girl_05 = 2130837566;
    public static final int avatar_icon_girl_06 = 2130837567;
    public static final int avatar_icon_girl_07 = 2130837568;
    public static final int avatar_icon_girl_08 = 2130837569;
    public static final int avatar_icon_girl_09 = 2130837570;
    public static final int avatar_icon_girl_10 = 2130837571;
    public static final int avatar_icon_girl_11 = 2130837572;
    public static final int avatar_icon_girl_12 = 2130837573;
    public static final int avatar_icon_girl_13 = 2130837574;
    public static final int avatar_icon_girl_14 = 2130837575;
    public static final int avatar_icon_girl_15 = 2130837576;
    public static final int avatar_icon_girl_16 = 2130837577;
    public static final int avatar_icon_girl_17 = 2130837578;
    public static final int avatar_icon_girl_18 = 2130837579;
    public static final int avatar_icon_girl_19 = 2130837580;
    public static final int avatar_icon_girl_20 = 2130837581;
    /**
     * This set covers 2130837582 to 2130837601. The next drawable follows at 2130837602.
     */
    public static final int avatar_icon_kt_01 = 2130837582;
    public static final int avatar_icon_kt_02 = 2130837583;
    public static final int avatar_icon_kt_03 = 2130837584;
    public static final int avatar_icon_kt_04 = 2130837585;
    public static final int avatar_icon_kt_05 = 2130837586;
    public static final int avatar_icon_kt_06 = 2130837587;
    public static final int avatar_icon_kt_07 = 2130837588;
    public static final int avatar_icon_kt_08 = 2130837589;
    public static final int avatar_icon_kt_09 = 2130837590;
    public static final int avatar_icon_kt_10 = 2130837591;
    public static final int avatar_icon_kt_11 = 2130837592;
    public static final int avatar_icon_kt_12 = 2130837593;
    public static final int avatar_icon_kt_13 = 2130837594;
    public static final int avatar_icon_kt_14 = 2130837595;
    public static final int avatar_icon_kt_15 = 2130837596;
    public static final int avatar_icon_kt_16 = 2130837597;
    public static final int avatar_icon_kt_17 = 2130837598;
    public static final int avatar_icon_kt_18 = 2130837599;
    public static final int avatar_icon_kt_19 = 2130837600;
    public static final int avatar_icon_kt_20 = 2130837601;
    public static final int back_button_bg = 2130837602;
    public static final int btn_bus_bg = 2130837603;
    public static final int btn_car_bg = 2130837604;
    public static final int btn_green_bg = 2130837605;
    public static final int btn_green_bg_normal = 2130837606;
    public static final int btn_green_bg_pressed = 2130837607;
    public static final int btn_grey_bg = 2130837608;
    public static final int btn_grey_bg_normal = 2130837609;
    public static final int btn_grey_bg_pressed = 2130837610;
    public static final int btn_walk_bg = 2130837611;
    /**
     * These four frames are consecutive, from 2130837612 to 2130837615. A frame-stepping loop
     * could index them as base + 0..3, but only while no name sorts between them.
     */
    public static final int chat_detail_audio_icon_0 = 2130837612;
    public static final int chat_detail_audio_icon_1 = 2130837613;
    public static final int chat_detail_audio_icon_2 = 2130837614;
    public static final int chat_detail_audio_icon_3 = 2130837615;
    public static final int chat_detail_audio_icon_bg = 2130837616;
    public static final int chat_detail_audio_icon_nomal = 2130837617;
    public static final int chat_detail_audio_icon_pressed = 2130837618;
    public static final int chat_detail_menu_icon_bg = 2130837619;
    public static final int chat_detail_menu_icon_nomal = 2130837620;
    public static final int chat_detail_menu_icon_pressed = 2130837621;
    public static final int chat_detail_person_detail = 2130837622;
    public static final int chatting_answer_bg_nomal = 2130837623;
    public static final int chatting_answer_bg_pressed = 2130837624;
    public static final int chatting_answer_content_bg = 2130837625;
    public static final int chatting_question_content_bg = 2130837626;
    public static final int chatting_question_content_bg_nomal = 2130837627;
    public static final int chatting_question_content_bg_pressed = 2130837628;
    public static final int chatting_time_bg = 2130837629;
    public static final int checkswitch_bottom = 2130837630;
    public static final int checkswitch_btn_pressed = 2130837631;
    public static final int checkswitch_btn_unpressed = 2130837632;
    public static final int checkswitch_frame = 2130837633;
    public static final int checkswitch_mask = 2130837634;
    public static final int close_the_activity_icon = 2130837635;
    public static final int cm_setting_new_icon = 2130837636;
    public static final int down_app_bg = 2130837637;
    public static final int ease_new_dialog_bg = 2130837638;
    public static final int edit_text_input_bg = 2130837639;
    public static final int edit_text_no_input_bg = 2130837640;
    /**
     * 2130837641 is index 137, or 0x89.
     */
    public static final int ic_launcher = 2130837641;
    public static final int ico_mic_off = 2130837642;
    public static final int ico_mic_on = 2130837643;
    public static final int ico_mic_retry = 2130837644;
    /**
     * This ID differs from the array resource of the same field name, which has a different type
     * byte (0x05 against 0x02). The two are not interchangeable.
     */
    public static final int icon = 2130837645;
    public static final int main_tab_bottom_bg = 2130837646;
    public static final int main_tab_first = 2130837647;
    public static final int main_tab_forth = 2130837648;
    public static final int main_tab_second = 2130837649;
    public static final int main_tab_text_color = 2130837650;
    public static final int main_tab_third = 2130837651;
    public static final int menu_add_icon = 2130837652;
    public static final int menu_item_bg = 2130837653;
    public static final int menu_item_bg_jpressed = 2130837654;
    public static final int menu_item_bg_nomal = 2130837655;
    public static final int menu_xiaohua_icon = 2130837656;
    public static final int person_avater_catherine = 2130837657;
    public static final int person_avater_dalong = 2130837658;
    public static final int person_avater_duck = 2130837659;
    public static final int person_avater_john = 2130837660;
    public static final int person_avater_nannan = 2130837661;
    public static final int person_avater_xiaofeng = 2130837662;
    public static final int person_avater_xiaokun = 2130837663;
    public static final int person_avater_xiaolin = 2130837664;
    public static final int person_avater_xiaoqian = 2130837665;
    public static final int person_avater_xiaoqiang = 2130837666;
    public static final int person_avater_xiaorong = 2130837667;
    public static final int person_avater_xiaoyan = 2130837668;
    public static final int person_avater_xuduo = 2130837669;
    public static final int person_avater_xujiu = 2130837670;
    public static final int person_female = 2130837671;
    public static final int person_male = 2130837672;
    public static final int read_icon_edit = 2130837673;
    public static final int setting_app_about_icon = 2130837674;
    public static final int setting_author_tuijian = 2130837675;
    public static final int setting_feed_back_icon = 2130837676;
    public static final int setting_feedback_icon2 = 2130837677;
    public static final int setting_haoping_icon = 2130837678;
    public static final int setting_item_bg = 2130837679;
    public static final int setting_item_bg_nomal = 2130837680;
    public static final int setting_item_bg_pressed = 2130837681;
    public static final int setting_more_icon = 2130837682;
    public static final int setting_my_app = 2130837683;
    public static final int setting_refreash_normal = 2130837684;
    public static final int setting_share_to_icon = 2130837685;
    public static final int speech_ambassador = 2130837686;
    /**
     * The tab states alternate normal and selected, from 2130837687 to 2130837694. Each selected
     * ID is the normal ID + 1.
     */
    public static final int tab1_nomol = 2130837687;
    public static final int tab1_selected = 2130837688;
    public static final int tab2_nomol = 2130837689;
    public static final int tab2_selected = 2130837690;
    public static final int tab3_nomol = 2130837691;
    public static final int tab3_selected = 2130837692;
    public static final int tab4_nomol = 2130837693;
    public static final int tab4_selected = 2130837694;
    /**
     * This block of 22 entries runs from 2130837695 to 2130837716. These names are resolved by
     * value, like all the others.
     */
    public static final int umeng_fb_bar_bg = 2130837695;
    public static final int umeng_fb_blank_selector = 2130837696;
    public static final int umeng_fb_bottom_banner = 2130837697;
    public static final int umeng_fb_dev_bubble = 2130837698;
    public static final int umeng_fb_gradient_green = 2130837699;
    public static final int umeng_fb_gradient_orange = 2130837700;
    public static final int umeng_fb_gray_frame = 2130837701;
    public static final int umeng_fb_list_item = 2130837702;
    public static final int umeng_fb_list_item_pressed = 2130837703;
    public static final int umeng_fb_list_item_selector = 2130837704;
    public static final int umeng_fb_point_new = 2130837705;
    public static final int umeng_fb_point_normal = 2130837706;
    public static final int umeng_fb_see_list_normal = 2130837707;
    public static final int umeng_fb_see_list_pressed = 2130837708;
    public static final int umeng_fb_see_list_selector = 2130837709;
    public static final int umeng_fb_statusbar_icon = 2130837710;
    public static final int umeng_fb_submit_selector = 2130837711;
    public static final int umeng_fb_top_banner = 2130837712;
    public static final int umeng_fb_user_bubble = 2130837713;
    public static final int umeng_fb_write_normal = 2130837714;
    public static final int umeng_fb_write_pressed = 2130837715;
    public static final int umeng_fb_write_selector = 2130837716;
    public static final int wave_app_item_bg = 2130837717;
    public static final int wave_line_point = 2130837718;
    public static final int wave_ok_bg = 2130837719;
    public static final int wave_ok_bg_nomal = 2130837720;
    public static final int wave_ok_bg_pressed = 2130837721;
    public static final int weichat_item_icon = 2130837722;
    /**
     * This is the last drawable, at index 219 (0xDB). Any new drawable whose name sorts earlier
     * will raise every ID after it.
     */
    public static final int xiaoma_bank_theme_line = 2130837723;
}
