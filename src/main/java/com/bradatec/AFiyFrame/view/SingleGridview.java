/*
 * Lays out adapter-supplied item views in one horizontally scrolling row, with optional top and
 * bottom lines and vertical dividers painted in the gaps between items. viewInit inflates the row
 * layout once and resyncs its height and line visibility on each measure. setAdapter registers a
 * DataSetObserver so every adapter change runs ViewNotify, which reconciles the row's children
 * with the adapter count and sets widths, margins and position tags. onDraw paints the dividers
 * from the same itemWidth and itemSpace values, and item clicks go out through OnItemClick with
 * the position read back from the tag.
 */
package com.bradatec.AFiyFrame.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

public class SingleGridview extends HorizontalScrollView implements View.OnClickListener{
    /**
     * Inflated root, added once as this scroll view's child; m_SingGridContent, topLine and
     * BottomLine are found inside it.
     */
    protected View mView;
    protected View topLine,BottomLine;
    private int mHeight;
    private int mWidth;
    /**
     * Item width in pixels; it is ignored for layout when autoWidth is set, but still used to
     * place the dividers.
     */
    protected float itemWidth=150f;
    protected int itemSpace=0;
    protected int autoShowNum=0;
    private boolean showLine;

    protected int spaceColor;
    protected int spaceMargin;

    protected LinearLayout m_SingGridContent;
    private Paint linePaint;//分割线画笔
    protected OnItemClick mEvent=null;

