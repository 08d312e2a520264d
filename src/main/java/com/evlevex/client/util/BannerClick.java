/*
 * Turns a banner's numeric type code into navigation: each recognised code opens one screen or
 * starts one request, and unrecognised codes do nothing. Codes that point at a specific item use
 * linkId, turned into a string for the screens that take one. The title, url and share info are
 * read only by the web-page codes, and liveState only by the handler shared by 30, 32 and 33. A
 * few codes first check the login state held by UserComm and send a logged-out user to login
 * instead.
 */
package com.evlevex.client.util;

import android.app.Activity;

import com.evlevex.client.request.live.RequestQiNiuLive;
import com.evlevex.client.ui.activity.home.Acitivity_AllActivityH5;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ActivityH5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_ActivitiesInfo;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;

public class BannerClick {

    /**
     * Each case reads only the arguments it needs; for example type 3 with linkId 57 opens the
     * master detail for "57" and ignores title, url, shareInfo and liveState.
     */
    public static void bannerClick(Activity activity, int type, String title, String url, int linkId, Entity_ShareInfo shareInfo,int liveState){
        switch(type){
            case 1:// 会员中心
                Activity_MemberCentre.Companion.open(activity);
                break;
            case 2://精品课
                Activity_ClassDetailV3.open(activity,linkId+"");
                break;
            case 31://直播课
                Activity_ClassDetailV3.open(activity,linkId+"",true);
                break;
            case 3://app大师
                Activity_MasterDetail.open(activity,linkId+"");
                break;
            case 4:// app 内网页
                Activity_H5.open(activity,title, url,shareInfo);
                break;
            // Codes 5 and 12 lead to the same offline-lesson detail screen, passing linkId as a
            // number rather than a string.
            case 5:
                Activity_OfflineLessonDetailNew.Companion.open(activity, linkId);
                break;//线下课
            case 6://打开精品课列表
                Activity_ClassList.open(activity);
                break;
            case 7://打开线下课列表
                Activity_OfflineLessonHomePageNew.Companion.open(activity);
                break;
            case 8://打开每日一课
                Activity_DayClassList.open(activity,false,null);
                break;
            case 9://老师权益
                Activity_TeacherGetVip.open(activity);
                break;
            case 10://打开每日一课详情
                Activity_DayclassDetailNew.open(activity,linkId+"");
                break;
            case 11://打开开课活动列表
                Activity_ActivitiesInfo.Companion.open(activity);
                break;
            case 12://打开开课详情
                Activity_OfflineLessonDetailNew.Companion.open(activity,linkId);
                break;
            case 13:// app 发现活动
                Acitivity_ActivityH5.open(activity,title, url);
                break;
            case 14://加入我们
                Acitivity_JoinUsH5.open(activity);
                break;
            case 15://打开抵扣券
                // Three outcomes: a logged-out user goes to login, a logged-in user whose is_pay
                // equals 1 gets the card list, and any other logged-in user is sent to the member
                // centre.
                if(UserComm.IsOnLine()){
                    if(UserComm.userInfo.getIs_pay()==1){
                        Activity_MyCardList.open(activity);
                    }else{
                        Activity_MemberCentre.Companion.open(activity);
                    }
                }else{
                    Activity_Login.open(activity);
                }
                break;
            case 16://分享有礼
                if(UserComm.IsOnLine()){
                    Acitivity_ChouJiangH5.open(activity);
                }else{
                    // Unlike the other login redirects, this one starts login for a result with
                    // request code 11000, so the result is delivered back to the calling activity.
                    Activity_Login.openForResult(activity, 11000);
                }
                break;
            case 26:
                // Passes an empty title and ignores the title argument; only the url is forwarded.
                Acitivity_HomeActivityH5.open(activity,"",url);
                break;
            case 34:
                if(UserComm.IsOnLine()){
                    // Opens no screen directly; it asks the live request singleton for the board
                    // identified by linkId, with the flag set to true.
                    RequestQiNiuLive.getInstance().getBoardDetail(linkId,true);
                }else{
                    Activity_Login.open(activity);
                }
                break;
            case 30:
            case 32:
            case 33:
                // The three codes share one handler, which also receives the type itself and
                // liveState.
                Acitivity_AllActivityH5.open(activity,title, url,shareInfo,liveState,type);
                break;
            default:
                break;
        }
    }
}
