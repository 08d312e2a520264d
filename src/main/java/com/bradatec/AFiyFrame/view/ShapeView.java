/*
 * Draws a filled triangle whose base runs along the bottom edge and whose apex sits at the top
 * centre, in the colour from the shapeColor attribute. onMeasure records the offered width and
 * height, and onDraw builds the paint and hands off to DrawTriangle. DrawTriangle draws either the
 * triangle or, when the view is too flat, a text prompt.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;

public class ShapeView extends View {
    protected Paint paint;
    protected int mW,mH;
    protected int shapeColor;



    public ShapeView(Context context) {
        this(context,null);
    }
    public ShapeView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeColor = Color.parseColor("#77C8C1");
        if(attrs!=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0);
            // Without attrs shapeColor keeps the default colour set above.
            shapeColor = typedArray.getColor(R.styleable.ShapeView_shapeColor, Color.parseColor("#77C8C1"));
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mW= MeasureSpec.getSize(widthMeasureSpec);
        mH= MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is built only on the first draw, so changing shapeColor afterwards does not
        // change the drawn colour.
        if(paint==null){
            paint=new Paint();
            paint.setAntiAlias(true);
            paint.setColor(shapeColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        DrawTriangle(canvas);
    }

    protected void DrawTriangle(Canvas canvas){
        // baseW is the apex x. With mW 200 and mH 80, 100 exceeds 80 and the text is drawn; with
        // mH 150 the triangle's points are (0,150), (100,0) and (200,150).
        int baseW=mW/2;
        if(baseW>mH){
            canvas.drawText("请调整高度",0,0,paint);
        }else{
            Path path=new Path();
            path.moveTo(0,mH);
            path.lineTo(baseW,0);
            path.lineTo(mW,mH);
            path.close();
            canvas.drawPath(path,paint);
        }

    }
}
