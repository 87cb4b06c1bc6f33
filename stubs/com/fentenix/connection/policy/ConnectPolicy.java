/*
 * Stands in for the payment SDK's missing connection policy (com.fentenix.connection.policy.ConnectPolicy):
 * whether requests go direct or through the carrier proxy, and that proxy's address, taken from this
 * machine's proxy setting (http.proxyHost / http.proxyPort).
 */
package com.fentenix.connection.policy;

public final class ConnectPolicy {
    public enum State {
        NeverTry, Direct, ViaProxy
    }

    public enum ProxyRoute {
        PROXY;

        /** "http://host:port" of the proxy, or null when none is set. */
        public String getHost() {
            String host = System.getProperty("http.proxyHost");
            if (host == null || host.length() == 0) {
                return null;
            }
            return "http://" + host + ":" + System.getProperty("http.proxyPort", "80");
        }
    }
}
