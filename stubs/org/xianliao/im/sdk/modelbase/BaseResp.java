// Stand-in for the XianLiao SDK: what the XianLiao app answers (0 success, -2 cancel, -4 failure).
package org.xianliao.im.sdk.modelbase;

public class BaseResp {
    public static final int ERR_FAIL = -4;

    public int errCode;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + "}";
    }
}
