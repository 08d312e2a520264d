/*
 * Builds a settings-style row: the constructor inflates a row layout, adds it as a full-width
 * child, looks up its icon, title, title badge, two right-hand texts and bottom line, then applies
 * the LongView XML attributes once. The public setters then change single parts at runtime, using
 * the views findView stored. Most attribute steps act only when a value is given, so the layout's
 * own values stay otherwise. Later steps override earlier ones for right2Text's background and
 * padding.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 可设置属性
 *   左： 图标， 文字1， 文字2（背景）， 文字圈
 *   右： 文字， 图标（更多，更新）
 *   底部： 是否显示
 * */
public class LongView extends LinearLayout {
	private TextView isShowLine;
	private ImageView leftImg;
	private TextView titleName;
	private TextView right2Text;
	private TextView rightText;
	private TextView viewCircle;
	private View view;
	public LongView(Context context) {
		this(context, null);
	}
	public LongView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public LongView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflated without a parent, so the root's own layout params are dropped; the addView
		// below supplies full width and wrap-content height instead.
		view = LayoutInflater.from(context).inflate(R.layout.view_longview_layout, null);
		this.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// findView must run before initViewAttrs, which dereferences every view field it fills.
		findView();
		initViewAttrs(context, attrs, defStyleAttr);
	}
	private void initViewAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
		final int[] attr = R.styleable.LongView;
		// Values come from the XML, then the theme style named by defStyleAttr, with no default
		// style resource; the array is recycled at the end of this method.
		TypedArray ta = context.obtainStyledAttributes(attrs, attr, defStyleAttr,0);

		//底部默认可见属性
		boolean isShowLineVisible = ta.getBoolean(R.styleable.LongView_isShowLine, false);
		//右边更多箭头显示属性
		boolean isShowMore = ta.getBoolean(R.styleable.LongView_isShowMore, false);

		isShowLine.setVisibility(isShowLineVisible ? View.VISIBLE : View.GONE);
		if (isShowLineVisible) {
			// The default is DisplayUtil's conversion of -1 dp, and the margin is written only
			// when the result is zero or more, so a negative result keeps the layout's margin. The
			// cast requires the line's parent in the inflated layout to be a LinearLayout.
			int layoutMarginLeft = ta.getDimensionPixelSize(R.styleable.LongView_bottomLineMarginLeft, DisplayUtil.dip2px(getContext(), -1f));
			if (layoutMarginLeft>=0) {
				((LinearLayout.LayoutParams) isShowLine.getLayoutParams()).leftMargin = layoutMarginLeft;
			}
			int layoutMarginRight = ta.getDimensionPixelSize(R.styleable.LongView_bottomLineMarginRight, DisplayUtil.dip2px(getContext(), -1f));
			if (layoutMarginRight>=0) {
				((LinearLayout.LayoutParams) isShowLine.getLayoutParams()).rightMargin = layoutMarginRight;
			}
		}

		// The icon shows only when it is enabled and a drawable is given; a missing drawable hides
		// it instead of leaving an empty slot.
		boolean isleftIconVisible = ta.getBoolean(R.styleable.LongView_leftIconVisible, true);
		Drawable leftIcon = ta.getDrawable(R.styleable.LongView_leftIcon);
		if (isleftIconVisible) {
			if (leftIcon!=null) {
				leftImg.setImageDrawable(leftIcon);
			} else {
				//noIcon
				leftImg.setVisibility(View.GONE);
			}
		} else {
			leftImg.setVisibility(View.GONE);
		}

		// right2Background is applied here, right2BgId and right2Bg further down, so when several
		// are set right2Bg, applied last, wins.
		Drawable right2Bg = ta.getDrawable(R.styleable.LongView_right2Background);
		Drawable moreIcon = ta.getDrawable(R.styleable.LongView_moreIcon);

		if (right2Bg!=null) {
			right2Text.setBackgroundDrawable(right2Bg);
		}

		String titleNameText = ta.getString(R.styleable.LongView_leftTitle);
		if (titleNameText!=null) {
			titleName.setText(titleNameText);
		}
		int layoutMarginLeft = ta.getDimensionPixelSize(R.styleable.LongView_titleMarginLeft, DisplayUtil.dip2px(getContext(), -1f));
		if (layoutMarginLeft>=0) {
			((LinearLayout.LayoutParams) titleName.getLayoutParams()).leftMargin = layoutMarginLeft;
		}
		// Unlike the other margins this defaults to DisplayUtil's 10 dp value, so without the
		// attribute the right text still gets that margin unless it is negative.
		int moreTvMarginRight = ta.getDimensionPixelSize(R.styleable.LongView_moreTvMarginRight, DisplayUtil.dip2px(getContext(), 10f));
		if (moreTvMarginRight>=0) {
			((LinearLayout.LayoutParams) rightText.getLayoutParams()).rightMargin = moreTvMarginRight;
		}
		// Sizes come back already in pixels, so they are applied as COMPLEX_UNIT_PX to avoid
		// scaling twice; zero or less means not set.
		int titleNameTextSize = ta.getDimensionPixelSize(R.styleable.LongView_titleTextSize, DisplayUtil.sp2px(getContext(), -1f));
		if (titleNameTextSize>0) {
			titleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleNameTextSize);
		}
		int rightTextSize = ta.getDimensionPixelSize(R.styleable.LongView_rightTextSize, DisplayUtil.sp2px(getContext(), -1f));
		if (rightTextSize>0) {
			right2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
			rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
		}
		String right2Mess = ta.getString(R.styleable.LongView_right2Mess);
		if (right2Mess!=null) {
			right2Text.setVisibility(View.VISIBLE);
			right2Text.setText(right2Mess);
		} else {
			right2Text.setVisibility(View.GONE);
		}
		String rightMess = ta.getString(R.styleable.LongView_rightMess);
		if (rightMess!=null) {
			rightText.setText(rightMess);
		}
		titleName.setTextColor(ta.getColor(R.styleable.LongView_titleColor, Color.parseColor("#434343")));
		rightText.setTextColor(ta.getColor(R.styleable.LongView_rightTextColor, Color.parseColor("#8D8D8D")));
		//右边箭头显示
		if (isShowMore) {
			// Clears any compound drawable from the layout; the next step adds moreIcon at the
			// right end, so without moreIcon the right text shows none.
			rightText.setCompoundDrawables(null, null, null, null);
			//如果比较特殊的话，设置需要自己写具体需要的moreIcon
		}
		if (isShowMore&&moreIcon!=null) {
			setTextDrawable(rightText, null, null, moreIcon, null);
		}

		// -1 marks the attribute as absent; only a positive resource id is applied.
		int right2BgResourceId = ta.getResourceId(R.styleable.LongView_right2BgId, -1);
		if (right2BgResourceId>0) {
			right2Text.setBackgroundResource(right2BgResourceId);
		}
		Drawable drawable = ta.getDrawable(R.styleable.LongView_right2Bg);
		if (drawable!=null) {
			right2Text.setBackground(drawable);
		}

		//[end]右边自定义的TextView相关设置，
		//右边2按钮宽度
		int right2TextWidth = ta.getDimensionPixelSize(R.styleable.LongView_right2TextWidth, DisplayUtil.dip2px(getContext(), -1f));
		if (right2TextWidth>=0) {
			right2Text.setWidth(right2TextWidth);
		}

		//右边2按钮高度
		int right2TextHeight= ta.getDimensionPixelSize(R.styleable.LongView_right2TextHeight, DisplayUtil.dip2px(getContext(), -1f));
		if (right2TextHeight>=0) {
			right2Text.setHeight(right2TextHeight);
		}

		//[start]right2按钮的padding布局
		//right2统一边距padding
		layoutMarginLeft = ta.getDimensionPixelSize(R.styleable.LongView_right2Padding, DisplayUtil.dip2px(getContext(), -1f));
		// Padding goes from general to specific: right2Padding sets all sides, right2PaddingV then
		// replaces top and bottom, right2PaddingH left and right. Example: padding 4 and paddingH
		// 12 give 12, 4, 12, 4 for left, top, right, bottom.
		if (layoutMarginLeft>=0) {
			right2Text.setPadding(layoutMarginLeft, layoutMarginLeft, layoutMarginLeft, layoutMarginLeft);
		}
		//right2上下边距padding
		layoutMarginLeft = ta.getDimensionPixelSize(R.styleable.LongView_right2PaddingV, DisplayUtil.dip2px(getContext(), -1f));
		if (layoutMarginLeft>=0) {
			right2Text.setPadding(right2Text.getPaddingLeft(), layoutMarginLeft, right2Text.getPaddingRight(), layoutMarginLeft);
		}
		//right2左右边边距padding
		layoutMarginLeft = ta.getDimensionPixelSize(R.styleable.LongView_right2PaddingH, DisplayUtil.dip2px(getContext(), -1f));
		if (layoutMarginLeft>=0) {
			right2Text.setPadding(layoutMarginLeft, right2Text.getPaddingTop(), layoutMarginLeft, right2Text.getPaddingBottom());
		}


		//[start]textview的样式
		int leftTextBoldStyle = ta.getBoolean(R.styleable.LongView_leftTextBold, false) ? Typeface.BOLD : Typeface.NORMAL;
		int rightTextBoldStyle = ta.getBoolean(R.styleable.LongView_rightTextBold, false) ? Typeface.BOLD : Typeface.NORMAL;

		boolean leftCircleVisible = ta.getBoolean(R.styleable.LongView_leftTextCircleVisible, false);
		 viewCircle.setVisibility(leftCircleVisible ? View.VISIBLE : View.GONE);
		Drawable leftCirclePic = ta.getDrawable(R.styleable.LongView_leftTextCirclePic);
		if (leftCirclePic!=null) {
			viewCircle.setBackground(leftCirclePic);
		}

		// Bold flags pick Typeface.BOLD or NORMAL of the default typeface, replacing any typeface
		// set in the layout.
		titleName.setTypeface(Typeface.defaultFromStyle(leftTextBoldStyle));
		rightText.setTypeface(Typeface.defaultFromStyle(rightTextBoldStyle));

		//最后记得将TypedArray对象回收
		ta.recycle();

	}
	public void setRightMess(String rightMess) {
		if (rightMess==null) {
			return;
		}
		rightText.setText(rightMess);
	}

	private void findView() {
		leftImg = (ImageView) view.findViewById(R.id.leftImg);
		titleName = (TextView) view.findViewById(R.id.titleName);
		rightText = (TextView) view.findViewById(R.id.rightText);
		right2Text = (TextView) view.findViewById(R.id.right2Text);
		isShowLine = (TextView) view.findViewById(R.id.isShowLine);
		viewCircle = (TextView) view.findViewById(R.id.viewCircle);
	}

	public void setRightTv(String message) {
		if (message!=null) {
			rightText.setText(message);
		}
	}

	public void setRight2Mess(String message) {
		if (message!=null) {
			right2Text.setVisibility(View.VISIBLE);
			right2Text.setText(message);
		}
	}
	/**
	 * false hides right2Text whatever the message; true with a null message changes nothing, so a
	 * hidden view stays hidden.
	 */
	public void setRight2Mess(String message,boolean isVisible) {
		if (isVisible) {
			if (message!=null) {
				right2Text.setVisibility(View.VISIBLE);
				right2Text.setText(message);
			}
		} else {
			right2Text.setVisibility(View.GONE);
		}
	}

	public void setLeftTitle(String message) {
		if (message!=null) {
			titleName.setText(message);
		}
	}
	

	/**
	 * Trimmed, so the result can differ from the text that was set.
	 */
	public String getLeftTitle() {
		return titleName.getText().toString().trim();
	}

	/**
	 * setCompoundDrawables needs bounds already set, so each non-null drawable gets bounds from
	 * 0,0: the right one its intrinsic width, the others their minimum width, all their minimum
	 * height.
	 */
	public void setTextDrawable(TextView textView, Drawable left, Drawable top, Drawable right, Drawable buttom){
		if (left != null){
			left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		}
		if (top != null){
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		}
		if (right != null){
			right.setBounds(0, 0, right.getIntrinsicWidth(), right.getMinimumHeight());
		}
		if (buttom != null){
			buttom.setBounds(0, 0, buttom.getMinimumWidth(), buttom.getMinimumHeight());
		}
		textView.setCompoundDrawables(left, top, right, buttom);

	}

	public String getRightMess() {
		return rightText.getText().toString().trim();
	}
	public void setRight2TextVisible(boolean isVisisble) {
		right2Text.setVisibility(isVisisble ? View.VISIBLE : View.GONE);
	}
	public void setBottomLineShow(boolean isVisisble) {
		isShowLine.setVisibility(isVisisble ? View.VISIBLE : View.GONE);
	}
	//right2Text设置状态, 是什么状态影响背景
	public void setRight2TextSelect(boolean isSelect) {
		// Only the selected state changes; any visible effect comes from a background that reacts
		// to it.
		right2Text.setSelected(isSelect);
	}
	//right2Text设置背景
	public void setRight2TextSelectBg(int resourceId) {
		right2Text.setBackgroundResource(resourceId);
	}

	//是否显示左边文本标识
	public void setLeftCircleVisible(boolean isVisibles) {
		// viewCircle is null only when the layout has no viewCircle view; the call then does
		// nothing.
		if (viewCircle!=null) {
			viewCircle.setVisibility(isVisibles ? View.VISIBLE : View.GONE);
		}
	}
	//设置左边标识文本显示内容
	public void setLeftCircleMsgNum(int num) {
		if (viewCircle!=null) {
			// The text is always set, but zero or negative counts hide the badge: 3 shows "3", 0
			// hides it.
			viewCircle.setText(num+"");
			viewCircle.setVisibility(num>0 ? View.VISIBLE : View.GONE);
		}
	}


}
