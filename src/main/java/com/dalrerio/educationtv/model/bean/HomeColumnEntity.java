/*
 * Holds one navigation column's data: numeric id, nickname, "more" address, icon path, name and
 * call type. The nested ResponseDATA wraps a column list with a success flag and a description,
 * and HttpService returns this wrapper from its column endpoints. No logic sits here beyond
 * getters and setters.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：首页底部导航栏实体
 */
public class HomeColumnEntity {

    /**
     * Stored as long; it is 0 until set.
     */
    private long columnId;

    private String nickName;

    private String moreAddress;

    private String iconPath;

    private String columnName;

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMoreAddress() {
        return moreAddress;
    }

    public void setMoreAddress(String moreAddress) {
        this.moreAddress = moreAddress;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Declared among the accessors rather than with the other fields; it is 0 until set.
     */
    private int callType;

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * 声明data对应的Bean对象
     */
    public static final class ResponseDATA{
        /**
         * success and desc report the request outcome, and list is null until set, for example
         * when a response leaves it out.
         */
        private boolean success;
        private List<HomeColumnEntity> list;
        private String desc;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public List<HomeColumnEntity> getList() {
            return list;
        }

        public void setList(List<HomeColumnEntity> list) {
            this.list = list;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
