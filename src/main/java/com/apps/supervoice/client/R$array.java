package com.apps.supervoice.client;

public final class R$array {
    /**
     * Array IDs carry type byte 0x05, with 2131034112 equal to 0x7F050000. This entry is
     * 2131034123, or index 11. Indices follow the resource table, not the order of the names here.
     */
    public static final int UMageList = 2131034123;
    public static final int UMgenderList = 2131034124;
    public static final int command = 2131034114;
    public static final int day_list_item = 2131034122;
    public static final int icon = 2131034112;
    public static final int label = 2131034113;
    public static final int response_timeout_entries = 2131034117;
    public static final int response_timeout_values = 2131034118;
    public static final int sensitivity_entries = 2131034115;
    public static final int sensitivity_values = 2131034116;
    public static final int speech_timeout_entries = 2131034119;
    public static final int speech_timeout_values = 2131034120;
    /**
     * At 2131034121 (index 9), this entry sits between two names that sort after it. Code must
     * look it up by name and never assume that neighbouring names hold neighbouring IDs.
     */
    public static final int tuling_keys = 2131034121;
}
