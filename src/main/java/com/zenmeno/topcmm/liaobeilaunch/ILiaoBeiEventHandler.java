/*
 * Callback contract for results that the LiaoBei observer dispatches.
 */
package com.zenmeno.topcmm.liaobeilaunch;

import com.zenmeno.topcmm.liaobeilaunch.entity.BaseLiaoBeiEntity;

public interface ILiaoBeiEventHandler {
    void rsp(BaseLiaoBeiEntity baseLiaoBeiEntity);
}