    private boolean autoWidth;//是否自适应宽度
    protected MyBaseAdpter adapter;
    /**
     * Both change and invalidation resync the row, so adapter notifications are what keep the
     * children current.
     */
    protected DataSetObserver AdapterObserver=new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            ViewNotify();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            ViewNotify();
        }
    };

    public SingleGridview(Context context) {
        this(context,null);
    }

    public SingleGridview(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SingleGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs!=null){
            TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.SingleGridview,defStyleAttr,0);
            itemWidth=typedArray.getDimension(R.styleable.SingleGridview_itemWidth,150);
            itemSpace=(int)typedArray.getDimension(R.styleable.SingleGridview_itemSpace,0);
            autoShowNum=typedArray.getInteger(R.styleable.SingleGridview_autoShowNum,0);
            showLine=typedArray.getBoolean(R.styleable.SingleGridview_showLine,false);
            spaceColor=typedArray.getColor(R.styleable.SingleGridview_spaceColor, Color.parseColor("#ffffff"));
            spaceMargin=(int)typedArray.getDimension(R.styleable.SingleGridview_spaceMargin,0);
            autoWidth=typedArray.getBoolean(R.styleable.SingleGridview_autoWidth,false);
            // Divides the screen width among autoShowNum items less the gaps between them, in
            // integer arithmetic: width 1080, space 10 and 4 items give (1080 - 30) / 4 = 262.
            // Without an Activity context the width reads 0, the error is logged and the attribute
            // width stays.
            if(autoShowNum>0) {
                int w=GetDisplayInfo(getContext())[0];
                if(w!=0) {
                    itemWidth = (w - itemSpace * (autoShowNum > 0 ? (autoShowNum - 1) : autoShowNum)) / autoShowNum;
                }else{
                    MLog.e("Get DisplayW Error");
                }
            }
            typedArray.recycle();
        }
        // Runs here so m_SingGridContent exists before any setAdapter call reaches ViewNotify.
        viewInit();
    }

    /**
     * Returns {width, height} in pixels, or {0, 0} when the context is not an Activity.
     */
    public static int[]  GetDisplayInfo(Context c){
        int displayW=0;
        int displayH=0;
        int[] display=new int[2];
        if(c!=null&&c instanceof  Activity){

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
             displayW = dm.widthPixels;
             displayH = dm.heightPixels;

        }
        display[0]=displayW;
        display[1]=displayH;
        return display;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight= MeasureSpec.getSize(heightMeasureSpec);
        mWidth= MeasureSpec.getSize(widthMeasureSpec);
        // Repeated on each measure so the inflated layout follows the height offered by the
        // parent.
        viewInit();
    }
    protected void viewInit(){
        setVerticalScrollBarEnabled(false);
        if(mView==null){
            mView= LayoutInflater.from(getContext()).inflate(R.layout.layout_aflyframe_siglegridview,null);
            addView(mView);
        }
        ViewGroup.LayoutParams layoutParams=mView.getLayoutParams();
        // Only resized when the height differs and is known; a zero height before the first
        // measure is skipped.
        if(layoutParams!=null&&layoutParams.height!=mHeight&&mHeight!=0){
            layoutParams.height=mHeight;
            mView.setLayoutParams(layoutParams);
        }
        if(m_SingGridContent==null) {
            m_SingGridContent = (LinearLayout) mView.findViewById(R.id.m_SingGridContent);
            topLine=mView.findViewById(R.id.m_SingGridTopLine);
            BottomLine=mView.findViewById(R.id.m_SingGridBottomLine);
        }
        if(topLine!=null){
            topLine.setVisibility(showLine?VISIBLE:GONE);
            BottomLine.setVisibility(showLine?VISIBLE:GONE);
        }
    }

    /**
     * Widths are reapplied by the observer's ViewNotify, so the change shows only once an adapter
     * is set.
     */
    public SingleGridview setItemWidth(int width){
        itemWidth=width;
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        return this;
    }
    public SingleGridview setItemSpace(int space){
        itemSpace=space;
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        return this;
    }
    public int getCount(){
        if(adapter!=null){
            return adapter.getCount();
        }
        return 0;
    }
    /**
     * Add, Remove, Clear and SetList only delegate to the adapter and do nothing without one.
     */
    public SingleGridview Add(Object data){
        if(adapter!=null){
            adapter.addEntity(data);
        }
        return this;
    }
    public SingleGridview Remove(Object data){
        if(adapter!=null){
            adapter.RemoveEntity(data);
        }
        return this;
    }
    public SingleGridview Clear(){
        if(adapter!=null){
            adapter.Clear();
        }
        return this;
    }
    public SingleGridview SetList(List list){
        if(adapter!=null){
            adapter.setList(list);
        }
        return this;
    }

    public void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A null adapter is ignored; otherwise the row is filled at once rather than waiting for the
     * first notification.
     */
    public SingleGridview setAdapter(MyBaseAdpter adpter){
        if(adpter!=null){
            adapter=adpter;
            adpter.registerDataSetObserver(AdapterObserver);
            ViewNotify();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawDiver(canvas);
    }

    public void DrawDiver(Canvas canvas){
        if(itemSpace!=0){
            if(linePaint==null){
                linePaint=new Paint();
                linePaint.setAntiAlias(true);
            }
            linePaint.setStrokeWidth(itemSpace);
            linePaint.setColor(spaceColor);
            for(int i=1;i<getCount();i++){
                // x centre of the gap after item i: with itemWidth 100 and itemSpace 10, i = 2
                // gives 200 + 10 + 5 = 215, the middle of the gap from 210 to 220. The stroke
                // width equals itemSpace, so the line fills the gap.
                float lineW=itemWidth*i+itemSpace*(i-1)+itemSpace/2;
                // Inset from top and bottom by spaceMargin, plus one pixel when the edge lines are
                // shown.
                float lineY=spaceMargin+(showLine?1:0);
                canvas.drawLine(lineW,lineY,lineW,m_SingGridContent.getHeight()-lineY,linePaint);
            }
        }
    }




    /**
     * Requires an adapter. Shrinking first trims trailing children, so 5 children and 3 items
     * removes 2 views starting at index 3. Existing children are then rebound by passing them to
     * getView as the convert view, and any extra items are created and appended.
     */
    protected void ViewNotify(){
        boolean isAdd=adapter.getCount()>m_SingGridContent.getChildCount();
        boolean isRemove=adapter.getCount()<m_SingGridContent.getChildCount();
        if(isRemove){
            m_SingGridContent.removeViews(adapter.getCount(),m_SingGridContent.getChildCount()-adapter.getCount());
        }
       for (int i=0;i<adapter.getCount();i++){
           if(m_SingGridContent.getChildCount()>i) {//更新
               View UpItemView =adapter.getView(i,m_SingGridContent.getChildAt(i),m_SingGridContent);
               LinearLayout.LayoutParams itemLP = (LinearLayout.LayoutParams) UpItemView.getLayoutParams();
               itemLP.width=itemWidth();
               // A left margin on every item but the first puts itemSpace only between items,
               // matching the gaps DrawDiver paints into.
               if(i!=0)itemLP.leftMargin=itemSpace;
               UpItemView.setLayoutParams(itemLP);
               BindItem(i,UpItemView);
               UpItemView.setTag(R.id.SingleGridView_postion,i);
           }else {//添加项目
               if(isAdd){
                   View itemView =adapter.getView(i,null,m_SingGridContent);
                   LinearLayout.LayoutParams itemLP=null;
                   if(itemView.getLayoutParams()!=null) {//重用布局宽度
                        itemLP= (LinearLayout.LayoutParams)itemView.getLayoutParams();
                       itemLP.width = itemWidth();
                   }else{//新布局宽度
                       // Height -1 is MATCH_PARENT, so new items fill the row's height.
                       itemLP=new LinearLayout.LayoutParams(itemWidth(),-1);
                   }
                   if(i!=0)itemLP.leftMargin=itemSpace;
                   itemView.setLayoutParams(itemLP);
                   BindItem(i,itemView);
                   m_SingGridContent.addView(itemView,itemLP);
               }else{
                   m_SingGridContent.removeViews(i, m_SingGridContent.getChildCount());
                   m_SingGridContent.postInvalidate();
                   return;
               }
           }
       }
    }

    protected int itemWidth(){
        return autoWidth?LinearLayout.LayoutParams.WRAP_CONTENT:(int)itemWidth;
    }
    /**
     * The position tag is what onClick reads back, so every item must pass through here.
     */
    protected void BindItem(final int pos,final View item){
        item.setTag(R.id.SingleGridView_postion,pos);
        item.setOnClickListener(this);
    }

    public MyBaseAdpter getAdapter() {
        return adapter;
    }

    public SingleGridview setList(List list){
        if(adapter!=null){
            adapter.setList(list);
        }
        return this;
    }

    public SingleGridview setOnItemClickListener(OnItemClick event){
        this.mEvent=event;
        return this;
    }

    /**
     * Expects the third parent of an item view to be the scroll view, as when the row sits
     * directly in the inflated root. Otherwise the cast or a null parent throws, the error is
     * logged and 0 is returned.
     */
    public static int getSingleId(View view){
        int id=0;
        try {
            HorizontalScrollView view1 = (HorizontalScrollView)  view.getParent().getParent().getParent();
            id=view1.getId();
        }catch (Exception e){
            e.printStackTrace();
            MLog.e("SingleGridView getId error");
        }
        return id;
    }


    /**
     * Same three-parent climb as getSingleId; returns null when that parent is not a
     * SingleGridview.
     */
    public static SingleGridview getSingleView(View view){
        SingleGridview singleGridview=null;
        try {
            singleGridview = (SingleGridview)  view.getParent().getParent().getParent();

        }catch (Exception e){
            e.printStackTrace();
            MLog.e("SingleGridView getId error");
        }
        return singleGridview;
    }


    @Override
    public void onClick(View v) {
        // Unboxes the tag set by BindItem; viewId is this grid's id and the last argument is the
        // item view's own id.
        int pos=(int)v.getTag(R.id.SingleGridView_postion);
        if(mEvent!=null){
            mEvent.onItem(this.getId(), v, pos, v.getId());
        }
    }

    public interface OnItemClick{
        void onItem(int viewId, View v, int position, long id);
    }

}
