/*
 * Declares a fixed table of named int constants, one per dimension entry, with no methods, no
 * instance state and no required call order. Code reads a constant by name, as in
 * R$dimen.spacing_8, and gets back a plain int. The values run from 0x7f060000 to 0x7f0602b8, and
 * each is the one before it plus 1, so the 697 names map to 697 distinct numbers. The names are
 * listed in character-code order. That order puts uppercase letters before the underscore, and the
 * underscore before lowercase letters.
 */
package org.ElvaNor.NewSongsOfTheKingdom;

/**
 * The class is final and has only static members, so it serves purely as a namespace: callers
 * write R$dimen.name and never hold an instance. In Java, a member class dimen nested in a class R
 * would have the binary name R$dimen too. A nested R.dimen in this same package would therefore
 * clash with this top-level class.
 */
public final class R$dimen {
  /**
   * Declaring the only constructor private stops Java from adding its implicit public one, so no
   * code outside the class can create an instance. An instance would carry nothing anyway, because
   * every field is static.
   */
  private R$dimen() {}

  /**
   * Every field here is static final with a constant initializer, which makes it a compile-time
   * constant. Java copies the number into each class that reads it, and those classes keep the old
   * number after a value changes until they are recompiled. 0x7f060000 is 2131099648 in decimal.
   * This name sorts first because 'S' (83) comes before '_' (95) and every lowercase letter (97
   * and up).
   */
  public static final int SlidingTab_height_38 = 0x7f060000;

  /**
   * This entry sorts second, between the uppercase-led name above and the lowercase-led names
   * below, since '_' is 95; its value is the first plus 1. A Java identifier cannot begin with a
   * digit, so this name compiles only because its first character is an underscore.
   */
  public static final int _8dp = 0x7f060001;

  /**
   * This opens the entries that share the abc_ prefix, at 0x2 above 0x7f060000. The block ends at
   * abc_text_size_title_material_toolbar, 0x7f060052, which makes 81 consecutive values.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060002;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f060003;

  public static final int abc_action_bar_default_height_material = 0x7f060004;

  public static final int abc_action_bar_default_padding_end_material = 0x7f060005;

  public static final int abc_action_bar_default_padding_start_material = 0x7f060006;

  public static final int abc_action_bar_elevation_material = 0x7f060007;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060008;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f060009;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000a;

  /**
   * stacked_max_height comes before stacked_tab_max_width because 'm' is less than 't' at the
   * first character where they differ, even though both names contain max.
   */
  public static final int abc_action_bar_stacked_max_height = 0x7f06000b;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000c;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000d;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000e;

  public static final int abc_action_button_min_height_material = 0x7f06000f;

  public static final int abc_action_button_min_width_material = 0x7f060010;

  public static final int abc_action_button_min_width_overflow_material = 0x7f060011;

  public static final int abc_alert_dialog_button_bar_height = 0x7f060012;

  public static final int abc_alert_dialog_button_dimen = 0x7f060013;

  public static final int abc_button_inset_horizontal_material = 0x7f060014;

  public static final int abc_button_inset_vertical_material = 0x7f060015;

  public static final int abc_button_padding_horizontal_material = 0x7f060016;

  public static final int abc_button_padding_vertical_material = 0x7f060017;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f060018;

  public static final int abc_config_prefDialogWidth = 0x7f060019;

  public static final int abc_control_corner_material = 0x7f06001a;

  public static final int abc_control_inset_material = 0x7f06001b;

  public static final int abc_control_padding_material = 0x7f06001c;

  public static final int abc_dialog_corner_radius_material = 0x7f06001d;

  /**
   * Among the four fixed dialog sizes, height comes before width. Within each, major comes before
   * minor, since 'a' (97) is less than 'i' (105). That yields 0x7f06001e, 0x7f06001f, 0x7f060020
   * and 0x7f060021 in turn.
   */
  public static final int abc_dialog_fixed_height_major = 0x7f06001e;

  public static final int abc_dialog_fixed_height_minor = 0x7f06001f;

  public static final int abc_dialog_fixed_width_major = 0x7f060020;

  public static final int abc_dialog_fixed_width_minor = 0x7f060021;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060022;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f060023;

  public static final int abc_dialog_min_width_major = 0x7f060024;

  public static final int abc_dialog_min_width_minor = 0x7f060025;

  public static final int abc_dialog_padding_material = 0x7f060026;

  public static final int abc_dialog_padding_top_material = 0x7f060027;

  public static final int abc_dialog_title_divider_material = 0x7f060028;

  /**
   * This entry and the next share their suffixes with disabled_alpha_material_dark and _light
   * further down (0x7f06011c, 0x7f06011d). Each pair still holds its own values, so switching a
   * caller from one prefix to the other changes the int it passes along.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f060029;

  public static final int abc_disabled_alpha_material_light = 0x7f06002a;

  public static final int abc_dropdownitem_icon_width = 0x7f06002b;

  public static final int abc_dropdownitem_text_padding_left = 0x7f06002c;

  public static final int abc_dropdownitem_text_padding_right = 0x7f06002d;

  public static final int abc_edit_text_inset_bottom_material = 0x7f06002e;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f06002f;

  public static final int abc_edit_text_inset_top_material = 0x7f060030;

  public static final int abc_floating_window_z = 0x7f060031;

  /**
   * Large, material and small sort in that order by first letter, so these three heights take
   * 0x32, 0x33 and 0x34 in the low half. Their order among the values reflects spelling, not size.
   */
  public static final int abc_list_item_height_large_material = 0x7f060032;

  public static final int abc_list_item_height_material = 0x7f060033;

  public static final int abc_list_item_height_small_material = 0x7f060034;

  public static final int abc_list_item_padding_horizontal_material = 0x7f060035;

  public static final int abc_panel_menu_list_width = 0x7f060036;

  public static final int abc_progress_bar_height_material = 0x7f060037;

  public static final int abc_search_view_preferred_height = 0x7f060038;

  public static final int abc_search_view_preferred_width = 0x7f060039;

  public static final int abc_seekbar_track_background_height_material = 0x7f06003a;

  public static final int abc_seekbar_track_progress_height_material = 0x7f06003b;

  public static final int abc_select_dialog_padding_start_material = 0x7f06003c;

  public static final int abc_star_big = 0x7f06003d;

  public static final int abc_star_medium = 0x7f06003e;

  public static final int abc_star_small = 0x7f06003f;

  public static final int abc_switch_padding = 0x7f060040;

  public static final int abc_text_size_body_1_material = 0x7f060041;

  public static final int abc_text_size_body_2_material = 0x7f060042;

  public static final int abc_text_size_button_material = 0x7f060043;

  public static final int abc_text_size_caption_material = 0x7f060044;

  /**
   * With single digits, character order matches numeric order, so display_1 through display_4 take
   * 0x45 to 0x48 in counting order. The spacing_ entries near the end show where the two orders
   * split.
   */
  public static final int abc_text_size_display_1_material = 0x7f060045;

  public static final int abc_text_size_display_2_material = 0x7f060046;

  public static final int abc_text_size_display_3_material = 0x7f060047;

  public static final int abc_text_size_display_4_material = 0x7f060048;

