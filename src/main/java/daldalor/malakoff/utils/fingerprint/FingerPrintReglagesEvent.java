/*
 * Empty class whose instances carry no data.
 */
package daldalor.malakoff.utils.fingerprint;

public class FingerPrintReglagesEvent {
}
