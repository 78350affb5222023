package com.dorbevex.android.internal.attribute;

import android.content.Context;

import com.norlenor.NorleNor;
import com.dorbevex.android.DorbeVex;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.service.RequestService;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Set;

/**
 * Shared instance holding the current customer identity. Each saved row is stamped with customerId
 * and customerIdType as they are at the time of the call, so a later user id change does not alter
 * rows already saved.
 */
public class AttributeManager {

    private static final String TAG = DorbeVex.class.getSimpleName();
    /**
     * AttributeManager allows to get/set global characteristics on the user.
     */
    private static final AttributeManager attributeManager = new AttributeManager();
    private static final String CUSTOMER_ID_TYPE_DEVICE = "device_id";
    private static final String CUSTOMER_ID_TYPE_USER = "user_id";
    private static final String SOR_SDK_ANDROID = "SOR-SDK_";
    private static final String USER_REGION = "region";
    private static final String USER_COUNTRY = "country";
    private static final String USER_CITY = "city";
    private static final String USER_PROFILE_PICTURE_URL = "profile_picture_url";
    private static final String USER_GENDER = "gender";
    private static final String USER_DATE_OF_BIRTH = "date_of_birth";
    private static final String USER_FIRST_NAME = "first_name";
    private static final String USER_LAST_NAME = "last_name";
    private static final String USER_EMAIL = "email";
    public static final int MAX_SIZE_ACCEPTED = 450;
    private Database database;
    private String sor;
    private String customerId;
    private String customerIdType = CUSTOMER_ID_TYPE_USER;
    private DateUtils dateUtils = new DateUtils();

    private boolean init;

    AttributeManager() {
    }

    /**
     * Get an instance of AttributeManager, Allows to fill properties of the user.
     *
     * @return AttributeManager
     */
    public static AttributeManager getInstance() {
        // The instance is returned even before init; this log is the only signal. Methods that
        // check init then quietly do nothing.
        if (!attributeManager.init)
            Ln.e(TAG, "AttributManager is not initialized correctly");
        return attributeManager;
    }

    public static synchronized void init(Context context) {
        attributeManager.database = new Database(context);
        // Produces the prefix followed by 32 lowercase hex characters. Only the platform is
        // lowercased; the package name keeps its case and is joined with no separator.
        attributeManager.sor = SOR_SDK_ANDROID + md5(Configuration.getSdkPlatform().toLowerCase() + context.getPackageName());
        attributeManager.customerId = Configuration.getUserId();
        // Falls back to the device identity when no user id is stored, or when the stored one
        // equals the device id (ignoring case). This keeps a device id saved as a user id typed as
        // "device_id".
        if (attributeManager.customerId == null || attributeManager.customerId.equalsIgnoreCase(Configuration.getDeviceId())) {
            attributeManager.customerIdType = CUSTOMER_ID_TYPE_DEVICE;
            attributeManager.customerId = Configuration.getDeviceId();
        }
        // Set last, only after every field above has been filled.
        attributeManager.init = true;
    }

    /**
     * Unlike init(Context), sor is the bare prefix with no hash. The identity is always the given
     * device id, and any saved user id is ignored.
     */
    static synchronized void init(Context context, String deviceId) {
        attributeManager.database = new Database(context);
        attributeManager.sor = SOR_SDK_ANDROID;
        attributeManager.customerId = deviceId;
        attributeManager.customerIdType = CUSTOMER_ID_TYPE_DEVICE;
        attributeManager.init = true;
    }

    /**
     * Get the value of the Sor
     *
     * @return sor
     */
    public String getSor() {
        return sor;
    }

    /**
     * Set a unique id for the user. Needs to be a constant.
     *
     * @param userId must be a unique string identifier
     */
    public void setUserId(String userId) {
        if (init) {//check internal's init
            // A null or blank id is ignored and the previous identity kept. The debug log below
            // still runs and prints the unchanged id.
            if (userId != null && userId.trim().length() > 0) {
                this.customerId = userId;
                this.customerIdType = CUSTOMER_ID_TYPE_USER;
                // Persisted so the next init() restores this user instead of the device identity.
                Configuration.saveUserId(customerId);
                Hub.getLogManager().setUserId(userId);
            }
            Ln.d("IN_APP_CAMPAIGN", " Set userId  " + customerId);
        }
    }

