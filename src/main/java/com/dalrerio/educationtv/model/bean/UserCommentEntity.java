/*
 * Represents one user comment with its author under webUsers, its text, a creation date string and
 * its like state; ResponseDATA wraps a success flag, a desc message and the comment list.
 */
package com.dalrerio.educationtv.model.bean;

import java.util.List;

/**
 * 描述：用户评论实体
 */
public class UserCommentEntity {

    private long id;

    private String shortName;

    private String content;

    private String createDateStr;

    private int likeCnt;

    private boolean like;

    private UserEntity webUsers;

    public long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    /**
     * likeCnt and like are the only fields with setters, so a like toggle updates the count and
     * the flag on the same object; nothing here keeps the two consistent, so the caller must
     * change both.
     */
    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public UserEntity getWebUsers() {
        return webUsers;
    }

    /**
     * 声明data对应的Bean对象
     */
    public static final class ResponseDATA {
        private boolean success;
        private String desc;
        private List<UserCommentEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public String getDesc() {
            return desc;
        }

        public List<UserCommentEntity> getList() {
            return list;
        }
    }
}
