/*
 * Holds pagination values that Gson maps from the JSON keys per_page, current_page, last_page and
 * total, and it answers whether a later page exists.
 */
package com.bradatec.AFiyFrame.entity.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Entity_PageInfo {

    @SerializedName( "per_page" )
    private String page_size;

    @SerializedName( "current_page" )
    private String page_now;

    @SerializedName( "last_page" )
    private int page_count;

    @SerializedName( "total" )
    private String total;

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size( String page_size ) {
        this.page_size = page_size;
    }

    public String getPage_now() {
        // A null or empty current page reads as "1", so hasOtherPage and other callers get a page
        // number rather than null.
        return TextUtils.isEmpty(page_now)? "1": page_now;
    }

    public void setPage_now( String page_now ) {
        this.page_now = page_now;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count( int page_count ) {
        this.page_count = page_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal( String total ) {
        this.total = total;
    }

    public boolean hasOtherPage() {
        // Compares the current page with last_page. For example, page 2 of 5 gives true and page 5
        // of 5 gives false. A non-numeric page_now makes parseInt throw NumberFormatException.
        return Integer.parseInt( getPage_now() ) < page_count;
    }
}
