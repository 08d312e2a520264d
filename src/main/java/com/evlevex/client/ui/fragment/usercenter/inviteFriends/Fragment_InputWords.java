/*
 * A free-text page whose current text is sent to the parent with SendPrent code 1005 on every edit
 * and again when the fragment returns to the top of the stack. A counter shows the text length out
 * of 30.
 */
package com.evlevex.client.ui.fragment.usercenter.inviteFriends;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Fragment_InputWords extends BaseFragment {


    @ViewInject(R.id.et_InputWords)
    public EditText et_InputWords;
    @ViewInject(R.id.tv_WordsNumber)
    public TextView tv_WordsNumber;


    public static Fragment_InputWords newInstance() {
        return new Fragment_InputWords();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    public void onBind() {
        super.onBind();
        et_InputWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit and sends the whole current text, not the change: typing
                // "ab" sends "a", then "ab", and shows 2/30. The 30 is only displayed; this code
                // sets no limit on input.
                String c = s.toString();
                SendPrent(1005, c);
                tv_WordsNumber.setText(c.length() + "/30");
            }
        });
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        // Sends the text again when this page comes back to the top, so the parent holds this
        // page's text after a page switch. The null check covers a call before the views are
        // injected.
        if(et_InputWords!=null)
            SendPrent(1005, et_InputWords.getText().toString());

        MLog.e("eeeee","Fragment_InputWords");
    }

    @Override
    public String getFragmentTag() {
        return "自己写";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inputwords;
    }
}
