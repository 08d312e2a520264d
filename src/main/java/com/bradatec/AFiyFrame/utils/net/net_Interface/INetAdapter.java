/*
 * Fluent adapter contract: bind a request to its response, emit success or error, process, cancel;
 * each call returns the adapter.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public interface INetAdapter {
    INetAdapter BindReqTResp(IRequest mRequest, BaseHttpResponse resp);

    INetAdapter OutResultError(String message);

    INetAdapter OutResultSusser(Object data);

    INetAdapter AdapterProce();

    INetAdapter Cancel();
}
