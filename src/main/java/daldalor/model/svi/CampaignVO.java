/*
 * Carries one campaign's configuration as public fields and moves it between Java and ksoap2's
 * generic SOAP objects. The SoapObject constructor decodes by looking up each element by name. It
 * parses the text of a SoapPrimitive or unboxes a value that is already typed, and leaves the Java
 * default when an element is absent or arrives in another form. Encoding uses three index-based
 * methods: getPropertyCount reports 89 positions, getPropertyInfo names and types a position, and
 * getProperty returns its boxed value. ksoap2 walks indices 0 to 88 through them, so all three
 * must stay aligned with each other and with the Javadoc's element sequence.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * <p>Java class for CampaignVO complex type.
 * <p/>
 * <pre>
 * &lt;complexType name="CampaignVO">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="activateCodification" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="activateCodificationSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="activateCodificationMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="activateCodificationMandatorySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="active" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="activeSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="algorithm" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="algorithmSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="attachedData" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="attachedDataSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="attachedDataValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="attempts" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="attemptsSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="attemptsDelay" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="attemptsDelaySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="attemptsDelayOcc" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="attemptsDelayOccSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="beginDate" type="{http://www.w3.org/2001/XMLSchema}long"/>
 * &lt;element name="beginDateSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="calendarId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="callbackClosing" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="callbackClosingSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackClosingMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackClosingMandatorySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackContinuation" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="callbackContinuationSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackContinuationMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackContinuationMandatorySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackOnAgentTimeOut" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="callbackOnAgentTimeOutSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackPreviewClosing" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="callbackPreviewClosingSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackPreviewClosingMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackPreviewClosingMandatorySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackReprograming" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="callbackReprogramingSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackReprogramingMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="callbackReprogramingMandatorySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="campaignId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="campaignIdSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="deadline" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="deadlineSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="displayPopup" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="displayPopupSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="endDate" type="{http://www.w3.org/2001/XMLSchema}long"/>
 * &lt;element name="endDateSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="faxAnsweringMachineDetection" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="faxAnsweringMachineDetectionSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="faxAnsweringMachineLastTry" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="faxAnsweringMachineLastTrySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="hiddenAttachedData" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="hiddenAttachedDataSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="hiddenAttachedDataValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="messageCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="messageOnAnswerphone" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="messageOnAnswerphoneSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="messageOnAnswerphoneLastTry" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="messageOnAnswerphoneLastTrySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="minFreeAgent" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="minFreeAgentSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="mode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="modeSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="phoneNumberToDisplay" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="phoneNumberToDisplaySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="phoneNumberToDisplayValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="previewTimeOut" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="previewTimeOutSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="prioritySpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="priorityOnIncomingCall" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="priorityOnIncomingCallSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="priorityOnIncomingCallCalendarId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="priorityValue" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="priorityValueSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="ringtoneDurationAgt" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="ringtoneDurationAgtSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="ringtoneDurationCust" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="ringtoneDurationCustSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="skillKeyword" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="specificAgent" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="specificAgentSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="specificAgentId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * &lt;element name="timeout" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="timeoutSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="triggeringThreshold" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="triggeringThresholdSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;element name="wrapup" type="{http://www.w3.org/2001/XMLSchema}int"/>
 * &lt;element name="wrapupSpecified" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class CampaignVO implements KvmSerializable {

    /**
     * Written at index 0 as an integer element. When the element is missing the constructor leaves
     * the int default of 0 in place, so a stored 0 on its own does not tell whether the sender
     * supplied 0 or sent nothing. The fields below are declared in the same order as their
     * serialization indices, which makes the switch cases easy to check against them.
     */
    public int activateCodification;
    /**
     * Decoded from its own element, independently of activateCodification. The constructor never
     * sets this flag just because the value arrived, so a message carrying only the value leaves
     * it false. Written back at index 1 exactly as stored.
     */
    public boolean activateCodificationSpecified;
    /**
     * Index 2. When it arrives as text it goes through Boolean.parseBoolean, so only a
     * case-insensitive "true" turns it on and any other text leaves it false.
     */
    public boolean activateCodificationMandatory;
    /**
     * Index 3. Like every Specified flag in this class it is an ordinary boolean element. It is
     * copied in and out unchanged, whatever the paired field holds.
     */
    public boolean activateCodificationMandatorySpecified;
    /**
     * Campaign is active
     */
    public boolean active;
    /**
     * Index 5. Nothing in this class checks it against active at index 4; both are decoded from
     * separate elements and written back as given.
     */
    public boolean activeSpecified;
    /**
     * Calling algorithm
     */
    public int algorithm;
    /**
     * Index 7, paired by name with algorithm at index 6. getProperty still returns algorithm when
     * this flag is false, because every position is produced unconditionally.
     */
    public boolean algorithmSpecified;
    /**
     * Attached data activation
     */
    public boolean attachedData;
    /**
     * Index 9, read and written as a plain boolean next to attachedData at index 8 and before the
     * value string at index 10.
     */
    public boolean attachedDataSpecified;
    /**
     * String at index 10 with no Specified flag of its own. The constructor assigns it only from a
     * SoapPrimitive's text or from a String, so an absent element or any other node type leaves it
     * null.
     */
    public String attachedDataValue;
    /**
     * Number of call attempts
     */
    public int attempts;
    /**
     * Index 12, the flag that follows attempts at index 11; the two are decoded by separate
     * blocks.
     */
    public boolean attemptsSpecified;
    /**
     * Time between call attempts
     */
    public int attemptsDelay;
    /**
     * Index 14, following attemptsDelay at index 13. Neither the delay nor its flag is bounded or
     * checked against attempts.
     */
    public boolean attemptsDelaySpecified;
    /**
     * Time between call attempts on an occupied customer
     */
    public int attemptsDelayOcc;
    /**
     * Index 16, following attemptsDelayOcc at index 15, the last of the three attempt-related
     * ints.
     */
    public boolean attemptsDelayOccSpecified;
    /**
     * Activation start date
     */
    public long beginDate;
    /**
     * Index 18. beginDate itself sits at index 17 and is one of only two long fields in the class,
     * the other being endDate at index 44.
     */
    public boolean beginDateSpecified;
    /**
     * calendarId
     */
    public String calendarId;
    /**
     * Closing hangup time
     */
    public int callbackClosing;
    /**
     * Index 21. callbackClosing, callbackContinuation, callbackPreviewClosing and
     * callbackReprograming each take four consecutive indices (value, Specified, Mandatory,
     * MandatorySpecified); callbackOnAgentTimeOut takes only two. Inserting a field inside this
     * run shifts every later index in all three methods.
     */
    public boolean callbackClosingSpecified;
    /**
     * Closing hangup time is mandatory
     */
    public boolean callbackClosingMandatory;
    /**
     * Index 23, the last of the callbackClosing block that starts at index 20.
     */
    public boolean callbackClosingMandatorySpecified;
    /**
     * Continuation hangup time
     */
    public int callbackContinuation;
    /**
     * Index 25. callbackContinuation occupies indices 24 to 27 in the same four-slot pattern as
     * callbackClosing.
     */
    public boolean callbackContinuationSpecified;
    /**
     * The continuation hangup time is mandatory
     */
    public boolean callbackContinuationMandatory;
    /**
     * Index 27, closing the callbackContinuation block; the next position, 28, is
     * callbackOnAgentTimeOut.
     */
    public boolean callbackContinuationMandatorySpecified;
    /**
     * Hangup time on agent timeout
     */
    public int callbackOnAgentTimeOut;
    /**
     * Index 29. callbackOnAgentTimeOut at index 28 has only this flag and no Mandatory pair, which
     * is why the next callback block starts at index 30 rather than 32.
     */
    public boolean callbackOnAgentTimeOutSpecified;
    /**
     * Hangup time on preview closing
     */
    public int callbackPreviewClosing;
    /**
     * Index 31. callbackPreviewClosing occupies indices 30 to 33.
     */
    public boolean callbackPreviewClosingSpecified;
    /**
     * The hangup time on preview closing is mandatory
     */
    public boolean callbackPreviewClosingMandatory;
    public boolean callbackPreviewClosingMandatorySpecified;
    /**
     * Hangup time of repeating
     */
    public int callbackReprograming;
    /**
     * Index 35. callbackReprograming occupies indices 34 to 37, the last of the callback blocks
     * before campaignId at index 38.
     */
    public boolean callbackReprogramingSpecified;
    /**
     * The hangup time of repeating is mandatory
     */
    public boolean callbackReprogramingMandatory;
    public boolean callbackReprogramingMandatorySpecified;
    /**
     * Campaign unique ID
     */
    public int campaignId;
    /**
     * Index 39, after campaignId at index 38. campaignId is decoded like every other int, so a
     * missing element leaves it 0 instead of making construction fail.
     */
    public boolean campaignIdSpecified;
    /**
     * Integer at index 40. It is decoded with Integer.parseInt from text or unboxed from an
     * Integer, the same as every other int here; no unit or range is fixed by this class.
     */
    public int deadline;
    /**
     * Index 41, the flag paired by name with deadline.
     */
    public boolean deadlineSpecified;
    /**
     * Activation of the popup
     */
    public boolean displayPopup;
    /**
     * Index 43, following displayPopup at index 42.
     */
    public boolean displayPopupSpecified;
    /**
     * End date
     */
    public long endDate;
    /**
     * Index 45, after endDate at index 44, the second long field and the second use of Long.class
     * in getPropertyInfo.
     */
    public boolean endDateSpecified;
    /**
     * Answering fax machine detection
     */
    public boolean faxAnsweringMachineDetection;
    /**
     * Index 47, after faxAnsweringMachineDetection at index 46.
     */
    public boolean faxAnsweringMachineDetectionSpecified;
    /**
     * Answering fax machine detection for last try
     */
    public boolean faxAnsweringMachineLastTry;
    /**
     * Index 49, closing the pair of fax settings at indices 46 to 49.
     */
    public boolean faxAnsweringMachineLastTrySpecified;
    /**
     * Activation of the hidden data
     */
    public boolean hiddenAttachedData;
    /**
     * Index 51, between hiddenAttachedData at index 50 and its string value at index 52.
     */
    public boolean hiddenAttachedDataSpecified;
    /**
     * String at index 52. It is decoded the same way as attachedDataValue and, like it, stays null
     * unless the element arrives as a SoapPrimitive or a String.
     */
    public String hiddenAttachedDataValue;
    /**
     * Label of the campaign
     */
    public String label;
    /**
     * Message code
     */
    public String messageCode;
    /**
     * Message on answering machine
     */
    public boolean messageOnAnswerphone;
    /**
     * Index 56. label and messageCode at indices 53 and 54 sit just before messageOnAnswerphone at
     * index 55 and have no flags of their own.
     */
    public boolean messageOnAnswerphoneSpecified;
    /**
     * Message on answering machine for last try
     */
    public boolean messageOnAnswerphoneLastTry;
    /**
     * Index 58, the flag for the last-try variant at index 57.
     */
    public boolean messageOnAnswerphoneLastTrySpecified;
    /**
     * Minimum number of free agent
     */
    public int minFreeAgent;
    /**
     * Index 60, after minFreeAgent at index 59.
     */
    public boolean minFreeAgentSpecified;
    /**
     * Dispatches mode
     */
    public int mode;
    /**
     * Index 62, after mode at index 61.
     */
    public boolean modeSpecified;
    /**
     * Phone number display
     */
    public boolean phoneNumberToDisplay;
    /**
     * Index 64, between phoneNumberToDisplay at index 63 and its string value at index 65.
     */
    public boolean phoneNumberToDisplaySpecified;
    /**
     * String at index 65, the third value string alongside attachedDataValue and
     * hiddenAttachedDataValue. None of the three is required to be non-null when its boolean is
     * true.
     */
    public String phoneNumberToDisplayValue;
    /**
     * Time out of the preview
     */
    public int previewTimeOut;
    /**
     * Index 67, after previewTimeOut at index 66.
     */
    public boolean previewTimeOutSpecified;
    /**
     * Enable the campaign's priority
     */
    public boolean priority;
    /**
     * Index 69. priority is a boolean at index 68, while the numeric priority is held separately
     * in priorityValue at index 73.
     */
    public boolean prioritySpecified;
    /**
     * Priority on incoming calls
     */
    public int priorityOnIncomingCall;
    /**
     * Index 71. priorityOnIncomingCall at index 70 is an int, and its string calendar id follows
     * at index 72.
     */
    public boolean priorityOnIncomingCallSpecified;
    /**
     * Calendar id
     */
    public String priorityOnIncomingCallCalendarId;
    /**
     * Campaign priority
     */
    public int priorityValue;
    /**
     * Index 74, after priorityValue at index 73.
     */
    public boolean priorityValueSpecified;
    /**
     * Agent ring tone duration
     */
    public int ringtoneDurationAgt;
    /**
     * Index 76, after ringtoneDurationAgt at index 75.
     */
    public boolean ringtoneDurationAgtSpecified;
    /**
     * Customer ring tone duration
     */
    public int ringtoneDurationCust;
    /**
     * Index 78, after ringtoneDurationCust at index 77.
     */
    public boolean ringtoneDurationCustSpecified;
    /**
     * Skill keyword which can handle the calls for this campaign
     */
    public String skillKeyword;
    /**
     * Boolean at index 80, followed by its flag at index 81 and the string specificAgentId at
     * index 82. The class does not require specificAgentId to be set when this is true.
     */
    public boolean specificAgent;
    /**
     * Index 81, between specificAgent and specificAgentId.
     */
    public boolean specificAgentSpecified;
    /**
     * Specific agent Id
     */
    public String specificAgentId;
    /**
     * Timeout on agent
     */
    public int timeout;
    /**
     * Index 84, after timeout at index 83.
     */
    public boolean timeoutSpecified;
    /**
     * Triggering threshold
     */
    public int triggeringThreshold;
    /**
     * Index 86, after triggeringThreshold at index 85.
     */
    public boolean triggeringThresholdSpecified;
    /**
     * Wrapup
     */
    public int wrapup;
    /**
     * Index 88, the last position. getPropertyCount returns one more than this, 89.
     */
    public boolean wrapupSpecified;

    /**
     * Leaves every field at its Java default: 0 for the ints, 0L for the two longs, false for the
     * booleans and null for the strings. Because the fields are public, values can be assigned
     * directly before the object is handed to ksoap2 for encoding.
     */
    public CampaignVO() {
    }

    /**
     * Decodes a received SoapObject by element name, so the order of elements in the message does
     * not matter and extra elements are ignored. Each block is independent: a missing or oddly
     * typed element leaves only its own field at the default. A text value that Integer.parseInt
     * or Long.parseLong rejects throws NumberFormatException out of the constructor, and no object
     * is produced.
     */
    public CampaignVO(SoapObject soapObject) {
        // A null argument is accepted and yields the same all-default object as the no-argument
        // constructor.
        if (soapObject != null) {
            // Reused by every block below. Each block assigns it before reading it, so a value
            // from one element never leaks into the next.
            Object property;
            // Checks presence first, so an element that was not sent is skipped entirely and the
            // field keeps its default instead of going through getProperty.
            if (soapObject.hasProperty("activateCodification")) {
                property = soapObject.getProperty("activateCodification");
                // Uses an exact class comparison rather than instanceof, so only a plain
                // SoapPrimitive takes the text-parsing path. A null property or any other node
                // type falls through to the typed branch or is ignored.
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Parses the primitive's text as a decimal int: "15" gives 15 and "-3" gives
                    // -3. Text such as "1.5", " 15" or an empty string throws
                    // NumberFormatException.
                    this.activateCodification = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.activateCodification = ((Integer) property);
                }
            }
            // The flag is looked up by its own name, so reordering this block relative to the
            // value block would not change the result.
            if (soapObject.hasProperty("activateCodificationSpecified")) {
                property = soapObject.getProperty("activateCodificationSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Boolean.parseBoolean never throws. Only "true" in any letter case gives
                    // true, so "TRUE" is true while "1", "yes" or an empty string all give false.
                    this.activateCodificationSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    // Covers an envelope that has already mapped the element to a Boolean, which
                    // is unboxed here; a value of any other type leaves the flag unchanged.
                    this.activateCodificationSpecified = ((Boolean) property);
                }
            }
            // The Mandatory flags use the same two-branch pattern as every boolean: text via
            // parseBoolean, or an already typed Boolean unboxed.
            if (soapObject.hasProperty("activateCodificationMandatory")) {
                property = soapObject.getProperty("activateCodificationMandatory");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.activateCodificationMandatory = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.activateCodificationMandatory = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("activateCodificationMandatorySpecified")) {
                property = soapObject.getProperty("activateCodificationMandatorySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.activateCodificationMandatorySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.activateCodificationMandatorySpecified = (Boolean) property;
                }
            }
            // active is decoded without regard to beginDate or endDate; this class makes no date
            // comparison.
            if (soapObject.hasProperty("active")) {
                property = soapObject.getProperty("active");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // The same text rule applies here as for the flags: a message that sends "1"
                    // for this element decodes as false.
                    this.active = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.active = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("activeSpecified")) {
                property = soapObject.getProperty("activeSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.activeSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.activeSpecified = (Boolean) property;
                }
            }
            // algorithm is stored as a raw int with no range check and no meaning attached to
            // particular values, so any int the text holds is accepted, negatives included.
            if (soapObject.hasProperty("algorithm")) {
                property = soapObject.getProperty("algorithm");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.algorithm = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.algorithm = (Integer) property;
                }
            }
            if (soapObject.hasProperty("algorithmSpecified")) {
                property = soapObject.getProperty("algorithmSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.algorithmSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.algorithmSpecified = (Boolean) property;
                }
            }
            // attachedData and attachedDataValue are decoded in separate blocks, so the value
            // string is kept even when attachedData decodes as false.
            if (soapObject.hasProperty("attachedData")) {
                property = soapObject.getProperty("attachedData");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attachedData = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.attachedData = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("attachedDataSpecified")) {
                property = soapObject.getProperty("attachedDataSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attachedDataSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.attachedDataSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("attachedDataValue")) {
                property = soapObject.getProperty("attachedDataValue");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Takes the primitive's text without trimming or other normalisation, so
                    // whatever characters the SoapPrimitive holds end up in attachedDataValue.
                    this.attachedDataValue = primitive.toString();
                } else if (property != null && property instanceof String) {
                    // A String already produced by the envelope is stored as it is. Any other
                    // object type, such as a nested SoapObject, leaves the field null.
                    this.attachedDataValue = (String) property;
                }
            }
            // attempts is not bounded here: 0 or a negative count decodes as readily as a positive
            // one.
            if (soapObject.hasProperty("attempts")) {
                property = soapObject.getProperty("attempts");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Follows the same int rule: "3" yields 3, and a value above 2147483647 fails
                    // parseInt with NumberFormatException rather than wrapping around.
                    this.attempts = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.attempts = (Integer) property;
                }
            }
            if (soapObject.hasProperty("attemptsSpecified")) {
                property = soapObject.getProperty("attemptsSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attemptsSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.attemptsSpecified = (Boolean) property;
                }
            }
            // attemptsDelay and attemptsDelayOcc are separate elements; when one is absent the
            // other is not copied into it.
            if (soapObject.hasProperty("attemptsDelay")) {
                property = soapObject.getProperty("attemptsDelay");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attemptsDelay = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.attemptsDelay = (Integer) property;
                }
            }
            if (soapObject.hasProperty("attemptsDelaySpecified")) {
                property = soapObject.getProperty("attemptsDelaySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attemptsDelaySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.attemptsDelaySpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("attemptsDelayOcc")) {
                property = soapObject.getProperty("attemptsDelayOcc");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attemptsDelayOcc = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.attemptsDelayOcc = (Integer) property;
                }
            }
            if (soapObject.hasProperty("attemptsDelayOccSpecified")) {
                property = soapObject.getProperty("attemptsDelayOccSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.attemptsDelayOccSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.attemptsDelayOccSpecified = (Boolean) property;
                }
            }
            // The first block that parses into a long rather than an int.
            if (soapObject.hasProperty("beginDate")) {
                property = soapObject.getProperty("beginDate");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Long.parseLong handles values far beyond the int range, e.g. "5000000000"
                    // decodes exactly. Text with a decimal point or an exponent throws
                    // NumberFormatException.
                    this.beginDate = Long.parseLong(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    // Unlike the int fields, this branch goes through Number.longValue, so any
                    // boxed numeric type is accepted: an Integer 7 becomes 7L and a Double 7.9 is
                    // truncated to 7L.
                    this.beginDate = ((Number) property).longValue();
                }
            }
            if (soapObject.hasProperty("beginDateSpecified")) {
                property = soapObject.getProperty("beginDateSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.beginDateSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.beginDateSpecified = (Boolean) property;
                }
            }
            // calendarId has no Specified flag, so its presence can only be judged by whether it
            // is non-null afterwards.
            if (soapObject.hasProperty("calendarId")) {
                property = soapObject.getProperty("calendarId");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // When the element is absent or not text the field stays null, and getProperty
                    // returns that null at index 19.
                    this.calendarId = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.calendarId = (String) property;
                }
            }
            // callbackClosing is the first of the callback ints. Its unit is not fixed by this
            // class, and the parsed number is stored exactly as sent.
            if (soapObject.hasProperty("callbackClosing")) {
                property = soapObject.getProperty("callbackClosing");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackClosing = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.callbackClosing = (Integer) property;
                }
            }
            if (soapObject.hasProperty("callbackClosingSpecified")) {
                property = soapObject.getProperty("callbackClosingSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackClosingSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackClosingSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackClosingMandatory")) {
                property = soapObject.getProperty("callbackClosingMandatory");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // The Mandatory booleans are decoded separately from the callback values they
                    // are named after, so a Mandatory flag of true does not force the matching
                    // callback field to be present.
                    this.callbackClosingMandatory = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackClosingMandatory = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackClosingMandatorySpecified")) {
                property = soapObject.getProperty("callbackClosingMandatorySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackClosingMandatorySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackClosingMandatorySpecified = (Boolean) property;
                }
            }
            // callbackContinuation follows the same int pattern; a missing element leaves 0, the
            // same as an explicit 0.
            if (soapObject.hasProperty("callbackContinuation")) {
                property = soapObject.getProperty("callbackContinuation");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackContinuation = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.callbackContinuation = (Integer) property;
                }
            }
            if (soapObject.hasProperty("callbackContinuationSpecified")) {
                property = soapObject.getProperty("callbackContinuationSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackContinuationSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackContinuationSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackContinuationMandatory")) {
                property = soapObject.getProperty("callbackContinuationMandatory");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackContinuationMandatory = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackContinuationMandatory = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackContinuationMandatorySpecified")) {
                property = soapObject.getProperty("callbackContinuationMandatorySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackContinuationMandatorySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackContinuationMandatorySpecified = (Boolean) property;
                }
            }
            // callbackOnAgentTimeOut has a Specified flag but, unlike its neighbours, no Mandatory
            // element to read.
            if (soapObject.hasProperty("callbackOnAgentTimeOut")) {
                property = soapObject.getProperty("callbackOnAgentTimeOut");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackOnAgentTimeOut = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.callbackOnAgentTimeOut = (Integer) property;
                }
            }
            if (soapObject.hasProperty("callbackOnAgentTimeOutSpecified")) {
                property = soapObject.getProperty("callbackOnAgentTimeOutSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackOnAgentTimeOutSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackOnAgentTimeOutSpecified = (Boolean) property;
                }
            }
            // callbackPreviewClosing is parsed independently of previewTimeOut further down; the
            // two are not compared.
            if (soapObject.hasProperty("callbackPreviewClosing")) {
                property = soapObject.getProperty("callbackPreviewClosing");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackPreviewClosing = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.callbackPreviewClosing = (Integer) property;
                }
            }
            if (soapObject.hasProperty("callbackPreviewClosingSpecified")) {
                property = soapObject.getProperty("callbackPreviewClosingSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackPreviewClosingSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackPreviewClosingSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackPreviewClosingMandatory")) {
                property = soapObject.getProperty("callbackPreviewClosingMandatory");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackPreviewClosingMandatory = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackPreviewClosingMandatory = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackPreviewClosingMandatorySpecified")) {
                property = soapObject.getProperty("callbackPreviewClosingMandatorySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackPreviewClosingMandatorySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackPreviewClosingMandatorySpecified = (Boolean) property;
                }
            }
            // callbackReprograming opens the last four-element callback group, which ends with its
            // MandatorySpecified flag below.
            if (soapObject.hasProperty("callbackReprograming")) {
                property = soapObject.getProperty("callbackReprograming");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackReprograming = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.callbackReprograming = (Integer) property;
                }
            }
            if (soapObject.hasProperty("callbackReprogramingSpecified")) {
                property = soapObject.getProperty("callbackReprogramingSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackReprogramingSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackReprogramingSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackReprogramingMandatory")) {
                property = soapObject.getProperty("callbackReprogramingMandatory");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackReprogramingMandatory = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackReprogramingMandatory = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("callbackReprogramingMandatorySpecified")) {
                property = soapObject.getProperty("callbackReprogramingMandatorySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.callbackReprogramingMandatorySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.callbackReprogramingMandatorySpecified = (Boolean) property;
                }
            }
            // campaignId gets no special treatment: a missing element leaves 0, indistinguishable
            // from an explicit 0 in the decoded object.
            if (soapObject.hasProperty("campaignId")) {
                property = soapObject.getProperty("campaignId");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.campaignId = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.campaignId = (Integer) property;
                }
            }
            if (soapObject.hasProperty("campaignIdSpecified")) {
                property = soapObject.getProperty("campaignIdSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.campaignIdSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.campaignIdSpecified = (Boolean) property;
                }
            }
            // deadline is decoded as an int like the others, and no relation to beginDate or
            // endDate is checked.
            if (soapObject.hasProperty("deadline")) {
                property = soapObject.getProperty("deadline");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.deadline = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.deadline = (Integer) property;
                }
            }
            if (soapObject.hasProperty("deadlineSpecified")) {
                property = soapObject.getProperty("deadlineSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.deadlineSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.deadlineSpecified = (Boolean) property;
                }
            }
            // displayPopup is a plain boolean with no associated value field.
            if (soapObject.hasProperty("displayPopup")) {
                property = soapObject.getProperty("displayPopup");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.displayPopup = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.displayPopup = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("displayPopupSpecified")) {
                property = soapObject.getProperty("displayPopupSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.displayPopupSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.displayPopupSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("endDate")) {
                property = soapObject.getProperty("endDate");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // endDate uses the same long parsing as beginDate. The constructor does not
                    // compare the two, so an endDate earlier than beginDate is stored as given.
                    this.endDate = Long.parseLong(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.endDate = ((Number) property).longValue();
                }
            }
            if (soapObject.hasProperty("endDateSpecified")) {
                property = soapObject.getProperty("endDateSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.endDateSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.endDateSpecified = (Boolean) property;
                }
            }
            // The fax detection setting and its last-try variant are two independent booleans;
            // neither is derived from the other.
            if (soapObject.hasProperty("faxAnsweringMachineDetection")) {
                property = soapObject.getProperty("faxAnsweringMachineDetection");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.faxAnsweringMachineDetection = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.faxAnsweringMachineDetection = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("faxAnsweringMachineDetectionSpecified")) {
                property = soapObject.getProperty("faxAnsweringMachineDetectionSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.faxAnsweringMachineDetectionSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.faxAnsweringMachineDetectionSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("faxAnsweringMachineLastTry")) {
                property = soapObject.getProperty("faxAnsweringMachineLastTry");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.faxAnsweringMachineLastTry = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.faxAnsweringMachineLastTry = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("faxAnsweringMachineLastTrySpecified")) {
                property = soapObject.getProperty("faxAnsweringMachineLastTrySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.faxAnsweringMachineLastTrySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.faxAnsweringMachineLastTrySpecified = (Boolean) property;
                }
            }
            // hiddenAttachedData mirrors the attachedData group: a boolean, its flag, then a
            // string value, each read from its own element.
            if (soapObject.hasProperty("hiddenAttachedData")) {
                property = soapObject.getProperty("hiddenAttachedData");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.hiddenAttachedData = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.hiddenAttachedData = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("hiddenAttachedDataSpecified")) {
                property = soapObject.getProperty("hiddenAttachedDataSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.hiddenAttachedDataSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.hiddenAttachedDataSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("hiddenAttachedDataValue")) {
                property = soapObject.getProperty("hiddenAttachedDataValue");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // hiddenAttachedDataValue is read even when hiddenAttachedData is false or
                    // absent; the two are not cross-checked.
                    this.hiddenAttachedDataValue = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.hiddenAttachedDataValue = (String) property;
                }
            }
            // label is a free string. A SoapPrimitive supplies its text and a String is taken
            // directly; nothing else is accepted.
            if (soapObject.hasProperty("label")) {
                property = soapObject.getProperty("label");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.label = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.label = (String) property;
                }
            }
            if (soapObject.hasProperty("messageCode")) {
                property = soapObject.getProperty("messageCode");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.messageCode = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.messageCode = (String) property;
                }
            }
            // messageOnAnswerphone and messageCode are decoded independently, so messageCode is
            // kept even if this flag is false.
            if (soapObject.hasProperty("messageOnAnswerphone")) {
                property = soapObject.getProperty("messageOnAnswerphone");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.messageOnAnswerphone = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.messageOnAnswerphone = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("messageOnAnswerphoneSpecified")) {
                property = soapObject.getProperty("messageOnAnswerphoneSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.messageOnAnswerphoneSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.messageOnAnswerphoneSpecified = (Boolean) property;
                }
            }
            // The last-try variant is its own element; it is not filled from messageOnAnswerphone
            // when absent.
            if (soapObject.hasProperty("messageOnAnswerphoneLastTry")) {
                property = soapObject.getProperty("messageOnAnswerphoneLastTry");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.messageOnAnswerphoneLastTry = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.messageOnAnswerphoneLastTry = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("messageOnAnswerphoneLastTrySpecified")) {
                property = soapObject.getProperty("messageOnAnswerphoneLastTrySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.messageOnAnswerphoneLastTrySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.messageOnAnswerphoneLastTrySpecified = (Boolean) property;
                }
            }
            // minFreeAgent accepts any int, zero and negative values included, since decoding
            // enforces no bounds.
            if (soapObject.hasProperty("minFreeAgent")) {
                property = soapObject.getProperty("minFreeAgent");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.minFreeAgent = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.minFreeAgent = (Integer) property;
                }
            }
            if (soapObject.hasProperty("minFreeAgentSpecified")) {
                property = soapObject.getProperty("minFreeAgentSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.minFreeAgentSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.minFreeAgentSpecified = (Boolean) property;
                }
            }
            // mode, like algorithm, is a bare int with no enumeration in this class; whatever
            // value arrives is stored.
            if (soapObject.hasProperty("mode")) {
                property = soapObject.getProperty("mode");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.mode = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.mode = (Integer) property;
                }
            }
            if (soapObject.hasProperty("modeSpecified")) {
                property = soapObject.getProperty("modeSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.modeSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.modeSpecified = (Boolean) property;
                }
            }
            // phoneNumberToDisplay is a boolean; the number text itself comes from
            // phoneNumberToDisplayValue two blocks later.
            if (soapObject.hasProperty("phoneNumberToDisplay")) {
                property = soapObject.getProperty("phoneNumberToDisplay");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.phoneNumberToDisplay = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.phoneNumberToDisplay = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("phoneNumberToDisplaySpecified")) {
                property = soapObject.getProperty("phoneNumberToDisplaySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.phoneNumberToDisplaySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.phoneNumberToDisplaySpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("phoneNumberToDisplayValue")) {
                property = soapObject.getProperty("phoneNumberToDisplayValue");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.phoneNumberToDisplayValue = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.phoneNumberToDisplayValue = (String) property;
                }
            }
            // previewTimeOut is distinct from timeout and callbackOnAgentTimeOut; each comes from
            // its own element name.
            if (soapObject.hasProperty("previewTimeOut")) {
                property = soapObject.getProperty("previewTimeOut");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.previewTimeOut = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.previewTimeOut = (Integer) property;
                }
            }
            if (soapObject.hasProperty("previewTimeOutSpecified")) {
                property = soapObject.getProperty("previewTimeOutSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.previewTimeOutSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.previewTimeOutSpecified = (Boolean) property;
                }
            }
            // priority is a boolean and priorityValue further down is a separate int; decoding one
            // never affects the other.
            if (soapObject.hasProperty("priority")) {
                property = soapObject.getProperty("priority");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.priority = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.priority = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("prioritySpecified")) {
                property = soapObject.getProperty("prioritySpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.prioritySpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.prioritySpecified = (Boolean) property;
                }
            }
            // priorityOnIncomingCall is an int, while its calendar id two blocks later is a
            // string.
            if (soapObject.hasProperty("priorityOnIncomingCall")) {
                property = soapObject.getProperty("priorityOnIncomingCall");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.priorityOnIncomingCall = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.priorityOnIncomingCall = (Integer) property;
                }
            }
            if (soapObject.hasProperty("priorityOnIncomingCallSpecified")) {
                property = soapObject.getProperty("priorityOnIncomingCallSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.priorityOnIncomingCallSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.priorityOnIncomingCallSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("priorityOnIncomingCallCalendarId")) {
                property = soapObject.getProperty("priorityOnIncomingCallCalendarId");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // A second calendar identifier, independent of calendarId near the top; each
                    // is read from its own element name.
                    this.priorityOnIncomingCallCalendarId = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.priorityOnIncomingCallCalendarId = (String) property;
                }
            }
            if (soapObject.hasProperty("priorityValue")) {
                property = soapObject.getProperty("priorityValue");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.priorityValue = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.priorityValue = (Integer) property;
                }
            }
            if (soapObject.hasProperty("priorityValueSpecified")) {
                property = soapObject.getProperty("priorityValueSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.priorityValueSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.priorityValueSpecified = (Boolean) property;
                }
            }
            // The agent and customer ring durations are separate ints read from separate elements,
            // with no relation enforced between them.
            if (soapObject.hasProperty("ringtoneDurationAgt")) {
                property = soapObject.getProperty("ringtoneDurationAgt");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.ringtoneDurationAgt = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.ringtoneDurationAgt = (Integer) property;
                }
            }
            if (soapObject.hasProperty("ringtoneDurationAgtSpecified")) {
                property = soapObject.getProperty("ringtoneDurationAgtSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.ringtoneDurationAgtSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.ringtoneDurationAgtSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("ringtoneDurationCust")) {
                property = soapObject.getProperty("ringtoneDurationCust");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.ringtoneDurationCust = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.ringtoneDurationCust = (Integer) property;
                }
            }
            if (soapObject.hasProperty("ringtoneDurationCustSpecified")) {
                property = soapObject.getProperty("ringtoneDurationCustSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.ringtoneDurationCustSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.ringtoneDurationCustSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("skillKeyword")) {
                property = soapObject.getProperty("skillKeyword");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // skillKeyword is stored as one string, with no splitting or normalisation.
                    this.skillKeyword = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.skillKeyword = (String) property;
                }
            }
            // specificAgent and specificAgentId are decoded separately; either can be present
            // without the other.
            if (soapObject.hasProperty("specificAgent")) {
                property = soapObject.getProperty("specificAgent");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.specificAgent = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.specificAgent = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("specificAgentSpecified")) {
                property = soapObject.getProperty("specificAgentSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.specificAgentSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.specificAgentSpecified = (Boolean) property;
                }
            }
            if (soapObject.hasProperty("specificAgentId")) {
                property = soapObject.getProperty("specificAgentId");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // specificAgentId is read whether or not specificAgent is true.
                    this.specificAgentId = primitive.toString();
                } else if (property != null && property instanceof String) {
                    this.specificAgentId = (String) property;
                }
            }
            if (soapObject.hasProperty("timeout")) {
                property = soapObject.getProperty("timeout");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.timeout = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.timeout = (Integer) property;
                }
            }
            if (soapObject.hasProperty("timeoutSpecified")) {
                property = soapObject.getProperty("timeoutSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.timeoutSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.timeoutSpecified = (Boolean) property;
                }
            }
            // triggeringThreshold accepts any int; it is not compared with minFreeAgent or any
            // other field.
            if (soapObject.hasProperty("triggeringThreshold")) {
                property = soapObject.getProperty("triggeringThreshold");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.triggeringThreshold = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.triggeringThreshold = (Integer) property;
                }
            }
            if (soapObject.hasProperty("triggeringThresholdSpecified")) {
                property = soapObject.getProperty("triggeringThresholdSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.triggeringThresholdSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.triggeringThresholdSpecified = (Boolean) property;
                }
            }
            // wrapup is the last int decoded and goes out at index 87 when encoded.
            if (soapObject.hasProperty("wrapup")) {
                property = soapObject.getProperty("wrapup");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    this.wrapup = Integer.parseInt(primitive.toString());
                } else if (property != null && property instanceof Number) {
                    this.wrapup = ((Integer) property);
                }
            }
            if (soapObject.hasProperty("wrapupSpecified")) {
                property = soapObject.getProperty("wrapupSpecified");
                if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) property;
                    // Final block. After it the object holds every element that was present in a
                    // recognised form, and all other fields keep their defaults.
                    this.wrapupSpecified = Boolean.parseBoolean(primitive.toString());
                } else if (property != null && property instanceof Boolean) {
                    this.wrapupSpecified = (Boolean) property;
                }
            }
        }
    }

    /**
     * ksoap2 calls this during encoding to get the value for each position. Primitive fields are
     * autoboxed when assigned to value, so ints come back as Integer, the two dates as Long and
     * booleans as Boolean. Strings are returned as stored, possibly null.
     */
    @Override
    public Object getProperty(int index) {
        // Starts as null, so an index outside 0 to 88 falls to the default case and returns null.
        Object value = null;
        switch (index) {
            // Case numbers are the wire positions. They must match the case with the same number
            // in getPropertyInfo, or a value would be written under another element's name and
            // type.
            case 0: {
                // An int 0 here is returned as Integer 0 even when activateCodificationSpecified
                // is false. Every case assigns unconditionally, so each position is produced
                // whether or not its flag is set.
                value = this.activateCodification;
                break;
            }
            case 1: {
                // Index 1 returns the flag as Boolean, matching BOOLEAN_CLASS at index 1 in
                // getPropertyInfo.
                value = this.activateCodificationSpecified;
                break;
            }
            case 2: {
                value = this.activateCodificationMandatory;
                break;
            }
            case 3: {
                value = this.activateCodificationMandatorySpecified;
                break;
            }
            case 4: {
                // active at index 4 is boxed to Boolean regardless of activeSpecified at index 5.
                value = this.active;
                break;
            }
            case 5: {
                value = this.activeSpecified;
                break;
            }
            case 6: {
                // algorithm at index 6 is boxed to Integer.
                value = this.algorithm;
                break;
            }
            case 7: {
                value = this.algorithmSpecified;
                break;
            }
            case 8: {
                value = this.attachedData;
                break;
            }
            case 9: {
                value = this.attachedDataSpecified;
                break;
            }
            case 10: {
                // A null attachedDataValue is handed to ksoap2 as null; how it is then written is
                // up to the envelope.
                value = this.attachedDataValue;
                break;
            }
            case 11: {
                // attempts at index 11 opens the run of three attempt ints with their flags,
                // indices 11 to 16.
                value = this.attempts;
                break;
            }
            case 12: {
                value = this.attemptsSpecified;
                break;
            }
            case 13: {
                value = this.attemptsDelay;
                break;
            }
            case 14: {
                value = this.attemptsDelaySpecified;
                break;
            }
            case 15: {
                value = this.attemptsDelayOcc;
                break;
            }
            case 16: {
                value = this.attemptsDelayOccSpecified;
                break;
            }
            case 17: {
                // beginDate is boxed to Long, matching the Long.class type declared for index 17
                // in getPropertyInfo.
                value = this.beginDate;
                break;
            }
            case 18: {
                value = this.beginDateSpecified;
                break;
            }
            case 19: {
                // Index 19 is the first string after the opening numeric and boolean run, and it
                // may be null.
                value = this.calendarId;
                break;
            }
            case 20: {
                // Indices 20 to 37 cover the callback settings in the same order as the fields are
                // declared.
                value = this.callbackClosing;
                break;
            }
            case 21: {
                value = this.callbackClosingSpecified;
                break;
            }
            case 22: {
                value = this.callbackClosingMandatory;
                break;
            }
            case 23: {
                value = this.callbackClosingMandatorySpecified;
                break;
            }
            case 24: {
                value = this.callbackContinuation;
                break;
            }
            case 25: {
                value = this.callbackContinuationSpecified;
                break;
            }
            case 26: {
                value = this.callbackContinuationMandatory;
                break;
            }
            case 27: {
                value = this.callbackContinuationMandatorySpecified;
                break;
            }
            case 28: {
                // Index 28 is callbackOnAgentTimeOut; its flag at 29 is followed directly by
                // callbackPreviewClosing at 30.
                value = this.callbackOnAgentTimeOut;
                break;
            }
            case 29: {
                value = this.callbackOnAgentTimeOutSpecified;
                break;
            }
            case 30: {
                value = this.callbackPreviewClosing;
                break;
            }
            case 31: {
                value = this.callbackPreviewClosingSpecified;
                break;
            }
            case 32: {
                value = this.callbackPreviewClosingMandatory;
                break;
            }
            case 33: {
                value = this.callbackPreviewClosingMandatorySpecified;
                break;
            }
            case 34: {
                // callbackReprograming at index 34 begins the last callback group, which ends at
                // 37.
                value = this.callbackReprograming;
                break;
            }
            case 35: {
                value = this.callbackReprogramingSpecified;
                break;
            }
            case 36: {
                value = this.callbackReprogramingMandatory;
                break;
            }
            case 37: {
                value = this.callbackReprogramingMandatorySpecified;
                break;
            }
            case 38: {
                // campaignId at index 38 is returned as Integer, 0 when it was never set.
                value = this.campaignId;
                break;
            }
            case 39: {
                value = this.campaignIdSpecified;
                break;
            }
            case 40: {
                // deadline at index 40 is boxed to Integer like the other int fields.
                value = this.deadline;
                break;
            }
            case 41: {
                value = this.deadlineSpecified;
                break;
            }
            case 42: {
                value = this.displayPopup;
                break;
            }
            case 43: {
                value = this.displayPopupSpecified;
                break;
            }
            case 44: {
                // endDate at index 44 is the other Long-boxed value, matching Long.class in
                // getPropertyInfo.
                value = this.endDate;
                break;
            }
            case 45: {
                value = this.endDateSpecified;
                break;
            }
            case 46: {
                value = this.faxAnsweringMachineDetection;
                break;
            }
            case 47: {
                value = this.faxAnsweringMachineDetectionSpecified;
                break;
            }
            case 48: {
                value = this.faxAnsweringMachineLastTry;
                break;
            }
            case 49: {
                value = this.faxAnsweringMachineLastTrySpecified;
                break;
            }
            case 50: {
                // hiddenAttachedData at index 50 starts a three-slot group ending with its string
                // at 52.
                value = this.hiddenAttachedData;
                break;
            }
            case 51: {
                value = this.hiddenAttachedDataSpecified;
                break;
            }
            case 52: {
                value = this.hiddenAttachedDataValue;
                break;
            }
            case 53: {
                // label at index 53 and messageCode at index 54 are consecutive strings with no
                // flags between them.
                value = this.label;
                break;
            }
            case 54: {
                value = this.messageCode;
                break;
            }
            case 55: {
                value = this.messageOnAnswerphone;
                break;
            }
            case 56: {
                value = this.messageOnAnswerphoneSpecified;
                break;
            }
            case 57: {
                value = this.messageOnAnswerphoneLastTry;
                break;
            }
            case 58: {
                value = this.messageOnAnswerphoneLastTrySpecified;
                break;
            }
            case 59: {
                // minFreeAgent at index 59 is boxed to Integer.
                value = this.minFreeAgent;
                break;
            }
            case 60: {
                value = this.minFreeAgentSpecified;
                break;
            }
            case 61: {
                // mode at index 61 is boxed to Integer.
                value = this.mode;
                break;
            }
            case 62: {
                value = this.modeSpecified;
                break;
            }
            case 63: {
                value = this.phoneNumberToDisplay;
                break;
            }
            case 64: {
                value = this.phoneNumberToDisplaySpecified;
                break;
            }
            case 65: {
                // phoneNumberToDisplayValue at index 65 may be null even when phoneNumberToDisplay
                // is true.
                value = this.phoneNumberToDisplayValue;
                break;
            }
            case 66: {
                value = this.previewTimeOut;
                break;
            }
            case 67: {
                value = this.previewTimeOutSpecified;
                break;
            }
            case 68: {
                // priority at index 68 is the boolean; the integer priority is returned at index
                // 73.
                value = this.priority;
                break;
            }
            case 69: {
                value = this.prioritySpecified;
                break;
            }
            case 70: {
                value = this.priorityOnIncomingCall;
                break;
            }
            case 71: {
                value = this.priorityOnIncomingCallSpecified;
                break;
            }
            case 72: {
                // Index 72 returns a string in the middle of the otherwise numeric and boolean
                // priority group.
                value = this.priorityOnIncomingCallCalendarId;
                break;
            }
            case 73: {
                value = this.priorityValue;
                break;
            }
            case 74: {
                value = this.priorityValueSpecified;
                break;
            }
            case 75: {
                // The two ring durations occupy indices 75 and 77, each followed by its flag.
                value = this.ringtoneDurationAgt;
                break;
            }
            case 76: {
                value = this.ringtoneDurationAgtSpecified;
                break;
            }
            case 77: {
                value = this.ringtoneDurationCust;
                break;
            }
            case 78: {
                value = this.ringtoneDurationCustSpecified;
                break;
            }
            case 79: {
                // skillKeyword at index 79 is returned as stored, possibly null.
                value = this.skillKeyword;
                break;
            }
            case 80: {
                value = this.specificAgent;
                break;
            }
            case 81: {
                value = this.specificAgentSpecified;
                break;
            }
            case 82: {
                // specificAgentId at index 82 is returned whether or not specificAgent at 80 is
                // true.
                value = this.specificAgentId;
                break;
            }
            case 83: {
                // timeout at index 83 begins the final three int-and-flag pairs.
                value = this.timeout;
                break;
            }
            case 84: {
                value = this.timeoutSpecified;
                break;
            }
            case 85: {
                value = this.triggeringThreshold;
                break;
            }
            case 86: {
                value = this.triggeringThresholdSpecified;
                break;
            }
            case 87: {
                // wrapup at index 87 is the last numeric value.
                value = this.wrapup;
                break;
            }
            case 88: {
                // Index 88 is the highest case; getPropertyCount must stay exactly one above it.
                value = this.wrapupSpecified;
                break;
            }
            // Any other index, including negatives and 89 or higher, leaves value null.
            default: {
                break;
            }
        }
        // Returns the boxed field value or null; this call does not change any field.
        return value;
    }

    @Override
    public int getPropertyCount() {
        // The count equals the number of cases in getProperty and getPropertyInfo: indices 0 to 88
        // make 89. Adding a field means adding a case with the next index, 89, to both switches
        // and raising this to 90.
        return 89;
    }

    /**
     * Fills in the element name and declared type for a position. The name becomes the element
     * written for the value that getProperty returns at the same index.
     */
    @Override
    public void getPropertyInfo(int index, final Hashtable properties, final PropertyInfo info) {
        // Each case sets only type and name on the supplied info and leaves its other members as
        // the caller provided them.
        switch (index) {
            case 0: {
                // INTEGER_CLASS is used for every int field, matching the Integer that getProperty
                // boxes at the same index.
                info.type = PropertyInfo.INTEGER_CLASS;
                // The name string must equal the one the constructor looks up with hasProperty, or
                // a value written out would not be read back on a round trip.
                info.name = "activateCodification";
                break;
            }
            case 1: {
                // BOOLEAN_CLASS is used for each flag and boolean setting, matching the Boolean
                // that getProperty returns.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "activateCodificationSpecified";
                break;
            }
            case 2: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "activateCodificationMandatory";
                break;
            }
            case 3: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "activateCodificationMandatorySpecified";
                break;
            }
            case 4: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "active";
                break;
            }
            case 5: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "activeSpecified";
                break;
            }
            case 6: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "algorithm";
                break;
            }
            case 7: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "algorithmSpecified";
                break;
            }
            case 8: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "attachedData";
                break;
            }
            case 9: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "attachedDataSpecified";
                break;
            }
            case 10: {
                // STRING_CLASS is used for the string fields, whose values may be null.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "attachedDataValue";
                break;
            }
            case 11: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "attempts";
                break;
            }
            case 12: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "attemptsSpecified";
                break;
            }
            case 13: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "attemptsDelay";
                break;
            }
            case 14: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "attemptsDelaySpecified";
                break;
            }
            case 15: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "attemptsDelayOcc";
                break;
            }
            case 16: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "attemptsDelayOccSpecified";
                break;
            }
            case 17: {
                // beginDate uses Long.class directly, the only type here that is not a
                // PropertyInfo constant; endDate at index 44 does the same.
                info.type = Long.class;
                info.name = "beginDate";
                break;
            }
            case 18: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "beginDateSpecified";
                break;
            }
            case 19: {
                info.type = PropertyInfo.STRING_CLASS;
                // calendarId at index 19 is declared a string, matching the String that
                // getProperty returns there.
                info.name = "calendarId";
                break;
            }
            case 20: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "callbackClosing";
                break;
            }
            case 21: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackClosingSpecified";
                break;
            }
            case 22: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackClosingMandatory";
                break;
            }
            case 23: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackClosingMandatorySpecified";
                break;
            }
            case 24: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "callbackContinuation";
                break;
            }
            case 25: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackContinuationSpecified";
                break;
            }
            case 26: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackContinuationMandatory";
                break;
            }
            case 27: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackContinuationMandatorySpecified";
                break;
            }
            case 28: {
                info.type = PropertyInfo.INTEGER_CLASS;
                // callbackOnAgentTimeOut at index 28 has only two entries, so the preview-closing
                // names start at index 30.
                info.name = "callbackOnAgentTimeOut";
                break;
            }
            case 29: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackOnAgentTimeOutSpecified";
                break;
            }
            case 30: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "callbackPreviewClosing";
                break;
            }
            case 31: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackPreviewClosingSpecified";
                break;
            }
            case 32: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackPreviewClosingMandatory";
                break;
            }
            case 33: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackPreviewClosingMandatorySpecified";
                break;
            }
            case 34: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "callbackReprograming";
                break;
            }
            case 35: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackReprogramingSpecified";
                break;
            }
            case 36: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackReprogramingMandatory";
                break;
            }
            case 37: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "callbackReprogramingMandatorySpecified";
                break;
            }
            case 38: {
                // The order of these cases follows the element sequence in the class Javadoc, so
                // the encoded elements appear in that order.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "campaignId";
                break;
            }
            case 39: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "campaignIdSpecified";
                break;
            }
            case 40: {
                info.type = PropertyInfo.INTEGER_CLASS;
                // deadline is declared as an integer, consistent with the int field and the
                // Integer returned at index 40.
                info.name = "deadline";
                break;
            }
            case 41: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "deadlineSpecified";
                break;
            }
            case 42: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "displayPopup";
                break;
            }
            case 43: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "displayPopupSpecified";
                break;
            }
            case 44: {
                // Second and last use of Long.class, matching the Long that getProperty boxes for
                // endDate.
                info.type = Long.class;
                info.name = "endDate";
                break;
            }
            case 45: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "endDateSpecified";
                break;
            }
            case 46: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "faxAnsweringMachineDetection";
                break;
            }
            case 47: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "faxAnsweringMachineDetectionSpecified";
                break;
            }
            case 48: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "faxAnsweringMachineLastTry";
                break;
            }
            case 49: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "faxAnsweringMachineLastTrySpecified";
                break;
            }
            case 50: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "hiddenAttachedData";
                break;
            }
            case 51: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "hiddenAttachedDataSpecified";
                break;
            }
            case 52: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "hiddenAttachedDataValue";
                break;
            }
            case 53: {
                info.type = PropertyInfo.STRING_CLASS;
                // label at index 53 and messageCode at index 54 are declared as strings with no
                // flag entries between them.
                info.name = "label";
                break;
            }
            case 54: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "messageCode";
                break;
            }
            case 55: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "messageOnAnswerphone";
                break;
            }
            case 56: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "messageOnAnswerphoneSpecified";
                break;
            }
            case 57: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "messageOnAnswerphoneLastTry";
                break;
            }
            case 58: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "messageOnAnswerphoneLastTrySpecified";
                break;
            }
            case 59: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "minFreeAgent";
                break;
            }
            case 60: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "minFreeAgentSpecified";
                break;
            }
            case 61: {
                info.type = PropertyInfo.INTEGER_CLASS;
                // mode is declared an integer; no enumeration type is attached.
                info.name = "mode";
                break;
            }
            case 62: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "modeSpecified";
                break;
            }
            case 63: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "phoneNumberToDisplay";
                break;
            }
            case 64: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "phoneNumberToDisplaySpecified";
                break;
            }
            case 65: {
                info.type = PropertyInfo.STRING_CLASS;
                // phoneNumberToDisplayValue is the last of the three value strings declared here.
                info.name = "phoneNumberToDisplayValue";
                break;
            }
            case 66: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "previewTimeOut";
                break;
            }
            case 67: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "previewTimeOutSpecified";
                break;
            }
            case 68: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "priority";
                break;
            }
            case 69: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "prioritySpecified";
                break;
            }
            case 70: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "priorityOnIncomingCall";
                break;
            }
            case 71: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "priorityOnIncomingCallSpecified";
                break;
            }
            case 72: {
                // priorityOnIncomingCallCalendarId is a string element even though its neighbours
                // are integers and booleans.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "priorityOnIncomingCallCalendarId";
                break;
            }
            case 73: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "priorityValue";
                break;
            }
            case 74: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "priorityValueSpecified";
                break;
            }
            case 75: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ringtoneDurationAgt";
                break;
            }
            case 76: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ringtoneDurationAgtSpecified";
                break;
            }
            case 77: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ringtoneDurationCust";
                break;
            }
            case 78: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ringtoneDurationCustSpecified";
                break;
            }
            case 79: {
                info.type = PropertyInfo.STRING_CLASS;
                // skillKeyword is declared a string at index 79, between the ring durations and
                // the specific-agent group.
                info.name = "skillKeyword";
                break;
            }
            case 80: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "specificAgent";
                break;
            }
            case 81: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "specificAgentSpecified";
                break;
            }
            case 82: {
                info.type = PropertyInfo.STRING_CLASS;
                // specificAgentId at index 82 closes the specific-agent group that starts at index
                // 80.
                info.name = "specificAgentId";
                break;
            }
            case 83: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "timeout";
                break;
            }
            case 84: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "timeoutSpecified";
                break;
            }
            case 85: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "triggeringThreshold";
                break;
            }
            case 86: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "triggeringThresholdSpecified";
                break;
            }
            case 87: {
                info.type = PropertyInfo.INTEGER_CLASS;
                // wrapup at index 87 is the last integer declaration.
                info.name = "wrapup";
                break;
            }
            case 88: {
                // Last named position; a field added after it would take index 89 here and in
                // getProperty.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "wrapupSpecified";
                break;
            }
            // For an index outside 0 to 88 the info is left untouched, so the caller sees whatever
            // name and type it already held.
            default: {
                break;
            }
        }
    }

    @Override
    public void setProperty(final int index, final Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String innerText) {

    }
}
