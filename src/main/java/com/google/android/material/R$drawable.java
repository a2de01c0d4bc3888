/*
 * Holds integer identifiers for drawable resources as public static final int fields that code can
 * pass to Android resource lookups. Most fields get a literal hexadecimal value in their
 * declaration. Eight are declared without a value and are set once in the static initializer when
 * the class loads. The class is final and has a private constructor, so it is used only through
 * its static fields.
 */
package com.google.android.material;

/**
 * Every field is an int ID rather than a drawable, so callers pass it to an Android resource API
 * to obtain the actual image or shape.
 */
public final class R$drawable {
  /**
   * Every literal here shares the 0x7f07 prefix. Android resource IDs pack the package into the
   * top byte, the type into the next byte and the entry into the low 16 bits, so 0x7f070006 is
   * entry 6 of that type. A value changed here no longer matches the compiled resource table, and
   * lookups with it fail or return a different drawable.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  public static final int abc_btn_borderless_material = 0x7f070008;
  public static final int abc_btn_check_material = 0x7f070009;
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  public static final int abc_btn_colored_material = 0x7f07000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  public static final int abc_btn_radio_material = 0x7f07000f;
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  public static final int abc_cab_background_top_material = 0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  public static final int abc_control_background_material = 0x7f070018;
  public static final int abc_dialog_material_background = 0x7f070019;
  public static final int abc_edit_text_material = 0x7f07001a;
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  public static final int abc_ic_clear_material = 0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  public static final int abc_ic_search_api_material = 0x7f070026;
  public static final int abc_ic_voice_search_api_material = 0x7f070027;
  public static final int abc_item_background_holo_dark = 0x7f070028;
  public static final int abc_item_background_holo_light = 0x7f070029;
  public static final int abc_list_divider_material = 0x7f07002a;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
  public static final int abc_list_focused_holo = 0x7f07002c;
  public static final int abc_list_longpressed_holo = 0x7f07002d;
  public static final int abc_list_pressed_holo_dark = 0x7f07002e;
  public static final int abc_list_pressed_holo_light = 0x7f07002f;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
  public static final int abc_list_selector_holo_dark = 0x7f070034;
  public static final int abc_list_selector_holo_light = 0x7f070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
  public static final int abc_popup_background_mtrl_mult = 0x7f070037;
  public static final int abc_ratingbar_indicator_material = 0x7f070038;
  public static final int abc_ratingbar_material = 0x7f070039;
  public static final int abc_ratingbar_small_material = 0x7f07003a;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
  public static final int abc_seekbar_thumb_material = 0x7f070040;
  public static final int abc_seekbar_tick_mark_material = 0x7f070041;
  public static final int abc_seekbar_track_material = 0x7f070042;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
  public static final int abc_spinner_textfield_background_material = 0x7f070044;
  /**
   * Entries are not contiguous: this field jumps from 0x7f070044 to 0x7f070047. So a new field's
   * value cannot be worked out from the fields around it.
   */
  public static final int abc_switch_thumb_material = 0x7f070047;
  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
  public static final int abc_tab_indicator_material = 0x7f070049;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
  public static final int abc_text_cursor_material = 0x7f07004b;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
  public static final int abc_textfield_search_material = 0x7f070053;
  public static final int abc_vector_test = 0x7f070054;
  /**
   * The values here jump again, from 0x7f070054 to 0x7f070056, and the next field skips to
   * 0x7f0700aa.
   */
  public static final int avd_hide_password = 0x7f070056;
  public static final int avd_show_password = 0x7f070057;
  public static final int btn_checkbox_checked_mtrl = 0x7f0700aa;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700ab;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700ac;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700ad;
  public static final int btn_radio_off_mtrl = 0x7f0700ae;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700af;
  public static final int btn_radio_on_mtrl = 0x7f0700b0;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700b1;
  public static final int design_fab_background = 0x7f0700ff;
  /**
   * Declaration order does not follow ID order: this 0x7f070101 comes before design_ic_visibility
   * at 0x7f070100. Code that assumes the fields are sorted by value would misread them.
   */
  public static final int design_ic_visibility_off = 0x7f070101;
  public static final int design_ic_visibility = 0x7f070100;
  /**
   * A blank final must be assigned exactly once, and this one is assigned in the static block
   * below. Because it is not a constant expression, the compiler does not inline it into classes
   * that read it, so they load the value at run time.
   */
  public static final int design_password_eye;
  public static final int design_snackbar_background = 0x7f070103;
  public static final int ic_clock_black_24dp = 0x7f070160;
  public static final int ic_keyboard_black_24dp = 0x7f070185;
  public static final int ic_mtrl_checked_circle = 0x7f0701b4;
  public static final int ic_mtrl_chip_checked_black = 0x7f0701b5;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0701b6;
  public static final int ic_mtrl_chip_close_circle = 0x7f0701b7;
  public static final int material_cursor_drawable = 0x7f070237;
  /**
   * Another blank final, assigned in the static block. Its ID falls between
   * material_cursor_drawable and material_ic_clear_black_24dp.
   */
  public static final int material_ic_calendar_black_24dp;
  public static final int material_ic_clear_black_24dp = 0x7f070239;
  public static final int material_ic_edit_black_24dp;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f07023b;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f07023c;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07023d;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f07023e;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07023f;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070240;
  public static final int mtrl_dialog_background = 0x7f070241;
  /**
   * This field and the next are both assigned in the static block, where they receive consecutive
   * IDs.
   */
  public static final int mtrl_dropdown_arrow;
  public static final int mtrl_ic_arrow_drop_down;
  public static final int mtrl_ic_arrow_drop_up = 0x7f070244;
  public static final int mtrl_ic_cancel;
  public static final int mtrl_ic_error = 0x7f070246;
  /**
   * Assigned in the static block to 0x7f070247, which fills the gap between mtrl_ic_error and
   * mtrl_popupmenu_background.
   */
  public static final int mtrl_navigation_bar_item_background;
  public static final int mtrl_popupmenu_background = 0x7f070248;
  public static final int mtrl_popupmenu_background_dark = 0x7f070249;
  public static final int mtrl_tabs_default_indicator = 0x7f07024a;
  /**
   * Assigned in the static block to 0x7f07024b, just below notification_action_background.
   */
  public static final int navigation_empty_icon;
  public static final int notification_action_background = 0x7f07024c;
  public static final int notification_bg = 0x7f07024d;
  public static final int notification_bg_low = 0x7f07024e;
  public static final int notification_bg_low_normal = 0x7f07024f;
  public static final int notification_bg_low_pressed = 0x7f070250;
  public static final int notification_bg_normal = 0x7f070251;
  public static final int notification_bg_normal_pressed = 0x7f070252;
  public static final int notification_icon_background = 0x7f070253;
  public static final int notification_template_icon_bg = 0x7f070254;
  public static final int notification_template_icon_low_bg = 0x7f070255;
  public static final int notification_tile_bg = 0x7f070256;
  public static final int notify_panel_notification_icon_bg = 0x7f070257;
  /**
   * The values jump from 0x7f070257 to 0x7f070285 here, and then to 0x7f070288. The largest value
   * in the class is 0x7f070289, on tooltip_frame_light.
   */
  public static final int test_custom_background = 0x7f070285;
  public static final int tooltip_frame_dark = 0x7f070288;
  public static final int tooltip_frame_light = 0x7f070289;

  static {
    // These decimal values lie in the same ID space as the hex literals. For example, 2131165442
    // minus 0x7f070000 (2131165184) is 258, or 0x102, so design_password_eye is 0x7f070102,
    // between 0x7f070101 and 0x7f070103. In the same way, 2131165752 gives 0x7f070238, which lies
    // between material_cursor_drawable and material_ic_clear_black_24dp. Java runs this block
    // during class initialization, before any other class can read the fields.
    design_password_eye = 2131165442;
    material_ic_calendar_black_24dp = 2131165752;
    material_ic_edit_black_24dp = 2131165754;
    mtrl_dropdown_arrow = 2131165762;
    mtrl_ic_arrow_drop_down = 2131165763;
    mtrl_ic_cancel = 2131165765;
    mtrl_navigation_bar_item_background = 2131165767;
    navigation_empty_icon = 2131165771;
  }

  /**
   * The private constructor blocks instances, and the final class blocks subclasses, so the static
   * IDs are the only way to use this class.
   */
  private R$drawable() { }
}
