/*
 * Groups the app's global constants into nested holders: storage directory paths, credentials,
 * third-party login keys, event codes for messages between activities and fragments, and fragment
 * label strings. Only DiskPath computes values at runtime, from the Application held by AFiyFrame
 * and from external-storage locations. Because of that, DiskPath must not be initialized before
 * AFiyFrame.init stores the Application. AppInit.AppDataInit reflects over DiskPath's public
 * String fields and creates each directory. The other holders contain compile-time constants,
 * which are copied into the classes that use them, so changing a value means recompiling those
 * callers.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.os.Environment;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

/**
 * @Description:程序全局公共信息
 */
public final class AppCommInfo {

    /**
     * Absolute directory paths are computed once, when the class is initialized, and stay fixed
     * for the process. The base is the app's internal files dir, with the data, db, cache and
     * request folders beneath it; for example, base /x/files gives /x/files/data/cache/img. The
     * last two fields read the external storage root and the public DCIM folder. If AFiyFrame.$()
     * is null on first initialization, the initializer throws and the class cannot be used for the
     * rest of the process. AppInit.AppDataInit turns every public String field here into a
     * directory, so new fields should hold directory paths.
     */
    public static final class DiskPath {
        //本地存储路径===================================================================================================================

        /**
         * 程序根目录
         */
        public static final String DiskPath_BasePath = AFiyFrame.$().getFilesDir().getAbsolutePath().toString();
        /**
         * 图片
         */
        public static final String DiskPath_Data_img = DiskPath_BasePath + "/data/img";
        /**
         * 数据库
         */
        public static final String DiskPath_Data_db = DiskPath_BasePath + "/data/db";
        /**
         * 缓存根目录
         */
        public static final String DiskPath_Data_cache = DiskPath_BasePath + "/data/cache";

        /**
         * 缓存数据db目录
         */
        public static final String DiskPath_Data_cache_db = DiskPath_BasePath + "/data/cache/db";
        /**
         * 缓存图片目录
         */
        public static final String DiskPath_Data_cache_img = DiskPath_BasePath + "/data/cache/img";
        /**
         * 缓存请求目录
         */
        public static final String DiskPath_Data_cache_request = DiskPath_BasePath + "/data/cache/request";


        //-------------------------------------------------------------------------------------

        /**
         * SD卡基本目录
         */
        public static final String DiskPath_SdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        /**
         * SD卡相册目录
         */
        public static final String DiskPath_SdPhotoPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();

        //===================================================================================================================
    }

    /**
     * 授权
     */
    public static class Accredit {
        /**
         * These are compile-time constants, so changing them requires recompiling every class that
         * reads them.
         */
        public static final String AppId = "YOUR_APP_ID";
        public static final String AppKey = "YOUR_APP_KEY";

        //第三方友盟统计
        public static final String uemngKey = "YOUR_UMENG_KEY";
    }

    /**
     * Declared without static, but its fields are compile-time constants, so callers read them as
     * AppCommInfo.TopsInfo.QQ_AppId without creating an instance.
     */
    public class TopsInfo {
        //AppId  AppKey
        public static final String QQ_AppId = "YOUR_QQ_APP_ID";
        /**
         * Each prefix (QQ, wx, Sina) has a matching AppId and AppSecret pair.
         */
        public static final String QQ_AppSecret = "YOUR_QQ_APP_SECRET";

        public static final String wx_AppId = "YOUR_WX_APP_ID";
        public static final String wx_AppSecret = "YOUR_WX_APP_SECRET";

        public static final String Sina_AppId = "YOUR_SINA_APP_ID";
        public static final String Sina_AppSecret = "YOUR_SINA_APP_SECRET";
    }

    /**
     * 全局事件码
     */
    public static class EventCode {
        /**
         * Codes are compared by value, so a new code must differ from every other code its
         * receiver handles. Values are not in declaration order, since 1002 comes before 1001, so
         * scan the whole list before picking one.
         */
        public static final int setWebViewData = 1002;
        public static final int getHomeActivityInfo = 1001;

        //执行Comm
        public static final int getCommActivity = 1003;

        /**
         * 去登录按钮
         */
        public static final int ToLoginBtn = 1000;

        /**
         * 数据处理
         */
        public static final int sendData = 1005;

        public static final int Fragment_ToTop = 1007;

        /**
         * Save is 1006 but is declared after Fragment_ToTop (1007), so the last declared number in
         * a run is not always the highest.
         */
        public static final int Save = 1006;
        /**
         * 将Activity 数据发给Fragment
         */
        public static final int sendSelectData = 1009;

        /**
         * 将activity 接受数据发送给 Fragment
         */
        public static final int SendData_ChapterId = 1010;
        public static final int SendData_UpdataNote = 1011;
        public static final int SendData_MasterDesc = 1012;
        public static final int SendData_MasterList = 1013;
        public static final int SendData_LessionDesc = 1014;
        public static final int SendData_LessionList = 1015;
        public static final int SendData_ClassDetailTabCurrentPos = 1016;
        public static final int SendChapterData = 1017;

