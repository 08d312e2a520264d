/*
 * Runs a named public no-argument method of a target object on a new background thread. Its return
 * value comes back on the thread of a given view, through a callback tagged with the caller's data
 * id.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataThreadUtil {


    public interface ThreadDataCallBack {
        /**
         * Receives the dataId passed to StartDataOperation unchanged, so one callback can tell
         * several requests apart; object is null when the reflective call failed or the method
         * returned null.
         */
        void onRespone(int dataId, Object object);
    }

    /**
     * 开启数据请求获取数据 开线程方式
     *
     * @param view         接受线程view
     * @param dataId       列表数据ID
     * @param target       对象
     * @param FunctionName 方法名
     * @param callBack     请求结果回调
     */
    public static void StartDataOperation(View view, int dataId, Object target, String FunctionName, final ThreadDataCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Class<?> clazz = target.getClass();
                Object result = null;
                try {
                    // getMethod finds only public methods with no parameters, inherited ones
                    // included.
                    Method method = clazz.getMethod(FunctionName);
                    result = method.invoke(target);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    MLog.e("DataThreadUtil GetMethod Error");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    MLog.e("DataThreadUtil invokeMethod Error");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    MLog.e("DataThreadUtil invokeMethod Error");
                }
                final Object finalResult = result;
                // Posting to the view moves the callback onto the thread that owns the view, so
                // the callback may touch the UI.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRespone(dataId, finalResult);
                    }
                });
            }
        }).start();
    }
}
