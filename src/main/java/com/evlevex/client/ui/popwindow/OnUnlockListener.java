/*
 * A popup reports a click on its right button through this interface, passing the chapter.
 */
package com.evlevex.client.ui.popwindow;

import com.evlevex.client.model.teacher.Entity_Chapter;

public interface OnUnlockListener {


    public void onUnlockRightBtn(Entity_Chapter entity_chapter);

}
