/*
 * Switches an EditText between plain and masked password text, and ignores a null field.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * EditText 工具
 */
public class EditTextUtil {

    /**
     * 密码明文 / 密文切换，光标保持在末尾
     */
    public static void setEditVisiblePwd(EditText editText, boolean visible) {
        if (editText == null)
            return;
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Runs after the transformation change so the cursor ends after the last character,
        // wherever the change left it.
        editText.setSelection(editText.getText().length());
    }
}
