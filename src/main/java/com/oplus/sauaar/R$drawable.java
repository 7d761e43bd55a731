/*
 * Holds a table of named integer identifiers for drawable resources, one public static int per
 * name, with no methods and only a private constructor. Nothing here looks anything up or loads
 * anything; the class only supplies these numbers by name. Fields are listed in ascending name
 * order (String comparison), and their values rise strictly with that order, so no two fields
 * share a value, but the numbers skip ahead in many places. The fields are neither final nor
 * compile-time constants, so each read fetches the class's current static value, and the first
 * read initializes every field.
 */
package com.oplus.sauaar;

/** drawable (sauaar). */
public final class R$drawable {

  /**
   * Private, so no instance can be made from outside; nothing in the class calls it, and it has no
   * state to set up.
   */
  private R$drawable() {}

  /**
   * Every field below is public, static and not final, so none is a compile-time constant. Uses in
   * other classes read the live static value rather than copying the number in, and the fields
   * cannot serve as case labels in a switch. Any code can assign a new value, which every later
   * reader in the same class loader will see. Each field is set by its initializer when the class
   * is first initialized.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131231197;
  public static int abc_action_bar_item_background_material = 2131231198;
  public static int abc_btn_borderless_material = 2131231199;
  public static int abc_btn_check_material = 2131231200;
  /**
   * Adjacent names often hold adjacent numbers: this field is abc_btn_check_material plus one,
   * 2131231200 + 1 = 2131231201. That holds only inside an unbroken run and is no rule for
   * computing one identifier from another.
   */
  public static int abc_btn_check_material_anim = 2131231201;
  public static int abc_btn_check_to_on_mtrl_000 = 2131231202;
  public static int abc_btn_check_to_on_mtrl_015 = 2131231203;
  public static int abc_btn_colored_material = 2131231204;
  public static int abc_btn_default_mtrl_shape = 2131231205;
  public static int abc_btn_radio_material = 2131231206;
  public static int abc_btn_radio_material_anim = 2131231207;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131231208;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131231209;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131231210;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131231211;
  public static int abc_cab_background_internal_bg = 2131231212;
  public static int abc_cab_background_top_material = 2131231213;
  public static int abc_cab_background_top_mtrl_alpha = 2131231214;
  public static int abc_control_background_material = 2131231215;
  public static int abc_dialog_material_background = 2131231216;
  public static int abc_edit_text_material = 2131231217;
  public static int abc_ic_ab_back_material = 2131231218;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131231219;
  public static int abc_ic_clear_material = 2131231220;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131231221;
  public static int abc_ic_go_search_api_material = 2131231222;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131231223;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131231224;
  public static int abc_ic_menu_overflow_material = 2131231225;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131231226;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131231227;
  public static int abc_ic_menu_share_mtrl_alpha = 2131231228;
  public static int abc_ic_search_api_material = 2131231229;
  public static int abc_ic_voice_search_api_material = 2131231230;
  public static int abc_item_background_holo_dark = 2131231231;
  public static int abc_item_background_holo_light = 2131231232;
  public static int abc_list_divider_material = 2131231233;
  public static int abc_list_divider_mtrl_alpha = 2131231234;
  public static int abc_list_focused_holo = 2131231235;
  public static int abc_list_longpressed_holo = 2131231236;
  public static int abc_list_pressed_holo_dark = 2131231237;
  public static int abc_list_pressed_holo_light = 2131231238;
  public static int abc_list_selector_background_transition_holo_dark = 2131231239;
  public static int abc_list_selector_background_transition_holo_light = 2131231240;
  public static int abc_list_selector_disabled_holo_dark = 2131231241;
  public static int abc_list_selector_disabled_holo_light = 2131231242;
  public static int abc_list_selector_holo_dark = 2131231243;
  public static int abc_list_selector_holo_light = 2131231244;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131231245;
  public static int abc_popup_background_mtrl_mult = 2131231246;
  public static int abc_ratingbar_indicator_material = 2131231247;
  public static int abc_ratingbar_material = 2131231248;
  public static int abc_ratingbar_small_material = 2131231249;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131231250;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231251;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231252;
  public static int abc_scrubber_primary_mtrl_alpha = 2131231253;
  public static int abc_scrubber_track_mtrl_alpha = 2131231254;
  public static int abc_seekbar_thumb_material = 2131231255;
  public static int abc_seekbar_tick_mark_material = 2131231256;
  public static int abc_seekbar_track_material = 2131231257;
  public static int abc_spinner_mtrl_am_alpha = 2131231258;
  public static int abc_spinner_textfield_background_material = 2131231259;
  public static int abc_star_black_48dp = 2131231260;
  public static int abc_star_half_black_48dp = 2131231261;
  public static int abc_switch_thumb_material = 2131231262;
  public static int abc_switch_track_mtrl_alpha = 2131231263;
  public static int abc_tab_indicator_material = 2131231264;
  public static int abc_tab_indicator_mtrl_alpha = 2131231265;
  public static int abc_text_cursor_material = 2131231266;
  public static int abc_text_select_handle_left_mtrl = 2131231267;
  public static int abc_text_select_handle_middle_mtrl = 2131231268;
  public static int abc_text_select_handle_right_mtrl = 2131231269;
  public static int abc_textfield_activated_mtrl_alpha = 2131231270;
  public static int abc_textfield_default_mtrl_alpha = 2131231271;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131231272;
  public static int abc_textfield_search_default_mtrl_alpha = 2131231273;
  public static int abc_textfield_search_material = 2131231274;
  /**
   * Last of the abc_ run, which covers 2131231197 through 2131231275 with no gaps: 79 fields over
   * 79 consecutive values, so this prefix group alone can be range-checked by its first and last
   * value.
   */
  public static int abc_vector_test = 2131231275;
  /**
   * The avd_ pair continues the run directly, 2131231275 + 1 = 2131231276, then 2131231277.
   */
  public static int avd_hide_password = 2131231276;
  public static int avd_show_password = 2131231277;
  /**
   * First gap: the value jumps from 2131231277 to 2131231281, so no field here holds 2131231278 to
   * 2131231280. A range check that assumes consecutive values past this point would accept numbers
   * this class does not name.
   */
  public static int btn_checkbox_checked_mtrl = 2131231281;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231282;
  public static int btn_checkbox_unchecked_mtrl = 2131231283;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231284;
  public static int btn_radio_off_mtrl = 2131231285;
  public static int btn_radio_off_to_on_mtrl_animation = 2131231286;
  public static int btn_radio_on_mtrl = 2131231287;
  public static int btn_radio_on_to_off_mtrl_animation = 2131231288;
  /**
   * The coui_ group runs from here to coui_with_card_toolbar_bg and is the largest prefix in the
   * class, but it is not contiguous: this first entry is 2131231310 and the next is 2131231312,
   * skipping 2131231311.
   */
  public static int coui_activity_title_bar = 2131231310;
  public static int coui_alert_bottom_dialog_corner_button_background = 2131231312;
  public static int coui_alert_dialog_background = 2131231313;
  public static int coui_alert_dialog_builder_background = 2131231315;
  public static int coui_alert_dialog_item_background = 2131231318;
  public static int coui_alertdialog_button_background = 2131231321;
  public static int coui_alertdialog_content_background = 2131231322;
  public static int coui_alertdialog_content_full_background = 2131231323;
  public static int coui_alertdialog_list_area = 2131231324;
  public static int coui_alertdialog_title_bar = 2131231325;
  /**
   * Stems with state suffixes sit in name order, not in any state order: coui_back_arrow at
   * 2131231327 is followed by _disabled 2131231328, _normal 2131231329 and _pressed 2131231330.
   * Code that needs one of these must name that field rather than add an offset to the stem.
   */
  public static int coui_back_arrow = 2131231327;
  public static int coui_back_arrow_disabled = 2131231328;
  public static int coui_back_arrow_normal = 2131231329;
  public static int coui_back_arrow_pressed = 2131231330;
  public static int coui_bottom_alert_dialog_bg = 2131231333;
  public static int coui_btn_check = 2131231334;
  public static int coui_btn_check_mark = 2131231335;
  public static int coui_btn_check_off_disabled = 2131231336;
  public static int coui_btn_check_off_normal = 2131231337;
  public static int coui_btn_check_on_disabled = 2131231338;
  public static int coui_btn_check_on_normal = 2131231339;
  public static int coui_btn_eye_off = 2131231340;
  public static int coui_btn_eye_off_anim = 2131231341;
  /**
   * coui_btn_eye_off_anim is 2131231341 and this field is 2131231345, so three values between them
   * go unnamed; the on pair then takes 2131231345 and 2131231346.
   */
  public static int coui_btn_eye_on = 2131231345;
  public static int coui_btn_eye_on_anim = 2131231346;
  public static int coui_btn_next = 2131231350;
  public static int coui_btn_next_disabled = 2131231351;
  public static int coui_btn_next_normal = 2131231352;
  public static int coui_btn_next_pressed = 2131231353;
  public static int coui_btn_part_check_on_disabled = 2131231354;
  public static int coui_btn_part_check_on_normal = 2131231355;
  public static int coui_btn_radio = 2131231356;
  public static int coui_btn_radio_off = 2131231357;
  public static int coui_btn_radio_off_disabled = 2131231358;
  public static int coui_btn_radio_off_to_on_animation = 2131231359;
  public static int coui_btn_radio_on = 2131231360;
  public static int coui_btn_radio_on_disabled = 2131231361;
  public static int coui_btn_radio_on_to_off_animation = 2131231362;
  public static int coui_btn_select = 2131231363;
  public static int coui_btn_select_disable = 2131231364;
  public static int coui_btn_select_normal = 2131231365;
  public static int coui_btn_select_pressed = 2131231366;
  public static int coui_center_alert_dialog_bg = 2131231367;
  public static int coui_checkbox_part_to_selected = 2131231368;
  /**
   * Values skip 2131231369 just above this line and 2131231372 two lines below, so members of this
   * checkbox family are one apart in some places and two apart in others.
   */
  public static int coui_checkbox_part_to_unselected = 2131231370;
  public static int coui_checkbox_selected_to_part = 2131231371;
  public static int coui_checkbox_selected_to_unselected = 2131231373;
  public static int coui_checkbox_state = 2131231374;
  public static int coui_checkbox_unselected_to_part = 2131231375;
  public static int coui_checkbox_unselected_to_selected = 2131231376;
  public static int coui_detail_floating_arrow_down = 2131231378;
  public static int coui_detail_floating_arrow_up = 2131231379;
  public static int coui_detail_floating_background = 2131231380;
  public static int coui_divider_horizontal_default = 2131231382;
  public static int coui_divider_horizontal_without_padding = 2131231383;
  public static int coui_divider_preference_default = 2131231385;
  public static int coui_edittext_default_background = 2131231387;
  public static int coui_edittext_default_background_focus = 2131231388;
  public static int coui_edittext_default_background_focus_tint = 2131231389;
  public static int coui_edittext_default_background_normal = 2131231390;
  public static int coui_edittext_password_icon = 2131231391;
  public static int coui_edittext_warning_background = 2131231393;
  public static int coui_edittext_warning_background_normal = 2131231394;
  public static int coui_fast_scroller_message_background = 2131231396;
  public static int coui_fast_scroller_slide_bar_background = 2131231397;
  public static int coui_fast_scroller_union = 2131231398;
  public static int coui_free_bottom_alert_dialog_background = 2131231399;
  public static int coui_grid_selector_background = 2131231401;
  public static int coui_grid_selector_background_focus = 2131231402;
  public static int coui_grid_selector_background_pressed = 2131231403;
  public static int coui_icon_btn_check = 2131231405;
  public static int coui_icon_btn_check_off_normal = 2131231407;
  public static int coui_icon_btn_check_on_normal = 2131231409;
  public static int coui_icon_btn_selected_to_unselected = 2131231410;
  public static int coui_icon_btn_unselected_to_selected = 2131231411;
  /**
   * Largest jump inside the coui_ group: from 2131231411 on the line above to 2131231420, leaving
   * eight values unnamed.
   */
  public static int coui_install_load_progress_circle_load = 2131231420;
  public static int coui_install_load_progress_circle_pause = 2131231421;
  public static int coui_install_load_progress_circle_reload = 2131231422;
  public static int coui_list_preference_bg = 2131231424;
  public static int coui_list_selector_background = 2131231425;
  public static int coui_list_selector_background_disabled = 2131231426;
  public static int coui_list_selector_background_transition = 2131231427;
  public static int coui_list_statusbar_bg = 2131231428;
  public static int coui_list_toolbar_bg = 2131231429;
  public static int coui_menu_background = 2131231430;
  public static int coui_menu_dropdown_panel = 2131231431;
  public static int coui_menu_ic_cancel = 2131231432;
  public static int coui_menu_ic_cancel_disable = 2131231433;
  public static int coui_menu_ic_cancel_normal = 2131231434;
  public static int coui_menu_ic_checkbox = 2131231435;
  public static int coui_menu_ic_checkbox_selected = 2131231436;
  public static int coui_menu_ic_save = 2131231437;
  public static int coui_menu_ic_save_disable = 2131231438;
  public static int coui_menu_ic_save_normal = 2131231439;
  public static int coui_page_indicator_dot = 2131231442;
  public static int coui_page_indicator_dot_stroke = 2131231443;
  public static int coui_panel_bg_with_shadow = 2131231444;
  public static int coui_panel_bg_without_shadow = 2131231445;
  public static int coui_panel_drag_view = 2131231446;
  /**
   * Steps of three here, 2131231446 to 2131231449, and of six on the next line, 2131231449 to
   * 2131231455, so the panel and popup entries cannot be found by counting lines from a known
   * field.
   */
  public static int coui_panel_nine_patch_bg_with_shadow = 2131231449;
  public static int coui_popup_list_selector = 2131231455;
  public static int coui_popup_window_bg = 2131231457;
  public static int coui_preference_bg_selector = 2131231458;
  public static int coui_progress_indeterminate_horizontal = 2131231460;
  /**
   * Name order and number order agree here too: coui_progress_indeterminate_horizontal at
   * 2131231460 sorts before this field at 2131231461 because the underscore compares below the
   * letter b. The three numbered entries then take 2131231461 to 2131231463 in digit order.
   */
  public static int coui_progressbar_indeterminate1 = 2131231461;
  public static int coui_progressbar_indeterminate2 = 2131231462;
  public static int coui_progressbar_indeterminate3 = 2131231463;
  public static int coui_rate_star_big_half = 2131231464;
  public static int coui_rate_star_big_off = 2131231465;
  public static int coui_rate_star_big_on = 2131231466;
  public static int coui_rate_star_small_half = 2131231467;
  public static int coui_rate_star_small_off = 2131231468;
  public static int coui_rate_star_small_on = 2131231469;
  public static int coui_ratingbar_drawable_big = 2131231470;
  public static int coui_ratingbar_drawable_small = 2131231471;
  public static int coui_recommended_last_bg = 2131231472;
  public static int coui_round_image_view_shadow = 2131231473;
  public static int coui_scrollbar_handle_vertical = 2131231474;
  public static int coui_scrollbar_handle_vertical_dark = 2131231475;
  public static int coui_scrollbar_thumb = 2131231476;
  public static int coui_search_clear_selector = 2131231477;
  public static int coui_search_view_close_button_selector = 2131231478;
  public static int coui_search_view_cursor = 2131231479;
  public static int coui_search_view_icon = 2131231480;
  public static int coui_searchview_cancel_button_bg = 2131231482;
  public static int coui_searchview_corner_rect_bg = 2131231483;
  public static int coui_searchview_edit_background = 2131231484;
  public static int coui_searchview_textfield_default = 2131231485;
  public static int coui_searchview_textfield_disable = 2131231486;
  public static int coui_searchview_voice = 2131231487;
  public static int coui_searchview_voice_normal = 2131231488;
  public static int coui_searchview_voice_pressed = 2131231489;
  public static int coui_shape_btn_check = 2131231490;
  public static int coui_shape_btn_check_off_disabled = 2131231491;
  public static int coui_shape_btn_check_off_normal = 2131231492;
  /**
   * The shape checkbox entries skip 2131231493 and 2131231494 after
   * coui_shape_btn_check_off_normal at 2131231492, so this one is 2131231495.
   */
  public static int coui_shape_checkbox_part_to_unselected = 2131231495;
  public static int coui_shape_checkbox_selected_to_unselected = 2131231496;
  public static int coui_shape_checkbox_state = 2131231497;
  public static int coui_shape_checkbox_unselected_to_part = 2131231498;
  public static int coui_shape_checkbox_unselected_to_selected = 2131231499;
  public static int coui_snack_bar_background = 2131231500;
  public static int coui_spinner_dropdown_background = 2131231501;
  public static int coui_spinner_dropdown_background_down = 2131231502;
  public static int coui_spinner_dropdown_background_up = 2131231503;
  /**
   * Gap of three again: coui_spinner_dropdown_background_up is 2131231503 and this field is
   * 2131231507.
   */
  public static int coui_support_menu_item_cover = 2131231507;
  public static int coui_tablayout_bg = 2131231508;
  public static int coui_tablayout_bg_dark = 2131231509;
  public static int coui_text_cursor_default = 2131231510;
  public static int coui_text_select_left_default = 2131231511;
  public static int coui_text_select_left_tint = 2131231512;
  public static int coui_text_select_middle_default = 2131231513;
  public static int coui_text_select_middle_tint = 2131231514;
  public static int coui_text_select_right_default = 2131231515;
  public static int coui_text_select_right_tint = 2131231516;
  public static int coui_tool_tips_arrow_down = 2131231517;
  public static int coui_tool_tips_arrow_left = 2131231518;
  public static int coui_tool_tips_arrow_right = 2131231519;
  public static int coui_tool_tips_arrow_up = 2131231520;
  public static int coui_tool_tips_background = 2131231521;
  public static int coui_tool_tips_delete_icon = 2131231522;
  public static int coui_toolbar_menu_bg = 2131231524;
  public static int coui_toolbar_menu_icon_more = 2131231525;
  public static int coui_toolbar_menu_icon_more_disable = 2131231526;
  public static int coui_toolbar_menu_icon_more_normal = 2131231527;
  public static int coui_toolbar_menu_icon_more_pressed = 2131231528;
  public static int coui_toolbar_text_menu_bg = 2131231529;
  public static int coui_window_background_selector = 2131231532;
  public static int coui_window_background_with_card_selector = 2131231533;
  public static int coui_window_bg_with_card = 2131231534;
  /**
   * Last coui_ entry, at 2131231535. The group spans 226 values, 2131231310 through 2131231535,
   * but names only 170 of them, so a value inside that span does not prove that a coui_ field
   * holds it.
   */
  public static int coui_with_card_toolbar_bg = 2131231535;
  /**
   * The design_ entries resume after one skipped value, 2131231536, and run five in a row up to
   * 2131231541.
   */
  public static int design_fab_background = 2131231537;
  public static int design_ic_visibility = 2131231538;
  public static int design_ic_visibility_off = 2131231539;
  public static int design_password_eye = 2131231540;
  public static int design_snackbar_background = 2131231541;
  /**
   * Jump of eighteen from design_snackbar_background at 2131231541 to 2131231559. The ic_ entries
   * that follow are spread out: 2131231559, then 2131231572, 2131231573 and 2131231575.
   */
  public static int ic_arrow_down_24dp = 2131231559;
  public static int ic_clock_black_24dp = 2131231572;
  public static int ic_coui_btn_next = 2131231573;
  public static int ic_edit_text_delete = 2131231575;
  public static int ic_edit_text_delete_search_view = 2131231577;
  public static int ic_keyboard_black_24dp = 2131231584;
  /**
   * The four ic_mtrl entries, 2131231593 through 2131231596, are the longest unbroken run in the
   * ic_ group.
   */
  public static int ic_mtrl_checked_circle = 2131231593;
  public static int ic_mtrl_chip_checked_black = 2131231594;
  public static int ic_mtrl_chip_checked_circle = 2131231595;
  public static int ic_mtrl_chip_close_circle = 2131231596;
  public static int ic_search_clear_normal = 2131231602;
  public static int ic_search_clear_pressed = 2131231603;
  /**
   * The material_ entries start 22 values past ic_search_clear_pressed, 2131231603 + 22 =
   * 2131231625, then take ten consecutive values up to 2131231634.
   */
  public static int material_cursor_drawable = 2131231625;
  public static int material_ic_calendar_black_24dp = 2131231626;
  public static int material_ic_clear_black_24dp = 2131231627;
  public static int material_ic_edit_black_24dp = 2131231628;
  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231629;
  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231630;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231631;
  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231632;
  public static int material_ic_menu_arrow_down_black_24dp = 2131231633;
  public static int material_ic_menu_arrow_up_black_24dp = 2131231634;
  /**
   * The mtrl_ entries begin at 2131231651, seventeen past the last material_ value, and their own
   * steps vary, for example 2131231655 to 2131231659 and 2131231662 to 2131231676.
   */
  public static int mtrl_dialog_background = 2131231651;
  public static int mtrl_dropdown_arrow = 2131231652;
  public static int mtrl_ic_arrow_drop_down = 2131231653;
  public static int mtrl_ic_arrow_drop_up = 2131231654;
  public static int mtrl_ic_cancel = 2131231655;
  public static int mtrl_ic_error = 2131231659;
  public static int mtrl_navigation_bar_item_background = 2131231661;
  public static int mtrl_popupmenu_background = 2131231662;
  public static int mtrl_tabs_default_indicator = 2131231676;
  public static int navigation_empty_icon = 2131231677;
  /**
   * This follows navigation_empty_icon at 2131231677 directly. Eight notification_ entries take
   * 2131231678 to 2131231685, and then 2131231686 and 2131231687 are skipped before
   * notification_template_icon_bg.
   */
  public static int notification_action_background = 2131231678;
  public static int notification_bg = 2131231679;
  public static int notification_bg_low = 2131231680;
  public static int notification_bg_low_normal = 2131231681;
  public static int notification_bg_low_pressed = 2131231682;
  public static int notification_bg_normal = 2131231683;
  public static int notification_bg_normal_pressed = 2131231684;
  public static int notification_icon_background = 2131231685;
  public static int notification_template_icon_bg = 2131231688;
  public static int notification_template_icon_low_bg = 2131231689;
  public static int notification_tile_bg = 2131231690;
  /**
   * notify_panel_notification_icon_bg sorts after every notification_ name because notify differs
   * from notification at the sixth letter, y above i, so it comes last at 2131231691.
   */
  public static int notify_panel_notification_icon_bg = 2131231691;
  /**
   * Gap of eight: 2131231692 to 2131231699 are unnamed before this field.
   */
  public static int preference_list_divider_material = 2131231700;
  public static int recommended_text_ripple_bg = 2131231705;
  public static int red_dot_stroke_circle = 2131231706;
  public static int search_linear_divider = 2131231707;
  /**
   * The switch_ entries are the last long consecutive run, ten values from 2131231716 to
   * 2131231725, after a jump of nine from search_linear_divider at 2131231707.
   */
  public static int switch_custom_track_off = 2131231716;
  public static int switch_custom_track_off_disable = 2131231717;
  public static int switch_custom_track_on = 2131231718;
  public static int switch_custom_track_on_disable = 2131231719;
  public static int switch_loading = 2131231720;
  public static int switch_themed_checked_drawable = 2131231721;
  public static int switch_themed_loading_checked_background = 2131231722;
  public static int switch_themed_loading_unchecked_background = 2131231723;
  public static int switch_themed_unchecked_drawable = 2131231724;
  public static int switch_track_background = 2131231725;
  /**
   * Continues the switch_ run without a gap, at 2131231726, and text_ripple_bg follows at
   * 2131231727.
   */
  public static int test_level_drawable = 2131231726;
  public static int text_ripple_bg = 2131231727;
  /**
   * Final gap: three values, 2131231728 to 2131231730, are skipped before the tooltip_ pair.
   */
  public static int tooltip_frame_dark = 2131231731;
  /**
   * Highest value in the class. With abc_ab_share_pack_mtrl_alpha at 2131231197 as the lowest,
   * every field lies in a span of 536 values, 2131231197 through 2131231732, of which the class
   * names 326.
   */
  public static int tooltip_frame_light = 2131231732;
}
