/*
 * Holds the display settings for one campaign window and builds them from the "sdk_options" object
 * of a campaign JSON. parseOption and createOption lead into the private JSON constructor. It
 * reads the "window" object for overlay colour, padding, timeout, position, size, category, close
 * button and corners, and it reads the type and animation block from sdk_options itself. Any field
 * it does not set keeps its declared default. A requested size is checked against the device's dp
 * dimensions while parsing, and getters turn dp values and effect names into values for Android
 * views. Instances also pass through a Parcel, whose read and write order must stay in step.
 */
package com.dorbevex.android.internal.object.campaigns.option;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.animation.Animation;

import com.dorbevex.android.internal.Configuration;

import org.json.JSONObject;

public class DisplayOption implements Parcelable
{
    public static final String JSON_KEY_TIMEOUT = "timeout";

    /**
     * Window kinds. The parcel stores a constant's ordinal, so inserting or reordering constants
     * changes how written parcels are read back.
     */
    public enum Type
    {
        BANNER, EMBEDDED, FULLSCREEN, POPUP
    }

    /**
     * Top-level key whose object createOption hands to the JSON constructor; every other key is
     * looked up inside that object or inside its "window" object.
     */
    private static final String KEY_SDK_OPTION = "sdk_options";

    public static final String JSON_KEY_WINDOWS = "window";
    public static final String JSON_KEY_SIZE_HORIZONTALE = "horizontal";
    public static final String JSON_KEY_SIZE_VERTICALE = "vertical";
    public static final String JSON_KEY_SIZE = "size";
    private static final String JSON_KEY_RATIO = "ratio";
    public static final String JSON_KEY_POSITION = "position";
    public static final String JSON_KEY_ANIMATION = "animation";
    public static final String JSON_KEY_DELAY = "delay";
    public static final String JSON_KEY_EFFECT = "effect";
    public static final String JSON_KEY_ENTRY = "entry";
    private static final String JSON_KEY_EXIT = "exit";

    public static final String JSON_KEY_PADDING = "padding";
    public static final String JSON_KEY_POSITION_BOTTOM = "bottom";
    public static final String JSON_KEY_POSITION_TOP = "top";
    public static final String JSON_KEY_POSITION_LEFT = "left";
    public static final String JSON_KEY_POSITION_RIGHT = "right";

    public static final String JSON_KEY_CLOSE_BUTTON = "close_button";
    public static final String JSON_KEY_CLOSE_BUTTON_APPEAR_TIME = "appear_timeout";

    public static final String CATEGORY="category";
    public static final String DEFAULT_COLOR = "transparent";
    public static final String JSON_KEY_OVERLAY = "overlay";
    public static final String JSON_KEY_OVERLAY_OPACITY = "opacity";
    public static final String JSON_KEY_OVERLAY_COLOR = "color";
    public static final String DEFAULT_OPACITY = "00";

    public static final String DEFAULT_VALUE_EFFECT_FADE_OUT = "fadeout";
    public static final String DEFAULT_VALUE_EFFECT = "fadein";

    public static final String DEFAULT_VALUE_POSITION = "center";
    /**
     * Timeout value, compared ignoring case, that yields a timeout of 0.
     */
    private static final String JSON_NO_TIMEOUT = "none";
    public static final String TYPE = "type";

    public static final String JSON_KEY_CORNER = "corner";
    public static final String JSON_KEY_CORNER_TYPE = "type";
    public static final String JSON_KEY_CORNER_DEFAULT = "normal";
    public static final String JSON_KEY_ROUNDED = "rounded";
    public static final String JSON_KEY_RADIUS = "radius";
    /**
     * Values held in cornerType; only a corner type of "rounded" selects ROUND.
     */
    public static final int ROUND = 0;
    public static final int NORMAL = 1;
    /**
     * Window width and height in dp. They stay 0 unless a size was parsed and computeDisplaySize
     * set them, or a setter was called.
     */
    private double sizeHorizontal = 0;
    private double sizeVertical = 0;
    private double ratio = 1.0;
    /**
     * Gravity flags produced by getLayoutPosition.
     */
    private int position = Gravity.CENTER;
    /**
     * Animation delays in seconds as parsed. The effect getters truncate them to whole seconds,
     * cap them at 5 and multiply by 1000 to get a duration.
     */
    private double entryDelay = 0;
    private String entryEffet = DEFAULT_VALUE_EFFECT;
    private double exitDelay = 0;
    private String exitEffet = DEFAULT_VALUE_EFFECT_FADE_OUT;
    private Type type = Type.POPUP;
    private int cornerType = NORMAL;
    private int cornerRadius = 0;
    private String category=null;

