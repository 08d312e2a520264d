/*
 * Keeps an ordered list of extension modes and offers each send and each response to them in
 * registration order, stopping at the first that returns true. Registering a mode that is already
 * present by equals leaves the list unchanged. registerExtMode returns the factory's default
 * INetUtil, not necessarily the util that owns this list.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtProce;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.LinkedList;
import java.util.List;

public class DefalutNetExtImpl implements INetExtProce {
	LinkedList<INetExtMode> _ExtModes = new LinkedList<INetExtMode>();

	@Override
	public INetUtil registerExtMode(INetExtMode netExtImpl) {
		int num = _ExtModes.indexOf(netExtImpl);

		if (num == -1)
			_ExtModes.add(netExtImpl);
		return NetUtilFactory.$().getNetUtil();
	}

	@Override
	public boolean unRegisterExtMode(INetExtMode netExtImpl) {
		return _ExtModes.remove(netExtImpl);
	}

	@Override
	public List<INetExtMode> extModeList() {
		// The live list is returned, so changes a caller makes to it alter dispatch.
		return _ExtModes;
	}

	@Override
	public boolean onSendReqeust(IRequest mRequeset, INetEvent callback) {
		boolean result = false;
		// The assignment in the condition keeps true from the claiming mode; if no mode claims the
		// request, or the list is empty, the result stays false.
		for (INetExtMode e : _ExtModes)
			if (result = e.onSendReqeust(mRequeset, callback))
				break;
		return result;
	}

	@Override
	public boolean onNetResp(IRequest req, INetEvent callback, BaseHttpResponse resp,
			boolean isOK) {
		boolean result = false;
		for (INetExtMode e : _ExtModes)
			if (result = e.onNetResp(req, callback, resp, isOK))
				break;
		return result;
	}

}
