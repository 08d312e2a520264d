/*
 * Full-screen popup form for adding or editing a shipping address. It gathers contact name, phone,
 * region and detail address into one Entity_LiveShippingAddress and hands it back through
 * OnShippingAddressListener. The host first calls setSelectedAddress to prefill or clear the form,
 * then shows it. When the region row is tapped, the host receives onSelectAddress and answers with
 * setAddress. On submit, onClick checks the fields in order, copies them into the shared entity
 * and calls onSelectOk before dismissing.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;

public class PopWindowForShippingAddress implements View.OnClickListener
{

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Activity> weakReference;

    public PopWindowForShippingAddress(Activity context)
    {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_shipping_address, null);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, so taps on its
        // backdrop reach popupView's own click listener rather than the window below.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        // A background drawable is set alongside setOutsideTouchable because PopupWindow only
        // delivers outside touches on older Android versions when a background is present.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    protected EditText et_ContactName, et_ContactTel, et_ContactAddress;
    protected TextView tv_SelectContactAddress;
    protected TextView tv_AddAddressTitle;
    protected SwitchButton switchDefaultAddress;
    private void initView()
    {
        // Clicks on the root view fall through to the default branch of onClick, which dismisses
        // the popup.
        popupView.setOnClickListener(this);
        et_ContactName = popupView.findViewById(R.id.et_ContactName);
        et_ContactTel = popupView.findViewById(R.id.et_ContactTel);
        tv_SelectContactAddress = popupView.findViewById(R.id.tv_SelectContactAddress);
        et_ContactAddress = popupView.findViewById(R.id.et_ContactAddress);
        switchDefaultAddress = popupView.findViewById(R.id.switchDefaultAddress);

        tv_AddAddressTitle = popupView.findViewById(R.id.tv_AddAddressTitle);

        tv_SelectContactAddress.setOnClickListener(this);
        popupView.findViewById(R.id.tv_ToAddAddress).setOnClickListener(this);
        // A fresh entity exists from construction onward, so setAddress and the region check in
        // onClick have an object to work on even if setSelectedAddress is never called.
        entity_shippingAddress = new Entity_LiveShippingAddress();
    }

    private Object tag;

    public PopWindowForShippingAddress setTag(Object tag)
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
            case R.id.tv_SelectContactAddress:
                if(onShippingAddressListener!=null)
                    onShippingAddressListener.onSelectAddress();
                break;
            case R.id.tv_ToAddAddress:
                // With no listener registered, submit returns at once and skips validation, so no
                // prompt toast appears either.
                if (onShippingAddressListener == null)
                    return;

                String name=et_ContactName.getText().toString();
                if(TextUtils.isEmpty(name)){showToast("请输入联系人");return;}
                String tel=et_ContactTel.getText().toString();
                if(TextUtils.isEmpty(tel)){showToast("请输入手机号");return;}


                // The region is checked on the entity rather than on a text field. It is non-empty
                // only after setAddress, or after setSelectedAddress with an entity whose address
                // is set.
                if(TextUtils.isEmpty(entity_shippingAddress.getAddress())){showToast("请输选择地区"); return;}
                String detailAddress=et_ContactAddress.getText().toString();
                if(TextUtils.isEmpty(detailAddress)){showToast("请输入详细地址");return;}


                // Fields are written into the current entity object; when that object came from
                // setSelectedAddress, this changes the caller's own instance.
                entity_shippingAddress.setName(name);
                entity_shippingAddress.setMobile(tel);
                // From here on, the address field holds the typed detail text in place of the
                // region text stored by setAddress.
                entity_shippingAddress.setAddress(detailAddress);
                // The switch maps to 1 when checked and 0 otherwise, matching the == 1 test in
                // setSelectedAddress.
                entity_shippingAddress.setIs_default(switchDefaultAddress.isChecked()?1:0);

                onShippingAddressListener.onSelectOk(entity_shippingAddress);
                dismiss();

                break;
            default:
                dismiss();
                break;
        }
    }

    private void showToast(String content){
        Toast.makeText(weakReference.get(),content,Toast.LENGTH_LONG).show();
    }


    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    public void show()
    {
        // The guard keeps a second show call from invoking showAtLocation on a window that is
        // already visible.
        if (!isShow())
        {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss()
    {
        if (isShow())
        {
            popupWindow.dismiss();

        }
    }


    public void showAndMiss()
    {
        if (!isShow())
        {
            show();
        } else
        {
            dismiss();
        }
    }


    public interface OnShippingAddressListener
    {
        public void onSelectAddress();
        public void onSelectOk(Entity_LiveShippingAddress entity_liveShippingAddress);
    }

    protected OnShippingAddressListener onShippingAddressListener;

    public void setOnShippingAddressListener(OnShippingAddressListener onShippingAddressListener)
    {
        this.onShippingAddressListener = onShippingAddressListener;
    }

    /**
     * Called by the host after onSelectAddress. It stores the region text plus the province and
     * city ids on the entity and shows the text in the region row.
     */
    public void setAddress(String address,String provinceId, String cityId, String regionId)
    {
        entity_shippingAddress.setAddress( address);
        entity_shippingAddress.setProvince_id(provinceId);
        entity_shippingAddress.setCity_id(cityId);
        tv_SelectContactAddress.setText(address);
    }


    boolean isAdd = true;
    protected Entity_LiveShippingAddress entity_shippingAddress;

    /**
     * When given an entity, this adopts that same object and prefills every field from it. When
     * given null, it clears every field and starts a new entity. The title text follows isAdd
     * either way.
     */
    public void setSelectedAddress(Entity_LiveShippingAddress liveShippingAddress,boolean isAdd)
    {
        this.isAdd = isAdd;
        tv_AddAddressTitle.setText(isAdd ? "添加地址" : "修改地址");
        if (liveShippingAddress != null)
        {
            entity_shippingAddress = liveShippingAddress;
            et_ContactName.setText(liveShippingAddress.getName());
            et_ContactTel.setText(liveShippingAddress.getMobile());
            switchDefaultAddress.setChecked(liveShippingAddress.getIs_default() == 1);
            // The region row shows province and city names joined by one space; for example, "A"
            // and "B" give "A B".
            tv_SelectContactAddress.setText(liveShippingAddress.getProvince_name()+" "+liveShippingAddress.getCity_name());
            et_ContactAddress.setText(liveShippingAddress.getAddress());
        }
        else
        {
            entity_shippingAddress = new Entity_LiveShippingAddress();
            switchDefaultAddress.setChecked(false);
            et_ContactName.setText("");
            tv_SelectContactAddress.setText("");
            et_ContactAddress.setText("");
            et_ContactTel.setText("");
        }
    }



}
