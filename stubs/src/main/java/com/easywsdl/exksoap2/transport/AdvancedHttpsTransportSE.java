/*
 * Stand-in for easywsdl's com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE (easywsdl is not
 * served by a registry): the same transport over https://host:port/path, with the JVM's trust store.
 */
package com.easywsdl.exksoap2.transport;

public class AdvancedHttpsTransportSE extends AdvancedHttpTransportSE {

    public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
