package com.apps.supervoice.client;

public final class R$anim {
    /**
     * Resource IDs use the layout 0xPPTTEEEE: package byte, type byte, then entry index. This
     * value is 0x7F040000, so package 0x7F, type 0x04 and entry 0. Every ID in this class shares
     * the 0x7F04 prefix.
     */
    public static final int tts_sound_palying = 2130968576;
}
