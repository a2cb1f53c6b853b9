package com.apps.supervoice.client;

public final class R$color {
    /**
     * Color IDs carry type byte 0x08, and 2131230720 is 0x7F080000. Entries are listed
     * alphabetically here, but their indices are not. This one is 2131230724, or index 4.
     */
    public static final int acitivty_default_bg = 2131230724;
    public static final int acitivty_title_bar_bg = 2131230722;
    public static final int acitivty_title_bar_bg_pressed = 2131230723;
    public static final int black = 2131230727;
    public static final int default_circle_indicator_fill_color = 2131230745;
    public static final int default_circle_indicator_page_color = 2131230746;
    public static final int default_circle_indicator_stroke_color = 2131230747;
    public static final int default_line_indicator_selected_color = 2131230748;
    public static final int default_line_indicator_unselected_color = 2131230749;
    public static final int default_title_indicator_footer_color = 2131230750;
    public static final int default_title_indicator_selected_color = 2131230751;
    public static final int default_title_indicator_text_color = 2131230752;
    public static final int default_underline_indicator_selected_color = 2131230753;
    public static final int item_grey = 2131230726;
    public static final int line_color = 2131230729;
    /**
     * The entry with index 0 (2131230720) appears midway through the list. Sorting or regrouping
     * these lines changes no ID, because only the value matters.
     */
    public static final int qq_theme_color = 2131230720;
    public static final int text_blue = 2131230732;
    public static final int text_green = 2131230735;
    /**
     * A name is tied to its value, not its spelling. Renaming a field without regenerating the
     * class breaks lookups from resource XML that uses the old name.
     */
    public static final int text_greg = 2131230730;
    public static final int text_greg2 = 2131230731;
    public static final int text_hint = 2131230733;
    public static final int text_menu_grey = 2131230736;
    public static final int text_text = 2131230734;
    public static final int transparent = 2131230725;
    public static final int vpi__background_holo_dark = 2131230737;
    public static final int vpi__background_holo_light = 2131230738;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131230741;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131230742;
    public static final int vpi__bright_foreground_holo_dark = 2131230739;
    public static final int vpi__bright_foreground_holo_light = 2131230740;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131230743;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131230744;
    public static final int weixin_theme_grey = 2131230721;
    public static final int white = 2131230728;
    /**
     * The highest color index is 34 (2131230754 - 2131230720). The indices 0 to 34 are all used,
     * with no gaps.
     */
    public static final int xiaoma_theme_color = 2131230754;
}