  public static final int abc_text_size_headline_material = 0x7f060049;

  public static final int abc_text_size_large_material = 0x7f06004a;

  public static final int abc_text_size_medium_material = 0x7f06004b;

  /**
   * menu_header_material comes before menu_material because 'h' is less than 'm' at the first
   * differing position, giving 0x4c and 0x4d.
   */
  public static final int abc_text_size_menu_header_material = 0x7f06004c;

  public static final int abc_text_size_menu_material = 0x7f06004d;

  public static final int abc_text_size_small_material = 0x7f06004e;

  public static final int abc_text_size_subhead_material = 0x7f06004f;

  /**
   * subtitle_material_toolbar comes before title_material because 's' is less than 't'. Then
   * title_material comes before title_material_toolbar, since a name that is a prefix of a longer
   * name sorts first: 0x50, 0x51, 0x52.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f060050;

  public static final int abc_text_size_title_material = 0x7f060051;

  public static final int abc_text_size_title_material_toolbar = 0x7f060052;

  /**
   * This entry follows the whole abc_ block because "ab" sorts before "ac". It takes 0x7f060053,
   * one past that block's last value.
   */
  public static final int action_bar_size = 0x7f060053;

  /**
   * activity_paddingLR comes after action_bar_size because the names first differ at their fifth
   * character, and 'o' (111) is less than 'v' (118).
   */
  public static final int activity_paddingLR = 0x7f060054;

  public static final int appcompat_dialog_background_inset = 0x7f060055;

  public static final int axis_dist_from_label = 0x7f060056;

  public static final int axis_thickness = 0x7f060057;

  public static final int banner_mode_paddingLR = 0x7f060058;

  public static final int banner_title_paddingLR = 0x7f060059;

  /**
   * bar_spacing sorts before body1 because 'a' is less than 'o'. The pair body1 and body2 differs
   * only in its last digit, so the two take 0x5b and 0x5c.
   */
  public static final int bar_spacing = 0x7f06005a;

  public static final int body1 = 0x7f06005b;

  public static final int body2 = 0x7f06005c;

  public static final int bottom_navigation_view_width = 0x7f06005d;

  public static final int browser_actions_context_menu_max_width = 0x7f06005e;

  public static final int browser_actions_context_menu_min_padding = 0x7f06005f;

  /**
   * The caption entries sit just before the carbon_ ones because "cap" and "car" differ at the
   * third character, where 'p' is less than 'r'.
   */
  public static final int caption1 = 0x7f060060;

  public static final int caption2 = 0x7f060061;

  /**
   * carbon_1dip opens the carbon_ block because '1' (49) is below every letter. The block runs to
   * carbon_windowPadding at 0x7f0600cb, which is 0xcb minus 0x62 plus 1, or 106 values.
   */
  public static final int carbon_1dip = 0x7f060062;

  public static final int carbon_avatarSize = 0x7f060063;

  public static final int carbon_avatarSizeHalf = 0x7f060064;

  public static final int carbon_bottomNavigationViewActiveMargin = 0x7f060065;

  public static final int carbon_bottomNavigationViewActiveMaxWidth = 0x7f060066;

  public static final int carbon_bottomNavigationViewActiveMinWidth = 0x7f060067;

  public static final int carbon_bottomNavigationViewActiveTextSize = 0x7f060068;

  /**
   * Height sorts ahead of the Inactive names because 'H' is 72 and 'I' is 73. That places it
   * between the Active and Inactive groups at 0x69.
   */
  public static final int carbon_bottomNavigationViewHeight = 0x7f060069;

  public static final int carbon_bottomNavigationViewInactiveMaxWidth = 0x7f06006a;

  public static final int carbon_bottomNavigationViewInactiveMinWidth = 0x7f06006b;

  public static final int carbon_bottomNavigationViewInactiveTextSize = 0x7f06006c;

  public static final int carbon_bottomNavigationViewInctiveMargin = 0x7f06006d;

  public static final int carbon_bottomNavigationViewMaxWidth = 0x7f06006e;

  public static final int carbon_charCounterTextSize = 0x7f06006f;

  public static final int carbon_chipCloseMargin = 0x7f060070;

  public static final int carbon_chipHeight = 0x7f060071;

  public static final int carbon_chipPadding = 0x7f060072;

  public static final int carbon_chipTextSize = 0x7f060073;

  public static final int carbon_contentPadding = 0x7f060074;

  public static final int carbon_contentSpace = 0x7f060075;

  public static final int carbon_cornerRadiusButton = 0x7f060076;

  public static final int carbon_cornerRadiusCard = 0x7f060077;

  public static final int carbon_cornerRadiusDialog = 0x7f060078;

  public static final int carbon_cornerRadiusImage = 0x7f060079;

  public static final int carbon_cornerRadiusMenu = 0x7f06007a;

  public static final int carbon_cornerRadiusSnackbar = 0x7f06007b;

  public static final int carbon_dialogMinimumWidth = 0x7f06007c;

  public static final int carbon_dialogPadding = 0x7f06007d;

  public static final int carbon_dialogToolbarMinimumHeight = 0x7f06007e;

  public static final int carbon_dividerHeight = 0x7f06007f;

  public static final int carbon_dividerWidth = 0x7f060080;

  public static final int carbon_dropdownMenuItemHeight = 0x7f060081;

  /**
   * Within the elevation names, BottomNavigationView comes before BottomSheet because 'N' (78) is
   * less than 'S' (83). Both come before Button because "Bo" is less than "Bu".
   */
  public static final int carbon_elevationBottomNavigationView = 0x7f060082;

  public static final int carbon_elevationBottomSheet = 0x7f060083;

  public static final int carbon_elevationButton = 0x7f060084;

  public static final int carbon_elevationCard = 0x7f060085;

  public static final int carbon_elevationDialog = 0x7f060086;

  public static final int carbon_elevationDrawer = 0x7f060087;

  public static final int carbon_elevationDropDown = 0x7f060088;

  /**
   * FAB sorts before Flat because at the second character 'A' is 65 and 'l' is 108. Any uppercase
   * letter comes before any lowercase one at the same position.
   */
  public static final int carbon_elevationFAB = 0x7f060089;

  public static final int carbon_elevationFlat = 0x7f06008a;

  public static final int carbon_elevationHigh = 0x7f06008b;

  public static final int carbon_elevationLow = 0x7f06008c;

  public static final int carbon_elevationMax = 0x7f06008d;

  public static final int carbon_elevationMedium = 0x7f06008e;

  public static final int carbon_elevationMenu = 0x7f06008f;

  public static final int carbon_elevationPicker = 0x7f060090;

  public static final int carbon_elevationRefreshIndicator = 0x7f060091;

  public static final int carbon_elevationSnackbar = 0x7f060092;

  public static final int carbon_elevationSwitch = 0x7f060093;

  public static final int carbon_elevationToolbar = 0x7f060094;

  public static final int carbon_elevationTooltip = 0x7f060095;

  public static final int carbon_errorTextSize = 0x7f060096;

  public static final int carbon_fabSize = 0x7f060097;

  public static final int carbon_fabSizeHalf = 0x7f060098;

  public static final int carbon_grid8 = 0x7f060099;

