/*
 * Holds 177 int constants, one per drawable name, that callers can use where a drawable id is
 * expected. The values start at 2130837504 and each is exactly one greater than the one above it.
 * The names run in alphabetical order, so no two names share a value.
 */
package de.lansano.bem2015;

/**
 * Declared final, with only static constants and no explicit constructor. Every field is a
 * compile-time constant, so the compiler copies its value into each class that reads it, and a
 * changed value here reaches that class only after it is recompiled. Being constant expressions,
 * the fields can also serve as case labels in a switch.
 */
public final class DrawableIds {
  /**
   * The abc_ block has 55 entries, from 2130837504 here to 2130837558 at
   * abc_textfield_search_material. It is ordered by character, so abc_btn_check_material precedes
   * abc_btn_check_to_on_mtrl_000 because m sorts before t.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2130837504;
  public static final int abc_btn_check_material=2130837505;
  public static final int abc_btn_check_to_on_mtrl_000=2130837506;
  public static final int abc_btn_check_to_on_mtrl_015=2130837507;
  public static final int abc_btn_default_mtrl_shape=2130837508;
  public static final int abc_btn_radio_material=2130837509;
  public static final int abc_btn_radio_to_on_mtrl_000=2130837510;
  public static final int abc_btn_radio_to_on_mtrl_015=2130837511;
  public static final int abc_btn_rating_star_off_mtrl_alpha=2130837512;
  public static final int abc_btn_rating_star_on_mtrl_alpha=2130837513;
  public static final int abc_btn_switch_to_on_mtrl_00001=2130837514;
  public static final int abc_btn_switch_to_on_mtrl_00012=2130837515;
  public static final int abc_cab_background_internal_bg=2130837516;
  public static final int abc_cab_background_top_material=2130837517;
  public static final int abc_cab_background_top_mtrl_alpha=2130837518;
  public static final int abc_edit_text_material=2130837519;
  public static final int abc_ic_ab_back_mtrl_am_alpha=2130837520;
  public static final int abc_ic_clear_mtrl_alpha=2130837521;
  public static final int abc_ic_commit_search_api_mtrl_alpha=2130837522;
  public static final int abc_ic_go_search_api_mtrl_alpha=2130837523;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=2130837524;
  public static final int abc_ic_menu_cut_mtrl_alpha=2130837525;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha=2130837526;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=2130837527;
  public static final int abc_ic_menu_selectall_mtrl_alpha=2130837528;
  public static final int abc_ic_menu_share_mtrl_alpha=2130837529;
  public static final int abc_ic_search_api_mtrl_alpha=2130837530;
  public static final int abc_ic_voice_search_api_mtrl_alpha=2130837531;
  public static final int abc_item_background_holo_dark=2130837532;
  public static final int abc_item_background_holo_light=2130837533;
  public static final int abc_list_divider_mtrl_alpha=2130837534;
  public static final int abc_list_focused_holo=2130837535;
  public static final int abc_list_longpressed_holo=2130837536;
  public static final int abc_list_pressed_holo_dark=2130837537;
  public static final int abc_list_pressed_holo_light=2130837538;
  public static final int abc_list_selector_background_transition_holo_dark=2130837539;
  public static final int abc_list_selector_background_transition_holo_light=2130837540;
  public static final int abc_list_selector_disabled_holo_dark=2130837541;
  public static final int abc_list_selector_disabled_holo_light=2130837542;
  public static final int abc_list_selector_holo_dark=2130837543;
  public static final int abc_list_selector_holo_light=2130837544;
  public static final int abc_menu_hardkey_panel_mtrl_mult=2130837545;
  public static final int abc_popup_background_mtrl_mult=2130837546;
  public static final int abc_ratingbar_full_material=2130837547;
  public static final int abc_spinner_mtrl_am_alpha=2130837548;
  public static final int abc_spinner_textfield_background_material=2130837549;
  public static final int abc_switch_thumb_material=2130837550;
  public static final int abc_switch_track_mtrl_alpha=2130837551;
  public static final int abc_tab_indicator_material=2130837552;
  public static final int abc_tab_indicator_mtrl_alpha=2130837553;
  public static final int abc_textfield_activated_mtrl_alpha=2130837554;
  public static final int abc_textfield_default_mtrl_alpha=2130837555;
  public static final int abc_textfield_search_activated_mtrl_alpha=2130837556;
  public static final int abc_textfield_search_default_mtrl_alpha=2130837557;
  public static final int abc_textfield_search_material=2130837558;
  public static final int action_refresh=2130837559;
  /**
   * af_1 to af_8, hf_1 and hf_2, p58_1 and p58_2, and vf_1 to vf_4 are numbered series. Digits
   * sort as characters, so within each series the value grows with the suffix only while every
   * suffix is a single digit.
   */
  public static final int af_1=2130837560;
  public static final int af_2=2130837561;
  public static final int af_3=2130837562;
  public static final int af_4=2130837563;
  public static final int af_5=2130837564;
  public static final int af_6=2130837565;
  public static final int af_7=2130837566;
  public static final int af_8=2130837567;
  /**
   * Most three-letter names come in pairs such as bel and bel_2, with the _2 entry directly after
   * its partner and exactly one higher. GroupTableBuilder.populateFromCursor builds a drawable
   * name by appending _2 to a cursor value, which is the shape of these second entries.
   */
  public static final int bel=2130837568;
  public static final int bel_2=2130837569;
  public static final int bih=2130837570;
  public static final int bih_2=2130837571;
  public static final int border_bottom=2130837572;
  public static final int border_widget=2130837573;
  /**
   * The common_ block has 26 entries, from 2130837574 to 2130837599. Its signin_btn names combine
   * icon or text with normal, pressed, focus, disabled or disabled_focus and with dark or light,
   * plus plain dark and light forms.
   */
  public static final int common_full_open_on_phone=2130837574;
  public static final int common_ic_googleplayservices=2130837575;
  public static final int common_signin_btn_icon_dark=2130837576;
  public static final int common_signin_btn_icon_disabled_dark=2130837577;
  public static final int common_signin_btn_icon_disabled_focus_dark=2130837578;
  public static final int common_signin_btn_icon_disabled_focus_light=2130837579;
  public static final int common_signin_btn_icon_disabled_light=2130837580;
  public static final int common_signin_btn_icon_focus_dark=2130837581;
  public static final int common_signin_btn_icon_focus_light=2130837582;
  public static final int common_signin_btn_icon_light=2130837583;
  public static final int common_signin_btn_icon_normal_dark=2130837584;
  public static final int common_signin_btn_icon_normal_light=2130837585;
  public static final int common_signin_btn_icon_pressed_dark=2130837586;
  public static final int common_signin_btn_icon_pressed_light=2130837587;
  public static final int common_signin_btn_text_dark=2130837588;
  public static final int common_signin_btn_text_disabled_dark=2130837589;
  public static final int common_signin_btn_text_disabled_focus_dark=2130837590;
  public static final int common_signin_btn_text_disabled_focus_light=2130837591;
  public static final int common_signin_btn_text_disabled_light=2130837592;
  public static final int common_signin_btn_text_focus_dark=2130837593;
  public static final int common_signin_btn_text_focus_light=2130837594;
  public static final int common_signin_btn_text_light=2130837595;
  public static final int common_signin_btn_text_normal_dark=2130837596;
  public static final int common_signin_btn_text_normal_light=2130837597;
  public static final int common_signin_btn_text_pressed_dark=2130837598;
  public static final int common_signin_btn_text_pressed_light=2130837599;
  public static final int cze=2130837600;
  public static final int cze_2=2130837601;
  public static final int down_red=2130837602;
  public static final int esp=2130837603;
  public static final int esp_2=2130837604;
  public static final int est=2130837605;
  public static final int est_2=2130837606;
  public static final int farbmuster=2130837607;
  public static final int fin=2130837608;
  public static final int fin_2=2130837609;
  public static final int fra=2130837610;
  public static final int fra_2=2130837611;
  public static final int geo=2130837612;
  public static final int geo_2=2130837613;
  public static final int ger=2130837614;
  public static final int ger_2=2130837615;
  public static final int grc=2130837616;
  public static final int grc_2=2130837617;
  public static final int hf_1=2130837618;
  public static final int hf_2=2130837619;
  public static final int hrv=2130837620;
  public static final int hrv_2=2130837621;
  public static final int ic_action_credits_info=2130837622;
  public static final int ic_action_error=2130837623;
  public static final int ic_plusone_medium_off_client=2130837624;
  public static final int ic_plusone_small_off_client=2130837625;
  public static final int ic_plusone_standard_off_client=2130837626;
  public static final int ic_plusone_tall_off_client=2130837627;
  public static final int isl=2130837628;
  public static final int isl_2=2130837629;
  public static final int isr=2130837630;
  public static final int isr_2=2130837631;
  public static final int ita=2130837632;
  public static final int ita_2=2130837633;
  /**
   * leer, leer_2 and leerbild show the rule for shared prefixes: the underscore sorts before the
   * letter b, so leer_2 gets the lower value.
   */
  public static final int leer=2130837634;
  public static final int leer_2=2130837635;
  public static final int leerbild=2130837636;
  public static final int ltu=2130837637;
  public static final int ltu_2=2130837638;
  public static final int lva=2130837639;
  public static final int lva_2=2130837640;
  public static final int mkd=2130837641;
  public static final int mkd_2=2130837642;
  public static final int nld=2130837643;
  public static final int nld_2=2130837644;
  public static final int p58_1=2130837645;
  public static final int p58_2=2130837646;
  public static final int pol=2130837647;
  public static final int pol_2=2130837648;
  public static final int powered_by_google_dark=2130837649;
  public static final int powered_by_google_light=2130837650;
  public static final int rus=2130837651;
  public static final int rus_2=2130837652;
  public static final int scg=2130837653;
  public static final int scg_2=2130837654;
  public static final int shape_button2_selector_button_background=2130837655;
  public static final int shape_button2_selector_default=2130837656;
  public static final int shape_button2_selector_pressed=2130837657;
  /**
   * GroupTableBuilder.createTable sets shape_group_1to4 as the background of the first four team
   * rows of each group block. It reaches it through R.drawable rather than through this class.
   */
  public static final int shape_group_1to4=2130837658;
  public static final int shape_match_current=2130837659;
  public static final int shape_match_end=2130837660;
  public static final int srb=2130837661;
  public static final int srb_2=2130837662;
  /**
   * stats_bronze, stats_gold and stats_silver follow spelling, so their values carry no ranking
   * among the three.
   */
  public static final int stats_bronze=2130837663;
  public static final int stats_gold=2130837664;
  public static final int stats_silver=2130837665;
  public static final int svn=2130837666;
  public static final int svn_2=2130837667;
  public static final int swe=2130837668;
  public static final int swe_2=2130837669;
  public static final int tur=2130837670;
  public static final int tur_2=2130837671;
  public static final int ukr=2130837672;
  public static final int ukr_2=2130837673;
  public static final int vf_1=2130837674;
  public static final int vf_2=2130837675;
  public static final int vf_3=2130837676;
  public static final int vf_4=2130837677;
  public static final int widget=2130837678;
  public static final int yug=2130837679;
  /**
   * yug_2 closes the list at 2130837680, which is 2130837504 plus 176 and so matches 177 entries
   * in total.
   */
  public static final int yug_2=2130837680;
}
