/*
 * Full-screen panel that slides in from the bottom and lists goods in a RecyclerView, with buttons
 * to close it and to open the user's orders. Taps on an item's buy button arrive through
 * OnRItemClick and are forwarded, with the goods entry and its position, to
 * OnShopListener.onShopConfirm. The order button calls onOpenMyOrder instead, and neither callback
 * closes the panel. The host fills the list with setGoodsList and can toggle a lazily created
 * loading dialog with showAndDismissLoadDialog.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_Goods;
import com.evlevex.client.model.live.shop.Entity_Goods;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForShop implements View.OnClickListener, OnRItemClick
{

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Activity> weakReference;
    /**
     * The adapter starts on an empty list and is given real data later through setGoodsList.
     */
    protected Adapter_Goods adapterGoods;

    public void setOnShopListener(OnShopListener onshoplistener)
    {
        this.onShopListener = onshoplistener;
    }

    public PopWindowForShop(Activity context)
    {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_shop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    protected RecyclerView rv_Goods;
    protected TextView tv_NoLiveShopGoods;

    private void initView()
    {
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Order).setOnClickListener(this);
        popupView.findViewById(R.id.tv_CloseShop).setOnClickListener(this);
        rv_Goods = popupView.findViewById(R.id.rv_Goods);
        tv_NoLiveShopGoods = popupView.findViewById(R.id.tv_NoLiveShopGoods);
        // The Activity is read from the weak reference here, during construction, while the caller
        // still holds a strong reference to it.
        rv_Goods.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterGoods = new Adapter_Goods(weakReference.get(), new ArrayList<Entity_Goods>());
        rv_Goods.setAdapter(adapterGoods);
        // Registers this class as the item click receiver, routing item taps to OnRItemClick
        // below.
        adapterGoods.setRClick(this);
    }


    private Object tag;

    public PopWindowForShop setTag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    public Object getTag()
    {
        return tag;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The cancel view and the close button behave the same: both only dismiss.
            case R.id.cancle:
                dismiss();
                break;
            case R.id.tv_CloseShop:
                dismiss();
                break;
            // The order button leaves the panel open; the listener receives this instance and can
            // dismiss it itself.
            case R.id.tv_Order:
                if (onShopListener != null)
                    onShopListener.onOpenMyOrder(this);
                break;
        }
    }

    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        if (!isShow())
        {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss()
    {
        if (isShow())
            popupWindow.dismiss();
    }


    public void showAndMiss()
    {
        if (!isShow())
            show();
        else
            dismiss();
    }

    protected DialogImp loadingDialog;

    public void showAndDismissLoadDialog(boolean show, String description)
    {

        // The dialog is built on first use with that call's description. Later calls reuse the
        // same dialog and pass their own text to show.
        if (loadingDialog == null)
        {
            // The build flag decides which of the two dialog implementations is created.
            if (BuildConfig.CrashIsCloseApp)
                loadingDialog = new MyLoadingDialog(weakReference.get(), description);
            else
                loadingDialog = new LoadingDialog(weakReference.get(), description);
        }

        if (show)
        {
            // Both show and hide are guarded, so repeated calls with the same flag change nothing.
            if (!loadingDialog.isShowing())
                loadingDialog.show(description);
        } else
        {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View item, int pos)
    {
        // Dispatch uses the id of the clicked child view: only tv_ToBuy is acted on, and other
        // item clicks are ignored.
        switch (item.getId())
        {
            case R.id.tv_ToBuy:
                if ((onShopListener != null))
                    onShopListener.onShopConfirm(this, adapterGoods.getItem(pos), pos);
                break;
            default:

                break;
        }
    }

    public void setGoodsList(List<Entity_Goods> goodsList)
    {
        // The empty-state text is shown for a null or empty list; for example, size 0 gives
        // VISIBLE and size 3 gives GONE.
        tv_NoLiveShopGoods.setVisibility((goodsList == null || goodsList.size() == 0) ? View.VISIBLE : View.GONE);
        adapterGoods.setList(goodsList);
    }


    public interface OnShopListener
    {
        /**
         * 确认购买
         */
        public void onShopConfirm(PopWindowForShop pop, Entity_Goods entity_goods, int position);

        /**
         * 打开我的订单
         */
        public void onOpenMyOrder(PopWindowForShop pop);
    }

    protected OnShopListener onShopListener;
}