    /**
     * If the user has logged out, use this method to return to the
     * anonymous state.
     */
    public void unsetUserId() {
        // Acts only when a non-blank user id is stored; otherwise the identity is left unchanged.
        if (init && Configuration.getUserId() != null && Configuration.getUserId().trim().length() != 0) {//check internal's init
            this.customerId = Configuration.getDeviceId();
            this.customerIdType = CUSTOMER_ID_TYPE_DEVICE;
            Configuration.saveUserId(null);
            Ln.d("IN_APP_CAMPAIGN", " Remove userId  " + customerId);
        }
    }

    /**
     * Get the unique id of the user.
     *
     * @return the userId
     */
    public String getUserId() {
        // Reads the persisted user id, not customerId, so the device id used while anonymous is
        // normally not returned here.
        if (init)
            return Configuration.getUserId();
        return null;
    }

    /**
     * Set the Last name of the user
     *
     * @param lastName
     */
    public void setLastName(String lastName) {
        setString(USER_LAST_NAME, lastName);
    }

    /**
     * Set the First name of the user
     *
     * @param firstName
     */
    public void setFirstName(String firstName) {
        setString(USER_FIRST_NAME, firstName);
    }

    /**
     * Set the Email of the user
     *
     * @param email
     */
    public void setEmail(String email) {
        setString(USER_EMAIL, email);
    }

    /**
     * Set the City of the user
     *
     * @param city
     */
    public void setCity(String city) {
        setString(USER_CITY, city);
    }

    /**
     * Set the Birth date of the user
     *
     * @param date
     */
    public void setBirthDate(Date date) {
        setDate(USER_DATE_OF_BIRTH, date);
    }

    /**
     * Set the Profile picture url of the user
     *
     * @param pictureUrl
     */
    public void setProfilePictureUrl(String pictureUrl) {
        setString(USER_PROFILE_PICTURE_URL, pictureUrl);
    }

    /**
     * Set the gender of the user
     *
     * @param gender
     */
    public void setGender(NorleNor.Gender gender) {
        // A null gender passes through as null, which putAttribute stores as an unset (Action.NONE
        // with no value).
        setNumber(USER_GENDER, gender != null ? gender.getNumber() : null);
    }

    /**
     * Set the gender of the user
     * Possible values are 1, 2 or 3
     * You may use the {@link com.norlenor.NorleNor.Gender} to provide those values to the SDK.
     *
     * @param gender
     * To remove a value pass null, in case of error nothing is saved.
     */
    public void setGender(Integer gender) {
        // Null clears the value. Anything outside 1 to 3 is logged and dropped, and nothing is
        // saved.
        if (gender == null || gender == 1 || gender == 2 || gender == 3) {
            setNumber(USER_GENDER, gender);
        } else {
            Ln.d(DorbeVex.class.getSimpleName(), "Gender value must be 1, 2, or 3");
        }
    }

    /**
     * Set the Country of the user
     *
     * @param country
     */
    public void setCountry(String country) {
        setString(USER_COUNTRY, country);
    }

    /**
     * Set the Region of the user
     *
     * @param region
     */
    public void setRegion(String region) {
        setString(USER_REGION, region);
    }

    /**
     * @param attributeKey attribute key
     * @param value        added attribute of the set
     * @description remove a string value from a set of data
     */
    public void remove(String attributeKey, String value) {
        if (init) {
            // Drops any pending SET_ADD row for this exact value before queuing the removal, so a
            // queued add and its removal are not both uploaded. This delete runs even when
            // removeObject then rejects a null key or value.
            database.deleteAttribute(attributeKey, customerId, Action.SET_ADD, value);
            removeObject(attributeKey, value);
        }
    }

