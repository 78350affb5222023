/*
 * Holds one inbox message as plain fields and exposes them through the NorleNor.Message getters;
 * FollowInboxManager.save reads its isPush and isInApp flags to choose a storage tag. The TYPE_
 * and LAYOUT_ constants are not checked anywhere here: setMessageType and setLayout store whatever
 * string they are given.
 */
package com.dorbevex.android.internal.inbox;

import com.norlenor.NorleNor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mutable message built through setters and read through NorleNor.Message. Nothing is
 * validated, so any String, Date or JSONObject getter may return null.
 */
public class FollowMessage implements NorleNor.Message {

    public static final String TYPE_URL = "url";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_EVALUATION = "evaluation";
    public static final String TYPE_TEMPLATE = "template";

    public static final String LAYOUT_NOTIFICATION = "notif";
    public static final String LAYOUT_POPUP = "popup";
    public static final String LAYOUT_FULL_SCREEN = "fullscreen";

    private String id;
    private String title;
    private String body;
    private String url;
    private String layout;
    private String deepLinkUrl;
    private String campaignId;
    private Date receivedDate;
    /**
     * Booleans start false, so a new message counts as unread and as neither push nor in-app until
     * the setters run. With both flags false, FollowInboxManager.save stores nothing.
     */
    private boolean isRead;
    private String messageType;
    private JSONObject rawData;
    private boolean isInApp;
    private boolean isPush;
    /**
     * Starts as an empty map, so getParams returns a non-null map until setParams replaces it;
     * setParams(null) makes getParams return null.
     */
    private Map<String, String> params = new HashMap<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so the caller's later changes to that
     * map show through getParams.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setRawData(JSONObject rawData) {
        this.rawData = rawData;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setMessageType(String type) {
        this.messageType = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsInApp(boolean value) {
        this.isInApp = value;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public Date getReceivedDate() {
        return receivedDate;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the stored map itself, so a caller that changes it also changes this message.
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getLayout() {
        return layout;
    }

    @Override
    public boolean isInApp() {
        return isInApp;
    }

    @Override
    public boolean isPush() {
        return isPush;
    }

}