  public static final int carbon_iconSize = 0x7f06009a;

  public static final int carbon_iconSizeHalf = 0x7f06009b;

  /**
   * These three carbon_item_touch_helper_ values, 0x9c to 0x9e, are separate from the unprefixed
   * item_touch_helper_ values at 0x134 to 0x136. Dropping or adding the prefix in calling code
   * changes which int is used.
   */
  public static final int carbon_item_touch_helper_max_drag_scroll_per_frame = 0x7f06009c;

  public static final int carbon_item_touch_helper_swipe_escape_max_velocity = 0x7f06009d;

  public static final int carbon_item_touch_helper_swipe_escape_velocity = 0x7f06009e;

  public static final int carbon_labelTextSize = 0x7f06009f;

  /**
   * largeListItemHeight comes before listItemHeight because "la" is less than "li". margin and
   * marginHalf follow, with the shorter name first.
   */
  public static final int carbon_largeListItemHeight = 0x7f0600a0;

  public static final int carbon_listItemHeight = 0x7f0600a1;

  public static final int carbon_margin = 0x7f0600a2;

  public static final int carbon_marginHalf = 0x7f0600a3;

  public static final int carbon_mediumListItemHeight = 0x7f0600a4;

  public static final int carbon_menuHeight = 0x7f0600a5;

  public static final int carbon_menuItemHeight = 0x7f0600a6;

  public static final int carbon_menuSelectionInset = 0x7f0600a7;

  public static final int carbon_menuSelectionRadius = 0x7f0600a8;

  public static final int carbon_moveEpsilon = 0x7f0600a9;

  public static final int carbon_navigationBarHeight = 0x7f0600aa;

  public static final int carbon_padding = 0x7f0600ab;

  public static final int carbon_paddingHalf = 0x7f0600ac;

  public static final int carbon_progressBarWidth = 0x7f0600ad;

  public static final int carbon_progressSize = 0x7f0600ae;

  public static final int carbon_smallFabSize = 0x7f0600af;

  public static final int carbon_smallFabSizeHalf = 0x7f0600b0;

  public static final int carbon_smallProgressSize = 0x7f0600b1;

  public static final int carbon_statusBarHeight = 0x7f0600b2;

  public static final int carbon_strokeWidthButton = 0x7f0600b3;

  /**
   * tabLayoutHeight comes before tableFooterHeight because 'L' (76) is less than 'l' (108).
   * Further on, tabsPadding follows tableRowHeight because 'l' is less than 's'.
   */
  public static final int carbon_tabLayoutHeight = 0x7f0600b4;

  public static final int carbon_tableFooterHeight = 0x7f0600b5;

  public static final int carbon_tableHeaderHeight = 0x7f0600b6;

  public static final int carbon_tableRowHeight = 0x7f0600b7;

  public static final int carbon_tabsPadding = 0x7f0600b8;

  public static final int carbon_textSizeBody = 0x7f0600b9;

  public static final int carbon_textSizeButton = 0x7f0600ba;

  public static final int carbon_textSizeCaption = 0x7f0600bb;

  public static final int carbon_textSizeHeadline = 0x7f0600bc;

  public static final int carbon_textSizeListHeader = 0x7f0600bd;

  public static final int carbon_textSizeSubhead = 0x7f0600be;

  public static final int carbon_textSizeTitle = 0x7f0600bf;

  public static final int carbon_timelineTextSize = 0x7f0600c0;

  public static final int carbon_toolbarHeight = 0x7f0600c1;

  public static final int carbon_toolbarItemMargin = 0x7f0600c2;

  public static final int carbon_toolbarItemPadding = 0x7f0600c3;

  public static final int carbon_toolbarItemSize = 0x7f0600c4;

  public static final int carbon_toolbarTextSize = 0x7f0600c5;

  public static final int carbon_toolbarUpTitleMargin = 0x7f0600c6;

  public static final int carbon_tooltipHeight = 0x7f0600c7;

  public static final int carbon_tooltipPadding = 0x7f0600c8;

  public static final int carbon_tooltipTextSize = 0x7f0600c9;

  public static final int carbon_translationButton = 0x7f0600ca;

  public static final int carbon_windowPadding = 0x7f0600cb;

  /**
   * The cardview_ entries come straight after the carbon_ block, since "carb" is less than "card"
   * at the fourth character. They start at 0x7f0600cc.
   */
  public static final int cardview_compat_inset_shadow = 0x7f0600cc;

  public static final int cardview_default_elevation = 0x7f0600cd;

  public static final int cardview_default_radius = 0x7f0600ce;

  /**
   * chat_popup_marginLR comes before chat_popup_text_marginLR because 'm' is less than 't' right
   * after the shared "chat_popup_" part.
   */
  public static final int chat_popup_marginLR = 0x7f0600cf;

  public static final int chat_popup_text_marginLR = 0x7f0600d0;

  public static final int clock_face_margin_start = 0x7f0600d1;

  public static final int com_facebook_auth_dialog_corner_radius = 0x7f0600d2;

  public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f0600d3;

  public static final int com_facebook_button_corner_radius = 0x7f0600d4;

  public static final int com_facebook_button_login_corner_radius = 0x7f0600d5;

  public static final int com_facebook_likeboxcountview_border_radius = 0x7f0600d6;

  public static final int com_facebook_likeboxcountview_border_width = 0x7f0600d7;

  public static final int com_facebook_likeboxcountview_caret_height = 0x7f0600d8;

  public static final int com_facebook_likeboxcountview_caret_width = 0x7f0600d9;

  public static final int com_facebook_likeboxcountview_text_padding = 0x7f0600da;

  public static final int com_facebook_likeboxcountview_text_size = 0x7f0600db;

  public static final int com_facebook_likeview_edge_padding = 0x7f0600dc;

  public static final int com_facebook_likeview_internal_padding = 0x7f0600dd;

  public static final int com_facebook_likeview_text_size = 0x7f0600de;

  /**
   * The three preset sizes appear as large, normal, small, which is alphabetical order. Their
   * values, 0x7f0600df, 0x7f0600e0 and 0x7f0600e1, cross into a new high nibble of the low byte
   * and still step by 1.
   */
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0600df;

  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0600e0;

  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0600e1;

  /**
   * compat_ comes after every com_ entry because, after the shared "com", '_' (95) is less than
   * 'p' (112).
   */
  public static final int compat_button_inset_horizontal_material = 0x7f0600e2;

  public static final int compat_button_inset_vertical_material = 0x7f0600e3;

  public static final int compat_button_padding_horizontal_material = 0x7f0600e4;

  public static final int compat_button_padding_vertical_material = 0x7f0600e5;

  public static final int compat_control_corner_material = 0x7f0600e6;

  public static final int compat_notification_large_icon_max_height = 0x7f0600e7;

  public static final int compat_notification_large_icon_max_width = 0x7f0600e8;

  public static final int customactivityoncrash_activity_horizontal_margin = 0x7f0600e9;

  public static final int customactivityoncrash_activity_vertical_margin = 0x7f0600ea;

  public static final int customactivityoncrash_error_activity_error_details_text_size = 0x7f0600eb;

