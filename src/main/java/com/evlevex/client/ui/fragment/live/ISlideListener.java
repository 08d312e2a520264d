/*
 * Callback receiving the slide entries that arrive with the first page of a live list.
 */
package com.evlevex.client.ui.fragment.live;

import com.evlevex.client.model.home.Entity_Slide;

import java.util.List;

public interface ISlideListener {

    void onSlideList(List<Entity_Slide> slide_list);
}
