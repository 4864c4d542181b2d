/*
 * Describes one live TV broadcast: title, cover picture URL, start date as text, video address,
 * profile, and reporter name and image. ResponseDATA splits broadcasts into previewList for
 * upcoming ones and livingList for those on air, as its comment says.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：电视直播实体
 */
public class TVLiveEntity {

    private long id;

    private String title;

    private String picUrl;

    private String startDate;

    private String videoAddr;

    private String profile;

    private String reporter;

    private String reporterImg;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getVideoAddr() {
        return videoAddr;
    }

    public String getProfile() {
        return profile;
    }

    public String getReporter() {
        return reporter;
    }

    public String getReporterImg() {
        return reporterImg;
    }

    /**
     * 声明data对应的Bean对象：预告与正在直播
     */
    public static final class ResponseDATA {
        private List<TVLiveEntity> previewList;
        /**
         * Either list stays null unless filled, so check each before iterating.
         */
        private List<TVLiveEntity> livingList;

        public List<TVLiveEntity> getPreviewList() {
            return previewList;
        }

        public List<TVLiveEntity> getLivingList() {
            return livingList;
        }
    }
}
