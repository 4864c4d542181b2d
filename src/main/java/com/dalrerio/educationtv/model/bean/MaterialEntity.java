/*
 * Models a material (manuscript) with an id, a title and a text body; ResponseDATA pairs one such
 * entity under data with its attached MaterialMediaEntity items under list.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：素材（稿件）实体
 */
public class MaterialEntity {

    private long id;

    private String title;

    private String contentStr;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentStr() {
        return contentStr;
    }

    /**
     * 声明data对应的Bean对象：素材及其附件
     */
    public static final class ResponseDATA {
        private MaterialEntity data;
        /**
         * Both fields stay null when they are not filled, so check each before use.
         */
        private List<MaterialMediaEntity> list;

        public MaterialEntity getData() {
            return data;
        }

        public List<MaterialMediaEntity> getList() {
            return list;
        }
    }
}
