/*
 * Drives a multi-image picker grid over one list shared with Adapter_Imgs. setEmptyView adds the
 * add-photo placeholder, and setRealData inserts images while keeping the placeholder last until
 * maxPicNum is reached. A tap on the placeholder opens the choose-image popup, whose result goes
 * to chooseImgCallBack, and a tap on a real image opens a zoom popup. A delete asks in a
 * SimpleDialog tagged with the position; confirming removes the item and restores the placeholder.
 */
package com.evlevex.client.util.upLoadFile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.popwind.imageZoom.PopWindowImage;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * 多图选择，勿用于单图选择
 *
 *
 * 单图请自用控件
 * </pre>
 */
public class GridImgUtil implements TakePhotoListener, BaseDialog.ExDialogCallBack,
        PopWindowForChooseImgCircle.ChooseImgCircleCallBack {

    /**
     * 最多上传图片数量
     */
    public static int maxPicNum = 9;
    /**
     * Held weakly, so mContext.get() may return null once the context is collected; every popup
     * and dialog is built from it.
     */
    protected WeakReference<Context> mContext;
    protected MyRecyclerView gridView;
    protected PopWindowForChooseImgCircle popImg;
    protected PopWindowImage popForImage;
    protected Adapter_Imgs adapterImgs;
    /**
     * The single placeholder item, created lazily and reused by setEmptyView.
     */
    protected Entity_ImgInfo entityImgInfo;
    /**
     * The same list instance the adapter displays; each change here is followed by
     * notifyDataSetChanged.
     */
    protected List<Entity_ImgInfo> entityImgInfos;

    protected PopWindowForChooseImgCircle.ChooseImgCircleCallBack chooseImgCallBack;

    public void setChooseImgCallBack(PopWindowForChooseImgCircle.ChooseImgCircleCallBack chooseImgCallBack) {
        this.chooseImgCallBack = chooseImgCallBack;
    }

    public GridImgUtil(MyRecyclerView gridView, Context context) {
        mContext = new WeakReference<>(context);
        this.gridView = gridView;
        // Checked before initGridView, whose setAdapter call needs the view.
        Objects.requireNonNull(gridView, "gridView不能为空");
        initGridView();
    }


    private void initGridView() {
        entityImgInfos = new ArrayList<>();
        adapterImgs = new Adapter_Imgs(mContext.get(), entityImgInfos, R.mipmap.ic_addnewpic);
        gridView.setAdapter(adapterImgs);
        adapterImgs.setTakePhotoListener(this);
    }


    /**
     * 相机所在位置视图
     *
     * @param isClearOld
     */
    public void setEmptyView(boolean isClearOld) {
        // With isClearOld false the placeholder is appended to whatever the list holds;
        // setRealData removes an existing one first.
        if (entityImgInfo == null) {
            entityImgInfo = new Entity_ImgInfo();
            entityImgInfo.setResId(-1);
            entityImgInfo.setUrlId("res:ic_addnewpic");
        }
        if (isClearOld) {
            entityImgInfos.clear();
        }

        entityImgInfos.add(entityImgInfo);
        adapterImgs.notifyDataSetChanged();
    }

    /**
     * 添加一张图片，并保持相机占位视图在末尾
     *
     * @param fileName
     */
    public void setRealData(Entity_ImgInfo fileName) {
        if (fileName == null) {
            return;
        }
        if (entityImgInfos == null) {
            entityImgInfos = new ArrayList<>();
        }

        // Full check: with maxPicNum 9 and nine real images, item 8 is not the placeholder, so the
        // new image is dropped; if item 8 is the placeholder the add continues.
        if (entityImgInfos.size() > maxPicNum - 1) {
            if (entityImgInfos.get(maxPicNum - 1).getResId() != -1) {
                return;
            }
        }

        if (entityImgInfos.size() > 0) {
            // The placeholder comes off the end so the new image takes its slot.
            if (entityImgInfos.get(entityImgInfos.size() - 1).getResId() == -1) {
                entityImgInfos.remove(entityImgInfos.size() - 1);
                adapterImgs.notifyDataSetChanged();
            }
        }


        entityImgInfos.add(fileName);
        adapterImgs.notifyDataSetChanged();
        // The placeholder returns only while there is room: adding the ninth of nine leaves size 9
        // and no placeholder.
        if (entityImgInfos.size() < maxPicNum) {
            setEmptyView(false);
        }
    }

    /**
     * Texts passed to the choose-image popup on every show; they stay empty until
     * setPermissReasonContent is called.
     */
    String useCameraPermissReasonContent = "";//说明
    String useStoragePermissReasonContent = "";//说明

    /**
     * 点击照相
     *
     * @param index
     * @param info
     * @param isAdd true代表添加照相片，false代表查看图片
     */
    @Override
    public void onTakePhoto(int index, Entity_ImgInfo info, boolean isAdd) {
        if (isAdd) {
            // The popup is built once, and setTitle runs after construction because it does
            // nothing while popImg is null.
            if (popImg == null) {
                popImg = new PopWindowForChooseImgCircle(mContext.get(), Color.parseColor("#A596B8"));
                popImg.setSelectPicListener(this);
                setTitle("选择图片");
            }

            popImg.setPermissReasonContent(useCameraPermissReasonContent, useStoragePermissReasonContent);

            popImg.showAndMiss();
        } else {
            // Reads the item by index from the adapter; showZoomPicPop ignores an empty url.
            Entity_ImgInfo temp = adapterImgs.getItem(index);
            showZoomPicPop(temp.getUrlId());
        }
    }

    /**
     * @param index 删除图片
     * @param info
     */
    @Override
    public void onDelPhoto(int index, Entity_ImgInfo info) {
        SimpleDialog simpleDialog = new SimpleDialog(mContext.get());
        // The index travels as the dialog tag and is read back in OnBottomBtnClick.
        simpleDialog.setContextTex("是否删除该图片？").setTopVisibility(false).setCallBack(this).setDialog_Tag(index);
        simpleDialog.show();
    }

    /**
     * 获取图片id，以逗号分隔
     * @return
     */
    public String getPicIds() {
        String temp = "";
        if (entityImgInfos != null) {
            for (int i = 0; i < entityImgInfos.size(); i++) {
                if (entityImgInfos.get(i).getResId() != -1) {
                    temp += entityImgInfos.get(i).getResId() + ",";
                }
            }
            // Strips the trailing comma: resIds 3 and 7 build "3,7," and return "3,7"; a list with
            // no real images returns an empty string.
            while (!TextUtils.isEmpty(temp) && temp.endsWith(",")) {
                temp = temp.substring(0, temp.length() - 1);
            }
        }
        return temp;
    }

    @Override
    public void OnExitClick(BaseDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void OnBottomBtnClick(BaseDialog dialog, int index, View v) {
        dialog.dismiss();
        // Only bottom button index 2 deletes; any other index just closes the dialog.
        if (index == 2) {
            Object tag = dialog.getDialog_Tag();
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }
            int position = (int) tag;
            removeData(position);
            // After a delete from a full grid the last item is a real image, so the placeholder is
            // appended again; a list left empty gets no placeholder here.
            if (entityImgInfos != null && entityImgInfos.size() > 0) {
                int cur = entityImgInfos.size();
                if (entityImgInfos.get(cur - 1).getResId() != -1) {
                    setEmptyView(false);
                }
            }

        }
    }


    public void removeData(int index) {
        // Negative or out-of-range indexes are ignored.
        if (index <= -1 || adapterImgs == null || entityImgInfos == null || entityImgInfos.size() <= index) {
            return;
        }
        entityImgInfos.remove(index);
        adapterImgs.notifyDataSetChanged();
    }

    /**
     * 选择图片结果
     *
     * @param popupWindowForChoose
     * @param b
     * @param selected
     */
    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popupWindowForChoose, boolean b, File selected) {

        // The popup's result is only forwarded; with no chooseImgCallBack set it is dropped.
        if (chooseImgCallBack != null) {
            chooseImgCallBack.onChooseImgResponse(popupWindowForChoose, b, selected);
        }
    }

    public static int getMaxPicNum() {
        return maxPicNum;
    }

    /**
     * maxPicNum is static, so this changes the limit for every GridImgUtil, including grids
     * already filled.
     */
    public static void setMaxPicNum(int maxPicNums) {
        maxPicNum = maxPicNums;
    }

    /**
     * 放大图片
     */
    protected void showZoomPicPop(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (popForImage == null) {
            popForImage = new PopWindowImage(mContext.get(), gridView, false);
        }
        popForImage.show();
        popForImage.setImgByUrl(url, true);
    }


    /**
     * Returns the live list, so edits through it skip the adapter refresh.
     */
    public List<Entity_ImgInfo> getEntityImgInfos() {
        return entityImgInfos;
    }


    public void setTitle(String s) {
        if (popImg != null) {
            popImg.setTitleStr(s);
        }
    }

    public GridImgUtil setPermissReasonContent(String useCameraPermissReasonContent, String useStoragePermissReasonContent) {
        this.useCameraPermissReasonContent = useCameraPermissReasonContent;
        this.useStoragePermissReasonContent = useStoragePermissReasonContent;
        return this;
    }
}
