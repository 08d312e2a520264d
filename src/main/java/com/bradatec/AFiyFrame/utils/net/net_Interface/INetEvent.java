/*
 * Listener for request outcomes: success, error, completion cleanup with the request, and
 * cancellation.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public interface INetEvent {
    void onResponseOk(BaseHttpResponse resp); // 成功

    void onResponseError(BaseHttpResponse resp); // 错误

    void onResponseComple(IRequest r); // 清理

    void onCancel(BaseHttpResponse resp);
}
