/*
 * Holds the release and debug server root addresses; both end with "/".
 */
package com.dalrerio.educationtv.model.network;

/**
 * 描述：应用地址
 */
public class AppHttpUrl {

    public static final String BASE_URL="https://www.school-tv.example/";

    //调试版地址
    public static final String TEST_BASE_URL="http://192.168.4.48:8070/school-tv_test/";
}
