/*
 * Runs the search landing screen: on bind it requests the user's search records and fills two wrap
 * layouts with clickable keyword chips, history in wl_History and hot keywords in wl_Hot. Tapping
 * a chip, the search text button or the keyboard search key hands the text to Activity_Search,
 * which finishes this screen. Clearing history goes through a confirmation dialog, then a delete
 * request whose success empties the history chips. Both requests answer through onResponseOk,
 * which dispatches on the request type id. An Event_LSYJ with code 100, which Activity_Search
 * posts after each result page, triggers a fresh record request.
 */
package com.evlevex.client.ui.activity.home.search;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.search.Entity_Search;
import com.evlevex.client.model.home.search.Entity_SearchHistory;
import com.evlevex.client.request.home.search.Request_DelSearchRecord;
import com.evlevex.client.request.home.search.Request_SearchRecord;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Activity_Home_Search extends Activity_BaseLSYJ implements OnToolBarListener,
        TextView.OnEditorActionListener,View.OnClickListener{

    @ViewInject(R.id.et_search)
    public ClearEditText et_search;
    @ViewInject(R.id.wl_History)
    public WrapLayout wl_History;
    @ViewInject(R.id.wl_Hot)
    public WrapLayout wl_Hot;

    /**
     * Acts as the search button; its selected state mirrors whether the input holds any text.
     */
    @ViewInject(R.id.tv_CloseSearch)
    public TextView tv_CloseSearch;
    /**
     * Shown only while history chips exist; hidden on a null record, an empty history list or a
     * successful clear.
     */
    @ViewInject(R.id.tv_Del)
    public TextView tv_Del;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    /**
     * A null context does nothing; the transition animation is set only when the context is an
     * Activity. Unlike Activity_Search.open, the caller is not finished.
     */
    public static void open(Context context){
        if(null!=context){
            Intent intent =new Intent(context,Activity_Home_Search.class);
            if(context instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity)context,AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
    }

    @Override
    protected void onBind() {
        super.onBind();
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the final text matters, so the other two watcher callbacks stay empty.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                tv_CloseSearch.setSelected(!TextUtils.isEmpty(text));
            }
        });

        // Records load as soon as listeners are bound, so history and hot keywords fill in without
        // user action.
        getSearchReq();


    }

    /**
     * ll_Steep is registered here but matches no case, so a click on it does nothing. Dynamically
     * created chips reach this method through setOnClickListener rather than the annotation.
     */
    @ClickEvent({R.id.ll_Steep, R.id.tv_Del, R.id.tv_CloseSearch, R.id.iv_CloseSearch})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_CloseSearch:
                finish();
                break;
            // Both chip ids share one path. The search text is the chip's displayed text, not its
            // tag, and fromHot is true only for hot chips (CONTENT_VIEW_ID1).
            case R.id.CONTENT_VIEW_ID1:
            case R.id.CONTENT_VIEW_ID:
                String str = ((TextView) view).getText().toString();
                Activity_Search.open(this,str,(R.id.CONTENT_VIEW_ID1==view.getId()));
                break;

            // Searches with whatever is typed, even empty text; the keyboard is hidden before
            // leaving.
            case R.id.tv_CloseSearch:
                str = et_search.getText().toString();
                AppUtil.hideSofeInputMethod(this,et_search);
                Activity_Search.open(this,str,false);
                break;
            case R.id.tv_Del:
                showDelDialog();
                break;

        }
    }

    /**
     * Any dismissal closes the dialog, but only a bottom button reporting type 2 starts the delete
     * request.
     */
    private void showDelDialog(){
        SimpleDialog abDialog=new SimpleDialog(getContext());
        abDialog.setContextTex("是否确认清空历史？")
                .setTopVisibility(false)
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int type, View view) {
                        dialog.dismiss();
                        if(type==2){
                            delSearchReq();
                        }
                    }
                });
        abDialog.show();
    }


    /**
     * No loading dialog is shown here; onResponseOk still calls the hide, which covers both
     * requests.
     */
    private void getSearchReq(){
        Request_SearchRecord req=new Request_SearchRecord();
        SendRequest(req);
    }

    /**
     * The loading dialog stays up until onResponseOk or onResponseError hides it.
     */
    private void delSearchReq(){
        Request_DelSearchRecord req=new Request_DelSearchRecord();
        showAndDismissLoadDialog(true,"正在删除");
        SendRequest(req);
    }


    /**
     * The loading dialog is hidden for every response type before dispatching, so a dialog opened
     * by delSearchReq never stays on screen.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm mResp=new Response_Comm(response);
        switch (response.getRequestTypeId()){
            case RequestInfo.mRequestType.SearchRecord:
                if(mResp.succeed()){
                    initSearch(mResp.getDataToObj(Entity_Search.class));
                }else{
                    Toa(mResp.getErrMsg());
                }
                break;

            // On success the chips are removed locally rather than by reloading records.
            case RequestInfo.mRequestType.clearSearchRecord:
                if(mResp.succeed()){
                   wl_History.removeAllViews();
                   tv_Del.setVisibility(View.GONE);
                }else{
                    Toa(mResp.getErrMsg());
                }
                break;

        }
    }

    /**
     * A null entity only hides the delete button; any chips already shown stay as they were.
     */
    private void initSearch(Entity_Search entity){
        if(null==entity){
            tv_Del.setVisibility(View.GONE);
            return;
        }

        // With 10 and 2, each chip gets 10 dp left and right, 2 dp on top and 3 dp at the bottom,
        // because the bottom uses paddingV + 1.
        initWrapLayout(wl_History,entity.getList_history(),10,2);
        initWrapLayoutHot(wl_Hot,entity.getHot_keys(),10,2);

        tv_Del.setVisibility(null!=entity.getList_history()&&entity.getList_history().size()!=0?View.VISIBLE:View.GONE);
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }

    /**
     * Fires for the IME search action or for an Enter key event. Through a hardware Enter both key
     * down and key up arrive; only ACTION_DOWN searches and the other is consumed, so one press
     * opens one search.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH  ||(event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if(event!=null){
                if (event.getAction() ==  KeyEvent.ACTION_DOWN){
                    String str = view.getText().toString();
                    AppUtil.hideSofeInputMethod(this,et_search);
                    Activity_Search.open(this,str,false);
                    return true;
                }else{
                    return true;
                }
            }else{
                // With no key event the search still runs, but the method then falls through and
                // returns false.
                String str = view.getText().toString();
                AppUtil.hideSofeInputMethod(this,et_search);
                Activity_Search.open(this,str,false);
            }
        }

        return false;
    }

    //热词
    private void initWrapLayoutHot(WrapLayout wrapLayout, List<String> list, int paddingH, int paddingV){
        // A null or empty list returns before removeAllViews, so chips from an earlier load remain
        // visible.
        if(null==wrapLayout){
            return;
        }
        if(null==list||list.size()==0){
            return;
        }
        wrapLayout.removeAllViews();
        if(null!=list){
            for(int i=0;i<list.size();i++){
                String entity = list.get(i);
                Context mContext=getContext();
                TextView textView=new TextView(getContext());
                textView.setText(entity);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_ffffff);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                textView.setTextColor(Color.parseColor("#AAA2C2"));
                // Padding is converted from dp to pixels for the current context; the bottom gets
                // one extra dp.
                textView.setPadding(DisplayUtil.dip2px(mContext,paddingH),DisplayUtil.dip2px(mContext,paddingV),
                        DisplayUtil.dip2px(mContext,paddingH),DisplayUtil.dip2px(mContext,paddingV+1));

                // The tag holds the keyword but onClick reads the displayed text. The shared id
                // CONTENT_VIEW_ID1 is what onClick uses to mark the search as coming from a hot
                // keyword.
                textView.setTag(entity);
                textView.setId( R.id.CONTENT_VIEW_ID1);
                textView.setOnClickListener(this);
                wrapLayout.addView(textView);
            }
        }
    }

    /**
     * Same chip building as initWrapLayoutHot, but labels come from each history entity's key
     * name, and the same empty-list early return keeps old chips.
     */
    private void initWrapLayout(WrapLayout wrapLayout, List<Entity_SearchHistory> list, int paddingH, int paddingV){
        if(null==wrapLayout){
            return;
        }
        if(null==list||list.size()==0){
            return;
        }
        wrapLayout.removeAllViews();
        if(null!=list){
            for(int i=0;i<list.size();i++){
                Entity_SearchHistory entity = list.get(i);
                Context mContext=getContext();
                TextView textView=new TextView(getContext());
                textView.setText(entity.getKey_name());
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_ffffff);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                textView.setTextColor(Color.parseColor("#AAA2C2"));
                textView.setPadding(DisplayUtil.dip2px(mContext,paddingH),DisplayUtil.dip2px(mContext,paddingV),
                        DisplayUtil.dip2px(mContext,paddingH),DisplayUtil.dip2px(mContext,paddingV+1));

                textView.setTag(entity);
                // CONTENT_VIEW_ID marks a history chip, so onClick opens the search with fromHot
                // false.
                textView.setId( R.id.CONTENT_VIEW_ID);
                textView.setOnClickListener(this);
                wrapLayout.addView(textView);
            }
        }
    }


    /**
     * Code 100 is the value Activity_Search posts after each successful result response; any other
     * code or a null event is ignored.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event){
        if(null!=event&&event.getCode()==100){
            getSearchReq();
        }
    }


    /**
     * Returns true, the flag by which the base activity treats this screen as an event-bus
     * subscriber, which eventBus depends on.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }
}