    /**
     * Overlay colour built by OpacityConverter; it stays 0 when no overlay object is present.
     */
    private int color=0;
    /**
     * Paddings in dp; the InPx getters convert them through Configuration.fromDp.
     */
    private int paddingTop=0;
    private int paddingBottm=0;
    private int paddingLeft=0;
    private int paddingRight=0;
    /**
     * Never parsed, parceled, compared or hashed, so every instance reports 20.
     */
    private float cardElevation = 20;
    /**
     * Auto-close delay in milliseconds. It is 0 for "none", for a missing key or for a non-numeric
     * value.
     */
    private long timeout = 0;
    /**
     * False for the no-argument constructor and whenever no window object was parsed.
     */
    private boolean hasCloseButton;

    public static final Parcelable.Creator<DisplayOption> CREATOR = new Parcelable.Creator<DisplayOption>()
    {
        public DisplayOption createFromParcel(Parcel in)
        {
            return new DisplayOption(in);
        }

        public DisplayOption[] newArray(int size)
        {
            return new DisplayOption[size];
        }
    };

    /**
     * Delay in milliseconds before the close button appears, converted from seconds in the JSON.
     */
    private long closeButtonAppearTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one method must
     * be mirrored in the other, or later fields are read from the wrong bytes.
     */
    protected DisplayOption(Parcel in)
    {
        this.sizeHorizontal = in.readDouble();
        this.sizeVertical = in.readDouble();
        this.ratio = in.readDouble();
        this.position = in.readInt();
        this.entryDelay = in.readDouble();
        this.entryEffet = in.readString();
        this.exitDelay = in.readDouble();
        this.exitEffet = in.readString();
        int tmpType = in.readInt();
        // writeToParcel stores -1 for a null type, so that value maps back to null here.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.cornerType = in.readInt();
        this.cornerRadius = in.readInt();
        this.category = in.readString();
        this.color = in.readInt();
        this.paddingTop = in.readInt();
        this.paddingBottm = in.readInt();
        this.paddingLeft = in.readInt();
        this.paddingRight = in.readInt();
        this.timeout = in.readLong();
        this.hasCloseButton = in.readByte() != 0;
        this.closeButtonAppearTime = in.readLong();
    }

