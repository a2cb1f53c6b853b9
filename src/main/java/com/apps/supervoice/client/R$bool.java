package com.apps.supervoice.client;

public final class R$bool {
    /**
     * Boolean IDs carry type byte 0x0B, since 2131427328 - 2130706432 = 720896 = 0xB0000. This
     * first entry is 0x7F0B0000.
     */
    public static final int default_circle_indicator_centered = 2131427328;
    public static final int default_circle_indicator_snap = 2131427329;
    public static final int default_line_indicator_centered = 2131427330;
    public static final int default_title_indicator_selected_bold = 2131427331;
    /**
     * The five boolean entries are contiguous, covering indices 0 to 4.
     */
    public static final int default_underline_indicator_fades = 2131427332;
}
