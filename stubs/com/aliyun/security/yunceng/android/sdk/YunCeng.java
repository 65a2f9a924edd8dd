// Stand-in for the Aliyun YunCeng gateway SDK: once initialised with a key, each group's next
// address is one on this machine.
package com.aliyun.security.yunceng.android.sdk;

import java.net.InetAddress;

public class YunCeng {

    public static final int ERR_NO_KEY = 1001;
    public static final int ERR_NOT_INITIALISED = 1002;
    public static final int ERR_NO_GROUP = 1003;

    private static String appKey;

    public static int init(String key) {
        if (key == null || key.trim().isEmpty()) {
            return ERR_NO_KEY;
        }
        appKey = key.trim();
        return 0;
    }

    public static int getNextIpByGroupName(String groupName, StringBuffer ip) {
        if (appKey == null) {
            return ERR_NOT_INITIALISED;
        }
        if (groupName == null || groupName.isEmpty()) {
            return ERR_NO_GROUP;
        }
        ip.append(InetAddress.getLoopbackAddress().getHostAddress());
        return 0;
    }
}
