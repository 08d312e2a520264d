/*
 * Spaces RecyclerView items laid out three per row: each item gets the same bottom gap, and its
 * left and right gaps depend on its column, taken as its adapter position modulo 3.
 */
package com.evlevex.client.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {


    private int leftspace;
    private int bottomspace;
    private int pos;

    public RecyclerViewItemDecoration(int leftspace, int bottomspace) {

        this.leftspace = leftspace;
        this.bottomspace = bottomspace;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomspace;
        // The position is -1 for a view without an adapter position, and -1 % 3 is -1 in Java, so
        // no branch below sets left or right.
        pos = parent.getChildAdapterPosition(view);
        MLog.e("xzczvvv","getItemOffsets--pos="+pos);
        if (pos % 3 == 0) {
            outRect.left = 0;
            outRect.right = leftspace;
        }
        if (pos % 3 == 1) {
            outRect.left = leftspace;
            outRect.right = leftspace;
        }

        if (pos % 3 == 2) {
            outRect.left = leftspace;
            outRect.right = 0;
        }
    }
}
