/*
 * Generic single-method callback that receives one event payload of type T.
 */
package com.cyretro.musicdemo.service;

public interface EventCallback<T> {
    void onEvent(T data);
}
