/*
 * Builds a title bar by inflating a fixed layout into this LinearLayout, looking up its child
 * views once, and then configuring them from XML attributes in the three-argument constructor. The
 * title area shows an image (TitleModle 0), a text (1) or a search field (2). The right slot shows
 * either an image with an optional message-count badge or a text button. UpRightMode recomputes
 * their visibility from RigthShow, rightMode and Right_Count, so setters that change any of these
 * call it afterwards. Taps go to an onTopBarEvent listener, and the keyboard search action goes to
 * an onTopBarEditEvent listener.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 标题栏CLass
 *
 */
@Deprecated
public class TopBar  extends LinearLayout implements View.OnClickListener ,TextWatcher{
    /**
     * Badge over the right image. UpRightMode hides it whenever the right slot is hidden, and when
     * a positive count is stored it shows the badge only in image mode.
     */
    protected TextView Right_msg;
	/**
	 * onClick calls these methods only while the matching LeftShow, RigthShow or Rigth2Show flag
	 * is true.
	 */
	public interface onTopBarEvent {
        /**
         * 左边按钮事件
         */
        void onLeftCLick(View imgbutton);
        /**<br>右边按钮事件
         * @param index 第几个索引从0开始,由左向右依次排列 0:表示一个按钮;1:表示两个按钮
         */
        void onRigthCLick(int index, View imgbutton);
	}

	/**
	 * Wired only when TitleModle is 2. It receives the untrimmed field text when the keyboard
	 * search action fires.
	 */
	public interface onTopBarEditEvent {
		/**
		 * 回车搜索事件
		 * 
		 * @param v
		 * @param s
		 */
		void onDownSearch(EditText v, String s);
	}

	protected RelativeLayout topbar_bottom;   //box
	protected TextView tex_title,tex_right;   //标题的文字内容
	protected ImageView img_left,img_rigth,img_rigth2,img_title;
	/**
	 * titleSize starts at -1, meaning no size has been applied. The constructor replaces it with
	 * the attribute or a 19sp default converted to pixels.
	 */
	protected float rightButtonTexSize, titleSize = -1;
	protected View line;
	protected EditText edt_seek;
	protected RelativeLayout layout_seek;
	protected View view;
	protected onTopBarEvent event;
	protected onTopBarEditEvent onTopBarEditEvent;
	protected String Title = "";
	/**
	 * 0 shows the title image, 1 the title text and 2 the search field; any other value leaves all
	 * three hidden.
	 */
	protected int TitleMode = 0;
	protected Drawable LeftImg, RigthImg, Rigth2Img,TitleImg;
	protected boolean LeftShow, RigthShow, Rigth2Show, LineShow;
	protected int right_texColor;//右边按钮的文字颜色
	/**
	 * When false, setRight_Count still decides the badge visibility but writes empty text instead
	 * of the number.
	 */
	public Boolean ShowPointNum=true;//是否显示消息数量
	/**
	 * 0 shows the right image; any other value shows the right text button instead.
	 */
	protected int rightMode = 0;
	/**
	 * Starts at -1. Only values above 0 let the badge become visible.
	 */
	protected int Right_Count = -1;
	/**
	 * Overwritten by the RightButtonTex attribute whenever attributes are given, even if that
	 * attribute is absent.
	 */
	protected String right_tex = "Test";
	public TopBar setShowPointNum(Boolean ShowPointNum){
		this.ShowPointNum=ShowPointNum;
		return this;
	}
	public TextView getTex_rightView(){
		return tex_right;
	}

	public ImageView getLeftImg(){
		return this.img_left;
	}

	/**
	 * 设置右边文字最左边显示的按钮
	 * @param drawable
	 * @param width 为null时使用图片默认宽度
	 * @param height 为null时使用图片默认高度
     * @param Padding 图片与文字的间隔距离0不设置
     */
	public void setRightTex_LeftDrwable(Drawable drawable, Integer width, Integer height, int Padding) {
		// Bounds are set because setCompoundDrawables does not size the drawable itself. A null
		// width or height falls back to the drawable's minimum; for example, width null and height
		// 24 gives bounds 0,0,minWidth,24. Passing null for the other three sides removes any
		// drawable placed there earlier.
		if(tex_right!=null&& drawable!=null){
			drawable.setBounds(0, 0,
					width!=null?width: drawable.getMinimumWidth(),height!=null?height: drawable.getMinimumHeight());
			tex_right.setCompoundDrawables(drawable,null,null,null);
			tex_right.setCompoundDrawablePadding(Padding);//设置图片和text之间的间距
			// Re-applies rightMode so the text button stays visible only when the right slot is
			// shown in text mode.
			UpRightMode(rightMode);
		}
	}