    /**
     * Every read uses opt methods, so missing or mistyped keys fall back to defaults instead of
     * throwing. When "window" is absent nothing is read and every field keeps its declared
     * default, including hasCloseButton as false.
     */
    private DisplayOption(JSONObject jsonObject)
    {
        JSONObject jsonWindows = jsonObject.optJSONObject(JSON_KEY_WINDOWS);
        if (jsonWindows != null)
        {
            JSONObject jsonOverlay = jsonWindows.optJSONObject(JSON_KEY_OVERLAY);
            if (jsonOverlay != null)
            {
                String opacity = jsonOverlay.optString(JSON_KEY_OVERLAY_OPACITY, DEFAULT_OPACITY);
                String color = jsonOverlay.optString(JSON_KEY_OVERLAY_COLOR, DEFAULT_COLOR);
                // Defaults of "00" opacity and "transparent" colour are passed when the overlay
                // object lacks those keys.
                this.color = OpacityConverter.createColor(opacity, color);
            }

            JSONObject pading=jsonWindows.optJSONObject(JSON_KEY_PADDING);
            if (pading !=null)
            {
                this.paddingBottm=pading.optInt(JSON_KEY_POSITION_BOTTOM,0);
                this.paddingTop=pading.optInt(JSON_KEY_POSITION_TOP,0);
                this.paddingLeft=pading.optInt(JSON_KEY_POSITION_LEFT,0);
                this.paddingRight=pading.optInt(JSON_KEY_POSITION_RIGHT,0);
            }

            // The type comes from the sdk_options object, not from window; any unrecognised name
            // becomes POPUP.
            type = findType(jsonObject.optString(TYPE, Type.POPUP.name()));
            // optString returns an empty string for a missing key. That takes the else branch,
            // where optInt yields 0.
            String timeOut = jsonWindows.optString(JSON_KEY_TIMEOUT);
            if (timeOut == null || timeOut.equalsIgnoreCase(JSON_NO_TIMEOUT))
            {
                timeout = 0;
            } else
            {
                // Seconds to milliseconds: a value of 15 gives 15000, while a non-numeric string
                // gives 0 through the optInt default.
                timeout = (long) jsonWindows.optInt(JSON_KEY_TIMEOUT,0) * 1000;
            }
            position = getLayoutPosition(jsonWindows.optString(JSON_KEY_POSITION, DEFAULT_VALUE_POSITION));
            JSONObject jsonSize = jsonWindows.optJSONObject(JSON_KEY_SIZE);
            if (jsonSize != null)
            {
                // optInt truncates fractional sizes, so the test below in effect needs both values
                // to be at least 1 dp. Otherwise the size stays 0 and ratio stays 1.0.
                double inAppWidth = jsonSize.optInt(JSON_KEY_SIZE_HORIZONTALE,0);
                double inAppHeight = jsonSize.optInt(JSON_KEY_SIZE_VERTICALE,0);

                if (inAppWidth > 0.1 && inAppHeight > 0.1)
                {
                    // The ratio is read from the window object, not from size, and only when both
                    // size values pass the test.
                    ratio = jsonWindows.optDouble(JSON_KEY_RATIO, 1.0);
                    computeDisplaySize(inAppWidth, inAppHeight, ratio);
                }
            }

            // optString returns an empty string for a missing key, so category is null only when
            // no window object was parsed or the no-argument constructor was used.
            category = jsonWindows.optString(CATEGORY);

            JSONObject jsonCloseButton = jsonWindows.optJSONObject(JSON_KEY_CLOSE_BUTTON);
            if (jsonCloseButton != null)
            {
                // A value of 3 gives 3000 ms. Any close_button object, even an empty one, turns
                // the button on.
                closeButtonAppearTime = (long) jsonCloseButton.optInt(JSON_KEY_CLOSE_BUTTON_APPEAR_TIME,0) * 1000;
                hasCloseButton = true;
            }

            // Without a timeout the user must be able to close the window
            if (timeout == 0 && !hasCloseButton)
            {
                hasCloseButton = true;
                closeButtonAppearTime = 0;
            }

            JSONObject jsonCorner = jsonWindows.optJSONObject(JSON_KEY_CORNER);
            if (jsonCorner != null)
            {
                // Only "rounded", ignoring case, changes anything; any other corner type leaves
                // NORMAL with a radius of 0.
                if (jsonCorner.optString(JSON_KEY_CORNER_TYPE, JSON_KEY_CORNER_DEFAULT)
                        .equalsIgnoreCase(JSON_KEY_ROUNDED))
                {
                    cornerType = ROUND;
                    cornerRadius=jsonCorner.optInt(JSON_KEY_RADIUS,0);
                }
            }
            // The animation block is read from the sdk_options object, and only inside the window
            // branch, so without a window object the default fade effects and zero delays remain.
            JSONObject jsonAnimation = jsonObject.optJSONObject(JSON_KEY_ANIMATION);

            if (jsonAnimation != null)
            {
                JSONObject jsonEntry =
                        jsonAnimation.optJSONObject(JSON_KEY_ENTRY);
                if (jsonEntry != null)
                {
                    // The delays stay in seconds here; getEntryEffet and getExitEffet convert them
                    // into animation durations.
                    entryDelay = jsonEntry.optDouble(JSON_KEY_DELAY,0);
                    entryEffet = jsonEntry.optString(JSON_KEY_EFFECT, DEFAULT_VALUE_EFFECT);
                }
                JSONObject jsonExit =
                        jsonAnimation.optJSONObject(JSON_KEY_EXIT);
                if (jsonExit != null)
                {
                    exitDelay = jsonExit.optDouble(JSON_KEY_DELAY,0);
                    exitEffet = jsonExit.optString(JSON_KEY_EFFECT, DEFAULT_VALUE_EFFECT_FADE_OUT);
                }
            }
        }
    }

