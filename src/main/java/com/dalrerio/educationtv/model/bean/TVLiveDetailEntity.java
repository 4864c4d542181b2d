/*
 * Wraps a live TV detail response: a success flag, a desc message and the TVLiveEntity under data,
 * which stays null unless filled.
 */
package com.dalrerio.educationtv.model.bean;

/**
 * 描述：电视直播详情实体
 */
public class TVLiveDetailEntity {

    private boolean success;

    private String desc;

    private TVLiveEntity data;

    public boolean isSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }

    public TVLiveEntity getData() {
        return data;
    }
}
