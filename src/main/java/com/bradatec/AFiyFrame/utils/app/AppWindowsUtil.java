/*
 * Asks AppOpsManager.checkOp, found and called through reflection, whether one op is allowed for
 * the calling uid and this package; a missing service, a missing method or any thrown exception
 * yields false.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

public class AppWindowsUtil {
    /**
     * 应用悬浮窗权限是否打开
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class serviceClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // Looks up the public checkOp(int, int, String) overload; a NoSuchMethodException
            // lands in the catch and the method returns false.
            Method method = serviceClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            // Only MODE_ALLOWED counts; ignored, errored and default modes all give false.
            int m = ((Integer) method.invoke(object, args)).intValue();
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }
}
