/*
 * A single-line text entry screen used by the teacher form. Event 1026 gives it a field tag, which
 * sets its title and hint. Save sends the non-empty text back with that tag as event 1027 to the
 * screen tagged 教师免费领会员, then pops itself. The text is cleared whenever it leaves the top of the
 * stack.
 */
package com.evlevex.client.ui.fragment.usercenter.teacherGetVip;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Input;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

public class Fragment_TeacherVipInput extends BaseFragment {

    public static Fragment_TeacherVipInput newInstance() {
        return new Fragment_TeacherVipInput();
    }

    @ViewInject(R.id.tv_InputInfo)
    public TextView tv_InputInfo;
    @ViewInject(R.id.tv_InputHint)
    public TextView tv_InputHint;
    @ViewInject(R.id.et_Input)
    public ClearEditText et_Input;

    /**
     * Empty text is refused with a toast and the screen stays open; otherwise the text and tag are
     * sent back before this screen leaves the stack.
     */
    @ClickEvent({R.id.tv_Save, R.id.back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Save: {
                String input = et_Input.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    Toa("请输入内容");
                    return;
                }
                SendBrotherFragment("教师免费领会员", 1027, new Entity_Input(input, tag));
                getFragmentActivity().AutoQuitStack(true);
            }
            break;
            case R.id.back: {
                getFragmentActivity().AutoQuitStack(true);
            }
            break;
        }
    }

    /**
     * Returning null from an InputFilter keeps every edit exactly as typed.
     */
    private class codeInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    }

    /**
     * Field tag from event 1026; it is sent back with the text so the form knows which field to
     * fill.
     */
    protected String tag;

    @Override
    public Object onEvent(int eventType, Object data) {
        switch (eventType) {
            case 1026: {
                if (data != null && data instanceof String) {
                    tag = data.toString();
                    initView(tag);
                }
            }
            break;
        }
        return super.onEvent(eventType, data);
    }

    /**
     * An unknown tag leaves tagStr empty, so the title and hint show only their fixed prefixes.
     */
    private void initView(String tag) {
        String tagStr = "";
        switch (tag) {
            case "0": {
                tagStr = "姓名";
            }
            break;
            case "1": {
                tagStr = "性别";
            }
            break;
            case "2": {
                tagStr = "民族";
            }
            break;
            case "7": {
                tagStr = "身份证号码";
            }
            break;
            case "3": {
                tagStr = "地区";
            }
            break;
            case "5": {
                tagStr = "任教学科";
            }
            break;
            case "8": {
                tagStr = "证书号码";
            }
            break;
            case "4": {
                tagStr = "出生日期";
            }
            break;
            case "6": {
                tagStr = "资格种类";
            }
            break;
        }
        tv_InputInfo.setText("输入" + tagStr);
        tv_InputHint.setText("请输入您的" + tagStr);
    }


    /**
     * Clears the text when the screen leaves the top, so the next field opens empty; the check
     * guards against a null view.
     */
    @Override
    public void onQuitTopStack() {
        super.onQuitTopStack();
        if (et_Input != null) et_Input.setText("");
    }

    @Override
    public String getFragmentTag() {
        // The form pushes this name onto the stack and sends event 1026 to it.
        return "输入教师信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teachervipinput;
    }

}
