/*
 * Abstract base that holds a result code; each subclass reports its kind through getEntityType.
 */
package com.zenmeno.topcmm.liaobeilaunch.entity;

/**
 * Base of every entity the LiaoBei app hands back; the result code is set from LAUNCH_RESULT_CODE.
 */
public abstract class BaseLiaoBeiEntity {

    /**
     * The value is 0 until set. In the tests a result code of 0 produces the success events.
     */
    private int mResultCode;

    public abstract int getEntityType();

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }
}
