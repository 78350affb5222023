/*
 * Models one campaign from a JSON payload, picks the concrete subclass from its type string, and
 * decides from its trigger configuration whether it should fire or be cancelled. Campaign.parse
 * reads the common fields, hands the contents object to createCampaign (which dispatches to the
 * subclass parse methods), then fills in name, dates, content, delay and triggers on the result.
 * shouldTrigger, getMatchingGeofencingAreas and shouldCancel all read the same triggerConf, so
 * anything that fires campaigns depends on parse or setTriggerConf having run first. Instances
 * also cross process boundaries as Parcelables and become FollowMessage records through
 * createFollowMessage.
 */
package com.dorbevex.android.internal.object.campaigns;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.FollowPushAdapter;
import com.dorbevex.android.internal.network.JsonUtils;
import com.dorbevex.android.internal.object.campaigns.trigger.BooleanLogic;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTrigger;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerUnlessEvent;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define an DorbeVex Campaign
 */
public class Campaign implements Parcelable, FollowPushAdapter {

    public static final String KEY_CAMPAIGN_IDENTIFIER = "identifier";
    public static final String KEY_CAMPAIGN_CONTENTS = "contents";
    public static final String KEY_CAMPAIGN_TYPE = "type";
    public static final String KEY_CAMPAIGN_NAME = "name";
    public static final String KEY_CAMPAIGN_START_DATE = "start_date";
    public static final String KEY_CAMPAIGN_START_INSTANT = "start_instant";
    public static final String KEY_CAMPAIGN_END_DATE = "end_date";
    public static final String KEY_CAMPAIGN_END_INSTANT = "end_instant";
    public static final String KEY_CAMPAIGN_DELAY = "delay";
    public static final String KEY_CAMPAIGN_TRIGGERS_CONF = "triggers_conf";

    /**
     * Not read by parse; defaults to 0 until a caller sets it with setDatabaseId.
     */
    private long databaseId;
    private String identifier;
    private String name;
    private Date startDate;
    private Date endDate;
    private CampaignType type;
    private String content;
    /**
     * isViewed, isTriggered and isCanceled are runtime flags that parse never sets; callers toggle
     * them through their setters.
     */
    private boolean isViewed;
    private int delay;
    private CampaignTriggerConf triggerConf;
    private boolean isTriggered;
    private boolean isCanceled;
    /**
     * Set by parse from whether triggers_conf is present, independently of whether triggerConf
     * itself ends up non-null.
     */
    private boolean hasTrigger;
    /**
     * The whole campaign JSON kept by parse so createFollowMessage can attach it to the
     * FollowMessage.
     */
    private JSONObject rawData;

    /**
     * Each constant lists every server type string it accepts; the first one is its canonical
     * value.
     */
    public enum CampaignType {
        IN_APP("faiatemplate", "automated_faiatemplate"),
        CLASSIC("classic", "automated_classic"),
        RICH("rich", "automated_rich"),
        EVALUATION("evaluation", "automated_evaluation"),
        LOCAL_NOTIFICATION("local_notif");

        private String[] values;

        CampaignType(String... values) {
            this.values = values;
        }

        /**
         * Case-insensitive and true if any listed string matches, so "Automated_Rich" matches
         * RICH; a null argument matches nothing because equalsIgnoreCase(null) is false.
         */
        boolean matchString(String string) {
            boolean result = false;
            for (String value : values)
                result |= value.equalsIgnoreCase(string);
            return result;
        }

        public String getValue() {
            // For LOCAL_NOTIFICATION, the only entry, "local_notif".
            return values[0];
        }
    }

    /**
     * Tries the types in a fixed order, but no two constants share a string, so at most one branch
     * can match; an unknown type is logged and yields null rather than throwing.
     */
    public static Campaign createCampaign(final String id, final String type, final JSONObject contents) throws JSONException {
        final Campaign campaign;

        if (CampaignType.CLASSIC.matchString(type)) {
            campaign = ClassicCampaign.parse(id, contents);
        } else if (CampaignType.EVALUATION.matchString(type)) {
            campaign = EvaluationCampaign.parse(id, contents);
        } else if (CampaignType.RICH.matchString(type)) {
            campaign = RichCampaign.parse(id, contents);
        } else if (CampaignType.LOCAL_NOTIFICATION.matchString(type)) {
            campaign = LocalNotificationCampaign.parse(id, contents);
        } else if (CampaignType.IN_APP.matchString(type)) {
            campaign = InAppCampaign.parse(id, contents);
        } else {
            Ln.e(DorbeVex.class.getSimpleName(), "Unknown type : " + type);
            campaign = null;
        }

        return campaign;
    }

