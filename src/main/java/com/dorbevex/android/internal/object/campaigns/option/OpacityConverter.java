package com.dorbevex.android.internal.object.campaigns.option;

import android.graphics.Color;

/**
 * Overlay colour of a campaign from its colour ("#RRGGBB", a colour name or "transparent") and
 * its opacity in percent ("00" to "100").
 */
class OpacityConverter {

    static int createColor(String opacity, String color) {
        try {
            if ("transparent".equalsIgnoreCase(color)) {
                return Color.TRANSPARENT;
            }
            int rgb = Color.parseColor(color);
            int percent = Math.max(0, Math.min(100, Integer.parseInt(opacity.trim())));
            return Color.argb(Math.round(percent * 255 / 100f), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        } catch (RuntimeException e) {
            // unreadable colour or opacity: no overlay
            return Color.TRANSPARENT;
        }
    }
}
