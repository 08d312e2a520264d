/*
 * Hands out SmartExecutor instances; each call returns a new one built with the no-argument
 * constructor.
 */
package com.bradatec.AFiyFrame.utils.app;

import com.litesuits.go.SmartExecutor;

public class ThreadPollUtil {
    public static SmartExecutor CreatTPoll(){
       return  CreatTPoll(AppUtil.getCpuNum(),100);
    }

    public static SmartExecutor CreatTPoll(int mCorPoolSize , int mMaxPoolSize){
        return  new SmartExecutor();
    }

}
