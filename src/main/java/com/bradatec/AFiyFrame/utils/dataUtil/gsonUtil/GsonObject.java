package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

//标记接口：实现类由 ObjectGsonAdapter 解析
public interface GsonObject {
}
