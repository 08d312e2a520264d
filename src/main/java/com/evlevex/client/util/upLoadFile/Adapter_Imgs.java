/*
 * Recycler adapter for an image grid in which an item with resId -1 is the add-photo placeholder.
 * It shows the cameraId drawable, hides the placeholder's delete button and routes clicks to
 * TakePhotoListener.
 */
package com.evlevex.client.util.upLoadFile;

import android.content.Context;
import android.view.View;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Imgs extends BaseRecycleAdapter<Entity_ImgInfo>
        implements  View.OnClickListener {

    /**
     * Drawable for the placeholder, used only when above 0.
     */
    protected int cameraId;//照相的Id
    protected TakePhotoListener takePhotoListener;

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }


    public Adapter_Imgs(Context context, List<Entity_ImgInfo> data, int id) {
        super(context, data);
        this.cameraId = id;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_select_imgs;

    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_ImgInfo item, RViewHold holder) {

        // Real items load their image from getUrlId().
        if (item.getResId() == -1) {
            if(cameraId>0){
                holder.getImageView(R.id.image).setImageResource(cameraId);
            }
        } else {
            holder.setImageViewUrl(R.id.image, item.getUrlId());
        }
        // The position is stored under the R.id.image key so onClick can find the list item; each
        // bind overwrites it for reused holders.
        holder.getImageView(R.id.image).setTag(R.id.image, position);
        holder.setViewOnlickEvent(R.id.image, this);
        holder.setViewOnlickEvent(R.id.img_Del, position, this);
        // Only real images show a delete button.
        holder.setViewVisbleByGone(R.id.img_Del, item.getResId() != -1);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.image:
                Object tag = v.getTag(R.id.image);
                if (tag == null || !(tag instanceof Integer)){
                    return;
                }

                int index =(int) tag;
                Entity_ImgInfo imgInfo = _list.get(index);
                if (takePhotoListener == null) {
                    return;
                }
                // Both branches pass the tapped item; isAdd is true only for the placeholder, so
                // GridImgUtil opens the picker instead of a preview.
                if (imgInfo.getResId() == -1) {
                    takePhotoListener.onTakePhoto(index, _list.get(index), true);
                } else {
                    takePhotoListener.onTakePhoto(index, _list.get(index), false);
                }
                break;
            case R.id.img_Del:
                // The delete button's position is read from the plain view tag, not the R.id.image
                // key.
                Object tag1 = v.getTag();
                if (tag1 == null || !(tag1 instanceof Integer)){
                    return;
                }
                int indextem =(int) tag1;
                Entity_ImgInfo entity_imgInfo = _list.get(indextem);
                // Deleting the placeholder is ignored, as is any click when no listener is set.
                if(takePhotoListener==null ||entity_imgInfo.getResId()==-1){
                    return ;
                }

                takePhotoListener.onDelPhoto(indextem,_list.get(indextem));
                break;
        }


    }

}