  /**
   * default_dimension takes 0x7f0600ec. It sorts after names starting with "cu" because 'd'
   * follows 'c' at the first character.
   */
  public static final int default_dimension = 0x7f0600ec;

  /**
   * The design_ block runs from 0x7f0600ed to design_textinput_caption_translate_y at 0x7f06011b.
   * That is 283 minus 237 plus 1, or 47 values.
   */
  public static final int design_appbar_elevation = 0x7f0600ed;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f0600ee;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f0600ef;

  public static final int design_bottom_navigation_active_text_size = 0x7f0600f0;

  public static final int design_bottom_navigation_elevation = 0x7f0600f1;

  public static final int design_bottom_navigation_height = 0x7f0600f2;

  public static final int design_bottom_navigation_icon_size = 0x7f0600f3;

  public static final int design_bottom_navigation_item_max_width = 0x7f0600f4;

  public static final int design_bottom_navigation_item_min_width = 0x7f0600f5;

  public static final int design_bottom_navigation_label_padding = 0x7f0600f6;

  public static final int design_bottom_navigation_margin = 0x7f0600f7;

  public static final int design_bottom_navigation_shadow_height = 0x7f0600f8;

  public static final int design_bottom_navigation_text_size = 0x7f0600f9;

  public static final int design_bottom_sheet_elevation = 0x7f0600fa;

  public static final int design_bottom_sheet_modal_elevation = 0x7f0600fb;

  public static final int design_bottom_sheet_peek_height_min = 0x7f0600fc;

  public static final int design_fab_border_width = 0x7f0600fd;

  public static final int design_fab_elevation = 0x7f0600fe;

  /**
   * From design_fab_image_size at 0x7f0600ff to design_fab_size_mini at 0x7f060100, the value
   * carries into the third hex digit. The step is still exactly 1.
   */
  public static final int design_fab_image_size = 0x7f0600ff;

  public static final int design_fab_size_mini = 0x7f060100;

  public static final int design_fab_size_normal = 0x7f060101;

  public static final int design_fab_translation_z_hovered_focused = 0x7f060102;

  public static final int design_fab_translation_z_pressed = 0x7f060103;

  public static final int design_navigation_elevation = 0x7f060104;

  public static final int design_navigation_icon_padding = 0x7f060105;

  public static final int design_navigation_icon_size = 0x7f060106;

  public static final int design_navigation_item_horizontal_padding = 0x7f060107;

  public static final int design_navigation_item_icon_padding = 0x7f060108;

  public static final int design_navigation_max_width = 0x7f060109;

  public static final int design_navigation_padding_bottom = 0x7f06010a;

  public static final int design_navigation_separator_vertical_padding = 0x7f06010b;

  /**
   * action_inline_max_width comes before action_text_color_alpha because 'i' is less than 't'. The
   * design_snackbar_ values here do not overlap the mtrl_snackbar_ ones at 0x212 and above.
   */
  public static final int design_snackbar_action_inline_max_width = 0x7f06010c;

  public static final int design_snackbar_action_text_color_alpha = 0x7f06010d;

  public static final int design_snackbar_background_corner_radius = 0x7f06010e;

  public static final int design_snackbar_elevation = 0x7f06010f;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f060110;

  public static final int design_snackbar_max_width = 0x7f060111;

  public static final int design_snackbar_min_width = 0x7f060112;

  public static final int design_snackbar_padding_horizontal = 0x7f060113;

  public static final int design_snackbar_padding_vertical = 0x7f060114;

  /**
   * padding_vertical_2lines comes after padding_vertical because the shorter name is a prefix of
   * the longer one. They take 0x114 and 0x115.
   */
  public static final int design_snackbar_padding_vertical_2lines = 0x7f060115;

  public static final int design_snackbar_text_size = 0x7f060116;

  public static final int design_tab_max_width = 0x7f060117;

  public static final int design_tab_scrollable_min_width = 0x7f060118;

  public static final int design_tab_text_size = 0x7f060119;

  public static final int design_tab_text_size_2line = 0x7f06011a;

  public static final int design_textinput_caption_translate_y = 0x7f06011b;

  /**
   * disabled_alpha_ comes after the design_ block because "de" is less than "di". Its values,
   * 0x11c and 0x11d, differ from the abc_ versions of the same suffixes.
   */
  public static final int disabled_alpha_material_dark = 0x7f06011c;

  public static final int disabled_alpha_material_light = 0x7f06011d;

  public static final int dot_region_radius = 0x7f06011e;

  /**
   * The dp entries compare character by character, not by number. dp200_360_x therefore lands
   * between dp16_48_x and dp24_32_x: '2' beats '1', then '0' is less than '4'.
   */
  public static final int dp16_20_x = 0x7f06011f;

  public static final int dp16_24_x = 0x7f060120;

  public static final int dp16_48_x = 0x7f060121;

  public static final int dp200_360_x = 0x7f060122;

  public static final int dp24_32_x = 0x7f060123;

  public static final int dp24_56_x = 0x7f060124;

  public static final int exo_media_button_height = 0x7f060125;

  public static final int exo_media_button_width = 0x7f060126;

  public static final int fastscroll_default_thickness = 0x7f060127;

  public static final int fastscroll_margin = 0x7f060128;

  public static final int fastscroll_minimum_range = 0x7f060129;

  public static final int font_size = 0x7f06012a;

  public static final int gospel_hotline_item_paddingLR = 0x7f06012b;

  public static final int grid_thickness = 0x7f06012c;

  /**
   * The highlight_ entries come before hint_ because 'g' is less than 'n' at the third character.
   * Within each group, dark comes before light and colored comes first.
   */
  public static final int highlight_alpha_material_colored = 0x7f06012d;

  public static final int highlight_alpha_material_dark = 0x7f06012e;

  public static final int highlight_alpha_material_light = 0x7f06012f;

  public static final int hint_alpha_material_dark = 0x7f060130;

  public static final int hint_alpha_material_light = 0x7f060131;

  public static final int hint_pressed_alpha_material_dark = 0x7f060132;

  public static final int hint_pressed_alpha_material_light = 0x7f060133;

  /**
   * These unprefixed touch-helper values are 0x134 to 0x136, far from the carbon_ copies at 0x9c
   * to 0x9e. The two sets stay distinct ints.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060134;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060135;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f060136;

  public static final int live_chat_elevation = 0x7f060137;

  /**
   * The local_ names sort as add, guide, scan_button, scan_folder, select, song, running from
   * 0x138 to 0x13e.
   */
  public static final int local_add_playlist_guide_text_bottom = 0x7f060138;

  public static final int local_guide_view_add_icon_MT = 0x7f060139;

  public static final int local_guide_view_fake_more_MT = 0x7f06013a;

  public static final int local_scan_button_margin_bottom = 0x7f06013b;

  public static final int local_scan_folder_item_text_ML = 0x7f06013c;

  public static final int local_select_playlist_item_icon_height = 0x7f06013d;

  public static final int local_song_playlist_cover_PTB = 0x7f06013e;

  /**
   * The material_ block starts here at 0x13f and ends at
   * material_timepicker_dialog_buttons_margin_top, 0x161. That is 353 minus 319 plus 1, or 35
   * values.
   */
  public static final int material_bottom_sheet_max_width = 0x7f06013f;

