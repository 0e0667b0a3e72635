package com.torritra.helper;

import java.util.Locale;

/**
 * Alpha values for colours written as "#AARRGGBB".
 */
public class TransparencyColorAlpha {

    /**
     * The two hex digits of the alpha for an opacity in percent: 100 gives "FF", 10 gives "1A".
     */
    public static String getAlphaOfPercent(int percent) {
        return String.format(Locale.US, "%02X", Math.round(percent * 255 / 100f));
    }
}
