/*
 * Models home page content: HomeContentEntity is one item, HomeContentGroupEntity groups items
 * under a column, and ResponseDATA and NewsResponseDATA each pair a success flag with a list, of
 * groups or of items respectively. No field except columnId has a setter, so every other value
 * stays as it was filled.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：首页内容实体（新闻、专题等）
 */
public class HomeContentEntity {

    private long id;

    private long columnId;

    private String title;

    private String profile;

    private String picturePath;

    /**
     * 1 详情，2 更多列表，3 二级页面，4 网页
     */
    private int callType;

    /**
     * 1 视频，2 图片
     */
    private int contentType;

    private String address;

    private String attachment;

    private String sourceType;

    private String publishDate;

    private String contentStr;

    public long getId() {
        return id;
    }

    public long getColumnId() {
        return columnId;
    }

    /**
     * The only setter in the class, so columnId is the one value a caller can change after the
     * item is filled.
     */
    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public String getTitle() {
        return title;
    }

    public String getProfile() {
        return profile;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public int getCallType() {
        return callType;
    }

    public int getContentType() {
        return contentType;
    }

    public String getAddress() {
        return address;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContentStr() {
        return contentStr;
    }

    /**
     * 栏目分组及其内容
     */
    public static class HomeContentGroupEntity {

        private long columnId;

        private String columnName;

        private String nickName;

        /**
         * Has no initializer, so it stays null unless filled; check it before iterating a group's
         * contents.
         */
        private List<HomeContentEntity> contents;

        public long getColumnId() {
            return columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getNickName() {
            return nickName;
        }

        public List<HomeContentEntity> getContents() {
            return contents;
        }
    }

    /**
     * 声明data对应的Bean对象：栏目分组列表
     */
    public static final class ResponseDATA {
        private boolean success;
        /**
         * Left null unless filled, even when success is set, so read isSuccess and check list
         * before use.
         */
        private List<HomeContentGroupEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<HomeContentGroupEntity> getList() {
            return list;
        }
    }

    /**
     * 声明data对应的Bean对象：内容列表
     */
    public static final class NewsResponseDATA {
        private boolean success;
        /**
         * Same rule as the group response: list stays null unless filled, so check it along with
         * isSuccess.
         */
        private List<HomeContentEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public List<HomeContentEntity> getList() {
            return list;
        }
    }
}
