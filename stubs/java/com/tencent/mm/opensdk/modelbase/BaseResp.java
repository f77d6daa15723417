// Stand-in for the WeChat OpenSDK's response base (com.tencent.mm.opensdk.modelbase.BaseResp): errCode 0 is
// success, -2 a cancel by the user, -4 a denial.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
