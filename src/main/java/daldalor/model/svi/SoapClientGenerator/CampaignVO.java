/*
 * Holds one campaign record exchanged with a SOAP service through ksoap2. The second constructor
 * copies 49 named elements from a received SoapObject into public nullable fields.
 * getPropertyCount, getProperty and getPropertyInfo then expose the same fields back to the
 * envelope by index for serialization. All three index-based methods share one numbering: this
 * class's slots start right after the superclass's property count and follow the order in which
 * the fields are declared, so they must change together whenever a field is added, removed or
 * moved. A null field is sent as SoapPrimitive.NullSkip, so its element is left out. setProperty
 * ignores its input, so values reach an instance through the constructor or by assigning the
 * public fields directly.
 */
package daldalor.model.svi.SoapClientGenerator;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A serializable campaign bean whose 49 own properties are appended after those of AbstractBean in
 * every index-based method below.
 */
public class CampaignVO extends AbstractBean implements KvmSerializable, Serializable{

    /**
     * Slot count+0, sent as INTEGER_CLASS. It stays null when the element is absent, and
     * getProperty then returns NullSkip instead of a value.
     */
    public java.lang.Integer activateCodification;

    /**
     * Slot count+1, sent as BOOLEAN_CLASS. The constructor reads its text as true only for "true"
     * in any letter case, so "1" or "yes" become false rather than failing.
     */
    public java.lang.Boolean activateCodificationMandatory;

    /**
     * Slot count+2, sent as BOOLEAN_CLASS, with the same text rule as the other Boolean fields.
     */
    public java.lang.Boolean active;

    /**
     * Slot count+3, sent as INTEGER_CLASS. Text that is not a whole number, such as "abc" or
     * "2.0", makes Integer.parseInt throw NumberFormatException out of the constructor.
     */
    public java.lang.Integer algorithm;

    /**
     * Slot count+4, sent as BOOLEAN_CLASS. The constructor sets it independently of
     * attachedDataValue in the next slot.
     */
    public java.lang.Boolean attachedData;

    /**
     * Slot count+5, sent as STRING_CLASS. The element's text is stored unchanged, with no trimming
     * or parsing.
     */
    public java.lang.String attachedDataValue;

    /**
     * Slot count+6, sent as INTEGER_CLASS. Negative text such as "-1" parses without complaint,
     * because the code checks no range.
     */
    public java.lang.Integer attempts;

    /**
     * Slot count+7, sent as INTEGER_CLASS.
     */
    public java.lang.Integer attemptsDelay;

    /**
     * Slot count+8, sent as INTEGER_CLASS.
     */
    public java.lang.Integer attemptsDelayOcc;

    /**
     * Slot count+9, one of the two LONG_CLASS slots. It is parsed with new Long(String), so text
     * beyond the int range such as "2147483648" is kept, while "1.5" throws NumberFormatException.
     */
    public java.lang.Long beginDate;

    /**
     * Slot count+10, sent as STRING_CLASS.
     */
    public java.lang.String calendarId;

    /**
     * Slot count+11, sent as INTEGER_CLASS.
     */
    public java.lang.Integer callbackClosing;

    /**
     * Slot count+12, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean callbackClosingMandatory;

    /**
     * Slot count+13, sent as INTEGER_CLASS.
     */
    public java.lang.Integer callbackContinuation;

    /**
     * Slot count+14, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean callbackContinuationMandatory;

    /**
     * Slot count+15, sent as INTEGER_CLASS.
     */
    public java.lang.Integer callbackOnAgentTimeOut;

    /**
     * Slot count+16, sent as INTEGER_CLASS.
     */
    public java.lang.Integer callbackPreviewClosing;

    /**
     * Slot count+17, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean callbackPreviewClosingMandatory;

    /**
     * Slot count+18, sent as INTEGER_CLASS; the element name keeps this field's exact spelling.
     */
    public java.lang.Integer callbackReprograming;

    /**
     * Slot count+19, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean callbackReprogramingMandatory;

    /**
     * Slot count+20, sent as INTEGER_CLASS. Like every field here, it is null until the matching
     * element is read, so code reading it must handle null before unboxing.
     */
    public java.lang.Integer campaignId;

