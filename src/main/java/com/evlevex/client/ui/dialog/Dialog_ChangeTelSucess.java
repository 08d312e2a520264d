/*
 * Shows a dialog that cannot be cancelled. It inflates its own layout and has two text views,
 * which callers fill through setters that can be chained. Each setter does nothing while its field
 * is still null, so the text is not applied in that case, and each returns the dialog so the calls
 * can be chained before it is shown.
 */
package com.evlevex.client.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Dialog_ChangeTelSucess extends BaseDialog {
    @ViewInject(R.id.tv_ChangeTel)
    public TextView tv_ChangeTel;
    @ViewInject(R.id.tv_ChangeTitle)
    public TextView tv_ChangeTitle;

    public Dialog_ChangeTelSucess(Context context) {
        super(context);
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater from) {
        // The layout is inflated with a null parent, so it is not measured against any container's
        // layout parameters.
        return from.inflate(R.layout.dialog_changetelsucess,null);
    }
    public Dialog_ChangeTelSucess setTv_ChangeTel(String content){
        if(tv_ChangeTel!=null) {
            tv_ChangeTel.setText(content);
        }
        return this;
    }
    public Dialog_ChangeTelSucess setChangeTitle(String  changeTitle) {
        if (tv_ChangeTitle!=null){
            tv_ChangeTitle.setText(changeTitle);
        }
        return this;
    }
}
