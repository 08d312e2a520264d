/*
 * Holds mutable static defaults: a customer-service image id of 0, a service name, and an
 * HxUserInfoInterface implementation class defaulting to UserInfoToHxUserInfo.
 */
package com.bradatec.AFiyFrame.utils.other.huanxin.Config;

import com.bradatec.AFiyFrame.utils.other.huanxin.Impl.UserInfoToHxUserInfo;
import com.bradatec.AFiyFrame.utils.other.huanxin.Interface.HxUserInfoInterface;

public class HxConfig
{
    public static int CustomerServiceImg=0;
    public static String CustomerService="example_service";
    public static Class<? extends HxUserInfoInterface> UserInfoConvertObj= UserInfoToHxUserInfo.class;
}
