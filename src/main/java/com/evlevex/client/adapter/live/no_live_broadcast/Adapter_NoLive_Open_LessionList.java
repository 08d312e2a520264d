/*
 * Lets the user pick up to three classes. Selection is kept in a map keyed by class id, not by
 * position, and a row is marked when its id is in the map. setSelectIndex toggles a row,
 * getSelectIds joins the chosen ids, and getAllSelectTimes adds up their total video seconds.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Adapter_NoLive_Open_LessionList extends BaseRecycleAdapter<Entity_Class> {
    public Adapter_NoLive_Open_LessionList(Context context, List<Entity_Class> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_publish_link_lession;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_Class item, RViewHold hold) {
        hold
                .setImageViewUrl(R.id.iv_MasterPic, item.getCover_img())
                .setText(R.id.tv_LessionName, item.getLesson_name())
                .setSelect(R.id.iv_SelectPic, selectLessions.containsKey(item.getId()));
    }

    /**
     * Keyed by class id, so the same class is counted once whatever its position. A HashMap gives
     * no insertion order, so getSelectIds lists ids in the map's own order.
     */
    Map<Integer, Entity_Class> selectLessions = new HashMap<>();//选中课程

    /**
     * Toggles by id. A selected id is removed; an unselected one is added unless three are already
     * chosen, in which case a toast is shown and the method returns with no refresh. For example,
     * with three chosen, tapping a fourth only shows the toast, while tapping a chosen one leaves
     * two.
     */
    public void setSelectIndex(int index) {
        if (selectLessions.containsKey(getItem(index).getId())) {
            selectLessions.remove(getItem(index).getId());
        } else {
            if (selectLessions.size() >= 3) {
                Toa("最多可选择三个！");
                return;
            }
            selectLessions.put(getItem(index).getId(), getItem(index));
        }

        notifyDataSetChanged();
    }

    public String getSelectIds() {
        // Returns null when nothing is chosen; otherwise the ids are comma-joined with the
        // trailing comma stripped.
        if (selectLessions.size() == 0)
            return null;
        Set<Integer> ids = selectLessions.keySet();
        String idStr = "";
        for (int id : ids)
            idStr = idStr + id + ",";
        while (idStr.endsWith(","))
            idStr = idStr.substring(0, idStr.length() - 1);
        return idStr;
    }

    /**
     * 获取全部课时
     */
    public long getAllSelectTimes() {
        // Adds up total_video_seconds as longs. An entry that fails to parse, such as null or
        // non-numeric text, is logged and skipped: "120", "abc" and "60" give 180. It returns 0
        // when nothing is chosen.
        long ls = 0;
        if (selectLessions.size() == 0)
            return 0;
        Set<Integer> ids = selectLessions.keySet();
        for (int id : ids) {
            try {
                ls += Long.parseLong(selectLessions.get(id).getTotal_video_seconds());//总时长
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ls;
    }
}
