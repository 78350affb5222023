package com.dorbevex.android.internal.attribute;

import java.util.Date;

/**
 * A user attribute change waiting to be uploaded: which customer, which key, which value and
 * action.
 */
public class FAAttribute {

    private String customerId;
    private String customerIdType;
    private String attributeKey;
    private Object attributeValue;
    private AttributeType attributeType;
    private String actionType = Action.NONE.getAction();
    private long addedTime;

    public FAAttribute() {
    }

    public FAAttribute(String customerId, String customerIdType) {
        this.customerId = customerId;
        this.customerIdType = customerIdType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerIdType() {
        return customerIdType;
    }

    public void setCustomerIdType(String customerIdType) {
        this.customerIdType = customerIdType;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public Object getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(Object attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * STRING for an attribute saved without a type (a deletion or an emptied set).
     */
    public AttributeType getAttributeType() {
        return attributeType == null ? AttributeType.STRING : attributeType;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    /**
     * From the name stored in the database.
     */
    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType == null ? null : AttributeType.valueOf(attributeType);
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(Action action) {
        this.actionType = action.getAction();
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * True for the set actions (add, remove, empty), which the server needs told; false for a plain value.
     */
    public boolean hasActionType() {
        return actionType != null && !Action.NONE.getAction().equals(actionType);
    }

    /**
     * Added to or removed from a set: such rows are kept side by side, one per value.
     */
    public boolean isSet() {
        return Action.SET_ADD.getAction().equals(actionType) || Action.SET_REMOVE.getAction().equals(actionType);
    }

    public Date getAddedTime() {
        return new Date(addedTime);
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    /**
     * The value in its type, e.g. the text "true" of a BOOLEAN attribute as true.
     */
    public Object getAttributeFormattedValue() {
        if (attributeValue == null) {
            return null;
        }
        String text = String.valueOf(attributeValue);
        switch (getAttributeType()) {
            case BOOLEAN:
                return Boolean.valueOf(text);
            case INTEGER:
                return Integer.valueOf(text);
            case LONG:
                return Long.valueOf(text);
            case DOUBLE:
                return Double.valueOf(text);
            default:
                return text;
        }
    }

    @Override
    public String toString() {
        return "FAAttribute{" + customerId + ", " + attributeKey + "=" + attributeValue + ", " + actionType + '}';
    }
}
