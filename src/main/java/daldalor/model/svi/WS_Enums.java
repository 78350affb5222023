package daldalor.model.svi;

public class WS_Enums {
    /**
     * SOAP version of a client; WebCallBack builds SOAP 1.1 envelopes.
     */
    public enum SoapProtocolVersion {
        Soap11,
        Soap12
    }
}
