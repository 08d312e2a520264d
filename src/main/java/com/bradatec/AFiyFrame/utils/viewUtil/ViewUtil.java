/*
 * Static view helpers: resizing a container to its content's measured height, turning arrays into
 * lists, loading resources, placing compound drawables on text views, and finding which
 * RecyclerView child lies across the list's center. The resize helpers measure with unspecified
 * specs and write the height into LinearLayout.LayoutParams, so the resized view must carry that
 * params type. The center helpers compare screen coordinates from getLocationOnScreen for the list
 * and each attached child. The position and view lookups scan the children in index order and
 * return the first one whose span contains the center.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {


    public static int resetMeasure(View rootView, View v) {
        // A ViewPager root ignores v and is resized to its current page instead.
        if (rootView instanceof ViewPager) {
            return resetMeasureVp((ViewPager) rootView);
        }
        // -1 signals that nothing was measured.
        if (v == null) return -1;
        // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, so the view reports its
        // unconstrained preferred height.
        v.measure(0, 0);
        int cHeight = v.getMeasuredHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        lp.height = cHeight;
        MLog.d("aaaaa", "heightheight==" + cHeight);
        rootView.setLayoutParams(lp);
        return cHeight;
    }

    public static int resetMeasureVp(ViewPager vp) {
        // Uses the child whose index equals the current item, and returns -1 when there is no
        // child at that index.
        View view = vp.getChildAt(vp.getCurrentItem());
        if (view != null) {
            MLog.d("aaaaa", "type=" + view.getClass());
            view.measure(0, 0);
            int cHeight = view.getMeasuredHeight();
            MLog.d("aaaaa", "heightheight2==" + cHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp.getLayoutParams();
            lp.height = cHeight;
            vp.setLayoutParams(lp);
            return cHeight;
        }
        return -1;
    }

    public static int resetMeasureVp(View view, int height) {
        if (view != null) {
            view.measure(0, 0);
            // Writes the given height into the existing params object in place rather than through
            // setLayoutParams, and returns that height unchanged.
            view.getLayoutParams().height = height;
            return height;
        }
        return -1;
    }

    public static List<String> getList(String[] arr) {
        // A null or empty array gives null, not an empty list.
        if (arr != null && arr.length > 0) {
            List<String> list = new ArrayList<String>();
            for (String str : arr) {
                list.add(str);
            }
            return list;
        } else return null;
    }


    public static Drawable getDrawable(int rId) {
        // Resolves through the resources of whatever context AFiyFrame.Instance.get() returns.
        return AFiyFrame.Instance.get().getResources().getDrawable(rId);
    }

    public static String getString(int rId) {
        return AFiyFrame.Instance.get().getResources().getString(rId);
    }

    public static void setTextDrawable(TextView v, Drawable leftPic, Drawable topPic, Drawable rightPic, Drawable bottomPic) {
        // Bounds start at the origin because setCompoundDrawables draws each drawable at its own
        // bounds; the right drawable takes its intrinsic width while the others take their minimum
        // width.
        if (leftPic != null)
            leftPic.setBounds(0, 0, leftPic.getMinimumWidth(), leftPic.getMinimumHeight());
        if (topPic != null)
            topPic.setBounds(0, 0, topPic.getMinimumWidth(), topPic.getMinimumHeight());
        if (rightPic != null)
            rightPic.setBounds(0, 0, rightPic.getIntrinsicWidth(), rightPic.getMinimumHeight());
        if (bottomPic != null)
            bottomPic.setBounds(0, 0, bottomPic.getMinimumWidth(), bottomPic.getMinimumHeight());
        v.setCompoundDrawables(leftPic, topPic, rightPic, bottomPic);
    }

    public static void setTextDrawable(RadioButton v, Drawable leftPic, Drawable topPic, Drawable rightPic, Drawable bottomPic) {
        if (leftPic != null)
            leftPic.setBounds(0, 0, leftPic.getMinimumWidth(), leftPic.getMinimumHeight());
        if (topPic != null)
            topPic.setBounds(0, 0, topPic.getMinimumWidth(), topPic.getMinimumHeight());
        if (rightPic != null)
            rightPic.setBounds(0, 0, rightPic.getIntrinsicWidth(), rightPic.getMinimumHeight());
        if (bottomPic != null)
            bottomPic.setBounds(0, 0, bottomPic.getMinimumWidth(), bottomPic.getMinimumHeight());
        v.setCompoundDrawables(leftPic, topPic, rightPic, bottomPic);
    }

    /**
     * 获得最中间的item位置 横向
     */
    public static int getCenterXChildPosition(RecyclerView mRecyclerView) {
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = mRecyclerView.getChildAt(i);
                // Example: a list at screen x 0 with width 1000 has center 500, and a child at x
                // 400 with width 200 spans 400 to 600, so it matches. Both ends are inclusive, so
                // where two children meet exactly at the center, the earlier child in index order
                // wins.
                if (isChildInCenterX(mRecyclerView, childView)) {
                    return mRecyclerView.getChildAdapterPosition(childView);
                }
            }
        }
        // With no child across the center, the result is childCount, the number of attached
        // children (0 for an empty list), not an adapter position.
        return childCount;
    }

    /**
     * 获得最中间的item位置 纵向
     */
    public static int getCenterYChildPosition(RecyclerView mRecyclerView) {
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = mRecyclerView.getChildAt(i);
                if (isChildInCenterY(mRecyclerView, childView)) {
                    return mRecyclerView.getChildAdapterPosition(childView);
                }
            }
        }
        return childCount;
    }

    /**
     * RecyclerView中的某个孩子是否处于RecyclerView的中部
     */
    public static boolean isChildInCenterX(RecyclerView mRecyclerView, View child) {
        int childCount = mRecyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];
        int[] childLocation = new int[2];

        mRecyclerView.getLocationOnScreen(recyclerViewLocation);
        // Integer division: an odd width of 1001 still gives a center offset of 500.
        int centerPosition = recyclerViewLocation[0] + mRecyclerView.getWidth() / 2;
        // A list with no attached children returns false without reading child.
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            int childX = childLocation[0];
            if (childX <= centerPosition && (childX + child.getWidth() >= centerPosition)) {
                return true;
            }
        }
        return false;
    }

    /**
     * RecyclerView中的某个孩子是否处于RecyclerView的中部
     */
    public static boolean isChildInCenterY(RecyclerView mRecyclerView, View child) {
        int childCount = mRecyclerView.getChildCount();
        int[] recyclerViewLocation = new int[2];
        int[] childLocation = new int[2];

        mRecyclerView.getLocationOnScreen(recyclerViewLocation);
        // Vertical counterpart, using the y coordinate and the height.
        int centerPosition = recyclerViewLocation[1] + mRecyclerView.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(childLocation);
            int childY = childLocation[1];
            if (childY <= centerPosition && (childY + child.getHeight() >= centerPosition)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得最中间的item 横向
     */
    public static View getCenterXChild(RecyclerView mRecyclerView) {
        int childCount = mRecyclerView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = mRecyclerView.getChildAt(i);
                if (isChildInCenterX(mRecyclerView, childView)) {
                    return childView;
                }
            }
        }
        // null when no attached child spans the horizontal center.
        return null;
    }
}