    /**
     * Slot count+21, sent as INTEGER_CLASS.
     */
    public java.lang.Integer deadline;

    /**
     * Slot count+22, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean displayPopup;

    /**
     * Slot count+23, the second LONG_CLASS slot, parsed exactly like beginDate. Nothing here
     * compares the two values.
     */
    public java.lang.Long endDate;

    /**
     * Slot count+24, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean faxAnsweringMachineDetection;

    /**
     * Slot count+25, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean faxAnsweringMachineLastTry;

    /**
     * Slot count+26, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean hiddenAttachedData;

    /**
     * Slot count+27, sent as STRING_CLASS, with its text stored unchanged.
     */
    public java.lang.String hiddenAttachedDataValue;

    /**
     * Slot count+28, sent as STRING_CLASS.
     */
    public java.lang.String label;

    /**
     * Slot count+29, sent as STRING_CLASS, not INTEGER_CLASS, so digit text keeps any leading
     * zeros.
     */
    public java.lang.String messageCode;

    /**
     * Slot count+30, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean messageOnAnswerphone;

    /**
     * Slot count+31, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean messageOnAnswerphoneLastTry;

    /**
     * Slot count+32, sent as INTEGER_CLASS.
     */
    public java.lang.Integer minFreeAgent;

    /**
     * Slot count+33, sent as INTEGER_CLASS.
     */
    public java.lang.Integer mode;

    /**
     * Slot count+34, sent as BOOLEAN_CLASS. It is read independently of phoneNumberToDisplayValue
     * in the next slot.
     */
    public java.lang.Boolean phoneNumberToDisplay;

    /**
     * Slot count+35, sent as STRING_CLASS. It is kept as text, so formatting characters in the
     * number are preserved.
     */
    public java.lang.String phoneNumberToDisplayValue;

    /**
     * Slot count+36, sent as INTEGER_CLASS.
     */
    public java.lang.Integer previewTimeOut;

    /**
     * Slot count+37, sent as BOOLEAN_CLASS, while priorityValue at count+40 carries an Integer.
     */
    public java.lang.Boolean priority;

    /**
     * Slot count+38, sent as INTEGER_CLASS.
     */
    public java.lang.Integer priorityOnIncomingCall;

    /**
     * Slot count+39, sent as STRING_CLASS.
     */
    public java.lang.String priorityOnIncomingCallCalendarId;

    /**
     * Slot count+40, sent as INTEGER_CLASS.
     */
    public java.lang.Integer priorityValue;

    /**
     * Slot count+41, sent as INTEGER_CLASS.
     */
    public java.lang.Integer ringtoneDurationAgt;

    /**
     * Slot count+42, sent as INTEGER_CLASS.
     */
    public java.lang.Integer ringtoneDurationCust;

    /**
     * Slot count+43, sent as STRING_CLASS.
     */
    public java.lang.String skillKeyword;

    /**
     * Slot count+44, sent as BOOLEAN_CLASS.
     */
    public java.lang.Boolean specificAgent;

    /**
     * Slot count+45, sent as STRING_CLASS.
     */
    public java.lang.String specificAgentId;

    /**
     * Slot count+46, sent as INTEGER_CLASS.
     */
    public java.lang.Integer timeout;

    /**
     * Slot count+47, sent as INTEGER_CLASS.
     */
    public java.lang.Integer triggeringThreshold;

    /**
     * Slot count+48, the last slot of this class; the next index belongs to no field here and goes
     * to the superclass.
     */
    public java.lang.Integer wrapup;

    /**
     * Assigns no field of this class, so every field stays null, and a bean sent unchanged writes
     * none of these 49 elements because each null maps to NullSkip.
     */
    public CampaignVO(){
        super();
    }