	/**
	 * 设置右边文字最右边显示的按钮
	 * @param drawable
	 * @param width 为null时使用图片默认宽度
	 * @param height 为null时使用图片默认高度
	 * @param Padding 图片与文字的间隔距离0不设置
	 */
	public void setRightTex_RigthDrwable(Drawable drawable, Integer width, Integer height, int Padding) {
		// Same sizing rule as the start-side variant, but on the end side; it clears the other
		// sides.
		if(tex_right!=null&& drawable!=null){
			drawable.setBounds(0, 0,
					width!=null?width: drawable.getMinimumWidth(),height!=null?height: drawable.getMinimumHeight());
			tex_right.setCompoundDrawables(null,null,drawable,null);
			tex_right.setCompoundDrawablePadding(Padding);//设置图片和text之间的间距
			UpRightMode(rightMode);
		}
	}
	/**
	 * 设置右边文字顶部显示的按钮
	 * @param drawable
	 * @param width 为null时使用图片默认宽度
	 * @param height 为null时使用图片默认高度
	 * @param Padding 图片与文字的间隔距离0不设置
	 */
	public void setRightTex_TopDrwable(Drawable drawable, Integer width, Integer height, int Padding) {
		// Same sizing rule, placed above the text; it clears the other sides.
		if(tex_right!=null&& drawable!=null){
			drawable.setBounds(0, 0,
					width!=null?width: drawable.getMinimumWidth(),height!=null?height: drawable.getMinimumHeight());
			tex_right.setCompoundDrawables(null,drawable,null,null);
			tex_right.setCompoundDrawablePadding(Padding);//设置图片和text之间的间距
			UpRightMode(rightMode);
		}
	}
	/**
	 * 设置右边文字底部显示的按钮
	 * @param drawable
	 * @param width 为null时使用图片默认宽度
	 * @param height 为null时使用图片默认高度
	 * @param Padding 图片与文字的间隔距离0不设置
	 */
	public void setRightTex_BottomDrwable(Drawable drawable, Integer width, Integer height, int Padding) {
		// Same sizing rule, placed below the text; it clears the other sides.
		if(tex_right!=null&& drawable!=null){
			drawable.setBounds(0, 0,
					width!=null?width: drawable.getMinimumWidth(),height!=null?height: drawable.getMinimumHeight());
			tex_right.setCompoundDrawables(null,null,null,drawable);
			tex_right.setCompoundDrawablePadding(Padding);//设置图片和text之间的间距
			UpRightMode(rightMode);
		}
	}
	public float getRightButtonTexSize() {
		return rightButtonTexSize;
	}

