// Stand-in for the WeChat OpenSDK's event handler (com.tencent.mm.opensdk.openapi.IWXAPIEventHandler): what the
// app's WXEntryActivity is told of WeChat's answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
