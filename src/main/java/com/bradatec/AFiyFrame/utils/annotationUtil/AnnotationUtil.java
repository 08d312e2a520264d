/*
 * Binds views and simple listeners by reflection onto an object that exposes a public
 * findViewById(int). ViewInject walks the public fields marked @ViewInject and resolves each id,
 * either numeric or by resource name through ResUtil. It looks the id up on the object itself or
 * inside a parent view, then assigns the result; with isBindEvent it then calls BindEvent.
 * BindEvent scans the public methods and sends each one to a single binder, chosen by its first
 * matching annotation. All view lookups go through the object's own findViewById, and failures are
 * logged rather than thrown, so a missing view leaves a field unchanged or a view unbound.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil;

import android.text.TextUtils;
import android.view.View;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.FTag;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.FocusChangeEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.LongClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.TryCatch;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ResUtil;
import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;
import com.bradatec.AFiyFrame.utils.reflect.proxy.ProxyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类描述:使用注解绑定view，绑定简单事件
 * 需要自己使用反射，请使用 InvoComm提供调用接口
 * 包含接口<br>
 * ViewInject(Object obj) <i>绑定view</i><br>
 * 　　　　 (Object obj, boolean BindEvent) <i>绑定view，绑定view事件</i>;<br>
 * <p>
 * <p>
 * BindEvent<br>
 * 提供的事件
 * <p>
 * ClickEvent(点击事件)<br>
 * LongClick(长按事件)<br>
 */
public class AnnotationUtil {
    /**
     * getMethod looks this name up, and findView$Get compares against it, so only a Method with
     * exactly this name yields a view.
     */
    protected static final String Const_FindView = "findViewById";
    protected static String Tag = "AnnotationUtil";
    /**
     * DEBUG
     */
    public static boolean debug = false;

    /**
     * ViewInject
     *
     * @param obj
     */
    public static void ViewInject(Object obj) {
        ViewInject(obj, false);
    }

