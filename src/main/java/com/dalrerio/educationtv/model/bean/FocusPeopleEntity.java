package com.dalrerio.educationtv.model.bean;

/**
 * 描述：关注的人实体
 */
public class FocusPeopleEntity {
}
