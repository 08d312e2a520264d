package com.cyretro.musicdemo.service;

/**
 * Told by {@link Service_MusicReq} when the day-class lists it loads arrive or fail.
 */
public interface OnServiceMusicReqListener {

    void onServiceMusicGetAllDataResult(Service_MusicReq service, boolean isFirstData, boolean isAllData);

    /**
     * service names the loader that failed, so one listener can serve several.
     */
    void onServiceNetReqFail(Service_MusicReq service);
}
