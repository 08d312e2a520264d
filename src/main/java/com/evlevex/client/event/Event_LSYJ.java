package com.evlevex.client.event;

/**
 * App-wide EventBus message: a code that says what happened, plus up to two payloads whose type
 * the code implies (receivers cast them).
 */
public class Event_LSYJ {
    private int code;
    /**
     * obj and obj1 stay null with the shorter constructors, so check the code before casting
     * either.
     */
    private Object obj;
    private Object obj1;

    public Event_LSYJ(int code) {
        this.code = code;
    }

    public Event_LSYJ(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }

    public Event_LSYJ(int code, Object obj, Object obj1) {
        this.code = code;
        this.obj = obj;
        this.obj1 = obj1;
    }

    public int getCode() {
        return code;
    }

    public Object getObj() {
        return obj;
    }

    public Object getObj1() {
        return obj1;
    }
}