  public static final int material_clock_display_padding = 0x7f060140;

  public static final int material_clock_face_margin_top = 0x7f060141;

  public static final int material_clock_hand_center_dot_radius = 0x7f060142;

  public static final int material_clock_hand_padding = 0x7f060143;

  public static final int material_clock_hand_stroke_width = 0x7f060144;

  public static final int material_clock_number_text_size = 0x7f060145;

  public static final int material_clock_period_toggle_height = 0x7f060146;

  public static final int material_clock_period_toggle_margin_left = 0x7f060147;

  public static final int material_clock_period_toggle_width = 0x7f060148;

  public static final int material_clock_size = 0x7f060149;

  public static final int material_cursor_inset_bottom = 0x7f06014a;

  public static final int material_cursor_inset_top = 0x7f06014b;

  public static final int material_cursor_width = 0x7f06014c;

  /**
   * The emphasis entries sort as disabled, high_type, medium, following d, h, m. Their values,
   * 0x14d to 0x14f, reflect spelling alone.
   */
  public static final int material_emphasis_disabled = 0x7f06014d;

  public static final int material_emphasis_high_type = 0x7f06014e;

  public static final int material_emphasis_medium = 0x7f06014f;

  /**
   * The font_1_3 entries come before font_2_0 because '1' is less than '2'. Within each pair,
   * padding_bottom comes before padding_top.
   */
  public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f060150;

  public static final int material_filled_edittext_font_1_3_padding_top = 0x7f060151;

  public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f060152;

  public static final int material_filled_edittext_font_2_0_padding_top = 0x7f060153;

  public static final int material_font_1_3_box_collapsed_padding_top = 0x7f060154;

  public static final int material_font_2_0_box_collapsed_padding_top = 0x7f060155;

  public static final int material_helper_text_default_padding_top = 0x7f060156;

  public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f060157;

  public static final int material_helper_text_font_1_3_padding_top = 0x7f060158;

  public static final int material_input_text_to_prefix_suffix_padding = 0x7f060159;

  public static final int material_text_view_test_line_height = 0x7f06015a;

  public static final int material_text_view_test_line_height_override = 0x7f06015b;

  /**
   * default_width comes before max_width and min_width, and max comes before min because 'a' is
   * less than 'i'. They take 0x15c, 0x15d and 0x15e.
   */
  public static final int material_textinput_default_width = 0x7f06015c;

  public static final int material_textinput_max_width = 0x7f06015d;

  public static final int material_textinput_min_width = 0x7f06015e;

  /**
   * material_time_picker_ comes before material_timepicker_ because, after "time", '_' (95) is
   * less than 'p' (112).
   */
  public static final int material_time_picker_minimum_screen_height = 0x7f06015f;

  public static final int material_time_picker_minimum_screen_width = 0x7f060160;

  public static final int material_timepicker_dialog_buttons_margin_top = 0x7f060161;

  /**
   * menu_dialog_container_margin and the two menu_item_ entries precede more_item_chat_margin,
   * since "men" is less than "mor".
   */
  public static final int menu_dialog_container_margin = 0x7f060162;

  public static final int menu_item_padding = 0x7f060163;

  public static final int menu_item_text_size = 0x7f060164;

  public static final int more_item_chat_margin = 0x7f060165;

  /**
   * The mtrl_ block starts here at 0x166 and ends at mtrl_transition_shared_axis_slide_distance,
   * 0x228. That is 552 minus 358 plus 1, or 195 values, the largest run with one prefix.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f060166;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f060167;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f060168;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f060169;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f06016a;

  public static final int mtrl_badge_horizontal_edge_offset = 0x7f06016b;

  public static final int mtrl_badge_long_text_horizontal_padding = 0x7f06016c;

  public static final int mtrl_badge_radius = 0x7f06016d;

  public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f06016e;

  public static final int mtrl_badge_text_size = 0x7f06016f;

  public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f060170;

  public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f060171;

  public static final int mtrl_badge_with_text_radius = 0x7f060172;

  /**
   * fabOffsetEndMode comes before fab_bottom_margin because, after "fab", 'O' (79) is less than
   * '_' (95). The camel-case name therefore leads the fab group.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f060173;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f060174;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f060175;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f060176;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f060177;

  public static final int mtrl_bottomappbar_height = 0x7f060178;

  public static final int mtrl_btn_corner_radius = 0x7f060179;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f06017a;

  public static final int mtrl_btn_disabled_elevation = 0x7f06017b;

  /**
   * disabled_z follows disabled_elevation, since 'e' is less than 'z'. Both come before the plain
   * elevation entry, since "d" is less than "e".
   */
  public static final int mtrl_btn_disabled_z = 0x7f06017c;

  public static final int mtrl_btn_elevation = 0x7f06017d;

  public static final int mtrl_btn_focused_z = 0x7f06017e;

  public static final int mtrl_btn_hovered_z = 0x7f06017f;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f060180;

  public static final int mtrl_btn_icon_padding = 0x7f060181;

  public static final int mtrl_btn_inset = 0x7f060182;

  public static final int mtrl_btn_letter_spacing = 0x7f060183;

  public static final int mtrl_btn_max_width = 0x7f060184;

  public static final int mtrl_btn_padding_bottom = 0x7f060185;

  public static final int mtrl_btn_padding_left = 0x7f060186;

  public static final int mtrl_btn_padding_right = 0x7f060187;

  public static final int mtrl_btn_padding_top = 0x7f060188;

  public static final int mtrl_btn_pressed_z = 0x7f060189;

  public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f06018a;

  public static final int mtrl_btn_stroke_size = 0x7f06018b;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f06018c;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f06018d;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f06018e;

  public static final int mtrl_btn_text_size = 0x7f06018f;

  /**
   * mtrl_btn_z closes the button group because a lone 'z' is greater than any other character
   * found after "mtrl_btn_". Its value is 0x190.
   */
  public static final int mtrl_btn_z = 0x7f060190;

  public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f060191;

  public static final int mtrl_calendar_action_height = 0x7f060192;

  public static final int mtrl_calendar_action_padding = 0x7f060193;

  public static final int mtrl_calendar_bottom_padding = 0x7f060194;

  public static final int mtrl_calendar_content_padding = 0x7f060195;

  public static final int mtrl_calendar_day_corner = 0x7f060196;

  public static final int mtrl_calendar_day_height = 0x7f060197;

  public static final int mtrl_calendar_day_horizontal_padding = 0x7f060198;

  public static final int mtrl_calendar_day_today_stroke = 0x7f060199;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f06019a;

  /**
   * day_width comes before days_of_week because, after "day", '_' (95) is less than 's' (115).
   * They take 0x19b and 0x19c.
   */
  public static final int mtrl_calendar_day_width = 0x7f06019b;

  public static final int mtrl_calendar_days_of_week_height = 0x7f06019c;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f06019d;

  public static final int mtrl_calendar_header_content_padding = 0x7f06019e;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f06019f;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f0601a0;

  public static final int mtrl_calendar_header_height = 0x7f0601a1;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f0601a2;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f0601a3;

  public static final int mtrl_calendar_header_text_padding = 0x7f0601a4;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f0601a5;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f0601a6;

