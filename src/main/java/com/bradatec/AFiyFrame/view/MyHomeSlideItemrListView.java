/*
 * Row view that inflates its layout into itself, fills an image, a name and a description from XML
 * attributes, and lets setters replace them at runtime.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class MyHomeSlideItemrListView extends LinearLayout {
	private ImageView backImageView;
	private TextView nameTextView,describeTextView;
	private Drawable backDrawable;
	private String nameText,describeText;
	public MyHomeSlideItemrListView(Context context) {
		this(context, null);
	}

	public MyHomeSlideItemrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEvent(context, attrs);
	}

	private void initEvent(Context context, AttributeSet attrs) {
		// attachToRoot is true, so the findViewById calls below find the inflated children.
		LayoutInflater.from(context).inflate(R.layout.view_aflyframe_fragment_home_slider_listview, this, true);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyHomeSlideItemrListView);
		nameTextView =(TextView) findViewById(R.id.name);
		describeTextView = (TextView) findViewById(R.id.describe);
        backImageView = (ImageView) findViewById(R.id.back);
        backDrawable = a.getDrawable(R.styleable.MyHomeSlideItemrListView_back);
        nameText = a.getString(R.styleable.MyHomeSlideItemrListView_names); 
        describeText = a.getString(R.styleable.MyHomeSlideItemrListView_slider_describe); 
        // Each attribute is applied only if present; otherwise the layout's own image or text
        // stays.
        if (backDrawable!=null) {
        	backImageView.setImageDrawable(backDrawable);
		}
        if (nameText!=null) {
        	nameTextView.setText(nameText);
        }
        if (describeText!=null) {
        	describeTextView.setText(describeText);
        }
        
	}
	/**
	 * Unlike the constructor, the setters have no null check, so null clears the image or text.
	 */
	public void setbackImageView(Drawable drawable){
		backImageView.setImageDrawable(drawable);
	}
	public void setNameText(String name){
		nameTextView.setText(name);
	}
	public void setDescribeText(String describe){
		describeTextView.setText(describe);
	}
	
}