    /**
     * Never returns null. When createOption yields nothing, a default instance is returned (POPUP,
     * centred, no timeout, no close button).
     */
    public static DisplayOption parseOption(JSONObject jsonObject)
    {
        DisplayOption option = createOption(jsonObject);
        if (option == null)
        {
            option = new DisplayOption();
        }
        return option;
    }

    /**
     * Returns null when the key is absent or when anything throws. That includes a null argument
     * or a "sdk_options" value that is not an object. A partly built instance is discarded with
     * the exception.
     */
    public static DisplayOption createOption(JSONObject jsonObject)
    {
        DisplayOption option = null;
        try
        {
            if (jsonObject.has(KEY_SDK_OPTION))
            {
                option = new DisplayOption(jsonObject.getJSONObject(KEY_SDK_OPTION));
            }
        } catch (Exception ignored)
        {

        }
        return option;
    }

    /**
     * Matches the name ignoring case against BANNER, FULLSCREEN and EMBEDDED, and returns POPUP
     * for anything else, including an empty string.
     */
    private Type findType(String value)
    {
        if (Type.BANNER.name().equalsIgnoreCase(value))
        {
            return Type.BANNER;
        } else if (Type.FULLSCREEN.name().equalsIgnoreCase(value))
        {
            return Type.FULLSCREEN;
        } else if (Type.EMBEDDED.name().equalsIgnoreCase(value))
        {
            return Type.EMBEDDED;
        }
        return Type.POPUP;
    }

    public DisplayOption()
    {
    }


    public String getCategory()
    {
        return category;
    }

