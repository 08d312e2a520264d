/*
 * Manages an image grid backed by a RecyclerView whose adapter is built on one shared list of
 * Entity_ImgInfo items. An item with resId -1 is the "add" placeholder and is kept at the end
 * while the grid holds fewer than maxPicNum images. Taps from the adapter arrive through
 * onTakePhoto and onDelPhoto. Tapping the placeholder opens the picture selector with the
 * remaining slot count, tapping an image opens a zoom popup, and deleting goes through a
 * confirmation dialog that carries the position as its tag. Picker results go straight to the
 * registered callback; callers then add uploaded images through setRealData and read the ids back
 * with getPicIds.
 */
package com.evlevex.client.util.upLoadFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 上传多张图片
 * 通用封装，工具类，列表动态Item 添加及删除
 */
public class GridMoreImgUtil implements TakePhotoListener,
        BaseDialog.ExDialogCallBack, ChooseMoreImgCallBack {
    /**
     * Context is held weakly, so every mContext.get() call can yield null once the owner is gone;
     * the view must be non-null before initGridView binds the adapter.
     */
    public GridMoreImgUtil(MyRecyclerView gv, Context context) {
        this.mContext = new WeakReference<Context>(context);
        gridView = gv;
        Objects.requireNonNull(gridView, "gridView不能为空");
        initGridView();
    }

    public GridMoreImgUtil(MyRecyclerView gv, Context context, int ChooseFileCode) {
        this.mContext = new WeakReference<Context>(context);
        this.ChooseFileCode = ChooseFileCode;
        gridView = gv;
        Objects.requireNonNull(gridView, "gridView不能为空");
        initGridView();
    }

    /**
     * Request code passed to showSelect when the picker opens; the three-argument constructor
     * overrides this default.
     */
    protected int ChooseFileCode = 10036;

    /**
     * Maximum number of real images; changing it later does not trim images already in the list.
     */
    public int maxPicNum = 9;

    protected Adapter_Imgs adapterImgs;
    /**
     * Single placeholder instance, created lazily in setEmptyView and re-added each time, so the
     * same object returns to the list after being removed.
     */
    protected Entity_ImgInfo entityImgInfo;
    protected List<Entity_ImgInfo> entityImgInfos;
    protected MyRecyclerView gridView;
    protected PopWindowImage popForImage;

    protected WeakReference<Context> mContext;

    public void setCallback(ChooseMoreImgCallBack callback) {
        this.callback = callback;
    }

    protected ChooseMoreImgCallBack callback; //选择图片完毕后的回调
    protected CheckMorePermissListener checkPermissListener;

    public void setCheckPermissListener(CheckMorePermissListener checkPermissListener) {
        this.checkPermissListener = checkPermissListener;
    }

    protected PictureSelectorUtils pictureSelectorUtils;

    private void initGridView() {
        entityImgInfos = new ArrayList<>();
        adapterImgs = new Adapter_Imgs(mContext.get(), entityImgInfos
                , R.mipmap.ic_addnewpic);
        gridView.setAdapter(adapterImgs);
        adapterImgs.setTakePhotoListener(this);
    }

    /**
     * 设置第一个选项
     *
     * @param isClearOldData 是否先清空所有数据再加入
     */
    public void setEmptyView(boolean isClearOldData) {
        if (entityImgInfo == null) {
            entityImgInfo = new Entity_ImgInfo();
            entityImgInfo.setResId(-1);
            entityImgInfo.setUrlId("res:ic_camera");
        }
        // Without clearing, the placeholder is appended after whatever is already there, so
        // calling this twice in a row adds it twice.
        if (isClearOldData) {
            entityImgInfos.clear();
        }
        entityImgInfos.add(entityImgInfo);
        adapterImgs.notifyDataSetChanged();
    }

    /**
     * 将图片数据加入列表，未满时在末尾补上添加项
     *
     * @param imgInfo 回传的图片数据
     */
    public void setRealData(Entity_ImgInfo imgInfo) {
        if (imgInfo == null) return;
        if (entityImgInfos == null) {
            entityImgInfos = new ArrayList<>();
        }
        //满了
        if (entityImgInfos.size() > maxPicNum - 1 && entityImgInfos.get(maxPicNum - 1).getResId() != -1) {
            return;
        }

        //最后一项为添加项时先移除
        if (entityImgInfos.size() > 0 && entityImgInfos.get(entityImgInfos.size() - 1).getResId() == -1) {
            entityImgInfos.remove(entityImgInfos.size() - 1); //去掉前一个第一Item
            adapterImgs.notifyDataSetChanged();
        }
        entityImgInfos.add(imgInfo);
        adapterImgs.notifyDataSetChanged();
        // Example with maxPicNum 9: adding the ninth image leaves size 9, so no placeholder is
        // re-added and the grid shows no add tile.
        if (entityImgInfos.size() < maxPicNum) {
            setEmptyView(false); //填入第一选项
        }
    }

    @Override
    public void onTakePhoto(int position, Entity_ImgInfo entityImgInfo, boolean isLast) {
        if (isLast) {
            //调用文件选择器
            if (pictureSelectorUtils == null) {
                // The selector is built once with the full maxPicNum and then reused; its limit is
                // reset below each time it opens.
                pictureSelectorUtils = PictureSelectorUtils.build(mContext.get()).initPictureSelect(maxPicNum);
                pictureSelectorUtils.setCallback(this);
            }
            int currSize = getRealDataNum();
            // Example: maxPicNum 9 with 3 real images leaves 6 more selectable images.
            int surplusSize = maxPicNum - currSize; //还可以选择的照片数量
            pictureSelectorUtils.setMaxPicNum(surplusSize);
            pictureSelectorUtils.showSelect(ChooseFileCode);
        } else {
            //展示大图
            Entity_ImgInfo imgInfo = adapterImgs.getItem(position);
            showZoomPicPop(imgInfo.getUrlId());
        }
    }

    @Override
    public void onDelPhoto(int position, Entity_ImgInfo entityImgInfo) {
        SimpleDialog simpleDialog = new SimpleDialog(mContext.get());
        simpleDialog.setContextTex("是否删除该图片？")
                .setTopVisibility(false)
                .setCallBack(this)
                .setDialog_Tag(position);
        simpleDialog.show();
    }

    /**
     * 获得已选图片文件ID
     *
     * @return
     */
    public String getPicIds() {
        String result = "";
        if (entityImgInfos != null) {
            // Placeholder items are skipped. For example, ids 12 and 34 plus the placeholder give
            // "12,34", and no images give "".
            for (int i = 0; i < entityImgInfos.size(); i++) {
                if (entityImgInfos.get(i).getResId() != -1) {
                    result += entityImgInfos.get(i).getResId() + ",";
                }
            }
            while (!TextUtils.isEmpty(result) && result.endsWith(","))
                result = result.substring(0, result.length() - 1);
        }
        return result;
    }


    @Override
    public void OnExitClick(BaseDialog dialog, View btn) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int index, View btn) {
        dialog.dismiss();
        // Only button index 2 deletes; any other button just closes the dialog.
        if (index == 2) {
            Object obj = dialog.getDialog_Tag();
            if (obj != null && obj instanceof Integer) {
                int position = (int) obj;
                removeData(position);
                // After a delete from a full grid, the last item is a real image, so the
                // placeholder is appended again. If the placeholder is already last, nothing is
                // added.
                if (entityImgInfos != null && entityImgInfos.size() > 0) {
                    int index1 = entityImgInfos.size() - 1;
                    if (entityImgInfos.get(index1).getResId() != -1) {
                        setEmptyView(false);
                    }
                }
            }
        }
    }

    /**
     * 移除一个item
     *
     * @param position
     */
    public void removeData(int position) {
        // Negative or out-of-range positions are ignored without any change.
        if (position > -1 && adapterImgs != null && entityImgInfos != null && entityImgInfos.size() > position) {
            entityImgInfos.remove(position);
            adapterImgs.notifyDataSetChanged();
        }
    }

    /**
     * 获取真实item数量
     * 1.去除adapterImg占位item
     *
     * @return
     */
    public int getRealDataNum() {
        int result = 0;
        if (entityImgInfos != null && entityImgInfos.size() > 0) {
            result = entityImgInfos.size();
            int index = result - 1;
            // Example: two images plus the placeholder give size 3 and a result of 2.
            if (entityImgInfos.get(index).getResId() == -1) { //去掉添加位点
                result = index;
            }
        }
        return result;
    }


    public int getMaxPicNum() {
        return maxPicNum;
    }

    public void setMaxPicNum(int maxPicNum) {
        this.maxPicNum = maxPicNum;
    }

    /**
     * 展示图片弹窗
     *
     * @param url
     */
    protected void showZoomPicPop(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (popForImage == null) {
            // The popup is created once, anchored on the grid view, and reused for later images.
            popForImage = new PopWindowImage(mContext.get(), gridView, false);
        }
        popForImage.show();
        popForImage.setImgByUrl(url, true);
    }

    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils, boolean isUseCompress, List<File> lst_FileResponse, List<String> lst_LocalPath) {
        // Selected files are only forwarded here; nothing is added to the grid until setRealData
        // is called.
        if (callback != null) {
            callback.onChooseMoreImgResponse(pictureSelectorUtils, isUseCompress, lst_FileResponse, lst_LocalPath);
        }
    }

    protected String CompressPath;

    public String getCompressPath() {
        try {
            // Prefers the app-specific external directory and falls back to internal storage when
            // getExternalFilesDir returns null.
            File file = mContext.get().getExternalFilesDir("CompressImage");
            if (file == null) {
                file = new File(mContext.get().getFilesDir(), "CompressImage");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // On any exception the last cached path is returned, which is null if no earlier call
            // succeeded.
            CompressPath = file.getAbsolutePath();
        } catch (Exception e) {
        }
        return CompressPath;
    }

    //获得数据源
    public List<Entity_ImgInfo> getEntityImgInfos() {
        // Returns the list the grid was built on, placeholder included.
        return entityImgInfos;
    }
}
