package com.evlevex.client.adapter.wheel;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 滚轮选择：the texts one wheel of the address picker shows.
 */
public class Adapter_Wheel extends ArrayWheelAdapter<String> {

    /**
     * The list order is the order the wheel shows.
     */
    public Adapter_Wheel(List<String> list) {
        super(list);
    }
}