  public static final int mtrl_calendar_landscape_header_width = 0x7f0601a7;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f0601a8;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f0601a9;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f0601aa;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f0601ab;

  public static final int mtrl_calendar_navigation_height = 0x7f0601ac;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f0601ad;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f0601ae;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f0601af;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f0601b0;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f0601b1;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f0601b2;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f0601b3;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f0601b4;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f0601b5;

  public static final int mtrl_calendar_year_corner = 0x7f0601b6;

  public static final int mtrl_calendar_year_height = 0x7f0601b7;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f0601b8;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f0601b9;

  public static final int mtrl_calendar_year_width = 0x7f0601ba;

  public static final int mtrl_card_checked_icon_margin = 0x7f0601bb;

  public static final int mtrl_card_checked_icon_size = 0x7f0601bc;

  public static final int mtrl_card_corner_radius = 0x7f0601bd;

  public static final int mtrl_card_dragged_z = 0x7f0601be;

  public static final int mtrl_card_elevation = 0x7f0601bf;

  public static final int mtrl_card_spacing = 0x7f0601c0;

  public static final int mtrl_chip_pressed_translation_z = 0x7f0601c1;

  public static final int mtrl_chip_text_size = 0x7f0601c2;

  public static final int mtrl_edittext_rectangle_top_offset = 0x7f0601c3;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f0601c4;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f0601c5;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0601c6;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f0601c7;

  public static final int mtrl_extended_fab_corner_radius = 0x7f0601c8;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f0601c9;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0601ca;

  public static final int mtrl_extended_fab_elevation = 0x7f0601cb;

  public static final int mtrl_extended_fab_end_padding = 0x7f0601cc;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f0601cd;

  public static final int mtrl_extended_fab_icon_size = 0x7f0601ce;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0601cf;

  public static final int mtrl_extended_fab_min_height = 0x7f0601d0;

  public static final int mtrl_extended_fab_min_width = 0x7f0601d1;

  public static final int mtrl_extended_fab_start_padding = 0x7f0601d2;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f0601d3;

  public static final int mtrl_extended_fab_top_padding = 0x7f0601d4;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f0601d5;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0601d6;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0601d7;

  public static final int mtrl_fab_elevation = 0x7f0601d8;

  public static final int mtrl_fab_min_touch_target = 0x7f0601d9;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0601da;

  public static final int mtrl_fab_translation_z_pressed = 0x7f0601db;

  /**
   * The high_ripple_ group comes before mtrl_large_touch_target, which comes before low_ripple_,
   * because "hi" is less than "la", which is less than "lo".
   */
  public static final int mtrl_high_ripple_default_alpha = 0x7f0601dc;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f0601dd;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f0601de;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f0601df;

  public static final int mtrl_large_touch_target = 0x7f0601e0;

  public static final int mtrl_low_ripple_default_alpha = 0x7f0601e1;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f0601e2;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f0601e3;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f0601e4;

  public static final int mtrl_min_touch_target_size = 0x7f0601e5;

  public static final int mtrl_navigation_bar_item_default_icon_size = 0x7f0601e6;

  public static final int mtrl_navigation_bar_item_default_margin = 0x7f0601e7;

  public static final int mtrl_navigation_elevation = 0x7f0601e8;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f0601e9;

  public static final int mtrl_navigation_item_icon_padding = 0x7f0601ea;

  public static final int mtrl_navigation_item_icon_size = 0x7f0601eb;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0601ec;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0601ed;

  public static final int mtrl_navigation_rail_active_text_size = 0x7f0601ee;

  public static final int mtrl_navigation_rail_compact_width = 0x7f0601ef;

  public static final int mtrl_navigation_rail_default_width = 0x7f0601f0;

  public static final int mtrl_navigation_rail_elevation = 0x7f0601f1;

  public static final int mtrl_navigation_rail_icon_margin = 0x7f0601f2;

  public static final int mtrl_navigation_rail_icon_size = 0x7f0601f3;

  public static final int mtrl_navigation_rail_margin = 0x7f0601f4;

  public static final int mtrl_navigation_rail_text_bottom_margin = 0x7f0601f5;

  public static final int mtrl_navigation_rail_text_size = 0x7f0601f6;

  /**
   * The bare circular_inset comes first as a prefix of the others. Then extra_small, medium and
   * small follow by e, m, s, from 0x1f7 to 0x1fa.
   */
  public static final int mtrl_progress_circular_inset = 0x7f0601f7;

  public static final int mtrl_progress_circular_inset_extra_small = 0x7f0601f8;

  public static final int mtrl_progress_circular_inset_medium = 0x7f0601f9;

  public static final int mtrl_progress_circular_inset_small = 0x7f0601fa;

  public static final int mtrl_progress_circular_radius = 0x7f0601fb;

  public static final int mtrl_progress_circular_size = 0x7f0601fc;

  public static final int mtrl_progress_circular_size_extra_small = 0x7f0601fd;

  public static final int mtrl_progress_circular_size_medium = 0x7f0601fe;

  /**
   * Here the value steps from 0x7f0601ff to 0x7f060200, a carry across two hex digits. The
   * sequence still rises by exactly 1.
   */
  public static final int mtrl_progress_circular_size_small = 0x7f0601ff;

  public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f060200;

  public static final int mtrl_progress_circular_track_thickness_medium = 0x7f060201;

  public static final int mtrl_progress_circular_track_thickness_small = 0x7f060202;

  public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f060203;

  public static final int mtrl_progress_track_thickness = 0x7f060204;

  /**
   * The shape corner sizes appear as large, medium, small at 0x205 to 0x207, in alphabetical
   * order.
   */
  public static final int mtrl_shape_corner_size_large_component = 0x7f060205;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f060206;

  public static final int mtrl_shape_corner_size_small_component = 0x7f060207;

  public static final int mtrl_slider_halo_radius = 0x7f060208;

  public static final int mtrl_slider_label_padding = 0x7f060209;

  public static final int mtrl_slider_label_radius = 0x7f06020a;

  public static final int mtrl_slider_label_square_side = 0x7f06020b;

  public static final int mtrl_slider_thumb_elevation = 0x7f06020c;

  public static final int mtrl_slider_thumb_radius = 0x7f06020d;

  public static final int mtrl_slider_track_height = 0x7f06020e;

  public static final int mtrl_slider_track_side_padding = 0x7f06020f;

  public static final int mtrl_slider_track_top = 0x7f060210;

  public static final int mtrl_slider_widget_height = 0x7f060211;

  /**
   * These mtrl_snackbar_ values, 0x212 to 0x217, are separate from the design_snackbar_ values at
   * 0x10c to 0x116.
   */
  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f060212;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f060213;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f060214;

  public static final int mtrl_snackbar_margin = 0x7f060215;

  public static final int mtrl_snackbar_message_margin_horizontal = 0x7f060216;

  public static final int mtrl_snackbar_padding_horizontal = 0x7f060217;

  public static final int mtrl_switch_thumb_elevation = 0x7f060218;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f060219;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f06021a;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f06021b;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f06021c;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f06021d;

  public static final int mtrl_textinput_counter_margin_start = 0x7f06021e;

