/*
 * Supplies one zoomable PhotoView page per image address to a ViewPager. Each page is inflated
 * when the pager asks for it, loaded through PopWindowImage.setImgUrlByGlide, and removed again
 * when destroyed. Taps on a photo or outside it are passed to a single OnPhotoClickListener, which
 * PopWindowImageList uses to close its popup.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.viewpager.widget.PagerAdapter;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;
import com.bradatec.AFiyFrame.view.photoview.PhotoViewAttacher;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
	protected  List<String> imgList;//图片数据
	protected Context context;
	private OnPhotoClickListener onPhotoClickListener;
	
	public SamplePagerAdapter(List<String> imgList, Context context) {
		this.imgList=imgList;
		this.context=context;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager shows nothing.
		return imgList==null?0:imgList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View view=LayoutInflater.from(container.getContext()).inflate(R.layout.popwindow_pager_photoview,null);
		PhotoView photoView=(PhotoView) view.findViewById(R.id.photoView);
		// Users can zoom up to six times the base scale.
		photoView.setMaximumScale(6.0F);
		//采用 Glide 加载图片
		PopWindowImage.setImgUrlByGlide(photoView,imgList.get(position));

		container.addView(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Registering the adapter here lets both tap callbacks below reach the listener.
		photoView.setOnPhotoTapListener(this);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, so removing it undoes the addView.
		container.removeView((View) object);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		 if (onPhotoClickListener != null) {  
			 // Nothing happens until a listener is set.
			 onPhotoClickListener.onPhotoClick();  
         }  
	}

	@Override
	public void onOutsidePhotoTap() {
		 if (onPhotoClickListener != null) {  
			 onPhotoClickListener.onPhotoClick();  
         }  
	}
	
	public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {  
        this.onPhotoClickListener = onPhotoClickListener;  
    }  
  
    public interface OnPhotoClickListener {  
        void onPhotoClick();  
    }  

}
