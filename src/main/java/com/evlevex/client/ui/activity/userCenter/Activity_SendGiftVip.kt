/*
 * Lets a signed-in user pick a VIP gift card from a paged carousel and send it either to a phone
 * number or as a virtual card, then hands off to Activity_PayGiftVip. DataInit requests the card
 * list behind a loading dialog, and onResponseOk parses that reply into cardList and builds the
 * pager through setupVpData. The area-code list is fetched on first use and kept in prefixList.
 * The chosen prefix, the message from Activity_WriteCardMessage and the current page live in
 * fields, so the pager can be rebuilt with the message on the same page.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.evlevex.client.R
import com.evlevex.client.adapter.userCenter.Adapter_CardList
import com.evlevex.client.adapter.userCenter.Adapter_CardRule
import com.evlevex.client.model.other.Entity_Prefix
import com.evlevex.client.model.userCenter.Entity_Card
import com.evlevex.client.request.login.Request_getPrefix
import com.evlevex.client.request.userInfo.Request_CardList
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.activity.login.Activity_Login
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList
import com.evlevex.client.view.WrapContentViewPager
import com.bradatec.AFiyFrame.comm.user.UserComm
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse
import com.bradatec.AFiyFrame.view.MyRecyclerView
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import com.bradatec.AFiyFrame.view.viewPageDot.ViewPagerIndicator
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformer

class Activity_SendGiftVip : Activity_BaseLSYJ(), OnToolBarListener, PopWindowForPhoneList.OnNationListLitener {

    /**
     * Created on first use in showSelectCode and reused afterwards, so its selection listener is
     * registered only once.
     */
    var popWindowForPhoneList: PopWindowForPhoneList? = null

    /**
     * The isShow flag travels as the request tag, so the response handler knows whether to open
     * the picker once the list arrives.
     */
    protected fun getNationReq(isShow: Boolean) {
        var request = Request_getPrefix()
        if (isShow) {
            showAndDismissLoadDialog(true)
        }
        request.tag = isShow;
        SendRequest(request)

    }

    /**
     * Holds the code without a plus sign and is sent as is when the user never opens the picker.
     */
    var prefix: String = "86"//手机区号

    override fun onNationSelect(
        popWindowForNationList: PopWindowForPhoneList?,
        prefix: Entity_Prefix?
    ) {
        var tv = findViewById<TextView>(R.id.tv_SelectNation)
        // For a code of "852" the label shows "+852" while the prefix field keeps "852".
        var newCode = "+" + prefix?.code
        tv.setText(newCode)
        this.prefix = prefix?.code!!
    }

    protected fun showSelectCode() {
        // The popup is built once, but the list is set again on every show, so a newer prefixList
        // is always what gets displayed.
        if (popWindowForPhoneList == null) {
            popWindowForPhoneList = PopWindowForPhoneList(this);
            popWindowForPhoneList?.setOnNationListLitener(this)
        }
        popWindowForPhoneList?.setNationList(prefixList)
        popWindowForPhoneList?.showAndMiss()
    }

    override fun onLeftEvent(v: View?) {
        finish()
    }


    override fun onRightEvent(v: View?, type: ToolBarType?) {

    }

    var adapter_CardList: Adapter_CardList? = null

    /**
     * Starts as an empty list and is replaced wholesale by each successful card response.
     */
    var cardList: List<Entity_Card>? = ArrayList();
    override fun DataInit() {
        super.DataInit()
        // The rule list is built only when the user info carries a description; otherwise the rule
        // view gets no adapter.
        if (!TextUtils.isEmpty(UserComm.userInfo.faker_card_desc)) {
            findViewById<MyRecyclerView>(R.id.mrv_Rule)
                    .setLayoutManager(linearLayoutManager)

            // Each CRLF-separated line becomes one rule row, so "a\r\nb" gives the two rows "a"
            // and "b".
            var ruleList = UserComm.userInfo.faker_card_desc.split("\r\n")

            adapter_CardRule = Adapter_CardRule(this, ruleList)
            findViewById<MyRecyclerView>(R.id.mrv_Rule).setAdapter(adapter_CardRule)
        }
        // The dialog opened here is closed in onResponseOk or onResponseError, whichever the
        // request ends with.
        showAndDismissLoadDialog(true)
        var reqCartList = Request_CardList()
        SendRequest(reqCartList)


    }


    var adapter_CardRule: Adapter_CardRule? = null

    override fun onBind() {
        super.onBind()
        findViewById<ToolCommBar>(R.id.topBar)?.setOnToolBarListener(this)

        findViewById<WrapContentViewPager>(R.id.viewPager)
                .setPageTransformer(false, CustPagerTransformer(this))


        // Phone sending is the default mode, and checkContent later reads the mode back from this
        // selected state.
        SelectSendWay(true)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_sendgiftcard
    }


    @ClickEvent(
            R.id.tv_WriteMessage,
            R.id.tvSendByPhone,
            R.id.tvVirtualCard,
            R.id.tv_SelectNation,
            R.id.tv_Commit
    )
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvSendByPhone -> {
                SelectSendWay(true)
            }
            R.id.tvVirtualCard -> {
                SelectSendWay(false)
            }
            R.id.tv_SelectNation -> {
                // A null list means no prefix list has arrived yet, so the first tap fetches it
                // and the reply opens the picker.
                if (prefixList == null) {
                    getNationReq(true)
                } else {
                    showSelectCode()
                }
            }

            R.id.tv_WriteMessage -> {
                var intent = Intent(this, Activity_WriteCardMessage::class.java)
                intent.putExtra("Words", send_word)
                // Only the result code 102 is checked when this returns, not the request code 101.
                startActivityForResult(intent, 101)
            }
            R.id.tv_Commit -> {

                checkContent()
            }
        }

    }

    /**
     * Saved pager page, restored by setupVpData after the adapter is rebuilt, so editing the
     * message keeps the user on the same card.
     */
    var index: Int = 0;
    var send_word: String? = null
    /**
     * Becomes true once a message comes back from the editor and is handed to every adapter built
     * after that.
     */
    var hasMyEditWords: Boolean = false;

    private fun checkContent() {
        var phoneNum: String

        // The selected state of the phone tab, set only in SelectSendWay, decides which sending
        // path runs.
        if (findViewById<TextView>(R.id.tvSendByPhone).isSelected) {
            phoneNum = findViewById<ClearEditText>(R.id.cet_phone).text.toString()
            if (phoneNum.isBlank()) {
                Toa("请输入您要赠送的手机号码!");
                return
            }
            // The self-check compares the raw text with the stored mobile number and does not take
            // the chosen prefix into account.
            if (phoneNum == UserComm.userInfo.mobile) {
                Toa("自己不能赠送自己")
                return
            }
            // The card sent is the one on the visible pager page; if the card list has not loaded,
            // the adapter is null and nothing is sent.
            var id = adapter_CardList?.getIndexData(
                    findViewById<WrapContentViewPager>(R.id.viewPager).currentItem
            )?.id ?: return
            // The phone path passes the number, card id, message and bare prefix, while the
            // virtual-card path sends only the card id and message.
            Activity_PayGiftVip.open(this, phoneNum, id, send_word, prefix)

        } else {
            var id = adapter_CardList?.getIndexData(
                    findViewById<WrapContentViewPager>(R.id.viewPager).currentItem
            )?.id ?: return
            Activity_PayGiftVip.openByNew(this, id, send_word)
        }

    }

    private fun SelectSendWay(isByPhone: Boolean) {
        findViewById<TextView>(R.id.tvSendByPhone).setSelected(isByPhone)
        findViewById<TextView>(R.id.tvVirtualCard).setSelected(!isByPhone)

        // INVISIBLE instead of GONE keeps the hidden panel's space, so the layout does not shift
        // when the mode changes.
        findViewById<LinearLayout>(R.id.li_mobile).setVisibility(
            if (isByPhone) View.VISIBLE else View.INVISIBLE
        )
        findViewById<LinearLayout>(R.id.li_virtualCard).setVisibility(
            if (isByPhone) View.INVISIBLE else View.VISIBLE
        )
    }


    override fun onResponseOk(response: BaseHttpResponse?) {
        super.onResponseOk(response)

        // The dialog is closed for every successful response, whatever its type, before the reply
        // is parsed.
        showAndDismissLoadDialog(false)

        var result = Response_Comm(response)

        when (response?.requestTypeId) {

            20074 -> {
                if (result.succeed()) {
                    cardList = result.getDataToList(Array<Entity_Card>::class.java)
                    setupVpData("")
                } else {
                    Toa(result.errMsg);
                }
            }
            20073 -> {
                if (result.succeed()) {
                    prefixList = result.getDataToList(Array<Entity_Prefix>::class.java)
                    // The tag set in getNationReq comes back here, and the picker opens only when
                    // that stored flag is true.
                    if (response?.requestTag as Boolean) {
                        showSelectCode()
                    }
                } else {
                    Toa(result.errMsg);
                }
            }

        }


    }

    /**
     * A new adapter is built on every call instead of updating the old one, which resets the pager
     * to page 0 before index is applied again.
     */
    fun setupVpData(words: String?) {
        if (cardList != null) {
            adapter_CardList = Adapter_CardList(context, cardList, words, hasMyEditWords)
            findViewById<WrapContentViewPager>(R.id.viewPager).setAdapter(adapter_CardList)

            // The dot indicator is rebound with the card count, so it matches a list that may have
            // changed size.
            findViewById<ViewPagerIndicator>(R.id.viewDot)
                .setViewPager(findViewById<ViewPager>(R.id.viewPager), cardList!!.size)

            // After the first load index is 0; after editing it is the page saved in
            // onActivityResult.
            findViewById<WrapContentViewPager>(R.id.viewPager).setCurrentItem(index)
        }

    }


    override fun onResponseError(response: BaseHttpResponse?) {
        super.onResponseError(response)
        // Failed requests close the same loading dialog and show the error text as a toast.
        showAndDismissLoadDialog(false);
        Toa(response?.getErrorMsg());
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            102 -> {
                // A 102 result without a "content" extra leaves the message, the flag and the
                // pager unchanged.
                if (data!!.hasExtra("content")) {
                    send_word = data.getStringExtra("content")
                    hasMyEditWords = true;
                    MLog.d("ckck", "send_word:" + send_word)
                    // The page is saved before the rebuild because setupVpData replaces the
                    // adapter and would otherwise lose the position.
                    index = findViewById<WrapContentViewPager>(R.id.viewPager).currentItem
                    setupVpData(send_word)
                }


            }
        }
    }

    /**
     * Null until the first successful prefix response, and onClick uses that null to decide
     * whether to fetch.
     */
    var prefixList: List<Entity_Prefix>? = null

    companion object {
        /**
         * A null context does nothing, and a user who is not signed in is sent to the login screen
         * instead.
         */
        fun open(context: Context?) {
            if (context != null) {
                if (UserComm.IsOnLine()) {
                    var intent = Intent(context, Activity_SendGiftVip::class.java)
                    // The transition animation is set only when the context is an Activity, but
                    // the screen is started in either case.
                    if (context is Activity)
                        ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe)
                    context.startActivity(intent)
                } else {
                    Activity_Login.open(context)
                }
            }


        }
    }
}
