/*
 * Tag object that MyBaseAdpter attaches to each row. It holds one CommViewHoldView per item type
 * the row has shown, plus an optional string-keyed attachment map created on first use. Holders
 * sit in a plain HashMap, while attachments use a ConcurrentHashMap created under a lock. finalize
 * clears each holder's row tag and closes the holder.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Package:com.bradatec.AFiyFrame.base.adapter
 */
public class MyMaps {

    /**
     * Null until the first putAttach. Readers treat null as empty instead of creating the map.
     */
    protected ConcurrentHashMap<String, Object> mAttachMap;
   protected Map<Integer, CommViewHoldView> map;

    public MyMaps() {
        map  = new HashMap<>();
    }

    public Map<Integer, CommViewHoldView> getMap() {
        return this.map;
    }

    public void cleanAttach() {
        if (mAttachMap != null) mAttachMap.clear();
    }

    public void putAttach(String key, Object attach) {
        ensureAttachMap();
        mAttachMap.put(key, attach);
    }

    public Object getAttach(String key) {
        return (mAttachMap != null) ? mAttachMap.get(key) : null;
    }

    public boolean removeAttach(String key) {
        return (mAttachMap != null && mAttachMap.remove(key) != null);
    }

    /**
     * The unlocked check skips locking once the map exists, and createAttach checks again under
     * the lock so two callers cannot each install a map.
     */
    protected void ensureAttachMap() {
        if (mAttachMap == null) createAttach();
    }

    protected synchronized void createAttach() {
        if (mAttachMap == null) mAttachMap = new ConcurrentHashMap<>();
    }


    /**
     * "First" is whichever holder HashMap iteration yields first, not the lowest type or position.
     * The result is -1 when no holder exists.
     */
    public int getFristPostion() {
        int postion = -1;
        if (getTypeCount() > 0) {
            postion = getValueCollection().next().getPostion();
        }
        return postion;
    }

    public CommViewHoldView getFristHoldView() {
        CommViewHoldView holdView = null;
        if(getTypeCount()>0) {
            holdView = getValueCollection().next();
        }
        return holdView;
    }

    /**
     * Types come out in HashMap key order; the result is an empty array when there are no holders.
     */
    public int[] getTypes() {
        int[] types = new int[0];
        int count_one = getTypeCount();
        if (count_one > 0) {
            types = new int[count_one];
            int index_s = 0;
            for (int i : getKeySet()) {
                types[index_s] = i;
                index_s++;
            }
        }
        return types;
    }

    public Iterator<Map.Entry<Integer, CommViewHoldView>> getIterAtor() {
        if(map==null) map = new HashMap<>();
        return map.entrySet().iterator();
    }

    public Set<Integer> getKeySet() {
        if(map==null) map = new HashMap<>();
        return map.keySet();
    }

    public Iterator<CommViewHoldView> getValueCollection() {
        if(map==null) map = new HashMap<>();
        return map.values().iterator();
    }

    public int getTypeCount() {
        if(map==null) map = new HashMap<>();
        return map.size();
    }


    /**
     * Runs when the object is garbage collected. It clears each row's tag and closes every holder,
     * emptying their view caches.
     */
    @Override
    protected void finalize() throws Throwable {
        for (Map.Entry<Integer, CommViewHoldView> entry : map.entrySet()) {
            View view = entry.getValue().getItemView();
            view.setTag(null);
            CommViewHoldView holdView = entry.getValue();
            holdView.close();
        }
        super.finalize();
    }
}
