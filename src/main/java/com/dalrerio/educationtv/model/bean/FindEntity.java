package com.dalrerio.educationtv.model.bean;

/**
 * 描述：发现实体
 */
public class FindEntity {
}
