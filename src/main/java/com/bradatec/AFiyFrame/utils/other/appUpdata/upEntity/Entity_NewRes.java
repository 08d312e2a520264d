/*
 * Holds one update-resource record as strings, with a getter and setter for each field. Several
 * getters replace an empty value with a default. is_force and isAppExteriorUp parse those
 * defaulted strings as integers to answer yes-or-no questions about the update.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity;

import android.text.TextUtils;

public class Entity_NewRes {

    protected String resourceId="0";
    protected String project_name="";
    protected String type;
    protected String serverlevel;
    protected String upDate;
    protected String is_force;
    protected String resourceDescription;
    protected String resourceUrl;
    protected String resourceSize;
    protected String AppVersionUp;
    protected String android_type;

    /**
     * Gives most text fields non-null starting values, such as "0kb" for the size and "1.0" for
     * the version. type, is_force and android_type stay null until they are set, and the last two
     * rely on their getters' defaults.
     */
    public Entity_NewRes(){
        serverlevel="";
        upDate="";
        resourceDescription="";
        resourceUrl="";
        resourceSize="0kb";
        AppVersionUp="1.0";
    }

    /**
     * Reads through getIs_force, so an unset flag counts as "0" and gives false; the update is
     * forced only when the value parses to 1.
     */
    public boolean is_force(){
        return Integer.valueOf(getIs_force())==1;
    }

    /**
     * 是否是应用外部升级（在浏览器中打开下载地址）
     * @return
     */
    public boolean isAppExteriorUp(){
        // An unset type defaults to "1", so this is true only when the value parses to 2.
        return Integer.valueOf(getAndroid_type())==2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroid_type() {
        if(TextUtils.isEmpty(android_type))return "1";
        return android_type;
    }

    public void setAndroid_type(String android_type) {
        this.android_type = android_type;
    }

    public String getIs_force() {
        if(TextUtils.isEmpty(is_force))return "0";
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }


    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getServerLevel() {
        // Checks for null and empty by hand, the same test TextUtils.isEmpty makes, and reports
        // "0" in that case.
        if(serverlevel==null||"".equals(serverlevel))return "0";
        return serverlevel;
    }

    public void setServerLevel(String serverLevel) {
        this.serverlevel = serverLevel;
    }

    public String getUpDate() {
        return upDate;
    }

    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }




    public String getResourceDescription() {
        return resourceDescription;
    }

    public void setResourceDescription(String resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }

    public String getAppVersionUp() {
        return AppVersionUp;
    }

    public void setAppVersionUp(String appVersionUp) {
        AppVersionUp = appVersionUp;
    }
}
