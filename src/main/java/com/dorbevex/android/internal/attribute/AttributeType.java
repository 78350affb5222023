package com.dorbevex.android.internal.attribute;

/**
 * Type of an attribute value; the value is stored as text and sent back in this type.
 */
public enum AttributeType {
    STRING,
    INTEGER,
    LONG,
    DOUBLE,
    BOOLEAN
}
