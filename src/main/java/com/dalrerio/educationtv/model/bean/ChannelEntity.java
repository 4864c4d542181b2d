package com.dalrerio.educationtv.model.bean;

/**
 * 描述：底部导航栏Table实体
 */
public class ChannelEntity {
}
