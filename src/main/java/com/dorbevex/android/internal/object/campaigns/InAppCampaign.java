/*
 * Represents a template campaign that carries a zip URL and a DisplayOption, which describes how
 * it is laid out. parse builds it from the contents object, filter picks these campaigns out of a
 * mixed list, and the is* methods classify the display option. The Parcel constructor and
 * writeToParcel add zipURL and option after the base fields, and createFollowMessage reports the
 * URL and the option type.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.object.campaigns.option.DisplayOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppCampaign extends Campaign {

    private static final String KEY_URL = "url";

    /**
     * zipURL comes from the "url" key or the four-argument constructor, while contentURL is never
     * parsed and is only set through setContentURL.
     */
    private String zipURL;
    private String contentURL;
    /**
     * Initialised so a campaign built with the no-argument constructor has a usable option; parse
     * replaces it with the parsed one.
     */
    private DisplayOption option = new DisplayOption();

    public InAppCampaign() {
    }

    public InAppCampaign(String uuid, CampaignType type, String content, String zipURL) {
        setIdentifier(uuid);
        setType(type);
        setContent(content);
        this.zipURL = zipURL;
    }

    /**
     * Reads the display option from the contents object; a missing "url" leaves zipURL null
     * because of the null fallback.
     */
    public static InAppCampaign parse(final String id, final JSONObject contents) throws JSONException {
        final InAppCampaign campaign = new InAppCampaign();
        campaign.setIdentifier(id);
        campaign.setType(CampaignType.IN_APP);

        final DisplayOption option = DisplayOption.parseOption(contents);
        campaign.setOption(option);
        campaign.zipURL = contents.optString(KEY_URL, null);
        return campaign;
    }

    /**
     * Selects by the type field and then casts. This relies on IN_APP campaigns being
     * InAppCampaign instances, which Campaign.createCampaign ensures for parsed ones. A null input
     * gives an empty list.
     */
    public static List<InAppCampaign> filter(List<Campaign> campaigns) {
        List<InAppCampaign> results = new ArrayList<InAppCampaign>();

        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                if (campaign.getCampaignType() == CampaignType.IN_APP) {
                    InAppCampaign inAppCampaign = (InAppCampaign) campaign;
                    results.add(inAppCampaign);
                }
            }
        }
        return results;
    }

    public String getZipURL() {
        return zipURL;
    }

    public DisplayOption getOption() {
        return option;
    }

    private void setOption(DisplayOption option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "InAppCampaign{" +
                "option=" + option +
                '}';
    }

    public boolean isFullScreen() {
        // A sized non-fullscreen option counts as fullscreen only when it covers the whole device
        if (option.getType() != DisplayOption.Type.FULLSCREEN &&
                option != null && option.getHeightIndp() != 0 && option.getWidthIndP() != 0) {
            // Example: on a 360x640 dp device, a 360x640 option counts as fullscreen but a 300x640
            // one does not. A FULLSCREEN type, or a zero height or width, falls through to true.
            int w = Configuration.getDeviceDimensionInDp()[0];
            int h = Configuration.getDeviceDimensionInDp()[1];
            return option.getHeightIndp() >= h && option.getWidthIndP() >= w;
        }
        return true;
    }

    public boolean isEmbedded() {
        return option.getType() == DisplayOption.Type.EMBEDDED;
    }

    public boolean isBanner() {
        return option.getType() == DisplayOption.Type.BANNER;
    }

    /**
     * POPUP and FULLSCREEN both count as normal, so a campaign can be both normal and fullscreen;
     * EMBEDDED and BANNER are handled by their own checks.
     */
    public boolean isNormal() {
        return option.getType() == DisplayOption.Type.POPUP || option.getType() == DisplayOption.Type.FULLSCREEN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first, because the Parcel constructor calls super(in) before
        // reading zipURL and option in that same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.zipURL);
        dest.writeParcelable(this.option, flags);
    }

    protected InAppCampaign(Parcel in) {
        super(in);
        this.zipURL = in.readString();
        // The option is read with DisplayOption's class loader so its own Parcelable creator can
        // be found when unparcelling.
        this.option = in.readParcelable(DisplayOption.class.getClassLoader());
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    /**
     * Creator used by Android to rebuild InAppCampaign instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<InAppCampaign> CREATOR = new Parcelable.Creator<InAppCampaign>() {
        @Override
        public InAppCampaign createFromParcel(Parcel source) {
            return new InAppCampaign(source);
        }

        @Override
        public InAppCampaign[] newArray(int size) {
            return new InAppCampaign[size];
        }
    };

    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = super.createFollowMessage();
        followMessage.setUrl(zipURL);
        followMessage.setMessageType("template");
        // The layout is the option type's enum name, for example "BANNER" for a banner; the
        // message type is always "template" and the URL is the zip URL.
        followMessage.setLayout(option.getType().name());
        return followMessage;
    }
}
