/*
 * Builds a ViewPager of gift cards. One page view is inflated per Entity_Card up front, and each
 * time a page is instantiated it is filled with the card picture and a quoted message. The message
 * is the shared Words string when hasMyEditWords is set, and otherwise the card's own description.
 * Page i of list_view pairs with CardList entry i, and each page carries its index as a tag and
 * this adapter as its click listener.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.view.ShadowPic;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

public class Adapter_CardList extends PagerAdapter implements View.OnClickListener {

    protected Context context;
    /**
     * One inflated page per card, built by initViewList and reused on every instantiateItem call.
     */
    protected List<View> list_view;
    /**
     * Not null after construction, because a null argument is replaced with an empty list.
     */
    protected List<Entity_Card> CardList;
    /**
     * When true, every card shows Words instead of its own description.
     */
    protected boolean hasMyEditWords;
    protected String Words;

    public Adapter_CardList(Context context, List<Entity_Card> CardList, String Words, boolean hasMyEditWords) {
        this.Words=Words;
        this.context = context;
        this.CardList = CardList;
        this.hasMyEditWords = hasMyEditWords;
        if (this.CardList == null) {
            this.CardList = new ArrayList<>();
        }
        // Pages are inflated only here, so the list passed in must already hold every card.
        // getCount reads list_view, not CardList.
        initViewList();
    }

    private void initViewList() {
        // Without a context nothing is inflated and list_view stays null, which getCount reports
        // as zero pages.
        if (context != null) {
            if (list_view == null) {
                list_view = new ArrayList<>();
            }
            // Clearing first lets a repeated call rebuild the pages without duplicating them.
            list_view.clear();
            if (CardList != null && CardList.size() > 0) {
                for (int i = 0; i < CardList.size(); i++) {
                    View cchild = LayoutInflater.from(context).inflate(R.layout.adapter_giftcard, null);
                    list_view.add(cchild);
                    // The tag records the card index that onClick reads back.
                    cchild.setTag(i);
                    cchild.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no page keeps its position, so notifyDataSetChanged destroys and
        // rebuilds every visible page.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cached view for this position is refilled and then added, so each position always
        // gets the same view object.
        View child =initViewContent(position);
        container.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return child;
    }


    /**
     * Fills the cached page for a position with the card image and the quote text, then adds a
     * shadow to the image.
     */
    private View initViewContent(int position) {
        View child = list_view.get(position);
        RoundedImageView imageView = (RoundedImageView) child.findViewById(R.id.img_Bg);
        Entity_Card itemEntity = CardList.get(position);
        if (CardList != null && CardList.size() > 0) {
            AppUtil.setImgByUrl(imageView, itemEntity.getPicture_url(), ImageView.ScaleType.CENTER_CROP);
        }
        TextView tvWords = (TextView) child.findViewById(R.id.tvWords);
        String words="";
        // Chooses the text source: the shared Words for all cards, or each card's own description.
        if(hasMyEditWords){
            words=Words;
        }else{
            words=itemEntity.getDescription();
        }
        // Non-empty text is wrapped in curly quotes, so Thanks becomes “Thanks”. Empty or null
        // text is set as it is.
        if (!TextUtils.isEmpty(words)) {
            int leftDistance = DisplayUtil.dip2px(context, 25);
            int rightDistance = DisplayUtil.dip2px(context, 12);
            words="“"+words+"”";
        }
        tvWords.setText(words);
        // The argument is an ImageView, so this calls the CrazyShadow overload, not the
        // RelativeLayout one.
        addShadow(imageView);
        return child;
    }


    /**
     * Draws a shadow through ShadowPic, with the sizes converted from dp to px. Any exception is
     * printed and the layout stays without a shadow.
     */
    private void addShadow(RelativeLayout rl) {
        try {
            ShadowPic.setShadowPic(rl, Color.parseColor("#00ffffff"), DisplayUtil.dip2px(context, 8), Color.parseColor("#CECFF0")
                    , DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 3), DisplayUtil.dip2px(context, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        添加阴影
    */
    private void addShadow(ImageView mShadowImageView) {
        // Builds a shadow around the image with CrazyShadow: radius 3dp, corners 8dp and a
        // transparent background. A failure is printed and the page is shown without a shadow.
        try {
            new CrazyShadow.Builder().setContext(context).setDirection(4096).
                    setBaseShadowColor(Color.parseColor("#807996")).setShadowRadius(DisplayUtil.dip2px(context, 3))
                    .setCorner(DisplayUtil.dip2px(context, 8)).setBackground(Color.parseColor("#00ffffff")).setImpl("drawer")
                    .action(mShadowImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The size check skips positions beyond the current page list. The cached view is removed
        // rather than the object argument, which instantiateItem set to that same view.
        if (list_view != null && list_view.size() > position) {
            container.removeView(list_view.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null && obj instanceof Integer) {
            Entity_Card data = CardList.get((Integer) obj);
        }
    }

    /**
     * Returns null for any index outside 0 to size-1, for example -1 or size.
     */
    public Entity_Card getIndexData(int index) {
        if (CardList != null && index > -1 && index < CardList.size()) {
            return CardList.get(index);
        }
        return null;
    }

    public List<Entity_Card> getCardList() {
        return CardList;
    }
}