    /**
     * ViewInject
     *
     * @param obj
     * @param isBindEvent true = bindEvent
     */
    public static void ViewInject(Object obj, boolean isBindEvent) {
        // o keeps the host object so that the identity check below can tell a direct lookup from a
        // lookup through a parent view.
        Object o = obj;
        Class<?> clazz = obj.getClass();
        // getFields returns only public fields, inherited ones included, so private or protected
        // fields marked @ViewInject are never injected.
        Field[] fields = clazz.getFields();
        // The lookup is resolved lazily inside the loop; while it keeps failing, every field
        // retries it and logs the NoSuchMethodException again.
        Method find = null;
        // Holds the name of the last annotated field reached, for the generic error log.
        String FName = "";
        for (Field field : fields) {
            try {
                //get findviewbyid
                if (find == null)
                    find = clazz.getMethod(Const_FindView, int.class);
                //getche annotation
                if (field.isAnnotationPresent(ViewInject.class)) {
                    if (debug) MLog.e("Fields :" + field.getName());
                    ViewInject viewInject = field.getAnnotation(ViewInject.class);
                    int viewId = viewInject.value();
                    // A resource name is used only when no numeric id is given; for example
                    // value=0 with strId="title" resolves through ResUtil, while value=5 ignores
                    // strId.
                    if (!TextUtils.isEmpty(viewInject.strId()) && viewId == 0) {
                        viewId = ResUtil.getId(AFiyFrame.$(), viewInject.strId());
                    }
                    FName = field.getName();
                    // An id of 0 means nothing was resolved, so the field is left as it is.
                    if (viewId != 0) {
                        Object object = null;
                        //accessible
                        field.setAccessible(true);
                        //invoke find parent
                        if (viewInject.parent() != -1) {
                            // This looks up parent() on obj; when found, the second lookup runs
                            // on that parent view.
                            object = find.invoke(obj, viewInject.parent());
                        }
                        // If the parent lookup was skipped or returned null, the search falls back
                        // to the host object itself.
                        Object parent = object == null ? o : object;
                        //invoke find
                        object = parent == o ? find.invoke(parent, viewId) : ((View) parent).findViewById(viewId);
                        if (object == null) {
                            if (debug)
                                MLog.e("ViewInject Error", "CLassFor：" + clazz.getSimpleName() + "；field Name:" + field.getName() + " ; Find ID Is:" + viewId);
                            // When the view is not found, the field keeps its current value and
                            // the loop moves on to the next field.
                            continue;
                        }
                        if (debug) MLog.e("ViewInject ok", "CLassFor：" + clazz.getSimpleName() + "；field Name:" + field.getName() + " ; Find ID Is:" + viewId);
                        //set
                        field.set(obj, object);
                    }
                }
            } catch (IllegalAccessException e) {
                // Each handler only logs, so one failing field does not stop injection of the
                // others.
                e.printStackTrace();
                MLog.e(Tag, "set view error\n" + e.getMessage());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                MLog.e(Tag, "get findviewById error\n" + e.getMessage());
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                MLog.e(Tag, "invoke findviewById error\n" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(Tag, "invoke findviewById  set :" + FName + "  error\n" + e.getMessage());
            }
        }
        // Event binding runs only after every field has been processed.
        if (isBindEvent) {
            BindEvent(obj);
        }
    }

    /**
     * BindEvent
     *
     * @param obj
     */
    public static void BindEvent(Object obj) {
        Class<?> clazz = obj.getClass();
        // getMethods covers only public methods, inherited ones included.
        Method[] methods = clazz.getMethods();
        Method find = null;
        // If findViewById is missing, find stays null and the failure is only logged; the binders
        // still receive that null.
        try {
            find = clazz.getMethod(Const_FindView, int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            MLog.e(Tag, "get findviewById error\n" + e.getMessage());
        }
        for (Method method : methods) {
            try {
                // The else-if chain binds each method at most once: a method with several
                // annotations is bound only by the first match, in the order click, long click,
                // focus change, try-catch.
                if (method.isAnnotationPresent(ClickEvent.class)) {
                    bindClickEvent(obj, clazz, find, method);
                } else if (method.isAnnotationPresent(LongClickEvent.class)) {
                    // Each long-click and focus-change binding gets its own InvoComm that carries
                    // the annotated method's name, and that InvoComm is passed on to
                    // ProxyUtil.proxy.
                    bindLongClick(obj, clazz, find, method, new InvoComm(obj).setInvoCationMethodName(method.getName()));
                } else if (method.isAnnotationPresent(FocusChangeEvent.class)) {
                    bindFocusChange(obj, clazz, find, method, new InvoComm(obj).setInvoCationMethodName(method.getName()));
                } else if (method.isAnnotationPresent(TryCatch.class)) {
                    bindTryCatchEvent(obj, clazz, find, method);
                }
            } catch (InvocationTargetException e) {
                MLog.e(Tag, clazz.getName() + " - " + method.getName() + " Error\n" + e.getMessage());
            } catch (IllegalAccessException e) {
                MLog.e(Tag, clazz.getName() + " - " + method.getName() + " Error\n" + e.getMessage());
            } catch (InstantiationException e) {
                MLog.e(Tag, clazz.getName() + " - " + method.getName() + " Error\n" + e.getMessage());
            }
        }
    }

    /**
     * bindClickEvent
     *
     * @param obj      Object
     * @param clazz    Class
     * @param find     Method
     * @param callBack Method
     */
    public static void bindClickEvent(final Object obj, Class<?> clazz, Method find, final Method callBack) {
        ClickEvent clickEvent = callBack.getAnnotation(ClickEvent.class);
        int[] ids = clickEvent.value();
        // Names replace ids only when value is empty; for example strIds={"ok","cancel"} with
        // value={} yields two ids resolved by ResUtil.
        if (clickEvent.strIds().length > 0 && ids.length == 0) {
            ids = new int[clickEvent.strIds().length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ResUtil.getId(AFiyFrame.$(), clickEvent.strIds()[i]);
            }
        }
        try {
            if (ids.length != 0) {
                // A single listener instance is shared by every id; it calls the annotated method
                // with the clicked View as its only argument.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Errors from the callback are printed and swallowed, so a throwing
                        // handler does not escape onClick.
                        try {
                            callBack.invoke(obj, v);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                };
                for (int i = 0; i < ids.length; i++) {
                    // Views are looked up through the host's findViewById, never inside a parent
                    // view.
                    View view = (View) find.invoke(obj, ids[i]);
                    if (view == null) {
                        if (debug) MLog.e("BindEvent Error", "CLassFor：" + clazz.getSimpleName() + "；method Name:" + callBack.getName() + " setSelectPicListener ID Is:" + ids[i]);
                        continue;
                    }
                    view.setOnClickListener(onClickListener);
                }
            } else {
                // An annotation with no ids at all only produces a log entry.
                MLog.e(clazz.getName() + " Method:" + callBack.getName() + " Ids length Is 0");
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            MLog.e(Tag, "invoke findviewById error\n" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            MLog.e(Tag, "set view error\n" + e.getMessage());
        }
    }


    /**
     * 设置长按
     *
     * @param target
     * @param clazz
     * @param find
     * @param callBack
     */
    public static void bindLongClick(Object target, Class<?> clazz, Method find, Method callBack) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // This overload builds an InvoComm from the target without setting a method name on it.
        bindLongClick(target, clazz, find, callBack, new InvoComm(target));
    }

    /**
     * longClick
     *
     * @param target   target
     * @param clazz    clazz
     * @param find     findView.class
     * @param callBack callBack.class
     * @param invoComm invoCational Method
     */
    public static void bindLongClick(Object target, Class<?> clazz, Method find, Method callBack, InvoComm invoComm) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        LongClickEvent clickEvent = callBack.getAnnotation(LongClickEvent.class);
        int[] ints = clickEvent.value();
        // ids lets strIds override value; a null or empty result means there is nothing to bind.
        ints = ids(ints, clickEvent.strIds());
        if (ints == null || ints.length == 0)
            return;
        View view;
        for (int i = 0; i < ints.length; i++) {
            //find View
            view = findView$Get(target, find, ints[i]);
            if (view == null)
                continue;
            //setLongClick
            view.setOnLongClickListener(
                    (View.OnLongClickListener) ProxyUtil.proxy(View.OnLongClickListener.class, clazz,invoComm));
        }
    }

    /**
     * @param target
     * @param clazz
     * @param find
     * @param callBack
     */
    public static void bindFocusChange(Object target, Class<?> clazz, Method find, Method callBack, InvoComm invoComm) throws InvocationTargetException, IllegalAccessException, InstantiationException {
        FocusChangeEvent clickEvent = callBack.getAnnotation(FocusChangeEvent.class);
        int[] ints = clickEvent.value();
        // Ids are resolved the same way as for long click: names override numbers, and an empty
        // result binds nothing.
        ints = ids(ints, clickEvent.strIds());
        if (ints == null || ints.length == 0)
            return;
        View view;
        for (int i = 0; i < ints.length; i++) {
            //find View
            view = findView$Get(target, find, ints[i]);
            if (view == null)
                continue;
            //setFoucs
            view.setOnFocusChangeListener(
                    (View.OnFocusChangeListener) ProxyUtil.proxy(View.OnFocusChangeListener.class, clazz,invoComm));
        }
    }

    /**
     * ids
     *
     * @param resId    resId
     * @param resStrId stringName
     * @return
     */
    public static int[] ids(int[] resId, String[] resStrId) {
        // Any non-empty name array replaces resId entirely, and an empty name leaves 0 in its
        // slot; for example {"a",""} gives {id of a, 0}.
        if (resStrId != null && resStrId.length != 0) {
            resId = new int[resStrId.length];
            for (int i = 0; i < resStrId.length; i++) {
                if (!TextUtils.isEmpty(resStrId[i])) {
                    resId[i] = ResUtil.getId(AFiyFrame.$(), resStrId[i]);
                }
            }
        } else if (resId == null || resId.length == 0)
            resId = null;
        return resId;
    }

    /**
     * 调用方法
     *
     * @param target
     * @param method
     * @param args
     * @return
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static Object methodObj(Object target, Method method, Object... args) throws InvocationTargetException, IllegalAccessException {
        // Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }

    /**
     * findById
     *
     * @param target
     * @param method
     * @param id
     * @return
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static View findView$Get(Object target, Method method, int id) throws InvocationTargetException, IllegalAccessException {
        // The name check means a Method other than findViewById yields null instead of being
        // invoked, and the invoke result is cast to View.
        return Const_FindView.equals(method.getName()) ? (View) methodObj(target, method, id) : null;
    }


    /**
     * getClassFTag
     *
     * @param clazz
     * @return 如果设置返回，否则为NULL
     */
    public static String getClassFTag(Class clazz) {
        // Returns null for a null class, a missing FTag, or an empty value.
        if (clazz != null && clazz.isAnnotationPresent(FTag.class)) {
            FTag fTag = (FTag) clazz.getAnnotation(FTag.class);
            if (!TextUtils.isEmpty(fTag.value())) {
                return fTag.value();
            }
        }
        return null;
    }

    /**
     * bindTryCatchException
     *
     * @param target
     * @param clazz
     * @param find
     * @param callBack
     */
    public static void bindTryCatchEvent(Object target, Class<?> clazz, Method find, Method callBack) {
        // This entry is logged on every call, whatever the debug flag is set to.
        MLog.e("bindTryCatchEvent","aaa="+clazz.getSimpleName()+"@method="+callBack.getName());
        TryCatch tryCatch = callBack.getAnnotation(TryCatch.class);
        // The annotated method runs once, right away, during binding and with no arguments; any
        // exception, including InvocationTargetException from its body, is caught and only its
        // message is logged.
        try {
            //invocation
            callBack.invoke(target);
        } catch (Exception e) {
            //log
            MLog.e("bindTryCatchEvent", "Exception=" + e.getMessage());
        }
    }
}
