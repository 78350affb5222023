/*
 * Maps an animation name and an entry-or-exit flag to an Android Animation for showing or hiding a
 * view. getAnimation handles the four slide names with TranslateAnimation moves measured in
 * fractions of the parent's size, and returns null for any other name. match calls getAnimation
 * first, then falls back to the platform fade resources, and finally to a zero-duration fade for
 * unknown or null names. Name matching ignores case, and any entry value other than "entry" is
 * treated as exit.
 */
package com.dorbevex.android.internal.object.campaigns.option;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class AnimationMatcher {
    private static final String ANIM_ENTRY = "entry";

    /**
     * Never returns null. Both "fadein" and "fadeout" choose by entry alone, so "fadeout" with
     * entry "entry" still yields a fade in.
     */
    public static Animation match(String anim, Context context, String entry) {
        Animation matchAnimation = getAnimation(anim, entry);
        if (matchAnimation == null) {
            if (FADE_IN.toLowerCase().equalsIgnoreCase(anim)) {
                if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                    matchAnimation = createFadeInAnimation(context);
                } else {
                    matchAnimation = createFadeOutAnimation(context);
                }
            } else if (FADE_OUT.toLowerCase().equalsIgnoreCase(anim)) {
                if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                    matchAnimation = createFadeInAnimation(context);
                } else {
                    matchAnimation = createFadeOutAnimation(context);
                }
            } else {
                // Unknown or null names get an instant animation, so the view shows or hides with
                // no visible effect.
                matchAnimation = createEmptyAnimation(context);
            }

        }
        return matchAnimation;
    }

    /**
     * Returns null for fade or unrecognised names, which is how match knows to use its own
     * fallbacks.
     */
    public static Animation getAnimation(String anim, String entry) {
        Animation anime = null;

        // slide from right
        if (FROM_RIGHT.equalsIgnoreCase(anim)) {
            // Entry slides X from 1.0 to 0.0, starting one full parent width to the right and
            // ending in place. Exit reverses this, moving from 0.0 to 1.0.
            if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                anime = createXAnimation(ANIMATION_END_POINT_PERCENTAGE,
                        ANIMATION_START_POINT_PERCENTAGE);
            } else {
                anime = createXAnimation(ANIMATION_START_POINT_PERCENTAGE,
                        ANIMATION_END_POINT_PERCENTAGE);
            }
        }
        // slide from left
        else if (FROM_LEFT.equalsIgnoreCase(anim)) {
            // The negated end point starts an entry one parent width to the left, and sends an
            // exit off to the left.
            if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                anime = createXAnimation(-ANIMATION_END_POINT_PERCENTAGE,
                        ANIMATION_START_POINT_PERCENTAGE);
            } else {
                anime = createXAnimation(ANIMATION_START_POINT_PERCENTAGE,
                        -ANIMATION_END_POINT_PERCENTAGE);
            }
        } else if (FROM_BOTTOM.equalsIgnoreCase(anim)) {
            // Positive Y is downward on Android, so an entry from 1.0 starts one parent height
            // below.
            if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                anime = createYAnimation(ANIMATION_END_POINT_PERCENTAGE, ANIMATION_START_POINT_PERCENTAGE);
            } else {
                anime = createYAnimation(ANIMATION_START_POINT_PERCENTAGE, ANIMATION_END_POINT_PERCENTAGE);
            }
        } else if (FROM_TOP.equalsIgnoreCase(anim)) {
            if (ANIM_ENTRY.equalsIgnoreCase(entry)) {
                // A Y of -1.0 is one parent height above the view's place.
                anime = createYAnimation(-ANIMATION_END_POINT_PERCENTAGE, ANIMATION_START_POINT_PERCENTAGE);
            } else {
                anime = createYAnimation(ANIMATION_START_POINT_PERCENTAGE, -ANIMATION_END_POINT_PERCENTAGE);
            }
        }

        return anime;
    }

    private static final String FROM_RIGHT = "fromright";
    private static final String FROM_LEFT = "fromleft";
    private static final String FROM_BOTTOM = "frombottom";
    private static final String FROM_TOP = "fromtop";
    private static final String FADE_IN = "fadein";
    private static final String FADE_OUT = "fadeout";

    /**
     * Fractions of the parent's width or height, since every translate value uses
     * RELATIVE_TO_PARENT: 1.0 means one full parent dimension.
     */
    private static final float ANIMATION_END_POINT_PERCENTAGE = 1.0F;
    private static final float ANIMATION_START_POINT_PERCENTAGE = 0.0F;

    /**
     * Arguments are from-X, to-X, from-Y and to-Y, each measured relative to the parent.
     */
    private static Animation createAnimation(float fromXvalue, float toXtype, float fromYType, float toYtype) {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, fromXvalue,
                TranslateAnimation.RELATIVE_TO_PARENT, toXtype, TranslateAnimation.RELATIVE_TO_PARENT, fromYType,
                TranslateAnimation.RELATIVE_TO_PARENT, toYtype);
        return translateAnimation;
    }

    private static Animation createXAnimation(float fromIX, float toIX) {
        // Y stays at 0, so the view moves horizontally only.
        return createAnimation(fromIX, toIX, 0, 0);
    }

    private static Animation createYAnimation(float fromIY, float toIY) {
        // X stays at 0, so the view moves vertically only.
        return createAnimation(0, 0, fromIY, toIY);
    }

    public static Animation createFadeInAnimation(Context context) {
        // Loads a new instance of the platform fade-in on every call.
        Animation fadeInAnim = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        return fadeInAnim;
    }

    public static Animation createFadeOutAnimation(Context context) {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out);
        return fadeOutAnim;
    }

    public static Animation createEmptyAnimation(Context context) {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        // A zero duration makes the standard fade complete at once.
        fadeOutAnim.setDuration(0);
        return fadeOutAnim;
    }

}
