/*
 * Creates on disk each path held in a public String field of AppCommInfo.DiskPath, found by
 * reflection, so a new path constant is picked up without changes here.
 */
package com.bradatec.AFiyFrame.comm.app;

import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import java.io.File;
import java.lang.reflect.Field;

public class AppInit {

    /**
     * 应用初始化操作
     */
    public static void AppInit() {

    }

    public static void AppDataInit() {
        Field[] mFields = null;
        //  创建DiskPath中定义的目录
        mFields = AppCommInfo.DiskPath.class.getFields();
        int i = 0;
        for (; i < mFields.length; i++) {
            Field mField = mFields[i];
            // Skips fields whose names contain '$', such as compiler-generated ones.
            if (mField.getName().contains("$")) {
                continue;
            }
            try {
                // The first get runs DiskPath's static initializer, which needs AFiyFrame.$() to
                // be non-null; an Error raised there is not caught by this handler.
                Object mObj = mField.get(null);
                if (mObj == null || !(mObj instanceof String)) {
                    continue;
                }
                String TbName = (String) mObj;
                File mFile = new File(TbName);
                if (!mFile.exists()) {
                    mFile.mkdirs();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
