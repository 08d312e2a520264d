/*
 * Lets the user edit a short message, at most 30 characters, and returns it to the caller. Any
 * starting text comes from the "Words" extra. DataInit sets the remaining-count label once, and
 * the watcher refreshes it after every edit. Commit returns the text with result code 102 under
 * "content", unless it is blank.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evlevex.client.R
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar

class Activity_WriteCardMessage : Activity_BaseLSYJ(), OnToolBarListener {
    /**
     * Starting text from the "Words" extra; open below sets no such extra, so on that path it is
     * null.
     */
    protected var Words: String? = null
    override fun onLeftEvent(view: View?) {
        finish()
    }

    /**
     * The right toolbar button has no action here.
     */
    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_writecardmessage
    }


    override fun DataInit() {
        super.DataInit()
        Words = intent.getStringExtra("Words")
        this.findViewById<EditText>(R.id.et_Content).setText(Words)
        // 30 is the character limit for the message (the layout's maxLength). The counter reports
        // 30 minus the current length.
        val lenth =
            if (findViewById<EditText>(R.id.et_Content) != null) 30 - findViewById<EditText>(R.id.et_Content).getText()
                .toString().length else 30;
        this.findViewById<TextView>(R.id.tv_remaining).setText("还可以输入" +  lenth + "字!")
    }

    override fun onBind() {
        super.onBind()
        val toolBar = findViewById<ToolCommBar>(R.id.topBar)
        if (toolBar != null) {
            toolBar.setOnToolBarListener(this)
        }
        this.findViewById<EditText>(R.id.et_Content).addTextChangedListener(watcher)
    }

    internal var watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Reads the EditText rather than `s`, so the label always matches its current text; e.g.
        // 12 characters give "还可以输入18字!".
        override fun afterTextChanged(s: Editable) {
            val lenth = 30 - findViewById<EditText>(R.id.et_Content).getText().toString().length
            findViewById<TextView>(R.id.tv_remaining).setText("还可以输入" + lenth + "字!")
        }
    }

    @ClickEvent(R.id.tv_Commit)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_Commit -> CheckContent()
        }
    }

    /**
     * isBlank rejects whitespace-only text, but text that passes is returned untrimmed.
     */
    fun CheckContent() {
        val strMsg = this.findViewById<EditText>(R.id.et_Content).getText().toString();
        when {
            strMsg.isBlank() -> {
                Toa("请填写寄语!");
            }
            else -> {
                val intent = Intent()
                intent.putExtra("content", strMsg);
                setResult(102, intent)
                finish()
            }
        }
    }

    companion object {
        /**
         * A null context does nothing; only an Activity gets the transition animation and a
         * result.
         */
        fun open(mContext: Context?) {
            if (mContext == null) return
            val intent = Intent(mContext, Activity_WriteCardMessage::class.java)
            if (mContext is Activity) {
                ActivityUtil.setActivityAnimation(mContext, AnimationUtil.MyAnimationType.Breathe)
            }
            // An activity starts it for a result, so the 102 result with the text reaches it.
            if (mContext is Activity) mContext.startActivityForResult(intent, 101) else mContext.startActivity(intent)
        }
    }
}
