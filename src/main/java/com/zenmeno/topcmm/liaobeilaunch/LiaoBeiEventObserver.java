/*
 * Holds a process-wide list of result handlers in a lazily created singleton. Handlers register
 * and unregister themselves, and LiaoBeiHandlerActivity calls update with each parsed result so
 * every handler receives it. Adding, removing and dispatching all lock the list.
 */
package com.zenmeno.topcmm.liaobeilaunch;

import com.zenmeno.topcmm.liaobeilaunch.entity.BaseLiaoBeiEntity;

import java.util.ArrayList;

public class LiaoBeiEventObserver {

    private static LiaoBeiEventObserver mInstance;
    private final ArrayList<ILiaoBeiEventHandler> mLiaobeiEventHandlerList = new ArrayList<>();

    public static LiaoBeiEventObserver getInstance() {
        if (mInstance == null) {
            mInstance = new LiaoBeiEventObserver();
        }
        return mInstance;
    }

    public void registerHandler(ILiaoBeiEventHandler handler) {
        synchronized (mLiaobeiEventHandlerList) {
            // Duplicates are ignored, so a handler gets each result only once.
            if (!mLiaobeiEventHandlerList.contains(handler)) {
                mLiaobeiEventHandlerList.add(handler);
            }
        }
    }

    public void unRegisterHandler(ILiaoBeiEventHandler handler) {
        synchronized (mLiaobeiEventHandlerList) {
            if (mLiaobeiEventHandlerList.contains(handler)) {
                mLiaobeiEventHandlerList.remove(handler);
            }
        }
    }

    public void update(BaseLiaoBeiEntity entity) {
        synchronized (mLiaobeiEventHandlerList) {
            // A handler may unregister itself in rsp(), so the handlers are called from a copy.
            ArrayList<ILiaoBeiEventHandler> handlers = new ArrayList<>(mLiaobeiEventHandlerList);
            for (int idx = 0; idx < handlers.size(); idx++) {
                handlers.get(idx).rsp(entity);
            }
        }
    }

    public void destroy() {
        mLiaobeiEventHandlerList.clear();
        // Dropping the instance means handlers registered on it never see later results; they must
        // register again on the new instance.
        mInstance = null;
    }

}
