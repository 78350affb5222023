package daldalor.model.svi;

public class WS_Enums {
    /**
     * SOAP version of a client (WebCallBack.soapVersion); the app sets none, and WebCallBack builds
     * SOAP 1.1 envelopes.
     */
    public enum SoapProtocolVersion {
    }
}