    /**
     * Builds the bean from a response object. The superclass constructor runs first with the same
     * arguments. Then, if paramObj is non-null, each element is looked up by its exact field name
     * and converted into the field. A missing element leaves its field null, and a null paramObj
     * assigns nothing here. A parse failure in any Integer or Long block throws, and the fields
     * not yet reached stay null.
     */
    public CampaignVO(Object paramObj, ExtendedSoapSerializationEnvelope __envelope){
        super(paramObj, __envelope);

        if (paramObj != null){
            // paramObj must be a SoapObject or a subclass of one; any other type throws
            // ClassCastException on one of these two casts before any field is set.
            AttributeContainer inObj = (AttributeContainer) paramObj;
            SoapObject soapObject = (SoapObject) inObj;

            // j and j1 are shared by all blocks below. j is reassigned inside every block before
            // it is read, so a value never carries over from one element to the next.
            Object j = null;
            SoapPrimitive j1;

            // Every block has the same three outcomes. A value whose class is exactly
            // SoapPrimitive is treated as text and parsed. A value that already has the field's
            // boxed type is stored directly. Anything else, such as a nested SoapObject, leaves
            // the field null. Example: the text "5" gives activateCodification = 5.
            if (soapObject.hasProperty("activateCodification")){
                j = soapObject.getProperty("activateCodification");
                // getClass().equals is an exact match rather than instanceof. A subclass of
                // SoapPrimitive skips this branch and, since it is not an Integer, also misses the
                // next one, leaving the field null.
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    // The null check keeps parseInt from receiving null, which would throw
                    // NumberFormatException; empty text is not caught here and still throws.
                    if (j1.toString() != null){
                        activateCodification = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    activateCodification = (Integer) j;
                }
            }

            // Boolean blocks cannot fail on bad text. new Boolean(String) gives true for "true" or
            // "TRUE" and false for "false", "1", "yes" or "".
            if (soapObject.hasProperty("activateCodificationMandatory")){
                j = soapObject.getProperty("activateCodificationMandatory");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        activateCodificationMandatory = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    activateCodificationMandatory = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("active")){
                j = soapObject.getProperty("active");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        active = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    active = (java.lang.Boolean) j;
                }
            }

            // This block follows the Integer rule from activateCodification: whole-number text is
            // parsed and an Integer is taken as-is.
            if (soapObject.hasProperty("algorithm")){
                j = soapObject.getProperty("algorithm");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        algorithm = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    algorithm = (Integer) j;
                }
            }