    /**
     * @param attributeKey attribute key
     * @param values       values to remove from the set
     */
    public void remove(String attributeKey, Set<String> values) {
        // Only a null set is rejected; an empty set just does nothing. Each value gets its own
        // delete and saved row.
        if (values == null) {
            Ln.d(TAG, "Cannot remove empty set");
            return;
        }
        for (String value : values) {
            remove(attributeKey, value);
        }
    }

    /**
     * Remove an attribute from the set
     *
     * @param attributeKey attribute key
     * @param value        attribute to remove from the set
     */
    private void removeObject(String attributeKey, String value) {
        if (attributeKey != null && value != null)
            putAttribute(attributeKey, value, Action.SET_REMOVE, AttributeType.STRING);
        else {
            Ln.d(TAG, "Cannot remove null or  empty from set");
        }
    }

    /**
     * Add an attribute to the set
     *
     * @param attributeKey attribute key
     * @param value        attribute to add
     */
    private void addObject(String attributeKey, String value) {
        if (attributeKey != null && value != null)
            putAttribute(attributeKey, value, Action.SET_ADD, AttributeType.STRING);
        else {
            Ln.d(TAG, "Cannot add null  or  empty to set");
        }
    }

    /**
     * Add a string value to a set of data
     *
     * @param attributeKey attribute key
     * @param value
     */
    public void add(String attributeKey, String value) {
        if (init) {//check internal's init
            // Mirror of remove(): a pending SET_REMOVE for the same value is dropped first, so the
            // add is the only queued change.
            database.deleteAttribute(attributeKey, customerId, Action.SET_REMOVE, value);
            addObject(attributeKey, value);
        }
    }

    /**
     * Add each element of the given set to a set of data
     *
     * @param attributeKey attribute key
     * @param values       values to add to the set
     */
    public void add(String attributeKey, Set<String> values) {
        // Only a null set is rejected; an empty set just does nothing.
        if (values == null) {
            Ln.d(TAG, "Empty set  cannot be added");
            return;
        }
        for (String value : values) {
            add(attributeKey, value);
        }
    }

    /**
     * Set the value for a unique attribute key as a long.
     *
     * @param attributeKey attribute key
     * @param value        set a long format value
     */
    public void setLong(String attributeKey, Long value) {
        setObject(attributeKey, value, AttributeType.LONG);
    }

    /**
     * Set the value for a unique attribute key as an integer.
     *
     * @param attributeKey attribute key
     * @param value        set int format value
     */
    public void setInt(String attributeKey, Integer value) {
        setObject(attributeKey, value, AttributeType.INTEGER);
    }

    /**
     * Set the value for a unique attribute key as an integer.
     *
     * @param attributeKey attribute key
     * @param value        set int format value
     */
    public void setNumber(String attributeKey, Integer value) {
        setObject(attributeKey, value, AttributeType.INTEGER);
    }

    /**
     * Set the value for a unique attribute key as an long.
     *
     * @param attributeKey attribute key
     * @param value        set long format value
     */
    public void setNumber(String attributeKey, Long value) {
        setObject(attributeKey, value, AttributeType.LONG);
    }

    /**
     * Set the value for a unique attribute key as an double.
     *
     * @param attributeKey attribute key
     * @param value        set double format value
     */
    public void setNumber(String attributeKey, Double value) {
        setObject(attributeKey, value, AttributeType.DOUBLE);
    }

    /**
     * Set the value for a unique attribute key as a double.
     *
     * @param attributeKey attribute key
     * @param value        set double format value
     */
    public void setDouble(String attributeKey, Double value) {
        setObject(attributeKey, value, AttributeType.DOUBLE);
    }

    /**
     * Set a value for a unique attribute key as a Boolean.
     *
     * @param attributeKey attribute key
     * @param value        set a boolean format value
     */
    public void setBoolean(String attributeKey, Boolean value) {
        setObject(attributeKey, value, AttributeType.BOOLEAN);
    }

    /**
     * Set a value for a unique attribute key as a String.
     *
     * @param attributeKey attribute key
     * @param value        set a string format value
     */
    public void setString(String attributeKey, String value) {
        setObject(attributeKey, value, AttributeType.STRING);
    }

