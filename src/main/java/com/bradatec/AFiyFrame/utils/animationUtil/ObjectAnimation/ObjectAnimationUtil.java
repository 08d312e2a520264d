/*
 * Holds one shared ObjectAnimationUtil, created lazily by getInstance; onDestory drops it so the
 * next getInstance builds a fresh one.
 */
package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation;

import android.view.View;

/*
*
* 对象动画工具集成类
* 所有的动画实现都是通过程序控制的，不读取xml
* */
public class ObjectAnimationUtil {
    protected ObjectAnimationUtil() {
    }

    protected static ObjectAnimationUtil Instance;

    public static ObjectAnimationUtil getInstance() {
        // The unlocked null check skips the lock once the instance exists; creatObj repeats the
        // check under the class lock, so a caller that loses the race reuses the instance already
        // made.
        if (Instance == null) {
            creatObj();
        }
        return Instance;
    }

    protected synchronized static void creatObj() {
        if (Instance == null) {
            Instance = new ObjectAnimationUtil();
        }
    }

    public IObjAnimation StartAnimation(
            Class animationType, Object staertObj,
            Object endObj, View... views) {
        if (animationType != null) {
            View[] view = new View[views.length];
            for (int i = 0; i < views.length; i++) {
                view[i] = views[i];
            }
            try {
                animationType.getMethod(animationType.getSimpleName(), Object.class, Object.class, views.getClass());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void onDestory() {
        Instance = null;
    }
}
