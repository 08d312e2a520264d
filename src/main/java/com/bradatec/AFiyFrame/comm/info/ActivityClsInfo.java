/*
 * Maps an activity key to its class: a null key throws NullPointerException, and any other key
 * gives null.
 */
package com.bradatec.AFiyFrame.comm.info;

import java.util.Objects;

/**
 * @Description: Activity一些公共信息
 */
public class ActivityClsInfo {

    /**
     * 根据关键字获取对应的Activity类，目前没有对应项，始终返回null
     *
     * @param mKeyCls
     * @return
     */
    public static Class GoActivityToClass(String mKeyCls) {
        Objects.requireNonNull(mKeyCls);
        return null;
    }

}
