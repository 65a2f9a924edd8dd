/*
 * Holds a token code and a state string and reports the AUTH entity type; only the token code has
 * a getter.
 */
package com.zenmeno.topcmm.liaobeilaunch.entity;

import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiDefinition;

public class LiaoBeiLaunchEntity extends BaseLiaoBeiEntity {

    private String mTokenCode;
    private String mState;

    public LiaoBeiLaunchEntity(String mTokenCode , String mState) {
        this.mTokenCode = mTokenCode;
        this.mState = mState;
    }

    @Override
    public int getEntityType() {
        return LiaoBeiDefinition.LIAOBEI_ENTITY_TYPE_AUTH;
    }

    public String getTokenCode() {
        return mTokenCode;
    }
}
