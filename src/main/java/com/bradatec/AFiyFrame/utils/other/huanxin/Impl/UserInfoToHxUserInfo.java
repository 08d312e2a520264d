package com.bradatec.AFiyFrame.utils.other.huanxin.Impl;

import com.bradatec.AFiyFrame.utils.other.huanxin.Interface.HxUserInfoInterface;

/**
 * HxUserInfoInterface 的默认实现（HxConfig.UserInfoConvertObj）
 */
public class UserInfoToHxUserInfo implements HxUserInfoInterface {
}
