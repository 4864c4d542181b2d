/*
 * Result of a login: a success flag and desc message, plus the logged-in UserEntity and a session
 * id, both of which stay null unless filled.
 */
package com.dalrerio.educationtv.model.bean;

/**
 * 描述：用户登录实体
 */
public class UserLoginEntity {

    private UserEntity user;

    private String sessionId;

    private boolean success;

    private String desc;

    public UserEntity getUser() {
        return user;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }
}
