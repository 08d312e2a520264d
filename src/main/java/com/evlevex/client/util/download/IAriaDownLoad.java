/*
 * One download request: its source URL, target file path, chapter id and a JSON extra.
 */
package com.evlevex.client.util.download;

public abstract interface IAriaDownLoad {

    public String getDownUrl();

    public String getSdPath();

    public String getChapterId();

    public String jsonStr();
}