	public void setRightButtonTexSize(float rightButtonTexSize) {
		// The size is in raw pixels, so callers pass px rather than sp. The constructor converts
		// its 16sp default before calling this method.
		tex_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightButtonTexSize);
		this.rightButtonTexSize = rightButtonTexSize;
	}

	public String getRight_tex() {
		return right_tex;
	}

	public void setRight_tex(String right_tex) {
		this.right_tex = right_tex;
		tex_right.setText(right_tex);
	}

	public int getRight_texColor() {
		return right_texColor;
	}

	public void setRight_texColor(int right_texColor) {
		this.right_texColor = right_texColor;
		tex_right.setTextColor(right_texColor);
	}

	public int getRightMode() {
		return rightMode;
	}

	public void setRightMode(int rightMode) {
		this.rightMode = rightMode;
		// Visibility updates at once, and the stored mode is reused later by the drawable setters
		// and setRigthShow.
		UpRightMode(rightMode);
	}
	/**
	 * 设置超作搜索框的回调函数--用于搜索框输入完毕后的自定义操作或事件
	 */
    public void setOnTopBarEditEvent(onTopBarEditEvent listener){
    	onTopBarEditEvent=listener;
    }
	public TopBar(Context context) {
		this(context, null);
	}

	public TopBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setSeekText(String msg) {
		edt_seek.setText(msg);
		// Places the cursor after the new text. msg must not be null because its length is read.
		edt_seek.setSelection(msg.length());
	}

	public String getSeekText() {
		// Leading and trailing spaces are trimmed, so " ab " returns "ab".
		return edt_seek.getText().toString().trim();
	}

	/**
	 * 设置下分隔线是否显示
	 * 
	 */
	public TopBar setButtLineShow(boolean isShow) {
		// GONE also removes the line's space from the layout.
		line.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * 设置右边图片区是否显示
	 * 
	 * @param isShow
     *            isShow
	 */
	public void setRigthShow(boolean isShow) {
		// Unlike setImg_RigthVisble, this routes through UpRightMode, so rightMode decides whether
		// the image or the text appears.
		RigthShow = isShow;
		UpRightMode(rightMode);
	}

	@Override
	public void setBackgroundColor(int clor) {
		// Colors the inner root layout, not this outer LinearLayout; the constructor's bgColor
		// goes to the same view.
		topbar_bottom.setBackgroundColor(clor);
	}

	/**
	 * Example: with RigthShow true, mode 0 and a count of 3, the image and badge are visible and
	 * the text is gone. Mode 1 with the same count shows only the text. With a count of 0 or less,
	 * the badge keeps whatever visibility it already had.
	 */
	protected void UpRightMode(int mode) {
		if (RigthShow) {
			if (mode == 0) {// 显示图片 不显示文字
				tex_right.setVisibility(View.GONE);
				img_rigth.setVisibility(View.VISIBLE);
			} else {// 显示文字 不显示图片
				tex_right.setVisibility(View.VISIBLE);
				img_rigth.setVisibility(View.GONE);
			}
			if(getRight_Count()>0){
				Right_msg.setVisibility((mode == 0)?View.VISIBLE:View.GONE);
			}

		} else {// 不显示
			tex_right.setVisibility(View.GONE);
			img_rigth.setVisibility(View.GONE);
			Right_msg.setVisibility(View.GONE);
		}

	}
	public void setTopBarEvent(onTopBarEvent event) {
		this.event = event;
	}

	            public int getRight_Count() {
		return Right_Count;
	}

	public void setRight_Count(int count) {
		Right_Count = count;
		// The badge shows only when the count is positive and the right image is visible at this
		// moment; for example, a count of 5 with the image gone leaves it hidden. Because it reads
		// the current visibility, call this after the right slot is shown.
		boolean bShowImg=img_rigth.getVisibility()==View.VISIBLE;
		boolean bShowPointNum=(Right_Count>0);
		    bShowPointNum=bShowPointNum&&bShowImg;//两个条件同时满足
		Right_msg.setVisibility(bShowPointNum?View.VISIBLE :View.GONE);
		if(ShowPointNum) {
			Right_msg.setText("" + count);
		}else{
			Right_msg.setText("");
		}
	}
    public void setMsgVisible(boolean b){
		// Sets visibility directly, ignoring the count, and always clears the badge text.
		Right_msg.setVisibility(b?VISIBLE:GONE);
		Right_msg.setText("");
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Without a listener every click but the seek close button is ignored.
		if (event == null && id != R.id.topbar_edt_seek_close) {
			return;
		}
		// Matches both left ids, but findView registers this listener only on topbar_l, topbar_r,
		// topbar_rigth2 and the close button.
		if (id == R.id.topbar_left || id == R.id.topbar_l) {
			if (LeftShow) {
				event.onLeftCLick(v);
			}
		} else if (id == R.id.topbar_rigth || id == R.id.topbar_r) {
			if (RigthShow) {
				// Index 0 is the first right button; the second right button reports index 1
				// below.
				event.onRigthCLick(0, v);
			}
		} else if (id == R.id.topbar_rigth2) {
			if (Rigth2Show) {
				event.onRigthCLick(1, v);
			}
		} else if (id == R.id.topbar_edt_seek_close) {
			// Clearing the text triggers afterTextChanged, which hides the close button again.
			edt_seek.setText("");
		}

	}

	/**
	 * 设置左边按钮是否显示
	 * 
	 * @param show
	 */
	public void setLeftVisble(boolean show) {
		// onClick reads this flag, so left taps are ignored while the button is hidden.
		LeftShow = show;
		if (show) {
           AppUtil.setViewShow(img_left, AnimationUtil.MyAnimationType.None);
		} else {
			AppUtil.setViewHideByGone(img_left);
		}
	}

	/**
	 * 获取右边按钮是否显示
	 */
	public boolean getRigthImgVisble() {
		return RigthShow;
	}
	/**
	 * 设置右边按钮是否显示
	 */
	public void setImg_RigthVisble(boolean show) {
		RigthShow = show;
		if (show) {
			AppUtil.setViewShow(img_rigth, AnimationUtil.MyAnimationType.None);
		} else {
			AppUtil.setViewHideByGone(img_rigth);
		}
		// The badge follows the new state only when a positive count is stored. Unlike
		// UpRightMode, this does not look at rightMode or tex_right.
		int bsetTex=Right_Count>0&&show?View.VISIBLE:View.GONE;
		Right_msg.setVisibility(bsetTex);
	}
	/**
	 * 设置右边按钮是否显示
	 */
	public void setImg_Rigth2Visble(boolean show) {
		// Rigth2Show also gates the index-1 callback in onClick.
		Rigth2Show = show;
		if (show) {
			AppUtil.setViewShow(img_rigth2, AnimationUtil.MyAnimationType.None);
		} else {
			AppUtil.setViewHideByGone(img_rigth2);
		}
	}

	/**
	 * 设置标题图片
	 * 
	 * @param drawable
	 */
	public void setImg_title(Drawable drawable) {
		TitleImg=drawable;
		// Used as a background, so the drawable is stretched to the view's bounds.
		img_title.setBackgroundDrawable(drawable);
	}

	protected Drawable getDrawableByRes(int resId) {
		// Resource id 0 marks an absent attribute. It returns null, so the target view gets no
		// background.
		return (resId==0)?null: getResources().getDrawable(resId);
	}

	/**
	 * 获取上面文字
	 * 
	 * @return
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * 设置TopBar的文字
	 * 
	 * @param msg
	 */
	public void setTex_title(String msg) {
		Title = msg;
		// Title keeps the raw value, which may be null, while the view shows empty text for null.
		tex_title.setText(msg==null?"":msg);
	}

	/**
	 * 设置上面文字颜色
	 * 
	 * @param color
	 */
	public void setTex_color(int color) {
		// Takes a color resource id, not a color value, and resolves it through getResources.
		tex_title.setTextColor(getResources().getColor(color));
	}

/*
 * 构造函数
 * */
	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater ll = LayoutInflater.from(context);
		view=ll.inflate(R.layout.layout_aflyframe_topbar, null);
 		// The layout is inflated without a parent and then added, so its root's own params are
 		// replaced by match-parent width and wrap-content height.
 		addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Must run before the attribute handling, since every step below uses the looked-up views.
		findView();
		// With no attributes nothing below runs, so visibility and texts stay as the inflated
		// layout defines them.
		if(attrs!=null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.TopBar);
			TitleMode = a.getInt(R.styleable.TopBar_TitleModle, 0);
			// All three title variants are hidden first, so the switch shows at most one.
			AppUtil.setViewHideByGone(img_title);
			AppUtil.setViewHideByGone(tex_title);
			AppUtil.setViewHideByGone(edt_seek);
		    AppUtil.setViewHideByGone(layout_seek);;
			switch (TitleMode) {
			case 1:
				AppUtil.setViewShow(tex_title, AnimationUtil.MyAnimationType.None);
				Title = a.getString(R.styleable.TopBar_TitleText);
				setTex_title(Title);
				break;
			case 2:
				AppUtil.setViewShow(edt_seek, AnimationUtil.MyAnimationType.None);
				AppUtil.setViewShow(layout_seek, AnimationUtil.MyAnimationType.None);;
				edt_seek.setText("");
				edt_seek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
						boolean flag=false;
						// Returns true only for the search action, which consumes it; other
						// actions get default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							flag=true;
							if(onTopBarEditEvent !=null){
								onTopBarEditEvent.onDownSearch(edt_seek,edt_seek.getText().toString());
							}

						}
						return flag;
					}
				});
				break;

			case 0:
				AppUtil.setViewShow(img_title, AnimationUtil.MyAnimationType.None);
				// A missing TitleImg attribute gives id 0, so the title image gets a null
				// background.
				TitleImg = getDrawableByRes(a.getResourceId(R.styleable.TopBar_TitleImg,0));
				setImg_title(TitleImg);
				break;
			}
			// Held until after recycle and applied by setRight_Count once the right image's
			// visibility is set.
			int Count = a.getInt(R.styleable.TopBar_RightMsgCount, 0);
			LeftShow = a.getBoolean(R.styleable.TopBar_LeftShow, false);
			RigthShow = a.getBoolean(R.styleable.TopBar_RightShow, false);
			Rigth2Show = a.getBoolean(R.styleable.TopBar_Right2Show, false);
			LineShow = a.getBoolean(R.styleable.TopBar_LineShow, true);
			// The left image falls back to the library's back icon; the two right images fall back
			// to none.
			LeftImg = getDrawableByRes(a.getResourceId(R.styleable.TopBar_LeftImg,R.mipmap.ic_aflyframe_topbar_back));
			RigthImg = getDrawableByRes(a.getResourceId(R.styleable.TopBar_RightImg,0));
			Rigth2Img = getDrawableByRes(a.getResourceId(R.styleable.TopBar_Right2Img,0));
			// The default is converted to pixels because setTextSize below uses COMPLEX_UNIT_PX.
			titleSize = a.getDimensionPixelSize(R.styleable.TopBar_TitleTextSize,DisplayUtil.sp2px(getContext(), 19));
			img_left.setVisibility(LeftShow ? View.VISIBLE : View.GONE);
			img_rigth.setVisibility(RigthShow ? View.VISIBLE : View.GONE);
			img_rigth2.setVisibility(Rigth2Show ? View.VISIBLE : View.GONE);
			line.setVisibility(LineShow ? View.VISIBLE : View.GONE);
			img_left.setBackgroundDrawable(LeftImg);
			img_rigth.setBackgroundDrawable(RigthImg);
			img_rigth2.setBackgroundDrawable(Rigth2Img);
			// Custom sizes apply only to a visible image. A value of -1 marks an absent attribute
			// and keeps the layout's size; for example, with only RightImgW set, only the width
			// changes. The cast treats the image's parent as a FrameLayout.
			if(img_rigth.getVisibility()==VISIBLE){//将右方图片尺寸设置为自定义尺寸
				final int w=a.getDimensionPixelOffset(R.styleable.TopBar_RightImgW,-1);
				final int h=a.getDimensionPixelOffset(R.styleable.TopBar_RightImgH,-1);
                FrameLayout.LayoutParams p;
				p=(FrameLayout.LayoutParams)img_rigth.getLayoutParams();
				// New params are created only when none exist and both sizes are given; otherwise
				// the existing params are edited.
				if(p==null&&w!=-1&&h!=-1){
					p=new FrameLayout.LayoutParams(w,h);
					img_rigth.setLayoutParams(p);
				}
				else{//修改属性
					if(w!=-1)p.width=w;
					if(h!=-1)p.height=h;
					img_rigth.setLayoutParams(p);
				}
			}
			// Same handling for the left image, whose params are cast as LinearLayout params.
			if(img_left.getVisibility()==VISIBLE){//将左方图片尺寸设置为自定义尺寸
				final int w=a.getDimensionPixelOffset(R.styleable.TopBar_LeftImgW,-1);
				final int h=a.getDimensionPixelOffset(R.styleable.TopBar_LeftImgH,-1);
				LinearLayout.LayoutParams p;
				p=(LinearLayout.LayoutParams)img_left.getLayoutParams();
				if(p==null&&w!=-1&&h!=-1){
					p=new LinearLayout.LayoutParams(w,h);
					img_left.setLayoutParams(p);
				}
				else{//修改属性
					if(w!=-1)p.width=w;
					if(h!=-1)p.height=h;
					img_left.setLayoutParams(p);
				}
			}
			if (titleSize!=-1) {
				tex_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
			}
			// Default bar color when bgColor is absent. It is also the steepColor default below.
			int color = a.getColor(R.styleable.TopBar_bgColor,Color.parseColor("#2D2E30"));
			topbar_bottom.setBackgroundColor(color);
			tex_title.setTextColor(a.getColor(R.styleable.TopBar_TitleColor, Color.parseColor("#000000")));

			// Read here but applied by UpRightMode at the end, after the count is known.
			rightMode = a.getInt(R.styleable.TopBar_RightButtonMode,0);
			right_tex = a.getString(R.styleable.TopBar_RightButtonTex);
			right_texColor = a.getColor(R.styleable.TopBar_RightButtonTexColor,Color.parseColor("#ffffff"));

			tex_right.setText(right_tex);
			tex_right.setTextColor(right_texColor);
			// Goes through the setter so the rightButtonTexSize field matches the applied size.
			setRightButtonTexSize(a.getDimensionPixelSize(R.styleable
					.TopBar_RightButtonTexSize,
					DisplayUtil.sp2px(getContext(), 16)));

			//设置搜索框背景
			final Drawable EdtDrawable=a.getDrawable(R.styleable.TopBar_seekBackGround);
			if(EdtDrawable!=null){
				edt_seek.setBackgroundDrawable(EdtDrawable);
			}
			//设置搜索框提示语
			final String hint=a.getString(R.styleable.TopBar_seekHint);
			if(!TextUtils.isEmpty(hint)){
				edt_seek.setHint(hint);
			}
			final View steepView=findViewById(R.id.topbar_steepView);
			// This spacer view falls back to the bar's background color.
			steepView.setBackgroundColor(a.getColor(R.styleable.TopBar_steepColor,color));
			// Recycled before the final calls, which read only fields and not the TypedArray.
			a.recycle();
			// setRight_Count runs first, so a badge it shows for a positive count is hidden again
			// by UpRightMode in text mode.
			setRight_Count(Count);
			UpRightMode(rightMode);
			AppUtil.AutoSteepProssByPadding(steepView);
		}
	}

	/**
	 * 查找布局中的View
	 * 
	 */
	protected void findView() {
		// Lookups go either through view or through this layout's findViewById. Both reach the
		// same tree, since view was just added as a child.
		topbar_bottom = (RelativeLayout) view.findViewById(R.id.topbar_root);
		tex_title = (TextView) view.findViewById(R.id.topbar_titleTex);
		img_left = (ImageView) view.findViewById(R.id.topbar_left);
		img_rigth = (ImageView) view.findViewById(R.id.topbar_rigth);
		img_title = (ImageView) view.findViewById(R.id.topbar_titleImg);
		img_rigth2 = (ImageView) findViewById(R.id.topbar_rigth2);
		line = (View) findViewById(R.id.line);
		img_rigth2.setOnClickListener(this);
		view.findViewById(R.id.topbar_l).setOnClickListener(this);
		view.findViewById(R.id.topbar_r).setOnClickListener(this);
		edt_seek = (EditText) findViewById(R.id.topbar_edt_seek);
		// This class is the text watcher, so afterTextChanged can toggle the close button.
		edt_seek.addTextChangedListener(this);
		layout_seek=(RelativeLayout)findViewById(R.id.topbar_edt_seek_layout);
		btn_seek_closeValue = (ImageView)(findViewById(R.id.topbar_edt_seek_close));
		btn_seek_closeValue.setOnClickListener(this);
		Right_msg= (TextView)findViewById(R.id.topbar_rigth_msgCount);
		tex_right=(TextView)findViewById(R.id.topbar_r_text);
	}
	/**
	 * 实现onTextChanged方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 实现afterTextChanged方法
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The close button is visible only while the field has text: typing "a" shows it, and
		// clearing the field hides it.
		boolean bShowClose=s.length()>0;
		btn_seek_closeValue.setVisibility(bShowClose?View.VISIBLE:View.GONE);
	}
	/**
	 * 实现beforeTextChanged方法
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
     /**
      * Assigned in findView and used by onClick and afterTextChanged.
      */
     protected ImageView btn_seek_closeValue;



}
