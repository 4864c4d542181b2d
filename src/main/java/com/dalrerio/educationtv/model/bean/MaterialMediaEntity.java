/*
 * Describes one material library item or attachment: id, title, creation date in two forms, file
 * path, a fileType text and an int review status. MaterialPictureEntity groups items under a date
 * string, and MaterialResponseDATA carries those groups under data or a flat list under list, as
 * its own comment says.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：素材库条目及素材附件实体
 */
public class MaterialMediaEntity {

    private long id;

    private String title;

    private String createDate;

    private String createDateStr;

    private String path;

    /**
     * video、picture 或其他文档类型
     */
    private String fileType;

    /**
     * 1 待审核，2/4/5 已采纳，3 已退回
     */
    private int status;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getPath() {
        return path;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * The status code is returned raw; turning it into text is left to callers, using the codes
     * listed on the field.
     */
    public int getStatus() {
        return status;
    }

    /**
     * 按日期分组的图片
     */
    public static class MaterialPictureEntity {
        private String date;
        private List<MaterialMediaEntity> file;

        public String getDate() {
            return date;
        }

        public List<MaterialMediaEntity> getFile() {
            return file;
        }
    }

    /**
     * 声明data对应的Bean对象：图片类型用data，其他类型用list
     */
    public static final class MaterialResponseDATA {
        private List<MaterialPictureEntity> data;
        private List<MaterialMediaEntity> list;

        public List<MaterialPictureEntity> getData() {
            return data;
        }

        public List<MaterialMediaEntity> getList() {
            return list;
        }
    }
}