            if (soapObject.hasProperty("attachedData")){
                j = soapObject.getProperty("attachedData");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        attachedData = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    attachedData = (java.lang.Boolean) j;
                }
            }

            // String blocks do no conversion. Text from a SoapPrimitive and a plain String are
            // both stored as they come.
            if (soapObject.hasProperty("attachedDataValue")){
                j = soapObject.getProperty("attachedDataValue");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        attachedDataValue = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    attachedDataValue = (java.lang.String) j;
                }
            }

            // Integer parsing accepts a leading sign, so "+3" gives 3 and "-3" gives -3. Text with
            // spaces, such as " 3", throws.
            if (soapObject.hasProperty("attempts")){
                j = soapObject.getProperty("attempts");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        attempts = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    attempts = (Integer) j;
                }
            }

            if (soapObject.hasProperty("attemptsDelay")){
                j = soapObject.getProperty("attemptsDelay");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        attemptsDelay = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    attemptsDelay = (Integer) j;
                }
            }

            if (soapObject.hasProperty("attemptsDelayOcc")){
                j = soapObject.getProperty("attemptsDelayOcc");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        attemptsDelayOcc = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    attemptsDelayOcc = (Integer) j;
                }
            }

            // Unlike the Integer blocks, this uses new Long(String) and, for an already-converted
            // value, requires a Long. An Integer value of the same number matches neither branch
            // and leaves beginDate null.
            if (soapObject.hasProperty("beginDate")){
                j = soapObject.getProperty("beginDate");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        // Example: the text "42" gives beginDate = 42L. A value above
                        // Long.MAX_VALUE throws NumberFormatException.
                        beginDate = new Long(j1.toString());
                    }
                }else if (j != null && j instanceof Long){
                    beginDate = (java.lang.Long) j;
                }
            }

            // Follows the String pattern: the element's text becomes calendarId unchanged.
            if (soapObject.hasProperty("calendarId")){
                j = soapObject.getProperty("calendarId");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        calendarId = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    calendarId = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("callbackClosing")){
                j = soapObject.getProperty("callbackClosing");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackClosing = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    callbackClosing = (Integer) j;
                }
            }

            if (soapObject.hasProperty("callbackClosingMandatory")){
                j = soapObject.getProperty("callbackClosingMandatory");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackClosingMandatory = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    callbackClosingMandatory = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("callbackContinuation")){
                j = soapObject.getProperty("callbackContinuation");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackContinuation = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    callbackContinuation = (Integer) j;
                }
            }

            if (soapObject.hasProperty("callbackContinuationMandatory")){
                j = soapObject.getProperty("callbackContinuationMandatory");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackContinuationMandatory = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    callbackContinuationMandatory = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("callbackOnAgentTimeOut")){
                j = soapObject.getProperty("callbackOnAgentTimeOut");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackOnAgentTimeOut = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    callbackOnAgentTimeOut = (Integer) j;
                }
            }

            if (soapObject.hasProperty("callbackPreviewClosing")){
                j = soapObject.getProperty("callbackPreviewClosing");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackPreviewClosing = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    callbackPreviewClosing = (Integer) j;
                }
            }

            if (soapObject.hasProperty("callbackPreviewClosingMandatory")){
                j = soapObject.getProperty("callbackPreviewClosingMandatory");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackPreviewClosingMandatory = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    callbackPreviewClosingMandatory = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("callbackReprograming")){
                j = soapObject.getProperty("callbackReprograming");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackReprograming = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    callbackReprograming = (Integer) j;
                }
            }

            if (soapObject.hasProperty("callbackReprogramingMandatory")){
                j = soapObject.getProperty("callbackReprogramingMandatory");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        callbackReprogramingMandatory = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    callbackReprogramingMandatory = (java.lang.Boolean) j;
                }
            }

            // campaignId is read like any other Integer. Nothing here requires it to be present,
            // so a response without it leaves campaignId null.
            if (soapObject.hasProperty("campaignId")){
                j = soapObject.getProperty("campaignId");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        campaignId = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    campaignId = (Integer) j;
                }
            }

            if (soapObject.hasProperty("deadline")){
                j = soapObject.getProperty("deadline");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        deadline = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    deadline = (Integer) j;
                }
            }

            if (soapObject.hasProperty("displayPopup")){
                j = soapObject.getProperty("displayPopup");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        displayPopup = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    displayPopup = (java.lang.Boolean) j;
                }
            }

            // endDate uses the same Long rules as beginDate and is set without reference to
            // beginDate's value.
            if (soapObject.hasProperty("endDate")){
                j = soapObject.getProperty("endDate");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        endDate = new Long(j1.toString());
                    }
                }else if (j != null && j instanceof Long){
                    endDate = (java.lang.Long) j;
                }
            }

            if (soapObject.hasProperty("faxAnsweringMachineDetection")){
                j = soapObject.getProperty("faxAnsweringMachineDetection");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        faxAnsweringMachineDetection = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    faxAnsweringMachineDetection = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("faxAnsweringMachineLastTry")){
                j = soapObject.getProperty("faxAnsweringMachineLastTry");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        faxAnsweringMachineLastTry = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    faxAnsweringMachineLastTry = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("hiddenAttachedData")){
                j = soapObject.getProperty("hiddenAttachedData");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        hiddenAttachedData = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    hiddenAttachedData = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("hiddenAttachedDataValue")){
                j = soapObject.getProperty("hiddenAttachedDataValue");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        hiddenAttachedDataValue = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    hiddenAttachedDataValue = (java.lang.String) j;
                }
            }

            // label follows the String pattern; a non-String, non-SoapPrimitive value leaves it
            // null.
            if (soapObject.hasProperty("label")){
                j = soapObject.getProperty("label");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        label = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    label = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("messageCode")){
                j = soapObject.getProperty("messageCode");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        messageCode = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    messageCode = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("messageOnAnswerphone")){
                j = soapObject.getProperty("messageOnAnswerphone");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        messageOnAnswerphone = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    messageOnAnswerphone = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("messageOnAnswerphoneLastTry")){
                j = soapObject.getProperty("messageOnAnswerphoneLastTry");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        messageOnAnswerphoneLastTry = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    messageOnAnswerphoneLastTry = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("minFreeAgent")){
                j = soapObject.getProperty("minFreeAgent");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        minFreeAgent = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    minFreeAgent = (Integer) j;
                }
            }

            if (soapObject.hasProperty("mode")){
                j = soapObject.getProperty("mode");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        mode = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    mode = (Integer) j;
                }
            }

            if (soapObject.hasProperty("phoneNumberToDisplay")){
                j = soapObject.getProperty("phoneNumberToDisplay");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        phoneNumberToDisplay = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    phoneNumberToDisplay = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("phoneNumberToDisplayValue")){
                j = soapObject.getProperty("phoneNumberToDisplayValue");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        phoneNumberToDisplayValue = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    phoneNumberToDisplayValue = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("previewTimeOut")){
                j = soapObject.getProperty("previewTimeOut");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        previewTimeOut = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    previewTimeOut = (Integer) j;
                }
            }

            if (soapObject.hasProperty("priority")){
                j = soapObject.getProperty("priority");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        priority = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    priority = (java.lang.Boolean) j;
                }
            }

            // Integer block. priorityOnIncomingCall and its calendar-id string in the next block
            // are read separately, so either can be set without the other.
            if (soapObject.hasProperty("priorityOnIncomingCall")){
                j = soapObject.getProperty("priorityOnIncomingCall");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        priorityOnIncomingCall = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    priorityOnIncomingCall = (Integer) j;
                }
            }

            if (soapObject.hasProperty("priorityOnIncomingCallCalendarId")){
                j = soapObject.getProperty("priorityOnIncomingCallCalendarId");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        priorityOnIncomingCallCalendarId = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    priorityOnIncomingCallCalendarId = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("priorityValue")){
                j = soapObject.getProperty("priorityValue");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        priorityValue = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    priorityValue = (Integer) j;
                }
            }

            if (soapObject.hasProperty("ringtoneDurationAgt")){
                j = soapObject.getProperty("ringtoneDurationAgt");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        ringtoneDurationAgt = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    ringtoneDurationAgt = (Integer) j;
                }
            }

            if (soapObject.hasProperty("ringtoneDurationCust")){
                j = soapObject.getProperty("ringtoneDurationCust");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        ringtoneDurationCust = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    ringtoneDurationCust = (Integer) j;
                }
            }

            if (soapObject.hasProperty("skillKeyword")){
                j = soapObject.getProperty("skillKeyword");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        skillKeyword = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    skillKeyword = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("specificAgent")){
                j = soapObject.getProperty("specificAgent");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        specificAgent = new Boolean(j1.toString());
                    }
                }else if (j != null && j instanceof Boolean){
                    specificAgent = (java.lang.Boolean) j;
                }
            }

            if (soapObject.hasProperty("specificAgentId")){
                j = soapObject.getProperty("specificAgentId");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        specificAgentId = j1.toString();
                    }
                }else if (j != null && j instanceof String){
                    specificAgentId = (java.lang.String) j;
                }
            }

            if (soapObject.hasProperty("timeout")){
                j = soapObject.getProperty("timeout");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        timeout = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    timeout = (Integer) j;
                }
            }

            if (soapObject.hasProperty("triggeringThreshold")){
                j = soapObject.getProperty("triggeringThreshold");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        triggeringThreshold = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    triggeringThreshold = (Integer) j;
                }
            }

            // Last of the 49 blocks, in the same order as the field declarations and the index
            // slots, although the constructor itself depends only on names and not on order.
            if (soapObject.hasProperty("wrapup")){
                j = soapObject.getProperty("wrapup");
                if (j != null && j.getClass().equals(SoapPrimitive.class)){
                    j1 = (SoapPrimitive) j;
                    if (j1.toString() != null){
                        wrapup = Integer.parseInt(j1.toString());
                    }
                }else if (j != null && j instanceof Integer){
                    wrapup = (Integer) j;
                }
            }
        }
    }

    // Accessors methods
    // ----------------------

    @Override
    public Object getProperty(int propertyIndex) {
        // Returns the value for one serialization slot. count is the number of slots owned by the
        // superclass, so this class answers count+0 through count+48 and passes any other index to
        // super.getProperty. It calls super.getPropertyCount() rather than its own override;
        // otherwise the offset would include this class's 49 slots and no index would reach the
        // superclass. Example: if the superclass reports 2, index 2 returns activateCodification,
        // index 50 returns wrapup, and index 1 goes to the superclass.
        int count = super.getPropertyCount();

        // A null field returns SoapPrimitive.NullSkip, which ksoap2 treats as "omit this element",
        // so unset values produce no element rather than an empty or nil one.
        if(propertyIndex==count+0){
            return activateCodification!=null?activateCodification:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+1){
            return activateCodificationMandatory!=null?activateCodificationMandatory:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+2){
            return active!=null?active:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+3){
            return algorithm!=null?algorithm:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+4){
            return attachedData!=null?attachedData:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+5){
            return attachedDataValue!=null?attachedDataValue:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+6){
            return attempts!=null?attempts:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+7){
            return attemptsDelay!=null?attemptsDelay:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+8){
            return attemptsDelayOcc!=null?attemptsDelayOcc:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+9){
            // beginDate is returned as its Long object, matching the LONG_CLASS type declared for
            // the same offset in getPropertyInfo.
            return beginDate!=null?beginDate:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+10){
            return calendarId!=null?calendarId:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+11){
            return callbackClosing!=null?callbackClosing:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+12){
            return callbackClosingMandatory!=null?callbackClosingMandatory:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+13){
            return callbackContinuation!=null?callbackContinuation:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+14){
            return callbackContinuationMandatory!=null?callbackContinuationMandatory:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+15){
            return callbackOnAgentTimeOut!=null?callbackOnAgentTimeOut:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+16){
            return callbackPreviewClosing!=null?callbackPreviewClosing:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+17){
            return callbackPreviewClosingMandatory!=null?callbackPreviewClosingMandatory:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+18){
            return callbackReprograming!=null?callbackReprograming:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+19){
            return callbackReprogramingMandatory!=null?callbackReprogramingMandatory:SoapPrimitive.NullSkip;
        }
        // The offset for each field here must match the name at the same offset in
        // getPropertyInfo; a mismatch would write one field's value under another field's element
        // name.
        if(propertyIndex==count+20){
            return campaignId!=null?campaignId:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+21){
            return deadline!=null?deadline:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+22){
            return displayPopup!=null?displayPopup:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+23){
            return endDate!=null?endDate:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+24){
            return faxAnsweringMachineDetection!=null?faxAnsweringMachineDetection:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+25){
            return faxAnsweringMachineLastTry!=null?faxAnsweringMachineLastTry:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+26){
            return hiddenAttachedData!=null?hiddenAttachedData:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+27){
            return hiddenAttachedDataValue!=null?hiddenAttachedDataValue:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+28){
            return label!=null?label:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+29){
            return messageCode!=null?messageCode:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+30){
            return messageOnAnswerphone!=null?messageOnAnswerphone:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+31){
            return messageOnAnswerphoneLastTry!=null?messageOnAnswerphoneLastTry:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+32){
            return minFreeAgent!=null?minFreeAgent:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+33){
            return mode!=null?mode:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+34){
            return phoneNumberToDisplay!=null?phoneNumberToDisplay:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+35){
            return phoneNumberToDisplayValue!=null?phoneNumberToDisplayValue:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+36){
            return previewTimeOut!=null?previewTimeOut:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+37){
            return priority!=null?priority:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+38){
            return priorityOnIncomingCall!=null?priorityOnIncomingCall:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+39){
            return priorityOnIncomingCallCalendarId!=null?priorityOnIncomingCallCalendarId:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+40){
            return priorityValue!=null?priorityValue:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+41){
            return ringtoneDurationAgt!=null?ringtoneDurationAgt:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+42){
            return ringtoneDurationCust!=null?ringtoneDurationCust:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+43){
            return skillKeyword!=null?skillKeyword:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+44){
            return specificAgent!=null?specificAgent:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+45){
            return specificAgentId!=null?specificAgentId:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+46){
            return timeout!=null?timeout:SoapPrimitive.NullSkip;
        }
        if(propertyIndex==count+47){
            return triggeringThreshold!=null?triggeringThreshold:SoapPrimitive.NullSkip;
        }
        // Offset 48 is the highest one checked, which matches the 49 added in getPropertyCount.
        if(propertyIndex==count+48){
            return wrapup!=null?wrapup:SoapPrimitive.NullSkip;
        }
        // Indexes below count, and any at count+49 or above, end up here; the superclass decides
        // what they return.
        return super.getProperty(propertyIndex);
    }

    /**
     * Adds this class's 49 slots to the superclass's count. The 49 must equal the number of
     * offsets handled in getProperty and getPropertyInfo, which are 0 through 48. Example: a
     * superclass count of 2 gives 51, so the envelope asks for indexes 0 through 50.
     */
    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 49;
    }

    /**
     * Describes one slot for the envelope by filling info's type, element name and namespace for
     * this class's slots. It uses the same super.getPropertyCount() offset and field order as
     * getProperty. All 49 slots use one shared namespace string. The properties table is passed on
     * to the superclass and not read here.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int count = super.getPropertyCount();

        // The checks are separate ifs rather than else-if. Because every offset is different, at
        // most one of them can match a given index, so their order does not change the outcome.
        if (propertyIndex == (count+0)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "activateCodification";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+1)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "activateCodificationMandatory";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+2)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "active";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+3)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "algorithm";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+4)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "attachedData";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+5)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "attachedDataValue";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+6)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "attempts";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+7)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "attemptsDelay";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+8)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "attemptsDelayOcc";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        // LONG_CLASS here agrees with the Long the constructor parses and getProperty returns;
        // changing the type of beginDate means changing all three places.
        if (propertyIndex == (count+9)){
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "beginDate";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+10)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "calendarId";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+11)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackClosing";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+12)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackClosingMandatory";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+13)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackContinuation";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+14)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackContinuationMandatory";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+15)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackOnAgentTimeOut";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+16)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackPreviewClosing";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+17)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackPreviewClosingMandatory";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+18)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "callbackReprograming";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+19)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "callbackReprogramingMandatory";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+20)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "campaignId";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+21)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "deadline";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+22)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "displayPopup";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        // endDate is the other LONG_CLASS slot and is kept in step with its constructor block and
        // getProperty branch in the same way.
        if (propertyIndex == (count+23)){
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "endDate";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+24)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "faxAnsweringMachineDetection";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+25)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "faxAnsweringMachineLastTry";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+26)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "hiddenAttachedData";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+27)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hiddenAttachedDataValue";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        // label and the other STRING_CLASS slots tell the envelope to write their values as text
        // elements.
        if (propertyIndex == (count+28)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "label";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+29)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "messageCode";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+30)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "messageOnAnswerphone";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+31)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "messageOnAnswerphoneLastTry";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+32)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "minFreeAgent";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+33)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "mode";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+34)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "phoneNumberToDisplay";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+35)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "phoneNumberToDisplayValue";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+36)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "previewTimeOut";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+37)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "priority";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+38)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "priorityOnIncomingCall";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+39)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "priorityOnIncomingCallCalendarId";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+40)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "priorityValue";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+41)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ringtoneDurationAgt";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+42)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ringtoneDurationCust";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+43)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "skillKeyword";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+44)){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "specificAgent";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+45)){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "specificAgentId";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+46)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeout";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        if (propertyIndex == (count+47)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "triggeringThreshold";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }

        // The last own slot; any index past count+48 sets nothing here.
        if (propertyIndex == (count+48)){
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "wrapup";
            info.namespace = "http://webcallback.ws.bean.model.odigo.welvalin.com/xsd";
        }
        // This call runs for every index, including this class's own slots, so the superclass
        // receives info after the fields above have been set.
        super.getPropertyInfo(propertyIndex, properties, info);
    }

    /**
     * Ignores every index and value, so any caller that fills the bean through this method, as
     * ksoap2 does for mapped KvmSerializable types, leaves it unchanged. Incoming data is read in
     * the SoapObject constructor instead.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }

    /**
     * Always returns null: the bean holds no text content of its own, only the child elements
     * described by the slot methods.
     */
    @Override
    public String getInnerText() {
        return null;
    }

    /**
     * Discards the given text; a later getInnerText still returns null.
     */
    @Override
    public void setInnerText(String s) {
    }

}
