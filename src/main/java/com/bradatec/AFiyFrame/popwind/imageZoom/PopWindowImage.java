/*
 * Shows one image full-screen in a popup window that the user can zoom, and closes the popup on a
 * tap. The constructor inflates the layout and builds the BasePopwindow. When an image name is
 * given, the constructor also starts loading it, and setImgByUrl can load another image later. For
 * a name that is not an app image, NetCommInfo.ReadNetImg turns it into the address handed to
 * Glide. show, hide and isShow all guard against a missing popup, and show also needs the anchor
 * view that was passed in.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.photoview.PhotoView;

public class PopWindowImage implements View.OnClickListener {
	protected Context context;
	protected String url = "";
	protected BasePopwindow popupWindow;
	protected View ShowView;
	protected PhotoView imageView;
	/**
	 * When true, a click on any registered view whose id is not R.id.img dismisses the popup.
	 */
	boolean isOutCancle = true;
	/**
	 * 构造器
	 * 图片路径：写文件名
	 * @param context
	 * @param View
	 */
	public PopWindowImage(Context context,View View,boolean isAppImg) {
		this.context=context;
		this.ShowView=View;
		// The url field is still "" here, so initPopWindows loads nothing; call setImgByUrl
		// afterwards to show an image.
		initPopWindows(isAppImg);
	}
	
	/**
	 * 构造器
	 * 图片路径：写文件名.path
	 * @param context
	 * @param View
	 */
	public PopWindowImage(Context context,View View,String imgName,boolean isAppImg) {
		this.context=context;
		this.ShowView=View;
		// This must be set before initPopWindows, which reads url to decide whether to start
		// loading.
		this.url=imgName;
		initPopWindows(isAppImg);
	}
	
	
	private void initPopWindows(boolean isAppImg){
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popUpView = layoutInflater.inflate(R.layout.layout_popzoom, null);
		RelativeLayout relativeLayout=(RelativeLayout) popUpView.findViewById(R.id.relativeLayout);
		//初始化 弹窗控件
		imageView = (PhotoView) popUpView.findViewById(R.id.photoView);
		imageView.setOnClickListener(this);
		relativeLayout.setOnClickListener(this);
		
		//点击关闭 按钮
		popUpView.findViewById(R.id.tv_ClosePop).setOnClickListener(this);
		// 创建PopupWindow对象，指定宽度和高度
		popupWindow = new BasePopwindow(popUpView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置状态栏透明
		popupWindow.setTranslucentStatus(context);
		//设置是否可以超出屏幕 外部
		popupWindow.setClippingEnabled(false);
		// A null or empty name skips loading. The stored url keeps the raw name, while the loaded
		// address may be the converted one.
		if(url!=null&&!"".equals(url)) {
			setImgUrlByGlide(imageView, isAppImg?this.url: NetCommInfo.ReadNetImg(this.url));
		}
	}
	
	
	
	/**
	 * 设置显示图片
	 * @param url
	 * @param isAppImg
	 */
	public void setImgByUrl(String url,boolean isAppImg) {
		// The conversion happens before storing, so unlike the constructor, this.url ends up
		// holding the converted address.
		if(!isAppImg)url=NetCommInfo.ReadNetImg(url);
		this.url=url;
		if(this.url!=null&&!"".equals(url)&&imageView!=null){
			setImgUrlByGlide(imageView, this.url);
		}
	}
	
	/**
	 * 公开Pop的显示
	 */
	public void show(){
		if(popupWindow!=null&&!popupWindow.isShowing()){
			// Without an anchor view the popup has nothing to attach to, so the call does nothing.
			if(ShowView!=null)popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 隐藏窗口
	 */
	public void hide(){
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	public boolean isShow(){
		return popupWindow!=null?popupWindow.isShowing():false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		ShowView=null;
		popupWindow=null;
		imageView=null;
	}

	@Override
	public void onClick(View v) {
		MLog.e("aaaaa", "onClickv");
		// The image view, the background layout and the close button all route here. With
		// isOutCancle true, any of them closes the popup unless its id is R.id.img.
		if (v.getId() != R.id.img) {
			/*
			 * 默认情况下不应该给PhotoView绑定点击事件，经测试，绑定点击事件也是可以触发
			 */
			if(isOutCancle)popupWindow.dismiss();
		}
	}

	public static void setImgUrlByGlide(final ImageView img, String url) {
		try {
			// Every occurrence of "_min" is removed, so "a_min.jpg" loads "a.jpg".
			url = url.replaceAll("_min", "");
			// Glide decodes to a Bitmap and the custom target sets it directly on the view. A null
			// url or img throws inside the try and is caught, so nothing loads.
			Glide.with(img.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {

				}

				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					// A zero-width bitmap is ignored, and the view keeps whatever image it already
					// had.
					if (resource != null && resource.getWidth() != 0) {
						img.setImageBitmap(resource);
					}
				}
			});
		} catch (Exception e) {

		}
	}
}
