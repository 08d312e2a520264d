/*
 * Lists downloadable article attachments with an optional selection mark per row, keeping the
 * selection state on each attachment item. Single toggles and select-all both refresh the list,
 * recompute the all-selected flag and selected count, and report them to an optional listener.
 * Each row's file icon is loaded as a bitmap through Glide and resized to a fixed width while
 * keeping the bitmap's aspect ratio.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article_NewsAnnex;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

public class Adapter_CompanyNews_Download extends BaseRecycleAdapter<Entity_HGTC_Article_NewsAnnex> {

    /**
     * Whether the selection mark is shown; it is read on each bind, so changing it needs a
     * refresh, which the setter does.
     */
    protected boolean selectIconVisible;
    /**
     * Cached all-selected flag, updated by clickItemSelect and selectAll and read through isAll().
     */
    protected boolean isAll;

    protected OnDownLoadListener onDownLoadListener;

    public interface OnDownLoadListener {
        /**
         * Receives whether every item is selected and how many items are selected after each
         * selection change.
         */
        void onDownLoadSelect(boolean all,int num);
    }

    public Adapter_CompanyNews_Download(Context context, List<Entity_HGTC_Article_NewsAnnex> list,boolean selectIconVisible) {
        super(context, list);
        this.selectIconVisible=selectIconVisible;
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_HGTC_Article_NewsAnnex item, RViewHold vih) {

        vih.setViewVisbleByGone(R.id.iv_Select,selectIconVisible)
                .setSelect(R.id.iv_Select,item.isSelect())
                .setText(R.id.tv_FileName,item.getFile_name())
                .setText(R.id.tv_FileSize,item.getFile_size());
             setupImageByNetSize(vih.getImageView(R.id.iv_LeftIcon),item.getIcon_url());
    }

    private void setupImageByNetSize(ImageView livBread, String url) {
        try{
            final ImageView imageView = livBread;
            // The last Glide target for this view is stored in its tag; clearing it first stops a
            // load started for an earlier row from setting its bitmap on the recycled view.
            Object previous = imageView.getTag(R.id.iv_LeftIcon);
            if (previous instanceof CustomTarget) {
                Glide.with(getContext()).clear((CustomTarget<?>) previous);
            }
            CustomTarget<Bitmap> target = Glide.with(getContext()).asBitmap() //强制使用Bitmap模式
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // A zero-width bitmap is skipped, which also keeps the height division
                            // from dividing by zero.
                            if (bitmap!=null&&bitmap.getWidth()!=0) {
                                //根据图片尺寸和ImageView宽度，算出ImageView的适配高度
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                int width = params.width= DisplayUtil.dip2px(getContext(),40);
                                // Height keeps the bitmap's ratio at the fixed width with integer
                                // division: a 120 px width and a 200x100 bitmap give 120*100/200 =
                                // 60 px.
                                int cropHeight = width * bitmap.getHeight() / bitmap.getWidth();
                                params.height = cropHeight;
                                try {
                                    imageView.setLayoutParams(params);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }
                    });
            // Saving the new target in the tag lets the next bind of this view cancel it.
            imageView.setTag(R.id.iv_LeftIcon, target);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The position must be a valid index for getItem; the toggle, flag update and refresh happen
     * before the listener is told, so it sees the new count.
     */
    public void clickItemSelect(int pos){
        getItem(pos).turnSelect();
        isAll=isAllSelect();
        notifyDataSetChanged();
        if(onDownLoadListener!=null){
            onDownLoadListener.onDownLoadSelect(isAll,getSelectNum());
        }
    }
    /**
     * A null or empty list counts as not all selected; otherwise a single unselected item makes it
     * false.
     */
    private boolean isAllSelect(){
        boolean isAllSelect=false;
        if(_list!=null&&_list.size()>0){
            isAllSelect=true;
            for(int i=0;i<getItemCount();i++){
                if(!getItem(i).isSelect()){
                    isAllSelect=false;
                    break;
                }
            }
        }

        return isAllSelect;
    }

    /**
     * With a null list no item changes, but the listener is still called with the passed flag and
     * a count of 0.
     */
    public void selectAll(boolean isAllSelect){
        this.isAll=isAllSelect;
        if(_list!=null){
            for(int i=0;i<getItemCount();i++){
                getItem(i).setSelect(isAllSelect);
            }
            notifyDataSetChanged();
        }
        if(onDownLoadListener!=null){
            onDownLoadListener.onDownLoadSelect(isAllSelect,getSelectNum());
        }
    }
    /**
     * Counts selected items with a full scan on each call, returning 0 for a null list.
     */
    private int getSelectNum(){
        int selectNum=0;
        if(_list!=null){
            for(int i=0;i<getItemCount();i++){
                if(getItem(i).isSelect()){
                    selectNum++;
                }
            }

        }

        return selectNum;
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_companynew_download;
    }


    public boolean isAll() {
        return isAll;
    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }


    public boolean isSelectIconVisible() {
        return selectIconVisible;
    }

    public void setSelectIconVisible(boolean selectIconVisible) {
        this.selectIconVisible = selectIconVisible;
        notifyDataSetChanged();
    }
}
