/*
 * Serializable base whose toString and toJson both render the entity as JSON through the shared
 * GsonUtil instance, using the runtime class.
 */
package com.bradatec.AFiyFrame.entity.base;

import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.Serializable;

public class MyBaseEntity implements Serializable {


    @Override
    public String toString() {
        return GsonUtil.getInstance().ObjToJson(this,getClass());
    }

    public String toJson(){
        return  toString();
    }
}
