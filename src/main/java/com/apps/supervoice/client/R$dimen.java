package com.apps.supervoice.client;

public final class R$dimen {
    /**
     * Dimension IDs carry type byte 0x09, so 2131296256 is 0x7F090000. The 15 entries run from
     * index 0 to 14 in the order listed.
     */
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
    /**
     * A dimension resource holds a size, not a pixel count. The int here is only its ID, and the
     * actual size must be read through the resources at run time.
     */
    public static final int default_circle_indicator_radius = 2131296258;
    public static final int default_circle_indicator_stroke_width = 2131296259;
    public static final int default_line_indicator_line_width = 2131296260;
    public static final int default_line_indicator_gap_width = 2131296261;
    public static final int default_line_indicator_stroke_width = 2131296262;
    public static final int default_title_indicator_clip_padding = 2131296263;
    public static final int default_title_indicator_footer_line_height = 2131296264;
    public static final int default_title_indicator_footer_indicator_height = 2131296265;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131296266;
    public static final int default_title_indicator_footer_padding = 2131296267;
    public static final int default_title_indicator_text_size = 2131296268;
    public static final int default_title_indicator_title_padding = 2131296269;
    /**
     * The final index, 14, is 2131296270 - 2131296256.
     */
    public static final int default_title_indicator_top_padding = 2131296270;
}
