/*
 * Core network utility contract: configuration, sending a request that returns a String, closing a
 * request by tag, and a swappable extension processor.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

public interface INetUtil extends INetExtProce {
    INetUtil setConfig(INetConfig config);

    INetConfig getConfig();

    Object getNetObj();

    String SendRequest(IRequest r, INetEvent cb);

    boolean CloseRequest(String rTag);

    INetExtProce ExtModeProce();

    INetUtil setExtModeProce(INetExtProce pro);

}
