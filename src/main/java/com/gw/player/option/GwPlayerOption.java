package com.gw.player.option;

public interface GwPlayerOption {
    /**
     * Every flag except OFF and ALL is one distinct bit, so several can be OR-ed into one int for
     * GW_PLAYER_AV_DEBUG_OPTION. For example, AU_DEC | VI_DEC gives 8 | 16 = 24. ALL holds every
     * one of those bits.
     */
    enum AVDebugFlag{
        GW_PLAYER_DEBUG_OFF(0),                 // Player debug off
        GW_PLAYER_DEBUG_ALL((1 << 17) - 1),     // Player debug all information
        GW_PLAYER_DEBUG_AV_DMX(1 << 0),         // Player debug av demux information
        GW_PLAYER_DEBUG_AU_DMX(1 << 1),         // Player debug au demux information
        GW_PLAYER_DEBUG_VI_DMX(1 << 2),         // Player debug vi demux information
        GW_PLAYER_DEBUG_AU_DEC(1 << 3),         // Player debug au decode information
        GW_PLAYER_DEBUG_VI_DEC(1 << 4),         // Player debug vi decode information
        GW_PLAYER_DEBUG_AU_REN(1 << 5),         // Player debug au rend information
        GW_PLAYER_DEBUG_VI_REN(1 << 6),         // Player debug vi rend information
        GW_PLAYER_DEBUG_AU_ENC(1 << 7),         // Player debug au encode information
        GW_PLAYER_DEBUG_VI_ENC(1 << 8),         // Player debug vi encode information
        GW_PLAYER_DEBUG_AU_REC(1 << 9),         // Player debug au record information
        GW_PLAYER_DEBUG_VI_REC(1 << 10),        // Player debug vi record information
        GW_PLAYER_DEBUG_AU_CAPTURE_PCM(1 << 11),// Player debug au capture pcm
        GW_PLAYER_DEBUG_AU_ENC_PCM(1 << 12),    // Player debug au encode pcm
        GW_PLAYER_DEBUG_AU_RCV_FRAG(1 << 13),   // Player debug au received fragment
        GW_PLAYER_DEBUG_VI_RCV_FRAG(1 << 14),   // Player debug vi received fragment
        GW_PLAYER_DEBUG_AU_RCV_FRAME(1 << 15),  // Player debug au received frame
        GW_PLAYER_DEBUG_VI_RCV_FRAME(1 << 16),  // Player debug vi received frame
        ;

        final int flag;
        AVDebugFlag(int _flag) { flag = _flag; }
        public int getFlag() {return flag; }
    }

    /**
     * The bit values are 1, 2 and 8, and no constant here uses 4. They are OR-ed into one int for
     * GW_PLAYER_HW_DEC_OPTION.
     */
    enum HWDecFlag{
        GW_PLAYER_AUDIO_HWDEC_PRIORITY(1 << 0),
        GW_PLAYER_VIDEO_HWDEC_PRIORITY(1 << 1),
        GW_PLAYER_VIDEO_HWENC_PRIORITY(1 << 3);

        final int flag;
        HWDecFlag(int _flag) { flag = _flag; }
        public int getFlag() {return flag; }
    }

    /**
     * Each non-auto value splits into two bytes. The low byte picks the standard (1 BT601, 2
     * BT709, 3 BT2020) and the high byte the range (1 limited, 2 full). For example, BT709_FULL is
     * 0x0202 = 514. A new entry fits only if it follows this pattern.
     */
    enum ColorOverrideValue{
        // Define color override for gw_player_option
        GW_PLAYER_COLOR_OVERRIDE_AUTO(0),
        GW_PLAYER_COLOR_OVERRIDE_BT601_LIMITED(257),
        GW_PLAYER_COLOR_OVERRIDE_BT601_FULL(513),
        GW_PLAYER_COLOR_OVERRIDE_BT709_LIMITED(258),
        GW_PLAYER_COLOR_OVERRIDE_BT709_FULL(514),
        GW_PLAYER_COLOR_OVERRIDE_BT2020_LIMITED(259),
        GW_PLAYER_COLOR_OVERRIDE_BT2020_FULL(515);

        final int value;
        ColorOverrideValue(int _value) { value = _value; }
        public int getValue() {return value; }
    }

    /**
     * The key passed on is the string returned by getOption(), not the enum name or ordinal.
     * Renaming a constant changes nothing, but editing its string changes the key.
     */
    enum Option {
        GW_PLAYER_AV_DEBUG_OPTION("GWPlayerAVDebugOption"),                  // Set flag to show av debug info, AVDebugFlag
        GW_PLAYER_HW_DEC_OPTION("GWPlayerHWCodecOption"),                    // Set flag to enable hardware codec, HWDecFlag
        GW_PLAYER_LATENCY_OPTION("GWPlayerLatencyOption"),                   // Set the latency for the player
        GW_PLAYER_COLOR_OVERRIDE_OPTION("GWPlayerColorOverrideOption"),      // Set color override for player, ColorOverrideValue
        GW_PLAYER_FIRST_FRAME_GATE_TIMEOUT_OPTION("GWPlayerFirstFrameGateTimeoutOption"),       // Set the first frame gate timeout
        ;

        final String option;
        Option(String _option) { this.option = _option; }
        public String getOption() {return option; }
    }

    /**
     * As with Option, the string returned by getCategory() is the key, so editing it changes which
     * category is addressed.
     */
    enum Category {
        GW_OPTION_PLAYER_CATEGORY("GWOptionPlayerCategory"),                  // Player options
        GW_OPTION_FORMAT_CATEGORY("GWOptionFormatCategory"),                  // Format options
        GW_OPTION_CODEC_CATEGORY("GWOptionCodecCategory"),                    // Codec options
        ;

        final String category;
        Category(String _category) { this.category = _category; }
        public String getCategory() {return category; }
    }
}
