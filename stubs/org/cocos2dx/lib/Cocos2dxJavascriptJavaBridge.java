// Stand-in for the Cocos2d-x script bridge: there is no script engine, so each script is logged
// and kept, in order, in EVALUATED for a run to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> EVALUATED = Collections.synchronizedList(new ArrayList<String>());

    public static int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
        EVALUATED.add(script);
        return 0;
    }
}