  public static final int mtrl_textinput_end_icon_margin_start = 0x7f06021f;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f060220;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f060221;

  public static final int mtrl_toolbar_default_height = 0x7f060222;

  /**
   * The tooltip entries here sort as arrowSize, cornerSize, minHeight, minWidth, padding.
   * minHeight comes before minWidth because 'H' is less than 'W'.
   */
  public static final int mtrl_tooltip_arrowSize = 0x7f060223;

  public static final int mtrl_tooltip_cornerSize = 0x7f060224;

  public static final int mtrl_tooltip_minHeight = 0x7f060225;

  public static final int mtrl_tooltip_minWidth = 0x7f060226;

  public static final int mtrl_tooltip_padding = 0x7f060227;

  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f060228;

  /**
   * next_play_title_toggle_width follows the whole mtrl_ block because 'm' is less than 'n'. It
   * takes 0x229, one past mtrl_'s last value.
   */
  public static final int next_play_title_toggle_width = 0x7f060229;

  /**
   * no_data_PLR comes before no_data_drawable_padding because 'P' (80) is less than 'd' (100).
   */
  public static final int no_data_PLR = 0x7f06022a;

  public static final int no_data_drawable_padding = 0x7f06022b;

  public static final int notification_action_icon_size = 0x7f06022c;

  public static final int notification_action_text_size = 0x7f06022d;

  public static final int notification_big_circle_margin = 0x7f06022e;

  public static final int notification_content_margin_start = 0x7f06022f;

  /**
   * large_icon_height comes before large_icon_width because 'h' is less than 'w', giving 0x230 and
   * 0x231.
   */
  public static final int notification_large_icon_height = 0x7f060230;

  public static final int notification_large_icon_width = 0x7f060231;

  public static final int notification_main_column_padding_top = 0x7f060232;

  public static final int notification_media_narrow_margin = 0x7f060233;

  public static final int notification_right_icon_size = 0x7f060234;

  public static final int notification_right_side_padding_top = 0x7f060235;

  public static final int notification_small_icon_background_padding = 0x7f060236;

  public static final int notification_small_icon_size_as_large = 0x7f060237;

  public static final int notification_subtext_size = 0x7f060238;

  /**
   * top_pad comes before top_pad_large_text because the shorter name is a prefix of the longer
   * one, giving 0x239 and 0x23a.
   */
  public static final int notification_top_pad = 0x7f060239;

  public static final int notification_top_pad_large_text = 0x7f06023a;

  /**
   * padding_top comes before the play entries because "pa" is less than "pl" at the second
   * character.
   */
  public static final int padding_top = 0x7f06023b;

  /**
   * play_control_tips_ comes before player_ because, after "play", '_' (95) is less than 'e'
   * (101).
   */
  public static final int play_control_tips_ML = 0x7f06023c;

  public static final int play_control_tips_MR = 0x7f06023d;

  public static final int player_MLR = 0x7f06023e;

  public static final int player_title_LR = 0x7f06023f;

  public static final int player_title_TB = 0x7f060240;

  /**
   * playlist_title_LR comes before playlist_title_right because 'L' (76) is less than 'r' (114).
   */
  public static final int playlist_title_LR = 0x7f060241;

  public static final int playlist_title_right = 0x7f060242;

  public static final int popup_delete_min_width = 0x7f060243;

  public static final int recycler_view_marginTB = 0x7f060244;

  /**
   * Each field is a distinct compile-time constant, so any set of them can serve as case labels in
   * one switch without duplicate-label errors. search_height, at 0x245, sorts before
   * search_video_result_item_MLR because 'h' is less than 'v'.
   */
  public static final int search_height = 0x7f060245;

  public static final int search_video_result_item_MLR = 0x7f060246;

  /**
   * separation_ comes before set_spacing, which comes before share_. The first differing
   * characters decide this: 'p' is less than 't', then 'e' is less than 'h'.
   */
  public static final int separation_line_ML = 0x7f060247;

  public static final int set_spacing = 0x7f060248;

  public static final int share_dialog_paddingLR = 0x7f060249;

  public static final int share_dialog_rv_paddingLR = 0x7f06024a;

  public static final int share_dialog_title_marginLR = 0x7f06024b;

  /**
   * The camel-case sing entries, 0x24c to 0x252, all sort before sing_compound_volume_paddingTB at
   * 0x253. Every uppercase letter they use after "sing" is below '_'.
   */
  public static final int singControlText = 0x7f06024c;

  public static final int singDownLoadingSize = 0x7f06024d;

  /**
   * singLrcCurrent comes before singLrcNormal because 'C' is less than 'N' at the first differing
   * character.
   */
  public static final int singLrcCurrent = 0x7f06024e;

  public static final int singLrcNormal = 0x7f06024f;

  public static final int singProgressNumberSize = 0x7f060250;

  public static final int singReverbText = 0x7f060251;

  public static final int singStartSize = 0x7f060252;

  public static final int sing_compound_volume_paddingTB = 0x7f060253;

  public static final int sing_control_button_max_width = 0x7f060254;

  /**
   * paddingLR comes before paddingTB because 'L' (76) is less than 'T' (84). The same rule orders
   * other LR and TB pairs in this class.
   */
  public static final int sing_effect_recycleView_paddingLR = 0x7f060255;

  public static final int sing_effect_recycleView_paddingTB = 0x7f060256;

  public static final int sing_home_bottom_MLR = 0x7f060257;

  public static final int sing_home_head_card_MLR = 0x7f060258;

  public static final int sing_home_ic_MLR = 0x7f060259;

  /**
   * sing_home_ic_MLR comes before sing_home_ic_width because 'M' (77) is less than 'w' (119).
   */
  public static final int sing_home_ic_width = 0x7f06025a;

  public static final int sing_home_item_ML = 0x7f06025b;

  public static final int sing_home_tab_PL = 0x7f06025c;

  public static final int sing_item_reverb_marginLR = 0x7f06025d;

  /**
   * marginLR comes before marginTop because 'L' is less than 'T'. The rest of each name does not
   * affect the order.
   */
  public static final int sing_item_reverb_marginTop = 0x7f06025e;

  public static final int sing_iv_cut_end = 0x7f06025f;

  public static final int sing_lrc_divide_height = 0x7f060260;

  public static final int sing_offline_item_height = 0x7f060261;

  public static final int sing_reverb_width = 0x7f060262;

  public static final int sing_tuning_pitch_view_LR = 0x7f060263;

  public static final int sing_tuning_volume_paddingLR = 0x7f060264;

  public static final int sing_tuning_volume_paddingTB = 0x7f060265;

  public static final int sing_tuning_volume_tv_top = 0x7f060266;

  public static final int small_player_play_ML = 0x7f060267;

  public static final int small_player_progress_bar_MLR = 0x7f060268;

  public static final int small_player_total_time_PR = 0x7f060269;

  /**
   * The song_ block runs from 0x26a to song_title_marginTB at 0x27e. That is 638 minus 618 plus 1,
   * or 21 values.
   */
  public static final int song_album_item_marginLR = 0x7f06026a;

  public static final int song_album_square_margin = 0x7f06026b;

  public static final int song_album_square_width = 0x7f06026c;