    /**
     * Every value under the object's keys must itself be a JSON object or getJSONObject throws,
     * and any JSONException from one entry aborts the whole list. Entries whose parse returns null
     * (missing contents or unknown type) are simply skipped.
     */
    public static List<Campaign> parseList(final JSONObject campaigns) throws JSONException {
        final List<Campaign> parsedCampaigns = new ArrayList();
        Iterator campaignIterator = campaigns.keys();
        while (campaignIterator.hasNext()) {
            final Campaign campaign = Campaign.parse(campaigns.getJSONObject((String) campaignIterator.next()));
            if (campaign != null) {
                parsedCampaigns.add(campaign);
            }
        }
        return parsedCampaigns;
    }

    /**
     * type, identifier and name are required and throw if absent, while a missing or non-object
     * contents returns null before any subclass is built.
     */
    public static Campaign parse(final JSONObject campaign) throws JSONException {
        final String type = campaign.getString(KEY_CAMPAIGN_TYPE);
        final String id = campaign.getString(KEY_CAMPAIGN_IDENTIFIER);
        final JSONObject contents = campaign.optJSONObject(KEY_CAMPAIGN_CONTENTS);

        if (contents == null) {
            return null;
        }

        final Campaign res = createCampaign(id, type, contents);

        if (res == null) {
            return null;
        }

        // The subclass parse has already set identifier and type; the common fields are layered on
        // afterwards, so the subclass parse methods need not read them.
        res.rawData = campaign;
        res.setName(campaign.getString(KEY_CAMPAIGN_NAME));
        // An *_instant key takes precedence over the matching *_date key; only when the instant is
        // absent does JsonUtils.dateForKey read the date key.
        if (campaign.has(KEY_CAMPAIGN_START_INSTANT)) {
            res.setStartDate(new DateUtils().parseDate(campaign.getString(KEY_CAMPAIGN_START_INSTANT)));
        } else {
            res.setStartDate(JsonUtils.dateForKey(campaign, KEY_CAMPAIGN_START_DATE));
        }

        if (campaign.has(KEY_CAMPAIGN_END_INSTANT)) {
            res.setEndDate(new DateUtils().parseDate(campaign.getString(KEY_CAMPAIGN_END_INSTANT)));
        } else {
            res.setEndDate(JsonUtils.dateForKey(campaign, KEY_CAMPAIGN_END_DATE));
        }
        // Stores the contents object re-serialised as a string, the same object the subclass parse
        // just read.
        res.setContent(campaign.getJSONObject(KEY_CAMPAIGN_CONTENTS).toString());
        // Missing delay defaults to 0.
        res.setDelay(campaign.optInt(KEY_CAMPAIGN_DELAY, 0));

        // Campaign trigger
        final boolean hasTrigger = JsonUtils.isValuePresentForKey(campaign, KEY_CAMPAIGN_TRIGGERS_CONF);
        if (hasTrigger) {
            res.setTriggerConf(CampaignTriggerConf.parse(campaign.optJSONObject(KEY_CAMPAIGN_TRIGGERS_CONF)));
        }
        res.setHasTrigger(hasTrigger);
        return res;
    }

    /**
     * Flattens the event configurations of every trigger into one new list, skipping triggers that
     * return null; without a trigger configuration the list is empty.
     */
    public List<CampaignTriggerEventConf> getAllTriggerEventConfs() {
        List<CampaignTriggerEventConf> eventConfs = new ArrayList<CampaignTriggerEventConf>();

        if (triggerConf != null) {
            for (CampaignTrigger trigger : triggerConf.getCampaignTriggers()) {
                List<CampaignTriggerEventConf> triggerEventConf = trigger.getEventConfs();
                if (triggerEventConf != null) {
                    eventConfs.addAll(triggerEventConf);
                }
            }
        }
        return eventConfs;
    }

    /**
     * Gives a fresh empty list when there is no trigger configuration or unless event, otherwise
     * whatever the unless event's getEvents returns.
     */
    public List<CampaignTriggerEvent> getAllUnlessEvents() {
        List<CampaignTriggerEvent> unlessEvents = new ArrayList<CampaignTriggerEvent>();

        if (triggerConf == null) {
            return unlessEvents;
        } else {
            CampaignTriggerUnlessEvent unlessEvent = triggerConf.getUnlessEvent();
            if (unlessEvent == null) {
                return unlessEvents;
            } else {
                return unlessEvent.getEvents();
            }
        }
    }

    /**
     * Folds every trigger's result with the configuration's BooleanLogic, defaulting to OR,
     * starting from that logic's neutral value. With no configuration or a null trigger list the
     * answer is false. The geofences matching the location are worked out once and passed to each
     * trigger together with the launch count.
     */
    public boolean shouldTrigger(Location location, String event, int launches) {
        boolean res = false;

        if (triggerConf != null) {
            List<CampaignTrigger> triggers = triggerConf.getCampaignTriggers();
            if (triggers != null) {
                BooleanLogic logic = triggerConf.getBooleanLogic();
                if (logic == null) {
                    logic = BooleanLogic.OR;
                }
                res = logic.getNeutral();

                List<String> matchingGeofences = getMatchingGeofencingAreas(location, event);
                for (CampaignTrigger trigger : triggers) {
                    boolean triggered = trigger.isTriggered(matchingGeofences, launches);
                    res = logic.process(res, triggered);
                }
            }
        }
        return res;
    }