        public static final int SendData_MasterDetail = 1018;
        public static final int SendData_MusicUtil = 1019;
        public static final int SendData_ChangeMusicPos = 1020;
        public static final int SendData_ClickLessionIndex = 1021;

        public static final int SendData_UpdataHomeMusicStatus = 1022;
        public static final int HomeChangePosTo = 1023;
        /**
         * Actvity 和 Fragment通信
         */
        public static final int LoginBy_QQ = 1024;
        public static final int LoginBy_Third = 1025;
        public static final int SendData_TAG = 1026;
        public static final int SendData_INPUT = 1027;
        public static final int OpenTouchTrue = 1028;
        public static final int VideoIsPlaying = 1029;
        public static final int OpenInterceptTouch = 1030;
        public static final int SendScrollView = 1031;
        public static final int CheckServiceMusic = 1032;
        /**
         * 滑动至底部
         */
        public static final int ScrollToBottom = 1033;

        public static final int PlayToFirstTime = 1034;
        public static final int SendVideoPlayTime = 1035;
        public static final int SendNetUntable = 1036;
        public static final int SendData_ChapterEnd = 1037;
        /**
         * 刷新上个页面课程列表
         */
        public static final int UpdataClassChapterList = 1038;
        /**
         * 修改吸顶VIP提示背景颜色
         */
        public static final int UpdataVisibleTopVipNotice = 1039;
        public static final int SendData_OneCanNotPlayVideo = 1040;
        public static final int SendData_GonePlayChangeBtn = 1041;
        public static final int SendData_ToTop = 1042;
        public static final int SendData_VideoPreStart = 1043;
        public static final int SendData_VideoTMPRecordIsPlaying = 1044;
        public static final int SendData_VideoIsPlaying = 1045;
        public static final int SendData_NeedShareUnlockChapter = 1046;
        public static final int SendData_PauseVideo = 1047;
        public static final int SendData_OneChapterNoPlay = 1048;
        public static final int SendData_ClickChapterItem = 1049;
        public static final int SendData_PlayVideo = 1050;
        /**
         * 分享获得课程
         */
        public static final int SendData_ClassDetailShare = 1051;
        public static final int SendData_ClassDetail_showBuyYanClassPop = 1052;
        /**
         * 告诉ClassDetail有数据修改
         */
        public static final int SendData_ClassDetail_AlertNote = 1053;
        public static final int ClassDetail_ClickNote = 1054;
        /**
         * 告诉ClassDetail已经播放到某个时间值了
         */
        public static final int ClassDetail_PlayToOneTime = 1055;
        /**
         * The Live_ codes form a run from 1056; more live codes sit in the separate five-digit
         * 10051 to 10055 block below.
         */
        public static final int Live_MasterStartRoom = 1056;
        public static final int Live_MasterStartTimer = 1057;
        public static final int Live_MasterIsConnect = 1058;
        public static final int Live_MasterStopConnectLive = 1059;
        public static final int Live_MasterStartConnectLive = 1060;
        public static final int Live_MasterCreateMergeLiveSucess = 1061;
        public static final int Live_DepudyMasterJoinOtherLiveRoom = 1062;
        public static final int Live_GetLiveAllTime = 1063;
        public static final int Live_PauseLive = 1064;
        public static final int Live_UpdateRoomUserCount = 1065;
        public static final int Live_SendRoomUserCount = 1066;
        public static final int Live_MasterExcepitionLiveRoom = 1067;
        public static final int Live_OpenRoomUserList = 1068;
        public static final int Live_GetLiveUserNum = 1069;
        public static final int Live_SendOnlineUserList = 1070;
        public static final int Live_SendMainPauseLive = 1071;
        public static final int Live_SendMainRetartLive = 1072;
        public static final int Live_DepudyMasterCreateMergeLiveSucess = 1073;
        /**
         * 改变直播间标题显示 更新用户和点赞数量
         */
        public static final int Live_UpdateLiveUi = 1074;
        /**
         * 主播联系副播信息
         */
        public static final int Live_PlayLiveConnectMasterInfo = 1075;
        public static final int Live_QiNiuStopConnectLive = 1076;
        /**
         * 发送分享信息
         */
        public static final int SendShareInfo = 1077;
        public static final int Live_SendConnectUserInfo = 1078;
        public static final int Live_IsConnectLive = 1079;
        /**
         * 退出直播间
         */
        public static final int Live_ExitLive = 1080;
        public static final int Live_SendLiveDetail = 1081;
        public static final int Live_CloseLive = 1082;
        public static final int Live_StopConnectLive = 1081;
        public static final int SendData_MyShortVideoNumber = 1083;
        /**
         * 状态码
         */
        public static final int Status_TaskStatus = 10011;
        /**
         * Status_TaskStatus above uses the five-digit 10011, outside the four-digit run. After
         * 1083 the four-digit run jumps to 1090, so no code in this holder uses 1084 to 1089.
         */
        public static final int SendData_GetMyShortVideoDate = 1090;
        /**
         * 美颜直播间
         */
        public static final int Live_OpenShop = 10051;
        /**
         * Values 10051 to 10055 form a five-digit block separate from the four-digit codes, so
         * they cannot collide with that run.
         */
        public static final int Live_OpenBeauty =10052;
        public static final int Live_ChangeCarema = 10053;
        public static final int Live_ChangeLiveStatus = 10054;
        public static final int Live_MasterLeaveRoom = 10055;

    }

