/*
 * Holds the basic profile of a user: a numeric id, a user name, gender text and a head image, read
 * through getters only.
 */
package com.dalrerio.educationtv.model.bean;

/**
 * 描述：用户实体
 */
public class UserEntity {

    private int id;

    private String userName;

    private String gender;

    private String headImg;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }
}
