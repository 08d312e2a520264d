/*
 * Collects a new phone number and a country dialling prefix, then passes both to
 * Activity_AlertTel_StepThree. The prefix list, the chosen prefix and the nation request are
 * inherited from Activity_BaseNation. onNationSelect writes the picked entry into the two prefix
 * labels and into the inherited prefix field, and checkData later forwards that field. The commit
 * button starts disabled in DataInit, a text watcher on the phone field toggles it, and checkData
 * repeats the empty check before moving on. The screen closes itself when an EventUpdate with
 * status 10012 arrives on the event bus.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.ui.activity.other.Activity_BaseNation;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.Subscribe;

public class Activity_AlertTel_StepTwo extends Activity_BaseNation implements OnToolBarListener
{

    /**
     * Starts this screen from any context. A null context is ignored, and the breathe transition
     * is set only when the context is an Activity, because the animation helper needs an Activity.
     */
    public static void open(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, Activity_AlertTel_StepTwo.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.tv_SelectPrefix)
    public TextView tv_SelectPrefix;

    @ViewInject(R.id.tv_Prefix)
    public TextView tv_Prefix;

    @ViewInject(R.id.et_Phone)
    public ClearEditText et_Phone;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_Commit)
    public TextView tv_Commit;

    @Override
    protected void DataInit()
    {
        super.DataInit();
        getNationReq(false);

        topBar.setOnToolBarListener(this);
        // Stays disabled until the text watcher sees at least one character, so an untouched empty
        // field cannot be committed.
        tv_Commit.setEnabled(false);
    }

    @Override
    protected void onBind()
    {
        super.onBind();

        et_Phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String phone = s.toString();
                // Any non-empty text enables commit. A single space has length 1, so it also
                // enables the button.
                boolean enable = phone.length() > 0;
                tv_Commit.setEnabled(enable);
            }
        });

        getNationReq(false);
    }

    @ClickEvent({R.id.tv_SelectPrefix, R.id.tv_Commit})
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.tv_SelectPrefix:

                // A null list is treated as not yet loaded, so the nation request is made again
                // with true instead of opening the picker.
                if (prefixList == null)
                    getNationReq(true);
                else
                    showSelectCode();

                break;
            case R.id.tv_Commit:
                checkData();
                break;
        }
    }

    private void checkData()
    {
        String phone = et_Phone.getText().toString();

        // Covers the case where commit is reached while the field is empty.
        if (TextUtils.isEmpty(phone))
        {
            Toa("请输入手机号");
            return;
        }

        // prefix is the inherited field that onNationSelect sets. If no nation was picked here, it
        // holds whatever value the base class gave it.
        Activity_AlertTel_StepThree.open(Activity_AlertTel_StepTwo.this, phone, prefix);
    }

    @Override
    public void onLeftEvent(View v)
    {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType enumType)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_alerttel_steptwo;
    }

    @Override
    public void onNationSelect(PopWindowForPhoneList popWindow, Entity_Prefix entity)
    {
        tv_SelectPrefix.setText(entity.getName());
        // The label adds a leading plus (code 44 is shown as +44), while the stored prefix keeps
        // the bare code.
        tv_Prefix.setText("+" + entity.getCode());
        prefix = entity.getCode();
    }

    @Override
    public boolean getEventBusState()
    {
        // The @Subscribe handler below only receives posts while this activity is registered with
        // the event bus, and returning true here goes with that handler.
        return true;
    }

    @Subscribe
    public void eventBus(EventUpdate eventUpdate)
    {

        // Only status 10012 closes this step. Null events and every other status fall through to
        // the return.
        if (eventUpdate != null && eventUpdate.getStatus() == 10012)
            finish();

        return;

    }

}
