/*
 * Shows a list of news attachments in one of two modes chosen at start: a download mode, where the
 * attachments of one passed-in article are listed for picking and downloading, and a log mode,
 * where past downloads are fetched page by page from the server and can be opened or deleted.
 * DataInit picks the mode and builds the adapter and paged refresh helper, onBind wires the
 * listeners and starts a refresh, and server replies arrive in onResponseOk keyed by request type.
 * Downloads go through the cached DownPlayService after a storage permission request, and their
 * outcome is shown in a dialog that the handler closes two seconds later.
 */
package com.evlevex.client.ui.activity.userCenter.heguangtongchen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.heguang.Adapter_CompanyNews_Download;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article_NewsAnnex;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article_NewsAnnex_List;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_delDownloadLog;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_downloadLog;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.dialog.DownloadResultDialog;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.DownPlayService;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Activity_CompanyNewsDownload extends Activity_BaseLSYJ implements OnToolBarListener,
        View.OnClickListener, OnRefreshViewLintener, OnRItemClick, Adapter_CompanyNews_Download.OnDownLoadListener
        , DownPlayService.OnDownFinishListener, PermissUtils.OnPermissListener {

    @ViewInject(R.id.toolTopBar_CompanyList)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv_CompanyList)
    public MyXRefreshView mxrv_CompanyList;
    @ViewInject(R.id.rv_CompanyList)
    public RecyclerView rv_CompanyList;
    @ViewInject(R.id.tv_DownLoad)
    public TextView tv_DownLoad;

    protected Adapter_CompanyNews_Download adapterCompanyNewsDownload;
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    protected Entity_HGTC_Article entity_hgtc_article;
    /**
     * True for download mode and false for log mode; fixed in DataInit and read by the toolbar,
     * click and item handlers to choose their behavior.
     */
    protected boolean isDownload;
    protected DownloadResultDialog downloadResultDialog;
    /**
     * Receives the delayed result messages posted by showDownloadResult. Any message closes the
     * result dialog; what 100, the success code, also opens this screen again in log mode and
     * finishes the current one, so a finished download leads to the download record list, while
     * 101 only closes the dialog.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (downloadResultDialog != null)
                downloadResultDialog.dismiss();
            if (msg.what == 100) {
                open(Activity_CompanyNewsDownload.this, false);
                finish();
            }
        }
    };

    /**
     * Starts the screen without an article extra, which DataInit treats as log mode; the
     * isDownload extra put here is not read back in this class, so the mode depends only on
     * whether an article is passed.
     */
    public static void open(Context context, boolean isDownload) {
        Intent intent = new Intent(context, Activity_CompanyNewsDownload.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("isDownload", isDownload);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in download mode by passing the article, whose attachment list becomes the
     * adapter's data.
     */
    public static void open(Context context, Entity_HGTC_Article entity_hgtc_article) {
        Intent intent = new Intent(context, Activity_CompanyNewsDownload.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        intent.putExtra("entity_hgtc_article", entity_hgtc_article);
        context.startActivity(intent);
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        // The mode is chosen by the presence of the article extra alone. Download mode starts with
        // the right label set to the select-all text, while log mode starts with the manage label,
        // which onRightEvent swaps once the selection icons are shown.
        if (getIntent().hasExtra("entity_hgtc_article")) {
            entity_hgtc_article = (Entity_HGTC_Article) getIntent().getSerializableExtra("entity_hgtc_article");
            isDownload = true;
            topBar.getTvRight().setText("全选");
        } else {
            isDownload = false;
            topBar.getTvRight().setText("管理");
        }

        topBar.setTitle(isDownload ? "下载" : "下载记录");
        tv_DownLoad.setText(isDownload ? "下载" : "删除");

        rv_CompanyList.setLayoutManager(new LinearLayoutManager(this));
        adapterCompanyNewsDownload = new Adapter_CompanyNews_Download(this, new ArrayList<Entity_HGTC_Article_NewsAnnex>(), isDownload);
        rv_CompanyList.setAdapter(adapterCompanyNewsDownload);

        // Download mode gets no pull refresh or paging since its rows come from the article; log
        // mode enables both so onRefreshLoad can fetch further pages.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_CompanyList, isDownload ? GcXRefreshMode.None :
                GcXRefreshMode.All, this, adapterCompanyNewsDownload);
        gcXRefreshViewUtil.initEmptyView(this);

        bindRecyclerViewForFloatBtn(rv_CompanyList);

        initAnnexData();
    }

    /**
     * Fills the adapter only in download mode and only when the article and its attachment list
     * are non-null; otherwise the list stays empty.
     */
    private void initAnnexData() {
        if (isDownload && entity_hgtc_article != null && entity_hgtc_article.getNews_annex() != null) {
            adapterCompanyNewsDownload.setList(entity_hgtc_article.getNews_annex());
        }
    }

    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);

        adapterCompanyNewsDownload.setRClick(this);
        adapterCompanyNewsDownload.setOnDownLoadListener(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);

        // Starts the first load after the listeners are attached, so the refresh callback reaches
        // onRefreshLoad.
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        // In download mode the right button toggles select-all. In log mode the first tap only
        // reveals the selection icons and relabels the button, and later taps toggle select-all;
        // the label is then kept in step by onDownLoadSelect.
        if (isDownload) {
            adapterCompanyNewsDownload.selectAll(!adapterCompanyNewsDownload.isAll());
        } else {
            if (!adapterCompanyNewsDownload.isSelectIconVisible()) {
                adapterCompanyNewsDownload.setSelectIconVisible(true);
                topBar.getTvRight().setText("全选");
            } else {
                adapterCompanyNewsDownload.selectAll(!adapterCompanyNewsDownload.isAll());
            }
        }
    }

    private void getDownloadLog(int page) {
        Request_downloadLog request = new Request_downloadLog(page);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * The attachment list is stored as the request tag so it travels with the request;
     * onResponseOk does not read it back.
     */
    private void delDownloadLogReq(String ids, List<Entity_HGTC_Article_NewsAnnex> fileList) {
        Request_delDownloadLog request = new Request_delDownloadLog(ids);
        showAndDismissLoadDialog(true);
        request.tag = fileList;
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        MLog.d("eeeee", "请求结果-" + r.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(r);
        // Replies are routed by request type id; the loading dialog has already been hidden above
        // for both branches.
        switch (r.getRequestTypeId()) {
            case RequestInfo.mRequestType.downloadLog:
                if (res.succeed()) {
                    Entity_HGTC_Article_NewsAnnex_List entity_hgtc_article_newsannex_list = res.getDataToObj
                            (Entity_HGTC_Article_NewsAnnex_List.class);
                    if (entity_hgtc_article_newsannex_list != null)
                        gcXRefreshViewUtil.addList(entity_hgtc_article_newsannex_list.getDataset(),
                                entity_hgtc_article_newsannex_list.getPageInfo());
                } else {
                    Toa(res.getErrMsg());
                }
                // Called on success and failure alike so the refresh indicator stops, and the
                // empty view text is set for when no rows arrived.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyViewStr("暂无下载的文档");
                break;
            case RequestInfo.mRequestType.delDownloadLog:
                // After a successful delete the screen leaves selection mode, restores the manage
                // label, hides the delete button and reloads the log from the server so the
                // deleted rows disappear.
                if (res.succeed()) {
                    adapterCompanyNewsDownload.setSelectIconVisible(false);
                    topBar.getTvRight().setText("管理");
                    tv_DownLoad.setVisibility(View.GONE);
                    gcXRefreshViewUtil.startRefresh();
                } else {
                    Toa(res.getErrMsg());
                }
                break;
        }
    }

    /**
     * Deletes the local files of the given attachments off the main thread, one by one; a name
     * that lies outside the download folder is skipped, and an IOException only stops the file it
     * came from.
     */
    private class DelThread extends Thread {

        List<Entity_HGTC_Article_NewsAnnex> fileList;

        public DelThread(List<Entity_HGTC_Article_NewsAnnex> fileList) {
            this.fileList = fileList;
        }

        @Override
        public void run() {
            super.run();
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    try {
                        File file = getAnnexFile(fileList.get(i).getFile_name());
                        if (file != null)
                            FileUtil.deleteFile(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the attachment's path under the download folder and compares canonical paths,
     * returning null when the name resolves outside that folder; for example a name like
     * ../other.pdf canonicalizes to the folder's parent and fails the prefix check. The separator
     * is appended to the base before comparing so that a sibling folder whose name merely starts
     * with the base name is not accepted.
     */
    private File getAnnexFile(String fileName) throws IOException {
        File file = new File(NetCommInfo.EvleVex_File + "/" + fileName);
        String basePath = new File(NetCommInfo.EvleVex_File).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.startsWith(prefix))
            return null;
        return file;
    }

    /**
     * Starts a DelThread only for a non-empty list; null or empty input does nothing.
     */
    private void delFileList(List<Entity_HGTC_Article_NewsAnnex> fileList) {
        if (fileList != null && fileList.size() > 0) {
            DelThread delThread = new DelThread(fileList);
            delThread.start();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse r) {
        super.onResponseError(r);
        showAndDismissLoadDialog(false);
        Toa(r.getErrorMsg());
        gcXRefreshViewUtil.completeRefresh();
        gcXRefreshViewUtil.setErrorStr();
    }

    @Override
    public void onClick(View v) {
        gcXRefreshViewUtil.startRefresh();
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode refreshMode, int page, int pageSize) {
        // The helper supplies the page number; pageSize is not passed on to the request.
        getDownloadLog(page);
    }

    @ClickEvent({R.id.tv_DownLoad})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_DownLoad:
                List<Entity_HGTC_Article_NewsAnnex> annex_list = adapterCompanyNewsDownload.getList();
                // In download mode the selected rows are copied into linShiUrls, which
                // onPermissResult later hands to the download service; with nothing selected the
                // permission request is skipped.
                if (isDownload) {
                    linShiUrls = new ArrayList<>();
                    if (annex_list != null && annex_list.size() > 0) {
                        for (int i = 0; i < annex_list.size(); i++) {
                            if (annex_list.get(i).isSelect()) {
                                linShiUrls.add(annex_list.get(i));
                            }
                        }
                    }
                    if (linShiUrls.size() == 0) return;
                    getPermiss(1);
                } else {
                    // In log mode the selected ids are joined with commas, for example ids 3 and 7
                    // build 3,7, and the trailing comma is then trimmed to give 3,7; an empty
                    // result means nothing was selected and no request is sent.
                    String ids = "";
                    if (annex_list != null && annex_list.size() > 0) {
                        for (int i = 0; i < annex_list.size(); i++) {
                            if (annex_list.get(i).isSelect()) {
                                ids += annex_list.get(i).getId().toString() + ",";
                            }
                        }
                        //删除掉结尾字符 ，保持通过 ,分割的id字符串
                        while (ids.endsWith(",")) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                    }
                    if (TextUtils.isEmpty(ids))
                        return;
                    delDownloadLogReq(ids, annex_list);
                }
                break;
        }
    }

    /**
     * Selected attachments captured at the download click and consumed after the storage
     * permission is granted.
     */
    List<Entity_HGTC_Article_NewsAnnex> linShiUrls;

    /**
     * The request code i comes back as the Object in onPermissResult: 1 for downloading the
     * selection, 2 for opening the tapped file.
     */
    private void getPermiss(int i) {
        PermissUtils.applyStoragePermiss(this, i, this);
    }

    @Override
    public void onPermissResult(Object o) {
        int i = (int) o;
        switch (i) {
            case 1:
                // Without a cached play service nothing happens. The finish listener is registered
                // before downloadList so downSucess can reach this screen, and a false return
                // shows the failure dialog with code 101 at once.
                if (AppCache.getPlayService() != null) {
                    showAndDismissLoadDialog(true, "开始下载");
                    ((DownPlayService) AppCache.getPlayService()).setDownFinishListener(this);

                    boolean started = ((DownPlayService) AppCache.getPlayService()).downloadList(linShiUrls,
                            NetCommInfo.EvleVex_File, true, downFileListener);
                    if (!started) {
                        showAndDismissLoadDialog(false);
                        showDownloadResult(false, "下载失败", 101);
                    }
                }
                break;
            case 2://打开文件
                // clickIndex is set by OnRItemClick just before asking for permission, and -1
                // means no row was tapped. The file is opened only when its name resolves inside
                // the download folder.
                if (clickIndex > -1) {
                    try {
                        File file = getAnnexFile(adapterCompanyNewsDownload.getItem(clickIndex).getFile_name());
                        if (file != null)
                            FileUtil.openFile(Activity_CompanyNewsDownload.this, file.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed result messages are dropped so the what 100 reopen cannot run after this
        // screen is gone, and the service listeners are detached so they stop calling back into
        // it.
        handler.removeCallbacksAndMessages(null);
        if (downloadResultDialog != null)
            downloadResultDialog.dismiss();
        if (AppCache.getPlayService() != null) {
            ((DownPlayService) AppCache.getPlayService()).setDownFinishListener(null);
            ((DownPlayService) AppCache.getPlayService()).stopChildListener();
        }
        super.onDestroy();
    }

    /**
     * Per-file callbacks from the download service that only update the loading dialog or toast;
     * overall success arrives through downSucess, and an error shows the failure dialog with code
     * 101.
     */
    private DownFileListener downFileListener = new DownFileListener() {

        @Override
        public void onPend(IDownLoader iDownLoader, Object o) {
            showAndDismissLoadDialog(true, "正在下载中......");
        }

        @Override
        public void onStarted(IDownLoader iDownLoader, boolean b, int i, int i1, Object o) {
            showAndDismissLoadDialog(true, "正在下载中......");
        }

        @Override
        public void onProgress(IDownLoader iDownLoader, int i, int i1, int i2, Object o) {

        }

        @Override
        public void onPause(IDownLoader iDownLoader, int i, int i1, Object o) {
            showAndDismissLoadDialog(false);
            Toa("下载已暂停");
        }

        @Override
        public void blockComplete(IDownLoader iDownLoader, Object o) {

        }

        @Override
        public void onCompleted(IDownLoader iDownLoader, String s, Object o) {
            showAndDismissLoadDialog(false);
        }

        @Override
        public void onError(IDownLoader iDownLoader, Throwable throwable, Object o) {
            showAndDismissLoadDialog(false);
            showDownloadResult(false, "下载失败", 101);
        }
    };

    /**
     * Row tapped in log mode outside selection mode; -1 until a row is tapped.
     */
    private int clickIndex = -1;

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postion) {
        if (isDownload) {
            adapterCompanyNewsDownload.clickItemSelect(postion);
        } else {
            if (adapterCompanyNewsDownload.isSelectIconVisible()) {
                adapterCompanyNewsDownload.clickItemSelect(postion);
            } else {
                clickIndex = postion;
                getPermiss(2);
            }
        }
    }

    @Override
    public void onDownLoadSelect(boolean isAll, int selectCount) {
        topBar.getTvRight().setText(isAll ? "取消" : "全选");
        tv_DownLoad.setVisibility(selectCount > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void downSucess(DownPlayService downPlayService) {
        showAndDismissLoadDialog(false);
        showDownloadResult(true, "下载成功", 100);
    }

    /**
     * Reuses one dialog instance, shows the message and posts what to the handler after 2000 ms,
     * which closes the dialog and, for 100, switches to the log screen.
     */
    protected void showDownloadResult(boolean isSuccess, String msg, int what) {
        if (downloadResultDialog == null) {
            downloadResultDialog = new DownloadResultDialog(this);
        }
        downloadResultDialog.show();
        downloadResultDialog.setData(msg, isSuccess);
        handler.sendEmptyMessageDelayed(what, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynews_download;
    }
}
