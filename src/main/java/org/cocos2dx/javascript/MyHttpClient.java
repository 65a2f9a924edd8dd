/*
 * Hands out a fresh Apache DefaultHttpClient on each call, with no client shared or pooled between
 * callers.
 */
package org.cocos2dx.javascript;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class MyHttpClient {

    /**
     * A new client for each request; its routes follow the system proxy settings.
     */
    public static DefaultHttpClient getNewHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        // The planner uses the client's own scheme registry, so the registered http and https
        // schemes still apply, and asks the JVM's default ProxySelector for each route.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(
                client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }
}
