/*
 * Uses reflection to turn annotated objects into request parameters and to find annotated callback
 * methods. IRequestToParmes walks the public fields of a bean and skips those without
 * RequestColumn or with a null value. It hands each remaining value to the IRequest as a string,
 * file or byte parameter, chosen by its exact runtime class. RequestObjToBackMap builds a lookup
 * from NetCallBack codes to MethodInfo for a class, and checkedCls tests whether a runtime type
 * can fill a declared parameter slot.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.NetCallBack;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity.MethodInfo;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;

/**
 * 用途：注解工具类 主要用于 Bean<未使用> <或RequestEntity> In BaseHttpRequest&ObserverResponse< 或 SubjectResponse>
 */
public class NetAnnotationUtil {

    /**
     * 处理不了 Object[] 多维数组
     *
     * @param InBean   解析成参数的JavaBean
     */
    public static void IRequestToParmes(Object InBean, IRequest iRequest) {
        Date startDate = new Date();
        Class callBack = InBean.getClass();
        // getFields returns only public fields, inherited ones included, so private or protected
        // annotated fields are never sent.
        Field[] fields = callBack.getFields();

        for (int i = 0; i < fields.length; i++) {
            if (fields[i].isAnnotationPresent(RequestColumn.class)) {
                try {
                    Object obj = fields[i].get(InBean);
                    if (fields[i].get(InBean) != null) {
                        RequestColumn rc = fields[i].getAnnotation(RequestColumn.class);
                        String ParamName = rc.value();
                        if ("@null".equals(rc.value()))//如果没有改值，那么默认使用成员的name
                            ParamName = fields[i].getName();
                        // Types are matched with == on the exact runtime class, so a subclass, or
                        // a boxed type not listed such as Short or Character, falls through to
                        // JSON serialization at the end.
                        Class c = obj.getClass();
                        if (c == String.class) {
                            String str = (String) obj;
                            if (rc.IsMd5())
                                str = MD5Util.Md5ByteToStr(MD5Util.md5(str));
                            iRequest.putStringParmeter(ParamName, str);
                        } else if (c == Boolean.class) {
                            iRequest.putStringParmeter(ParamName, "" + (Boolean) obj);
                        } else if (c == Integer.class) {
                            iRequest.putStringParmeter(ParamName, "" + obj);
                        } else if (c == File.class) {
                            iRequest.putFileParmeter(ParamName, (File) obj);
                        } else if (c == byte[].class) {
                            byte[] bt = (byte[]) obj;
                            if (rc.IsMd5())
                                bt = MD5Util.Md5ByteToStr(MD5Util.md5(bt)).getBytes();
                            iRequest.putBytesParmeter(ParamName, bt);
                        } else if (c == Float.class) {
                            iRequest.putStringParmeter(ParamName, "" + obj);

                        } else if (c == Double.class) {
                            iRequest.putStringParmeter(ParamName, "" + obj);
                        } else if (c == Long.class) {
                            iRequest.putStringParmeter(ParamName, "" + obj);
                        } else if (c == Byte.class) {
                            iRequest.putStringParmeter(ParamName, "" + obj);
                        } else if (c == String[].class) {
                            // Elements are comma-joined without escaping: {"a","b"} becomes "a,b",
                            // an empty array gives "", and a null element is appended as "null".
                            String a[] = (String[]) obj;
                            StringBuilder sb = new StringBuilder();
                            for (String x : a) {
                                if (sb.length() != 0) sb.append(",");
                                sb.append(x);
                            }
                            iRequest.putStringParmeter(ParamName, sb.toString());
                        } else {
                            String v = GsonUtil.getInstance().ObjToJson(obj, c);
                            iRequest.putStringParmeter(ParamName, v);
                        }
                    }
                } catch (IllegalAccessException e) {
                    // An inaccessible field is logged and skipped, and the loop continues with the
                    // next field.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 对象回调方法解析
     */
    public static HashMap<Integer, MethodInfo> RequestObjToBackMap(Class cls,Class oCls) {
        HashMap<Integer, MethodInfo> m = new HashMap<>();
        if (cls != null) {
            // getMethods covers public methods, inherited ones included; codes of zero or below,
            // including the default -1, are ignored.
            Method[] methods = cls.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method itemsMethod = methods[i];
                if (itemsMethod.isAnnotationPresent(NetCallBack.class)) {
                    NetCallBack netcallback = itemsMethod.getAnnotation(NetCallBack.class);
                    int iCode = netcallback.value();
                    if (iCode > 0) {
                        Class[] clsName = itemsMethod.getParameterTypes();
                        MethodInfo methodInfo = new MethodInfo(cls, itemsMethod, clsName);
                        // If two methods share a code, the one met later in getMethods order wins,
                        // and Java does not specify that order.
                        m.put(iCode, methodInfo);
                    }
                }
            }
        }
        return m;
    }


    /**
     * True when the types are equal, the declared slot is Object, or either type is assignable to
     * the other; for example ArrayList against a declared List passes because
     * List.isAssignableFrom(ArrayList) holds. id must be a valid index into cas.
     */
    protected static boolean checkedCls(Class iRequest, Class[] cas, int id) {
        return iRequest.equals(cas[id])||cas[id].equals(Object.class) || iRequest.isAssignableFrom(cas[id]) || cas[id].isAssignableFrom(iRequest);
    }

}
