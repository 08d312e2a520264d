/*
 * Event object that carries an integer status code and an optional payload, with named constants
 * for the status codes used across the app, such as login, refresh, payment and video actions. A
 * sender builds it with a status and attaches data through the constructor or the chainable
 * setData. Receivers read the code with getStatus and the payload with getData. It can also carry
 * a temporary mobile-and-password pair in TempLoginEntity.
 */
package com.bradatec.AFiyFrame.event;

public class EventUpdate{
    /**
     * The codes are not contiguous: 1 to 13, then 20 to 29, then 10001 and 10010 to 10013. Check
     * any new code against all of them so it does not clash.
     */
    public static final int UpdataPersonInfo = 1;
    //信息状态改变时需要刷从数据
    public static final int RequestMsgStatus = 2;
    //消息修改未已读状态
    public static final int UpdataMsgStatus = 3;
    //注册成功
    public static final int RegisterSussceful = 4;
    //订单支付成功
    public static final int CoursePayFinish = 5;
    //发布新闻成功
    public static final int PublicInformSuccessful = 6;

    //登录成功
    public static final int LoginSussceful = 7;

    //刷新我的视频列表
    public static final int FlashVideoList = 8;
    //刷新我发布的新闻列表
    public static final int FlashInformList = 9;
    //刷新用户信息
    public static final int FlashUserInfo = 10;
    //刷新点赞接口
    public static final int FlashAliveList = 11;
    //刷新评论
    public static final int FlashCommentList = 12;
    //设置支付密码
    public static final int SetPayPwdSuccess = 13;

    //问答
    public static final int FlashAskList = 22;

    //加入粉丝收藏
    public static final int FlashCollectList = 21;

    //在其他设备登录
    public static final int LoginOtherDevice = 20;
    //提问系统关闭问题
    public static final int AskClose = 23;

    public static final int AutoLoginFail = 24;

    //环信登录成功
    public static final int HXLoginSucess = 25;

    //登录过期
    public static final int LoginOutTime = 26;
    //退出登录
    public static final int LoginOut = 27;

    //登录没有账号
    public static final int LoginNoUser = 28;

    //刷新主页
    public static final int FlashHomePage = 29;

    //临时登录信息
    private TempLoginEntity tempLoginEntity;
    public TempLoginEntity getTempLoginEntity() {
        return tempLoginEntity;
    }

    public void setTempLoginEntity(TempLoginEntity tempLoginEntity) {
        this.tempLoginEntity = tempLoginEntity;
    }

    /**
     * 微信支付
     */
    public static final int Action_WXPay = 10010;

    /**
     * 支付成功
     */
    public static final int Action_PaySucess = 10011;


    /**
     * 关闭拨打电话对话框
     */
    public static final int Action_CloseAlertPhpne = 10012;

    /**
     * 重播播放视频
     */
    public static final int RePlayVideo = 10013;

    /**
     * 从网络获取用户信息
     */
    public static final int Action_GetUserInfoFromNet = 10001;

    /**
     * Protected, so subclasses can read it. It is -1 after the no-argument constructor, which
     * matches none of the constants.
     */
    protected int status;
    private Object obj;
    public EventUpdate(int status, Object obj) {
        this.status = status;
        this.obj = obj;
    }
    /**
     * Leaves the payload null until setData is called.
     */
    public EventUpdate(int status){
        this.status=status;
    }

    public EventUpdate(){
        this.status=-1;
    }
    /**
     * 传递obj数据
     */
    public EventUpdate setData(Object obj){
        // Returns this, so a payload can be attached while the event is built.
        this.obj = obj;
        return this;
    }

    public Object getData(){
        return obj;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * This is a non-static inner class, so it can only be created through an enclosing instance,
     * e.g. event.new TempLoginEntity(mobile, password).
     */
    public class TempLoginEntity{
        public String mobile;
        public String password;
        public TempLoginEntity(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }
    }

}
