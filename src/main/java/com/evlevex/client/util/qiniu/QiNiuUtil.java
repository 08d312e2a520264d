/*
 * Starts the Qiniu streaming, RTC and short-video SDK environments, and loads filter names from a
 * JSON file in assets into a static array. initTuFilter drives the chain. getJson reads the asset
 * into one string, getTuFilterList parses it with Gson into filter groups, and getTuFilterArrays
 * flattens the filters of every group into names after a leading "None". A read failure gives an
 * empty result, and initTuFilter catches any other exception.
 */
package com.evlevex.client.util.qiniu;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evlevex.client.util.qiniu.model.tu_filter.TuFilterData;
import com.evlevex.client.util.qiniu.model.tu_filter.TuFilterDataItem;
import com.evlevex.client.util.qiniu.model.tu_filter.TuFilterDataList;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class QiNiuUtil {

    public static void init(Context context) {
        StreamingEnv.init(context);
        QNRTCEnv.init(context);
        PLShortVideoEnv.init(context);
    }


    /**
     * 读取assets中的Json文件，失败时返回空字符串
     */
    private static String getJson(Context context, String fileName) {

        // Lines are appended without separators, which is harmless for JSON because newlines there
        // are only whitespace.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            MLog.e("kikiki","初始化了滤镜1111="+"   fileName="+fileName);
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Json转化为TuFilterData
     */
    private static List<TuFilterData> getTuFilterList(Context context, String fileName) {

        String json = getJson(context, fileName);
        List<TuFilterData> tuFilterList = new ArrayList<>();
        // An empty string, including the "" that getJson returns on a read error, leaves the list
        // empty.
        if (!TextUtils.isEmpty(json)) {
            TuFilterDataList filterDataList = GsonUtil.getInstance().jsonToObj(json, TuFilterDataList.class);
            tuFilterList = filterDataList.getFilterGroups();
        }
        MLog.e("kikiki","初始化了滤镜2222="+"   list="+tuFilterList.size());
        return tuFilterList;
    }

    /**
     * 获得解析后的字符串数组
     */
    public static String[] getTuFilterArrays(Context context, String fileName) {

        List<TuFilterData> data = getTuFilterList(context, fileName);
        if (data != null && data.size() > 0) {
            List<String> tuFilterList = new ArrayList<>();
            // The array always starts with "None": two groups holding 2 and 3 filters give 1 + 2 +
            // 3 = 6 names.
            tuFilterList.add("None");
            for (int i = 0; i < data.size(); i++) {
                List<TuFilterDataItem> item = data.get(i).getFilters();
                for (int j = 0; j < item.size(); j++) {
                    tuFilterList.add(item.get(j).getSplitName());

                }
            }
            return tuFilterList.toArray(new String[tuFilterList.size()]);
        }
        // No groups, or a null list from the parsed JSON, yields an empty array instead of null.
        return new String[0];
    }

    /**
     * Null until initTuFilter succeeds, and unchanged by a failed call, so readers must handle
     * null.
     */
    public static String tuFilter[];

    public static void initTuFilter(Context context, String fileName) {
        try {
            tuFilter = getTuFilterArrays(context, fileName);
            MLog.e("kikiki","初始化了滤镜数量："+tuFilter.length);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("kikiki","初始化了滤镜数量Exception："+e.getMessage());
        }
    }
}
