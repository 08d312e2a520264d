/*
 * Abstract handler that keeps a replaceable parent object of type T. Subclasses answer
 * child-fragment events, given the fragment, an integer key and data, and may return a result.
 */
package com.bradatec.AFiyFrame.eventHandle.base;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

public abstract class BaseEventHandle<T> {
    protected T ParntObj;
    public BaseEventHandle(T parntObj){
        this.ParntObj = parntObj;
    }

    public T getParntObj() {
        return ParntObj;
    }

    public void setParntObj(T ParntObj) {
        this.ParntObj = ParntObj;
    }

    public abstract Object onChildFragmentEvent(BaseFragment fragment, int key_Event, Object data);

}