    /**
     * Fragment 标签名
     */
    public static class FragmentInfo {
        /**
         * Values are Chinese display text, and some repeat under different names; for example, 关注
         * is used by both No_Live_Attention and UserPage_MyAttentionList, so equal strings do not
         * identify one constant.
         */
        public static final String HomePage = "首页";
        public static final String Class = "课程";
        public static final String HomeTeam = "团队";

        public static final String MasterClass = "24+大师课";
        public static final String YanXuan = "严选";
        public static final String Person = "个人页";
        /**
         * 首页
         */
        public static final String ClassTable = "课程列表";
        /**
         * 首页 大师
         */
        public static final String Dteacher = "大师";

        /**
         * Same text as Dteacher, so comparing labels alone matches both.
         */
        public static final String Teacher = "大师";
        public static final String Vteacher = "大师页(竖)";
        public static final String LiveMeeting = "直播推流";
        /**
         * 首页教师
         */
        public static final String TeacherGetVipInfo = "教师免费领会员";
        public static final String TeacherGetVipInput = "输入教师信息";
        /*************首页登陆注册**********/
        public static final String Login = "密码登录";
        public static final String LoginByCode = "验证码登录";
        /*************大师**********/
        public static final String MasterDesc = "大师介绍";
        /**
         * 课程详情
         */
        public static final String ClassDetail_Instruction = "章节列表";
        public static final String LessionDesc = "课程简介";
        /**
         * Differs from ClassDetail_Instruction's 章节列表 only by the trailing 1.
         */
        public static final String ClassDetail_ChapterList = "章节列表1";
        public static final String ClassDetail_Manuscript = "课程总览";
        /**
         * 简介
         */
        public static final String ClassDetail_ThinkDetail = "简介";
        /**
         * Same text as MasterDesc.
         */
        public static final String ClassDetail_MasterDetail = "大师介绍";
        public static final String ClassDetail_Video = "视频";
        public static final String ClassDetail_Music = "音频";
        public static final String ClassDetail_Note = "笔记";
        public static final String ClassDetail_LearnMaterials = "学习资料";
        public static final String ClassDetail_YaJi = "雅集";
        /**
         * 笔记详情
         */
        public static final String NoteDetail_Zan = "赞";
        public static final String NoteDetail_Comment = "评论";
        /***************直播**************/
        public static final String PlayLive = "直播拉流";
        /**
         * 直播预告
         */
        public static final String Live_Notice = "预告";

        public static final String No_Live_Attention = "关注";
        public static final String No_Live_Recommend = "推荐";
        public static final String No_Live_Collect = "收藏";

        /**
         * Same text as Live_IngAndNotice further down.
         */
        public static final String Live_IngNotice = "直播预告";
        public static final String Live_Ing = "直播";

        /**
         * 个人-收藏
         */
        public static final String Collect_YanXuan = "严选";
        public static final String Collect_DayClass = "一朝一夕";
        public static final String Collect_OfflineClass = "线下课程";
        public static final String Collect_PointClass = "看点视频";
        public static final String Collect_HeGuang = "和光同尘";
        public static final String Collect_24Class = "24+大师课";

        public static final String DownLoadIng = "下载中";
        public static final String DownLoadFinish = "已下载";
        /**
         * 个人-积分
         */
        public static final String Integral_Detail = "已获积分";
        public static final String Integral_Shop = "商场";
        public static final String Integral_GetIntegral = "积分规则";

        /**
         * 个人-邀请好友
         */
        public static final String Invite_SelectWords = "选金句";
        public static final String Invite_InputWords = "自己写";

        /**
         * 个人-我的卡包
         */
        public static final String MyCardList_Unuse = "未使用";
        public static final String MyCardList_Used = "已使用";
        public static final String MyCardList_TimeOut = "已过期";

        /**
         * 个人-我的订单
         */
        public static final String MyOrderList = "我的订单";


        /****************直播聊天室******************/
        public static final String Live_ChatRoom = "聊天室";
        /***************直播回放**************/
        public static final String Live_Replay = "直播回放";
        /***************直播UI界面**************/
        public static final String Live_LiveInfo = "直播间UI";
        /***************直播预告和直播**************/
        public static final String Live_IngAndNotice = "直播预告";

        /**
         * 个人页-笔记
         */
        public static final String UserPage_MyNote = "笔记";
        /**
         * 个人页-视频
         */
        public static final String UserPage_NoliveVideo = "视频";
        /**
         * 个人-我的粉丝
         */
        public static final String UserPage_MyFanList = "粉丝";
        public static final String UserPage_MyAttentionList = "关注";
    }

    public static class ActivityInfo {

    }
}