    /**
     * Collects the ids of areas the location lies strictly inside, measured in metres by
     * Location.distanceTo, and only for the entered-area event name. For example, an area with
     * radius 100 m is included at 80 m and excluded at exactly 100 m. A null location gives an
     * empty list.
     */
    public List<String> getMatchingGeofencingAreas(Location location, String event) {
        List<String> res = new ArrayList<String>();

        if (location != null) {
            List<CampaignGeofencingArea> areas = triggerConf.getGeofencingAreas();
            if (location != null && areas != null) {
                for (CampaignGeofencingArea area : areas) {
                    float distance = location.distanceTo(area.getLocation());
                    if ("FALogNameUserEnteredArea".equalsIgnoreCase(event) && distance < area.getRadius()) {
                        res.add(area.getAreaId());
                    }
                    if ("FALogNameUserExitedArea".equalsIgnoreCase(event) && distance > area.getRadius()) {
                    }
                }
            }
        }
        return res;
    }

    /**
     * Mirrors shouldTrigger for the unless event: each event's isUnlessEventTriggered result is
     * folded in with its BooleanLogic (OR by default) from the neutral value. It returns false
     * without a configuration or unless event, and the neutral value when the event list is null.
     */
    public boolean shouldCancel() {
        boolean cancel = false;

        if (triggerConf != null) {
            CampaignTriggerUnlessEvent unlessEvent = triggerConf.getUnlessEvent();
            if (unlessEvent != null) {
                BooleanLogic logic = unlessEvent.getBooleanLogic();
                if (logic == null) {
                    logic = BooleanLogic.OR;
                }
                cancel = logic.getNeutral();

                List<CampaignTriggerEvent> events = unlessEvent.getEvents();

                if (events != null) {
                    for (CampaignTriggerEvent event : events) {
                        boolean triggered = event.isUnlessEventTriggered();
                        cancel = logic.process(cancel, triggered);
                    }
                }
            }
        }
        return cancel;
    }

    /**
     * Without a trigger configuration, returns a new empty list instead of null so callers can
     * iterate directly.
     */
    public List<? extends CampaignGeofencingArea> getAllGeofences() {
        return triggerConf == null ? new ArrayList<CampaignGeofencingArea>() : triggerConf.getAllGeofences();
    }

    public boolean isEveryTime() {
        return triggerConf == null ? false : triggerConf.isEveryTime();
    }

    public CampaignTriggerEvent getLocationInAreaEvent() {
        return triggerConf != null ? triggerConf.getLocationInAreaEvent() : null;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    public void setDatabaseId(long databaseId) {
        this.databaseId = databaseId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public CampaignType getCampaignType() {
        return type;
    }

    public void setType(CampaignType type) {
        this.type = type;
    }

    public boolean hasTrigger() {
        return hasTrigger;
    }

    public void setHasTrigger(boolean hasTrigger) {
        this.hasTrigger = hasTrigger;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public CampaignTriggerConf getTriggerConf() {
        return triggerConf;
    }

    public void setTriggerConf(CampaignTriggerConf triggerConf) {
        this.triggerConf = triggerConf;
    }

    public boolean isTriggered() {
        return isTriggered;
    }

    public void setTriggered(boolean triggered) {
        isTriggered = triggered;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public String toString() {
        return "Campaign{" +
                "databaseId=" + databaseId +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", isViewed=" + isViewed + '\'' +
                ", isTriggered=" + isTriggered + '\'' +
                ", isCanceled=" + isCanceled + '\'' +
                ", delay=" + delay + '\'' +
                '}';
    }

    /**
     * Identity is the identifier alone, so two campaigns with the same identifier compare equal
     * whatever their other fields or subclass; hashCode uses the same field to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Campaign)) {
            return false;
        }

        Campaign campaign = (Campaign) o;
        return this.identifier.equals(campaign.identifier);
    }

    @Override
    public int hashCode() {
        return this.identifier.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only identifier, content and delay are written, in this order, and the Parcel constructor
     * reads them back in the same order; subclasses append their own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.content);
        dest.writeInt(this.delay);
    }

    public Campaign() {
    }

    protected Campaign(Parcel in) {
        this.identifier = in.readString();
        this.content = in.readString();
        this.delay = in.readInt();
    }

    @Override
    public FollowMessage createFollowMessage() {
        FollowMessage followMessage = new FollowMessage();
        followMessage.setCampaignId(getIdentifier());
        followMessage.setRawData(rawData);
        return followMessage;
    }
}
