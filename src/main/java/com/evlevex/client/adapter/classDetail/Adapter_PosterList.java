/*
 * Pages poster images in a ViewPager, one page per Entity_PosterPic. The constructor inflates one
 * view per poster up front into list_view and tags each with its position. instantiateItem then
 * fills that cached view with the poster image, the current user's avatar and nickname from
 * UserComm, the lesson text, the bottom text and the QR code, and adds a shadow before attaching
 * it. destroyItem only detaches the cached view, and getItemPosition returns POSITION_NONE so
 * every notifyDataSetChanged rebuilds all pages.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_PosterPic;
import com.evlevex.client.view.RatioRoundImage;
import com.evlevex.client.view.ShadowPic;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报图片适配类
 */
public class Adapter_PosterList extends PagerAdapter implements View.OnClickListener {

    /**
     * Needed both to inflate pages and to convert dip sizes for the shadow.
     */
    protected Context context;

    /**
     * 处理过的viewpager，和数据一一对应
     */
    protected List<View> list_view;

    /**
     * 海报数据
     */
    protected List<Entity_PosterPic> CardList;

    /**
     * Image URL loaded into the QR view; every page uses the same URL.
     */
    private String qrCodeUrl;

    private String lesson_name;
    private String bottomDesc;

    private String lessionInfo;

    /**
     * A null list is replaced by an empty one, which gives zero pages; a null context leaves
     * list_view null, which getCount also reports as zero.
     */
    public Adapter_PosterList(Context context, List<Entity_PosterPic> list, String qrCodeUrl, String bottomDesc, String lesson_name, String lessionInfo) {
        this.context = context;
        this.CardList = list;
        this.qrCodeUrl = qrCodeUrl;
        this.lesson_name = lesson_name;
        this.lessionInfo = lessionInfo;
        this.bottomDesc = bottomDesc;
        if (CardList == null) this.CardList = new ArrayList<>();
        initViewList();
    }

    private void initViewList() {
        if (context == null) return;
        if (list_view == null) list_view = new ArrayList<>();
        // Clearing first makes a repeat call rebuild the views instead of appending to them.
        list_view.clear();
        if (CardList != null && CardList.size() > 0) {
            for (int i = 0; i < CardList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_posterlist, null);
                list_view.add(view);
                // The tag holds the index that onClick reads back to find the poster.
                view.setTag(i);
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public int getCount() {
        // The page count follows the inflated views rather than CardList; the two match because
        // both are built from the same list in the constructor.
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // The page view is taken from list_view rather than inflated here, so the same view is
        // refilled every time its position is instantiated.
        View view = initViewContent(pos);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return view;
    }


    private View initViewContent(int pos) {
        View view = list_view.get(pos);
        RatioRoundImage img_Bg = (RatioRoundImage) view.findViewById(R.id.img_Bg);
        Entity_PosterPic data = CardList.get(pos);
        if (CardList != null && CardList.size() > 0) {
            AppUtil.setImgByUrl(img_Bg, data.getUrl(), ImageView.ScaleType.CENTER_CROP);
        }

        // The user info is read from UserComm on every bind, so it has to be set before the pager
        // shows a page.
        AppUtil.setImgByUrl((MyCircleImageView) view.findViewById(R.id.iv_MyHeadPic), UserComm.userInfo.getHead_pic_id_exp());
        ((TextView) view.findViewById(R.id.tv_RecommentUserNickname)).setText(UserComm.userInfo.getNickname() + "推荐给你");

        ((TextView) view.findViewById(R.id.tv_LessionInfo)).setText(lessionInfo);

        ((TextView) view.findViewById(R.id.tv_BottomDesc)).setText(bottomDesc);

        AppUtil.setImgByUrl((ImageView) view.findViewById(R.id.iv_QrCode), qrCodeUrl);

        // The argument is typed as LinearLayout, so the View overload runs and applies the
        // CrazyShadow wrapper, not the RelativeLayout ShadowPic version.
        addShadow((LinearLayout) view.findViewById(R.id.ll_Root));
        return view;
    }

    private void addShadow(RelativeLayout rl_Root) {
        try {
            ShadowPic.setShadowPic(rl_Root, Color.parseColor("#00ffffff"), DisplayUtil.dip2px(context, 8), Color.parseColor("#CECFF0"), DisplayUtil.dip2px(context, 6), DisplayUtil.dip2px(context, 3), DisplayUtil.dip2px(context, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addShadow(View shadowView) {
        try {
            new CrazyShadow.Builder()
                    .setContext(context)
                    .setDirection(4096)
                    .setBaseShadowColor(Color.parseColor("#A3A5A8"))
                    .setShadowRadius(DisplayUtil.dip2px(context, 5))
                    .setCorner(DisplayUtil.dip2px(context, 8))
                    .setBackground(Color.parseColor("#FFFFFF"))
                    .setImpl("wrapper")
                    .action(shadowView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // Only detaches the view; it stays cached in list_view for the next instantiateItem at
        // that position.
        if (list_view != null && list_view.size() > pos)
            container.removeView(list_view.get(pos));
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        // Views with a missing or non-Integer tag are ignored.
        if (obj == null || !(obj instanceof Integer))
            return;
        int index = (int) obj;
        Entity_PosterPic entity = CardList.get(index);
    }

    public Entity_PosterPic getIndexData(int pos) {
        // Returns null for any position outside 0 to size minus 1 instead of throwing.
        if (CardList == null || pos <= -1 || pos >= CardList.size())
            return null;
        return CardList.get(pos);
    }


    public List<Entity_PosterPic> getCardList() {
        return CardList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged makes ViewPager destroy
        // and re-instantiate all pages.
        return POSITION_NONE;
    }
}
