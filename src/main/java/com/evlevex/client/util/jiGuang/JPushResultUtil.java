/*
 * Turns a push-notification payload into app navigation, based on its numeric type. action runs
 * when a notification is opened: it starts the matching screen as a new task, or posts an event
 * for type 11. silentAction handles payloads without opening anything: it asks for a user-info
 * refresh and, for invite or fee messages, posts a list-refresh event. Both methods first check
 * the login state. If the user is logged out they clear notifications and stop push through the
 * JPushUtil singleton, so that singleton must already hold a context.
 */
package com.evlevex.client.util.jiGuang;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.home.Acitivity_AllActivityH5;
import com.evlevex.client.ui.activity.home.Acitivity_HomeActivityH5;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.homeClass.Activity_Free;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.pointVideo.Activity_PointVideoList;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.home.pintuan.Activity_PinTuan;
import com.evlevex.client.ui.activity.userCenter.Acitivity_JoinUsH5;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_MyCardList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyInviteList;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.integral.Activity_IntegralV2;
import com.evlevex.client.util.jiGuang.entity.Entity_JG_Result;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.app.MLog;

import org.greenrobot.eventbus.EventBus;

public class JPushResultUtil {

    /**
     * Types 6, 9, 12, 13, 18, 20, 28, 29 and any value outside the listed cases reach default and
     * do nothing.
     */
    public static void action(Context moContext, Entity_JG_Result result) {
        if (result == null) return;
        // A logged-out user gets no navigation at all; pending notifications are wiped and push
        // delivery is halted until something resumes it.
        if(!UserComm.IsOnLine()){
            JPushUtil.getInstance().clearAllNotifications();
            JPushUtil.getInstance().StopJPush();
            return;
        }
        switch (result.getType()) {
            case 1://答疑消息
                // Types 1, 0/16 and 17 all open Activity_Home and differ only in the int argument
                // passed: 3, 0 and 1.
                Activity_Home.openByNewTask(moContext, 3);
                break;
            case 2://徒弟邀请成功
            case 3://会费分成消息
                Activity_MyInviteList.openByNewTask(moContext);
                break;
            case 4://老师主页消息
                Activity_MasterDetail.openByNewTask(moContext, result.getMaster_id());
                break;
            case 5://线下课详情
                // A missing param ends the method silently instead of opening a detail screen with
                // no id; types 10, 23 and 31 follow the same rule.
                if (TextUtils.isEmpty(result.getParam())) return;
                Activity_OfflineLessonDetailNew.Companion.openByNewTask(moContext, result.getParam());
                break;
            case 7://线下课列表
                Activity_OfflineLessonHomePageNew.Companion.openByNewTask(moContext);
                break;
            case 8://每日一课课程列表
                Activity_DayClassList.openByNewTask(moContext, false);
                break;
            case 10://每日一课课程详情
                if (TextUtils.isEmpty(result.getParam())) return;
                Activity_DayclassDetailNew.openByNewTask(moContext, result.getParam());
                break;
            case 11://推送个人用户中心
                if (UserComm.IsOnLine()) {
                    // Opens nothing here; screens listening for EventUpdate(20) are expected to
                    // react.
                    EventBus.getDefault().post(new EventUpdate(20));
                }
                break;
            case 14:
                Acitivity_JoinUsH5.openByNewTask(moContext);
                break;
            case 15:
                Activity_MyCardList.openByNewTask(moContext);
                break;
            case 0:
            case 16:
                Activity_Home.openByNewTask(moContext, 0);
                break;
            case 17:
                Activity_Home.openByNewTask(moContext, 1);
                break;
            case 19:
                Activity_IntegralV2.openByNewTask(moContext);
                break;
            case 21://直播
                Activity_PointVideoList.openByNewTask(moContext, -1);
                break;
            case 22:
                Activity_Free.openByNewTask(moContext);
                break;
            case 23:
                if (TextUtils.isEmpty(result.getParam())) return;
                Activity_ClassDetailV3.openByNewTask(moContext, result.getParam());
                break;
            case 24:
                // Unlike the other cases, this uses open rather than openByNewTask.
                Activity_MemberCentre.Companion.open(moContext);
                break;
            case 25:
                Activity_PinTuan.openByNewTask(moContext);
                break;
            case 26:
                // Passes an empty title and the param unchecked, so an empty param still opens the
                // page.
                Acitivity_HomeActivityH5.openByNewTask(moContext,"",result.getParam());
                break;
            case 27:
                Activity_TeacherGetVip.openByNewTask(moContext);
                break;
            case 30:
                // Also forwards the share flag and the type itself, which is always 30 here.
                Acitivity_AllActivityH5.openByNewTask(moContext,"",result.getParam(),result.getIs_share(),result.getType());
                break;
            case 31:
                if (TextUtils.isEmpty(result.getParam())) return;
                // Same screen as type 23, with the extra true argument as the only difference.
                Activity_ClassDetailV3.openByNewTask(moContext, result.getParam(),true);
                break;
            default:
                break;
        }
    }

    /**
     * Suitable for payloads that arrive without user interaction, since it only posts events and
     * starts no activity.
     */
    public static void silentAction(Context moContext, Entity_JG_Result result) {
        if (result == null) return;
        if(!UserComm.IsOnLine()){
            JPushUtil.getInstance().clearAllNotifications();
            JPushUtil.getInstance().StopJPush();
            MLog.d("JPush","清除了推送的内容");
            return;
        }
        try {
            // Every logged-in payload triggers a refresh of user info from the network, whatever
            // its type; the catch keeps a failing post from skipping the switch below.
            EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (result.getType()) {
            case 2://徒弟邀请成功
            case 3://会费分成消息
                // Types 2 and 3 additionally post Event_LSYJ(105), mirroring the invite-list
                // screen that action opens for them.
                EventBus.getDefault().post(new Event_LSYJ(105));
                break;
            default:
                break;
        }
    }


}
