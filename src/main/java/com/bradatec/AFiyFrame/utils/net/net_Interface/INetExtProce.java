/*
 * Extension hook that can also register, list and unregister other extension hooks.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import java.util.List;

public interface INetExtProce  extends INetExtMode {
    INetUtil registerExtMode(INetExtMode extMode);

    List<INetExtMode> extModeList();

    boolean unRegisterExtMode(INetExtMode extMode);
}
