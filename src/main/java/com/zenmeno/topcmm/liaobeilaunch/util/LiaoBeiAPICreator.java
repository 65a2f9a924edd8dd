package com.zenmeno.topcmm.liaobeilaunch.util;

import android.content.Context;

import com.zenmeno.topcmm.liaobeilaunch.LiaoBeiEngine;

public class LiaoBeiAPICreator {

    /**
     * create LiaoBeiEngine
     *
     * @param appId   The LiaoBei app appId
     * @param activity   The caller's context
     *
     */

    public static LiaoBeiEngine createLiaoBeiEngine(Context activity, String appId) throws Exception{
        // Passes context, then appId; any exception from the engine constructor reaches the
        // caller.
        return new LiaoBeiEngine(activity,appId);
    }
}