    public int getColor()
    {
        return color;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * AnimationMatcher picks the animation for the effect name and the entry direction. The
     * duration is the delay truncated to whole seconds, capped at 5 and scaled to milliseconds:
     * 7.8 gives 7, capped to 5, so 5000 ms, while 2.9 gives 2000 ms.
     */
    public Animation getEntryEffet(Context context)
    {
        Animation animation=AnimationMatcher.match(entryEffet, context,JSON_KEY_ENTRY);
        animation.setDuration(Math.min(new Double(entryDelay).longValue(),5)*1000);
        return animation;
    }

    /**
     * Same duration rule as getEntryEffet, applied to the exit delay and exit effect with the exit
     * key.
     */
    public Animation getExitEffet(Context context)
    {
        Animation animation=AnimationMatcher.match(exitEffet, context, JSON_KEY_EXIT);
        animation.setDuration(Math.min(new Double(exitDelay).longValue(),5)*1000);
        return animation;
    }

    public int getPosition()
    {
        return position;
    }

    public double getRatio()
    {
        return ratio;
    }

    /**
     * Truncates the stored dp width toward zero, so 299.9 gives 299.
     */
    private int getSizeHorizontal()
    {
        return new Double(sizeHorizontal).intValue();
    }

    private int getSizeVertical()
    {
        return new Double(sizeVertical).intValue();
    }

    /**
     * Names are compared ignoring case. A null, blank, "center" or unrecognised name all give
     * CENTER. Left-side names use START and right-side names use RIGHT.
     */
    private int getLayoutPosition(String position)
    {
        int index;
        if (position == null || position.trim().length() == 0 || position.equalsIgnoreCase("center"))
        {
            index = Gravity.CENTER;
        } else if (position.equalsIgnoreCase("centerTop"))
        {
            index = Gravity.CENTER_HORIZONTAL;
        } else if (position.equalsIgnoreCase("centerBottom"))
        {
            index = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (position.equalsIgnoreCase("topLeft"))
        {
            index = Gravity.START | Gravity.TOP;
        } else if (position.equalsIgnoreCase("topRight"))
        {
            index = Gravity.RIGHT | Gravity.TOP;
        } else if (position.equalsIgnoreCase("bottomLeft"))
        {
            index = Gravity.START | Gravity.BOTTOM;
        } else if (position.equalsIgnoreCase("bottomRight"))
        {
            index = Gravity.RIGHT | Gravity.BOTTOM;
        } else if (position.equalsIgnoreCase("centerLeft"))
        {
            index = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (position.equalsIgnoreCase("centerRight"))
        {
            index = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else
        {
            index = Gravity.CENTER;
        }
        return index;
    }

    public long getTimeout()
    {
        return timeout;
    }

    /**
     * Passes the truncated dp width to Configuration.fromDp; the result is 0 input when no size
     * was set.
     */
    public int getWidthInPx()
    {
        return Configuration.fromDp(getSizeHorizontal());
    }

    public int getWidthIndP()
    {
        return getSizeHorizontal();
    }

    public int getHeightIndp()
    {
        int height = getSizeVertical();
        return height;
    }

    /**
     * Same as getWidthInPx, applied to the truncated dp height.
     */
    public int getHeightInPx()
    {
        return Configuration.fromDp(getSizeVertical());
    }

    public int getCornerRadius()
    {
        return cornerRadius;
    }

    public int getCornerType()
    {
        return cornerType;
    }

    @Override
    public String toString()
    {
        return "DisplayOption{" +
                "category='" + category + '\'' +
                ", sizeHorizontal=" + sizeHorizontal +
                ", sizeVertical=" + sizeVertical +
                ", ratio=" + ratio +
                ", position=" + position +
                ", entryDelay=" + entryDelay +
                ", entryEffet='" + entryEffet + '\'' +
                ", exitDelay=" + exitDelay +
                ", exitEffet='" + exitEffet + '\'' +
                ", type=" + type +
                ", cornerType=" + cornerType +
                ", cornerRadius=" + cornerRadius +
                ", color=" + color +
                ", paddingTop=" + paddingTop +
                ", paddingBottm=" + paddingBottm +
                ", paddingLeft=" + paddingLeft +
                ", paddingRight=" + paddingRight +
                ", timeout=" + timeout +
                ", hasCloseButton=" + hasCloseButton +
                ", closeButtonAppearTime=" + closeButtonAppearTime +
                '}';
    }

    public long getCloseButtonAppearTime()
    {
        return closeButtonAppearTime;
    }

    /**
     * Each padding getter passes its stored dp value to Configuration.fromDp.
     */
    public int getPaddingBottmInPx()
    {
        return Configuration.fromDp(paddingBottm);
    }

    public int getPaddingLeftInPx()
    {
        return Configuration.fromDp(paddingLeft);
    }

    public int getPaddingTopInPx()
    {
        return Configuration.fromDp(paddingTop);
    }

    public int getPaddingRightInPx()
    {
        return Configuration.fromDp(paddingRight);
    }

    public boolean hascloseButton()
    {
        return hasCloseButton;
    }

    /**
     * Compares the same twenty fields the parcel carries, leaving out cardElevation. Doubles are
     * compared with Double.compare, and strings, type and category allow null on either side.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DisplayOption option = (DisplayOption) o;

        if (Double.compare(option.sizeHorizontal, sizeHorizontal) != 0) return false;
        if (Double.compare(option.sizeVertical, sizeVertical) != 0) return false;
        if (Double.compare(option.ratio, ratio) != 0) return false;
        if (position != option.position) return false;
        if (Double.compare(option.entryDelay, entryDelay) != 0) return false;
        if (Double.compare(option.exitDelay, exitDelay) != 0) return false;
        if (entryEffet != null ? !entryEffet.equals(option.entryEffet) : option.entryEffet != null)
            return false;
        if (exitEffet != null ? !exitEffet.equals(option.exitEffet) : option.exitEffet != null)
            return false;
        if (type != option.type) return false;
        if (cornerType != option.cornerType) return false;
        if (cornerRadius != option.cornerRadius) return false;
        if (color != option.color) return false;
        if (paddingTop != option.paddingTop) return false;
        if (paddingBottm != option.paddingBottm) return false;
        if (paddingLeft != option.paddingLeft) return false;
        if (paddingRight != option.paddingRight) return false;
        if (timeout != option.timeout) return false;
        if (hasCloseButton != option.hasCloseButton) return false;
        if (closeButtonAppearTime != option.closeButtonAppearTime) return false;
        return category != null ? category.equals(option.category) : option.category == null;

    }

    /**
     * Combines the same fields as equals with the multiply-by-31 scheme, folding doubles and longs
     * through their high and low 32 bits. A field added to equals must also be added here so that
     * equal objects keep equal hashes.
     */
    @Override
    public int hashCode()
    {
        int result;
        long temp;
        temp = Double.doubleToLongBits(sizeHorizontal);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(sizeVertical);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(ratio);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + position;
        temp = Double.doubleToLongBits(entryDelay);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (entryEffet != null ? entryEffet.hashCode() : 0);
        temp = Double.doubleToLongBits(exitDelay);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (exitEffet != null ? exitEffet.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + cornerType;
        result = 31 * result + cornerRadius;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + paddingTop;
        result = 31 * result + paddingBottm;
        result = 31 * result + paddingLeft;
        result = 31 * result + paddingRight;
        result = 31 * result + (int) (timeout ^ (timeout >>> 32));
        result = 31 * result + (hasCloseButton ? 1 : 0);
        result = 31 * result + (int) (closeButtonAppearTime ^ (closeButtonAppearTime >>> 32));
        return result;
    }

    /**
     * Replaces the dp width computed during parsing, with no range check.
     */
    public void setSizeHorizontal(double sizeHorizontal)
    {
        this.sizeHorizontal = sizeHorizontal;
    }

    public void setSizeVertical(double sizeVertical)
    {
        this.sizeVertical = sizeVertical;
    }

    public float getCardElevation()
    {
        return cardElevation;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. The type is written as its
     * ordinal or -1 for null, and the boolean as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.sizeHorizontal);
        dest.writeDouble(this.sizeVertical);
        dest.writeDouble(this.ratio);
        dest.writeInt(this.position);
        dest.writeDouble(this.entryDelay);
        dest.writeString(this.entryEffet);
        dest.writeDouble(this.exitDelay);
        dest.writeString(this.exitEffet);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.cornerType);
        dest.writeInt(this.cornerRadius);
        dest.writeString(this.category);
        dest.writeInt(this.color);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingBottm);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingRight);
        dest.writeLong(this.timeout);
        dest.writeByte(this.hasCloseButton ? (byte) 1 : (byte) 0);
        dest.writeLong(this.closeButtonAppearTime);
    }

    /**
     * Replaces the parsed delay in milliseconds.
     */
    public void setCloseButtonAppearTime(long closeButtonAppearTime)
    {
        this.closeButtonAppearTime = closeButtonAppearTime;
    }

    /**
     * Reads the device size in dp as [width, height] and compares the requested size with it,
     * using the differences to choose a branch.
     */
    private void computeDisplaySize(double width, double height, double ratio)
    {
        int screenSize[] = Configuration.getDeviceDimensionInDp();
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        double diffHeight = (height - (double) screenHeight);
        double diffWidth = (width - (double) screenWidth);

        // Both requested dimensions reach or exceed the screen's, so the size is reset to 0. For
        // example, 400x700 on a 360x640 screen gives differences of 40 and 60.
        if (diffHeight >= 0 && diffWidth >= 0)
        {
            sizeHorizontal = 0;
            sizeVertical = 0;
        } else if (diffHeight <= 0 && diffWidth <= 0)
        {
            sizeHorizontal = width;
            sizeVertical = height;
        } else if (diffHeight > 0)
        {
            sizeVertical = screenHeight;
            sizeHorizontal = diffHeight * ratio;
        } else
        {
            sizeHorizontal = screenWidth;
            sizeVertical = diffWidth * ratio;
        }
    }

    /**
     * Overrides the parsed close-button flag, including the one forced on when no timeout was set.
     */
    public void setHasCloseButton(boolean hasCloseButton)
    {
        this.hasCloseButton = hasCloseButton;
    }
}
