/*
 * Abstract base for adapting one response into an app-specific form: it copies a
 * BaseHttpResponse's fields, then lets the subclass parse them in ResponseAnalysis.
 */
package com.bradatec.AFiyFrame.utils.net.net_Comm;

/**
 * 用途：用于被观察者的反馈数据,处理成相应可复用于各类请求的格式，这里不代表任何多观察者，请注意，仅代表被观察者，对于不同的网络框架采用此类来统一标准
 */
public abstract class ObserveRespone extends BaseHttpResponse {

    private BaseHttpResponse ObserveObj;

    /**
     * @Description:直接将String存进Data里
     */
    public ObserveRespone(String JsonStr) {
        // This constructor only stores the text and never calls ResponseAnalysis.
        super();
        setDataByString(JsonStr);
    }

    /**
     * Description:
     * 透传 前方反馈数据
     **/
    public ObserveRespone(BaseHttpResponse httpResponse) {
        super();
        ObserveObj = httpResponse;
        setData(ObserveObj.data);
        setStatusCode(ObserveObj.statusCode);
        setErrorMsg(ObserveObj.errorMsg);
        setHeands(ObserveObj.getHeands());
        setHttpResponseMode(ObserveObj.httpResponseMode);
        setRequestTypeId(ObserveObj.RequestTypeId);
        setExtras(ObserveObj.extras);
        setSucess(ObserveObj.sucess);
        this.requestTag = httpResponse.requestTag;
        this.requestTag1 = httpResponse.requestTag1;
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers, so ResponseAnalysis must not rely on them; code and RequestKey are not
        // copied.
        ResponseAnalysis();
    }

    /**
     * Description:
     * 反响数据格式化
     **/
    protected abstract void ResponseAnalysis();
}
