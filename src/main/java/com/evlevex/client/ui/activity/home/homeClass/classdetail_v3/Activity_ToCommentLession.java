/*
 * Lets a member write a titled comment on a chapter of a class and submit it. The class and
 * starting chapter come in through intent extras, and the chapter can be swapped by returning from
 * a chapter picker. Both text fields share one TextWatcher that recolors the toolbar's right
 * button, while the right button itself checks the fields again and sends Request_addComments. A
 * global layout listener scrolls the input area up while the keyboard covers the content field. A
 * successful reply posts an EventBus event and closes the screen, and leaving by the left button
 * needs a confirmation dialog.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.lession.Request_addComments;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论当前页
 */
public class Activity_ToCommentLession extends Activity_BaseLSYJ implements OnToolBarListener, TextWatcher {


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_CommentTitle)
    public EditText tv_CommentTitle;
    @ViewInject(R.id.tv_CommentContent)
    public EditText tv_CommentContent;
    @ViewInject(R.id.ll_SelectChapter)
    public LinearLayout ll_SelectChapter;
    @ViewInject(R.id.tv_SelectChapter)
    public TextView tv_SelectChapter;

    @ViewInject(R.id.fl_SelectChapter)
    public FrameLayout fl_SelectChapter;

    @ViewInject(R.id.ll_InputRoot)
    public LinearLayout ll_InputRoot;

    /**
     * A null context does nothing, and the transition animation is set only when the context is an
     * Activity; the extra keys "entityClass" and "entity_chapter" must stay in step with DataInit.
     */
    public static void open(Context context, Entity_Class entityClass, Entity_Chapter entity_chapter) {

        if (context != null) {
            Intent intent = new Intent(context, Activity_ToCommentLession.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entityClass", entityClass);
            intent.putExtra("entity_chapter", entity_chapter);
            context.startActivity(intent);
        }
    }

    protected Entity_Class entity_class;
    protected Entity_Chapter entity_chapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tocommentlession;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        entity_class = (Entity_Class) getIntent().getSerializableExtra("entityClass");
        // The chapter extra must not be null, because its name is read two lines below without a
        // check.
        entity_chapter = (Entity_Chapter) getIntent().getSerializableExtra("entity_chapter");
        screenHeight = DisplayUtil.getScreenHeight(this);
        tv_SelectChapter.setSelected(true);
        tv_SelectChapter.setText(entity_chapter.getChapter_name());
        AppUtil.addLayoutListener(fl_SelectChapter, fl_SelectChapter);
        // The Editable argument is never read, so passing null here just runs the enable check
        // once and gives the right button its starting color before any typing.
        afterTextChanged(null);

    }

    protected int screenHeight;

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        tv_CommentTitle.addTextChangedListener(this);

        tv_CommentContent.addTextChangedListener(this);

        addLayoutListener();
    }

    public void addLayoutListener() {

        // Runs on every layout pass of the window; a keyboard is taken to be open when the root
        // view reaches more than a quarter of its height below the visible frame.
        ll_InputRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                ll_InputRoot.getWindowVisibleDisplayFrame(r);

                int screenHeight = ll_InputRoot.getRootView().getHeight();
                int heightDifference = ll_InputRoot.getRootView().getHeight() - r.bottom;
                //说明键盘是弹出状态
                if (heightDifference > screenHeight / 4) {
                    int[] location = new int[2];
                    ll_InputRoot.getLocationInWindow(location);
                    // Example: root height 2000 and r.bottom 1200 give a difference of 800, above
                    // 500, so the keyboard counts as open; with the input root at y 0 and 1900
                    // tall, offset is 700.
                    int offset = location[1] + ll_InputRoot.getHeight() - r.bottom;
                    // Room left once the toolbar, chapter row, both fields and a 50dp margin are
                    // taken off; if these sum to 1500 of 2000, this is 500, so with offset 700 the
                    // root scrolls by 200.
                    int srollHeight = screenHeight - (tv_CommentContent.getMeasuredHeight() + tv_CommentTitle.getMeasuredHeight() + topBar.getMeasuredHeight()
                            + ll_SelectChapter.getMeasuredHeight() + DisplayUtil.dip2px(Activity_ToCommentLession.this, 50));
                    // Only the content field triggers the scroll, so focusing the title leaves the
                    // layout unscrolled.
                    if (srollHeight < Math.abs(offset) && tv_CommentContent.isFocused()) {
                        ll_InputRoot.scrollTo(0, offset - srollHeight);
                    }
                } else {
                    // Once the keyboard is gone the scroll is reset, so no offset is left over.
                    ll_InputRoot.scrollTo(0, 0);
                }
            }
        });
    }


    @ClickEvent({R.id.ll_SelectChapter})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.ll_SelectChapter) {
            // Passes the chapter in effect now, which may already have been replaced by an earlier
            // pick.
            Activity_SelectCommentLessionChapter.open(this, entity_class, entity_chapter);
        }
    }

    /**
     * 提交评论
     *
     * @param title
     * @param content
     */
    private void addCommentsReq(String title, String content) {
        // The class id goes in as a string and chapter_id comes from the current entity_chapter,
        // so the last chapter picked is the one submitted.
        Request_addComments request_addComments = new Request_addComments(entity_class.getId() + "", title, content);
        request_addComments.chapter_id = entity_chapter.getId();
        // The loading dialog opened here is closed in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(request_addComments);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);

        Response_Comm responseComm = new Response_Comm(response);
        if (response.getRequestTypeId() == RequestInfo.mRequestType.addComments) {
            // The server's message is shown whether or not the add succeeded, and only replies of
            // the addComments type are handled.
            Toa(responseComm.getErrMsg());
            if (responseComm.succeed()) {
                // The event with code 308 is posted before finish, so listeners hear of the new
                // comment as this screen closes.
                EventBus.getDefault().post(new Event_LSYJ(308));
                finish();
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View tv) {
        showExitEdit();
    }

    @Override
    public void onRightEvent(View tv, final ToolBarType type) {

        //提交评论
        final String title = tv_CommentTitle.getText().toString();
        // TextUtils.isEmpty does not trim, so a title of only spaces passes; the content check
        // below works the same way.
        if (TextUtils.isEmpty(title)) {
            Toa("请输入标题");
            return;
        }
        final String content = tv_CommentContent.getText().toString();


        if (TextUtils.isEmpty(content)) {
            Toa("请输入内容");
            return;
        }

        addCommentsReq(title, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1000 that carries a "data" extra replaces the
        // chapter; any other result keeps the current one.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1000) {
                if (data.hasExtra("data")) {
                    Entity_Chapter entity_data_chapter = (Entity_Chapter) data.getSerializableExtra("data");
                    entity_chapter = entity_data_chapter;
                    tv_SelectChapter.setText(entity_data_chapter.getChapter_name());
                }
            }
        }
    }

    private void showExitEdit() {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("确定退出此次编辑？").setTopVisibility(false)
                .setLeftBtnStrColor(Color.parseColor("#5B53A5"))
                .setRightBtnStr("退出").setRightBtnStrColor(Color.parseColor("#5B53A5")).setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dialog2, View v) {
                // Closing the dialog this way keeps the user editing.
                dialog2.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog2, int position, View v) {

                // The dialog is dismissed for every bottom button, and only position 2 also closes
                // the screen.
                dialog2.dismiss();
                // 2 is the right ("退出") button
                if (position == 2) {
                    finish();
                }
            }
        });
        simpleDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read directly instead of the Editable, because this one watcher serves
        // both inputs and the result depends on the two together.
        String et_title = tv_CommentTitle.getText().toString();
        String et_compose = tv_CommentContent.getText().toString();
        boolean isEnable = !TextUtils.isEmpty(et_title) && !TextUtils.isEmpty(et_compose);
        // This only changes the color; onRightEvent still checks both fields itself, so a grey
        // button can still be tapped.
        topBar.getTvRight().setTextColor(Color.parseColor(isEnable ? "#5B53A5" : "#ff919099"));
    }
}
