/*
 * Stands in for the payment SDK's missing proxy check (com.fentenix.app.network.ProxyChecker): a proxy
 * route is available when this machine names a proxy.
 */
package com.fentenix.app.network;

import com.fentenix.connection.policy.ConnectPolicy;

public final class ProxyChecker {
    public static boolean isAvailable() {
        return ConnectPolicy.ProxyRoute.PROXY.getHost() != null;
    }
}
