package com.evlevex.client.model;

@Deprecated
public class Entity_Offline {
    private String otime;

    public Entity_Offline(){

    }
    public Entity_Offline(String otime){
        this.otime=otime;
    }

    public String getOtime() {
        return otime;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }
}