  public static final int song_banner_view_marginTB = 0x7f06026d;

  public static final int song_detail_album_top = 0x7f06026e;

  public static final int song_detail_card_LR = 0x7f06026f;

  public static final int song_detail_card_top = 0x7f060270;

  public static final int song_detail_line_margin = 0x7f060271;

  public static final int song_detail_more_margin = 0x7f060272;

  public static final int song_home_bottom_view_height = 0x7f060273;

  public static final int song_index_width = 0x7f060274;

  public static final int song_item_marginLR = 0x7f060275;

  public static final int song_lang_list_paddingLR = 0x7f060276;

  public static final int song_lang_list_paddingTB = 0x7f060277;

  public static final int song_list_head_high = 0x7f060278;

  public static final int song_news_element_height = 0x7f060279;

  public static final int song_play_control_margin = 0x7f06027a;

  public static final int song_recycler_marginLR = 0x7f06027b;

  /**
   * song_title_height comes before the margin pair because 'h' is less than 'm'. Then marginLR
   * comes before marginTB because 'L' is less than 'T'.
   */
  public static final int song_title_height = 0x7f06027c;

  public static final int song_title_marginLR = 0x7f06027d;

  public static final int song_title_marginTB = 0x7f06027e;

  /**
   * The spacing_ suffixes sort as text: 10, 12, 16, 20, 24, 32, 4, 48, 6, 8. A larger value here
   * therefore does not mean a larger suffix number.
   */
  public static final int spacing_10 = 0x7f06027f;

  public static final int spacing_12 = 0x7f060280;

  public static final int spacing_16 = 0x7f060281;

  public static final int spacing_20 = 0x7f060282;

  public static final int spacing_24 = 0x7f060283;

  public static final int spacing_32 = 0x7f060284;

  /**
   * spacing_4 lands after spacing_32 because '4' is greater than '3' at the first digit. Its value
   * is 0x7f060285, which is 2131099648 plus 645, or 2131100293.
   */
  public static final int spacing_4 = 0x7f060285;

  public static final int spacing_48 = 0x7f060286;

  public static final int spacing_6 = 0x7f060287;

  /**
   * Because the fields are public and static, reflection can read them by name.
   * R$dimen.class.getField("spacing_8").getInt(null) returns 0x7f060288, which is 2131100296.
   */
  public static final int spacing_8 = 0x7f060288;

  /**
   * subheading1 and subheading2 come before the subtitle_ entries because "subh" is less than
   * "subt".
   */
  public static final int subheading1 = 0x7f060289;

  public static final int subheading2 = 0x7f06028a;

  public static final int subtitle_corner_radius = 0x7f06028b;

  public static final int subtitle_outline_width = 0x7f06028c;

  public static final int subtitle_shadow_offset = 0x7f06028d;

  public static final int subtitle_shadow_radius = 0x7f06028e;

  /**
   * The test_ block holds 12 values, 0x28f to 0x29a. Most of its navigation-bar suffixes also
   * appear under design_bottom_navigation_ at 0xee to 0xf9, yet no value is shared.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f06028f;

  public static final int test_navigation_bar_active_item_max_width = 0x7f060290;

  public static final int test_navigation_bar_active_item_min_width = 0x7f060291;

  public static final int test_navigation_bar_active_text_size = 0x7f060292;

  public static final int test_navigation_bar_elevation = 0x7f060293;

  public static final int test_navigation_bar_height = 0x7f060294;

  public static final int test_navigation_bar_icon_size = 0x7f060295;

  public static final int test_navigation_bar_item_max_width = 0x7f060296;

  public static final int test_navigation_bar_item_min_width = 0x7f060297;

  public static final int test_navigation_bar_label_padding = 0x7f060298;

  public static final int test_navigation_bar_shadow_height = 0x7f060299;

  public static final int test_navigation_bar_text_size = 0x7f06029a;

  /**
   * textView_height_48 comes after every test_ entry because "tes" is less than "tex" at the third
   * character.
   */
  public static final int textView_height_48 = 0x7f06029b;

  /**
   * The theme_ entries sort as circle, preview, square. title follows them because "th" is less
   * than "ti".
   */
  public static final int theme_circle_width = 0x7f06029c;

  public static final int theme_preview_PLR = 0x7f06029d;

  public static final int theme_square_padding = 0x7f06029e;

  public static final int title = 0x7f06029f;

  /**
   * The toolbar_ entries sort as back, check_box_MLR, check_box_text_PLR, elevation, height,
   * title_PLR. check_box_MLR comes first because 'M' is less than 't'.
   */
  public static final int toolbar_back_iv_width = 0x7f0602a0;

  public static final int toolbar_check_box_MLR = 0x7f0602a1;

  public static final int toolbar_check_box_text_PLR = 0x7f0602a2;

  public static final int toolbar_elevation = 0x7f0602a3;

  public static final int toolbar_height = 0x7f0602a4;

  public static final int toolbar_title_PLR = 0x7f0602a5;

  /**
   * These unprefixed tooltip_ values, 0x2a6 to 0x2ad, are distinct from the mtrl_tooltip_ values
   * at 0x223 to 0x227.
   */
  public static final int tooltip_corner_radius = 0x7f0602a6;

  public static final int tooltip_horizontal_padding = 0x7f0602a7;

  public static final int tooltip_margin = 0x7f0602a8;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f0602a9;

  public static final int tooltip_precise_anchor_threshold = 0x7f0602aa;

  public static final int tooltip_vertical_padding = 0x7f0602ab;

  /**
   * y_offset_non_touch comes before y_offset_touch because 'n' is less than 't'. These are the
   * last two tooltip_ values, 0x2ac and 0x2ad.
   */
  public static final int tooltip_y_offset_non_touch = 0x7f0602ac;

  public static final int tooltip_y_offset_touch = 0x7f0602ad;

  /**
   * userName comes before every user_ entry because 'N' (78) is less than '_' (95).
   */
  public static final int userName = 0x7f0602ae;

  public static final int user_info_in_setting_height = 0x7f0602af;

  /**
   * user_message_ comes before user_msg_ because 'e' is less than 's' at the second character
   * after "user_m".
   */
  public static final int user_message_toolbar_checkbox_MLR = 0x7f0602b0;

  public static final int user_msg_spacing = 0x7f0602b1;

  /**
   * user_msg_spacing_top comes after user_msg_spacing, since a name that is a prefix of another
   * sorts first. They take 0x2b1 and 0x2b2.
   */
  public static final int user_msg_spacing_top = 0x7f0602b2;

  public static final int user_profile_line = 0x7f0602b3;

  public static final int user_profile_margin = 0x7f0602b4;

  public static final int user_spacing = 0x7f0602b5;

  public static final int video_category_divide_PT = 0x7f0602b6;

  public static final int video_count_PT = 0x7f0602b7;

  /**
   * This last value is 0x7f0602b8, or 2131100344, which is 696 above the first, so the class holds
   * 697 constants. The leading byte 0x7f keeps the sign bit clear, so every value is a positive
   * int. The range from 0x7f060000 to here has no gaps, so any hand-added value inside it would
   * duplicate an existing name's value.
   */
  public static final int video_description_padding = 0x7f0602b8;
}