    /**
     * Set a  value for a unique attribute key as a Date.
     *
     * @param attributeKey attribute key
     * @param date         set a date format value
     */
    public void setDate(String attributeKey, Date date) {
        // Dates are saved as STRING values in the DateUtils format. setDateTime differs only in
        // the format used.
        setObject(attributeKey, dateUtils.convertDateToString(date), AttributeType.STRING);
    }

    /**
     * Set value  for a unique attribute key as a date and time.
     *
     * @param attributeKey attribute key
     * @param date         set a date format value
     */
    public void setDateTime(String attributeKey, Date date) {
        setObject(attributeKey, dateUtils.convertDateTimeToString(date), AttributeType.STRING);
    }

    /**
     * Delete the value for key attribute
     *
     * @param attributeKey attribute key
     */
    public void delete(String attributeKey) {
        if (init) {//check internal's init
            // Clears pending plain-set rows for this key, then saves a null value, which putAttribute
            // records as Action.NONE meaning unset.
            database.deleteAttribute(attributeKey, customerId, Action.NONE);
            putAttribute(attributeKey, null, Action.NONE, null);
        }
    }

    /**
     * Erase all values of the key attribute
     *
     * @param attributeKey attribute key
     */
    public void empty(String attributeKey) {
        if (init) {//check internal's init
            // Clears every pending row for this key whatever its action, so earlier adds or
            // removes are not sent after the empty.
            database.deleteAttribute(attributeKey, customerId);
            putAttribute(attributeKey, null, Action.SET_EMPTY, null);
        }
    }

    /**
     * Starts the upload of the stored attributes
     *
     * @param applicationContext
     */
    public void validateAttributes(Context applicationContext) {
        // Only starts the upload; the rows saved by this class are what get sent.
        RequestService.executeUploadAttributesRequest(applicationContext);
    }

    /**
     * Store attributes  : set
     *
     * @param attributeKey   attribute key
     * @param value          attribute value
     * @param attributeTypes value type
     * @description store keys attributes on the client application
     */
    private void setObject(String attributeKey, Object value, AttributeType attributeTypes) {
        putAttribute(attributeKey, value, Action.NONE, attributeTypes);
    }

    /**
     * Keep attributes  values on DB attributes table
     *
     * @param value          attribute value
     * @param action         action type attributes
     * @param attributeTypes value type
     * @description store keys attributes on the client application
     */
    private void putAttribute(String key, Object value, Action action, AttributeType attributeTypes) {
        if (init) {//check internal's init
            // A null or blank key is rejected before anything is saved.
            if (key == null || key.trim().length() == 0) {
                Ln.d(TAG, "attribute key cannot be empty or null");
                return;
            }
            // Identity is captured here, at save time.
            FAAttribute attribute = new FAAttribute(customerId, customerIdType);//fill FAttribute values from received parameters
            attribute.setAttributeKey(key);
            // A null value can only mean unset, so any action except SET_EMPTY becomes NONE. For
            // example, setString(k, null) saves NONE with no value; SET_EMPTY is the only action
            // kept with a null value.
            if (value == null && action != Action.SET_EMPTY) {
                action = Action.NONE;
            }
            attribute.setActionType(action == null ? Action.NONE : action);
            attribute.setAttributeType(attributeTypes);
            attribute.setAttributeValue(value);
            database.save(attribute);
        }
    }

    /**
     * md5 hashing method. Generate SOR
     *
     * @param s SDK platform and packageName of the app
     * @return md5 hash
     */
    private static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // Uses the platform default charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending to eight hex digits.
                // Padding turns a single digit such as "a" into "0a", so 16 bytes always give 32
                // characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Without MD5, the input is returned with only its dots removed: the lowercased platform
        // followed by the package name without dots.
        return (s.replace(".", ""));
    }

    /**
     * These setters replace state without going through init(). Setting init to true without a
     * database makes later writes fail.
     */
    void setDatabase(Database database) {
        this.database = database;
    }

    void setCustomerIdType(String customerIdType) {
        this.customerIdType = customerIdType;
    }

    void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    void setInit(boolean init) {
        this.init = init;
    }

    public void setSor(String sor) {
        this.sor = sor;
    }
}
