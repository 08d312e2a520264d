/*
 * Builds a full-screen popup that slides in and holds a tab strip over a pager. It always has a
 * share page, and it has a gift page only when a class is given and that class's line type is not
 * 2. The constructor inflates the layout and configures the PopupWindow, then runs initView, which
 * creates the pages and binds the tab titles to the pager. The data setters push the class,
 * gift-lesson, share and task data down into whichever pages were created, and skip the pages that
 * were not. Share requests raised by the share page come back through toShareLession and are
 * passed on to the listener set from outside, with this popup as the source.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.ui.tempview.share.LessionShareListener;
import com.evlevex.client.ui.tempview.share.TempView_Give;
import com.evlevex.client.ui.tempview.share.TempView_Share;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.tablayout.SlidingTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForShareAndGive implements View.OnClickListener, LessionShareListener {

    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Held weakly so the popup does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> weakReference;
    private Object tag;

    protected SlidingTabLayout stl_Share;
    protected ViewPager vp_Share;
    protected Adapter_ViewPagerCoom adapterViewPagerCoom;
    private TempView_Share tempViewShare;
    private TempView_Give tempViewGive;

    protected Entity_Class entity_class;
    protected Entity_SysMsg taskData;

    protected Entity_ShareInfo shareInfo;

    protected LessionShareListener lessionShareListener;
    protected OnShareListener onShareListener;

    public void setLessionShareListener(LessionShareListener lessionShareListener) {
        this.lessionShareListener = lessionShareListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Keeps the share info and forwards it to each page that exists; a page that was not built
     * gets nothing.
     */
    private void setShareInfo(Entity_ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (tempViewGive != null) {
            tempViewGive.setShareInfo(shareInfo);
        }
        if (tempViewShare != null) {
            tempViewShare.setShareInfo(shareInfo);
        }
    }

    public void setClassDetail(Entity_Class entity_class) {
        this.entity_class = entity_class;
    }

    protected Entity_GiveLession entityGiveLession;

    /**
     * Stores the gift lesson, then pushes the class already held in entity_class to both pages,
     * and the gift lesson to the gift page. The class comes from the constructor or
     * setClassDetail, not from this call, so call setClassDetail first when the class changes.
     */
    public void setClass(Entity_GiveLession entityGiveLession) {
        this.entityGiveLession = entityGiveLession;
        if (tempViewShare != null)
            tempViewShare.setEntity_class(entity_class);
        if (tempViewGive != null)
            tempViewGive.setEntity_class(entity_class, entityGiveLession);
    }


    /**
     * entity_class must be assigned before initView, because it decides whether the gift page is
     * built. MATCH_PARENT in both directions makes the popup cover the whole window.
     */
    public PopWindowForShareAndGive(Activity activity, Entity_Class entity_class) {
        weakReference = new WeakReference<Activity>(activity);
        this.entity_class = entity_class;
        LayoutInflater inflater = LayoutInflater.from(activity);
        popupView = inflater.inflate(R.layout.popwindow_sharegive, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable together with outside-touchable and focusable lets the PopupWindow
        // close on outside touches and on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {

        stl_Share = (SlidingTabLayout) popupView.findViewById(R.id.stl_Share);
        vp_Share = (ViewPager) popupView.findViewById(R.id.vp_Share);
        popupView.findViewById(R.id.tv_ClosePop).setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);

        // The share page is always the first pager page, and it reports share requests back to
        // this popup.
        tempViewShare = new TempView_Share(weakReference.get());
        tempViewShare.setLessionShareListener(this);
        List<View> datas = new ArrayList<>();
        datas.add(tempViewShare.getView());

        // the gift tab is only offered when the class is not of line type 2
        int lenght = 2;
        // Example: a class with line type 2, or no class at all, gives one page and one title,
        // while any other line type gives two. In the one-page case tempViewGive stays null, which
        // is why the setters check it.
        if (entity_class == null || entity_class.getLine_type() == 2) {
            lenght = 1;
        } else {
            tempViewGive = new TempView_Give(weakReference.get());
            datas.add(tempViewGive.getView());
        }
        adapterViewPagerCoom = new Adapter_ViewPagerCoom(datas);
        vp_Share.setAdapter(adapterViewPagerCoom);

        // There is one title per page, in the same order in which the views were added to datas.
        String[] titles;
        if (lenght == 1) {
            titles = new String[]{"分享"};
        } else {
            titles = new String[]{"分享", "赠课"};
        }
        stl_Share.setViewPager(vp_Share, titles);
        // The limit equals the page count, so every page stays alive while the user swipes between
        // tabs.
        vp_Share.setOffscreenPageLimit(lenght);
    }


    public PopWindowForShareAndGive setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Both registered views, the close text and the cancel button, close the popup; dismiss does
     * nothing when the popup is already hidden.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.cancle || id == R.id.tv_ClosePop) {
            dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the popup centred over the activity's root view, and only when it is not already
     * showing. The weak reference must still hold the activity at this point.
     */
    public void show() {
        if (isShow() == false) {
            Context ctx = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) ctx), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow() == true) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup: shows it when hidden and hides it when shown.
     */
    public void showAndMiss() {
        if (isShow() == false) {
            show();
        } else {
            dismiss();
        }
    }


    /**
     * Callback from the share page. The incoming popup argument is ignored and this instance is
     * passed on instead, with the page and tag unchanged; nothing happens when no listener is set.
     */
    @Override
    public void toShareLession(PopWindowForShareAndGive popWindowForShareAndGive, TempView_Share tempViewShare, int tag) {
        if (lessionShareListener != null) {
            lessionShareListener.toShareLession(this, tempViewShare, tag);
        }
    }

    /**
     * Task data goes only to the share page; the gift page never receives it.
     */
    public void setTaskData(Entity_SysMsg data) {
        taskData = data;
        if(tempViewShare!=null)
            tempViewShare.setTaskData(data);
    }
}
