/*
 * Shows a list of image addresses as a swipeable full-screen pager in a popup, with a page
 * counter, a close button and a button that downloads the current image to the camera folder. The
 * constructors build the popup, and when a list is given they also create a SamplePagerAdapter;
 * setUrl can replace the list later. Page changes from swiping or from setNowPage keep tvPageInfo
 * in "n/total" form. A tap on a photo or beside it comes back through onPhotoClick and dismisses
 * the popup. Saving hands the current address to a fresh SavePicUtil, which reports the outcome
 * through a toast.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PopWindowImageList implements View.OnClickListener,ViewPager.OnPageChangeListener,SamplePagerAdapter.OnPhotoClickListener {
	protected Context context;
	protected List<String> url;
	protected BasePopwindow popupWindow;
	protected View ShowView;
	protected HackyViewPager mViewPager;
	protected TextView tvPageInfo;
	protected SamplePagerAdapter adapter;  //图片适配器
	protected LinearLayout linSavePic; //下载图片
	protected SavePicUtil savePicUtil;  //保存图片的工具
	/**
	 * When true, a click on a view other than the save and close buttons dismisses the popup.
	 */
	boolean isOutCancle=true;
	/**
	 * 构造器
	 * 图片路径：写文件名
	 * @param context
	 * @param View
	 */
	public PopWindowImageList(Context context,View View,List<String> url) {
		this.context=context;
		this.ShowView=View;
		this.url=url;
		initPopWindows(ShowView);
	}

	/**
	 * No list is set, so no adapter exists and show does nothing until setUrl supplies a non-empty
	 * list.
	 */
	public PopWindowImageList(Context context,View showHeadView) {
		this.context=context;
		this.ShowView=showHeadView;
		initPopWindows(ShowView);
	}


	/**
	 * 展示 pop
	 */
	public void show(){
		if(popupWindow!=null&&!popupWindow.isShowing()&&ShowView!=null){
			// An empty or missing list keeps the popup hidden.
			if(url!=null&&url.size()!=0) {
				popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	/**
	 * 展示 pop，并跳到指定页
	 */
	public void show(int position){
		if(popupWindow!=null&&!popupWindow.isShowing()&&ShowView!=null){
			if(url!=null&&url.size()!=0) {
				popupWindow.showAtLocation(ShowView, Gravity.CENTER, 0, 0);
				// The page is switched after showing. If the page changes, onPageSelected updates
				// the counter; for position 2 of 5 it reads "3/5".
				mViewPager.setCurrentItem(position);
			}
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
	
	private void initPopWindows(View showView){
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popUpView = layoutInflater.inflate(R.layout.popwindow_view_pager, null);
		//初始化 弹窗控件
		mViewPager = (HackyViewPager) popUpView.findViewById(R.id.view_pager);
		tvPageInfo = (TextView) popUpView.findViewById(R.id.tv_PageInfo);
		linSavePic = (LinearLayout) popUpView.findViewById(R.id.lin_SavePic);
		//设置滑动的View 监听事件
		mViewPager.addOnPageChangeListener(this);
		//设置点击 保存 图片事件
		linSavePic.setOnClickListener(this);
		//点击关闭 按钮
		popUpView.findViewById(R.id.tv_ClosePop).setOnClickListener(this);
		// 创建PopupWindow对象，指定宽度和高度
		popupWindow = new BasePopwindow(popUpView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
		// 设置状态栏透明
		popupWindow.setTranslucentStatus(context);
		//设置是否可以超出屏幕 外部
		popupWindow.setClippingEnabled(false);
		//加载图片  初始化 适配器
		if(url!=null) {
			adapter = new SamplePagerAdapter(url,context);
			//加载 图片到 ViewPager 里
			mViewPager.setAdapter(adapter);
			//设置首页
			if(url!=null&&url.size()>0)tvPageInfo.setText(1 + "/" + url.size());
			//设置 图片点击事件监听
			adapter.setOnPhotoClickListener(this);
		}
		//设置背景色
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#C8000000"));
		// Alpha C8 is 200 of 255, so the backdrop is black at about 78% opacity.
		popupWindow.setBackgroundDrawable(cd);
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		// Returning true consumes every key event delivered to the popup's root view.
		popUpView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				return true;
			}
		});

	}

	public List<String> getUrl() {
		return url;
	}
	public void setUrl(List<String> url) {
		// A null list is ignored, and the old list and adapter stay in place.
		if(url!=null) {
			this.url = url;
			//加载图片  初始化 适配器
			adapter = new SamplePagerAdapter(this.url, context);
			//加载 图片到 ViewPager 里
			mViewPager.setAdapter(adapter);
			//设置首页
			if (url != null && url.size() > 0)
				tvPageInfo.setText(1 + "/" + url.size());
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		ShowView=null;
		popupWindow=null;
		mViewPager=null;
	}

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_SavePic) {
            // The current pager index picks the address, so the index must be within the list.
            savePic(url.get(mViewPager.getCurrentItem()));
        } else if (id == R.id.tv_ClosePop) {
            popupWindow.dismiss();
        } else {
            if(isOutCancle)popupWindow.dismiss();
        }
    }
	/**
	 * 设置当前显示第几页
	 */
	public void setNowPage(int index){
		// Negative indexes are ignored. The label is set here directly, so it updates even when
		// setCurrentItem does not fire onPageSelected.
		if(index>-1) {
			mViewPager.setCurrentItem(index);
			if(url!=null&&url.size()>0) {
				tvPageInfo.setText((index + 1) + "/" + url.size());
			}else {
				tvPageInfo.setText("");
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		if(url!=null&&url.size()>0) {
			// index is zero-based, so the label shows index + 1.
			tvPageInfo.setText((index + 1) + "/" + url.size());
		}else {
			tvPageInfo.setText("");
		}
	}
	
	/**
	 * 保存图片（其实就是 下载图片缓存到文件）
	 */
	private void savePic(final String url){
		String baseDir= AppCommInfo.DiskPath.DiskPath_SdPath+"/DCIM/Camera/";
		// The image address itself becomes the file name under baseDir, with ".jpg" appended; any
		// slashes in the address become subdirectories.
		String path= baseDir+url+".jpg";
		// A path that resolves outside baseDir, such as one containing "../", is rejected and
		// reported as a failure without downloading.
		if(!isInsideDir(baseDir, path)){
			Toast.makeText(context, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each save has its own SavePicUtil, so its callback names its own picture.
		savePicUtil=SavePicUtil.createObj();
		savePicUtil.setSaveFileEvent(new SavePicUtil.SaveFileEvent() {
			@Override
			public void SaveFileEvent(boolean isSaveOK) {
				String info="保存成功，保存图片路径为:\n/相册/"+url+".jpg";
				if(!isSaveOK)info="保存失败，请检查网络";
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}
		});
		// The path is set before the request starts, so it is in place when the response is
		// written.
		savePicUtil.setSavePath(path).downFile(url);
	}

	private static boolean isInsideDir(String dir, String path){
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator keeps a sibling such as ".../Camera2/x" from matching base
			// ".../Camera". For example, base "/sd/DCIM/Camera" with "/sd/DCIM/Camera/../x.jpg"
			// resolves to "/sd/DCIM/x.jpg", which gives false.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			// If either path cannot be resolved, the save is refused.
			return false;
		}
	}

	@Override
	public void onPhotoClick() {
		 // The adapter calls this for taps on a photo or outside it, and the popup closes
		 // regardless of isOutCancle.
		 popupWindow.dismiss();
	}

}
