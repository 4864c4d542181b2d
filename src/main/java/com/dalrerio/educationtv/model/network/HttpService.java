package com.dalrerio.educationtv.model.network;

import com.dalrerio.educationtv.model.bean.HomeColumnEntity;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.MaterialEntity;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.model.bean.ReportUserLoginEntity;
import com.dalrerio.educationtv.model.bean.TVLiveDetailEntity;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.model.bean.UserCommentEntity;
import com.dalrerio.educationtv.model.bean.UserLoginEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 描述：网络请求接口，Observable被观察者，Observer观察者
 */
public interface HttpService {


    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("app/login")
    Observable<UserLoginEntity> userLogin(@Field("username") String userName, @Field("password") String password);


    /**
     * 获取验证码
     *
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("app/createCode")
    Observable<String> getSmsCode(@Field("mobile") String mobile);

    /**
     * 用户注册
     *
     * @param userName
     * @param password
     * @param checkCode
     * @return
     */
    @FormUrlEncoded
    @POST("app/register")
    Observable<UserLoginEntity> userRegister(@Field("userName") String userName, @Field("password") String password, @Field("checkCode") String checkCode);

    /**
     * 获取首页第一级别栏目
     */
    @GET("app/gofisrtcolumns")
    Observable<HomeColumnEntity.ResponseDATA> getHomeColumnss();

    @GET("app/gofisrtcolumns")
    Observable<HomeColumnEntity.ResponseDATA> getHomeColumns(@Query("type") int type);

    /**
     * 获取发现列表
     *
     * @return
     */
    @GET("app/gosecondcolumns")
    Observable<HomeColumnEntity.ResponseDATA> getHomeSecondColumns();


    @GET("app/gofirstcolumncontent")
    Observable<HomeContentEntity.ResponseDATA> getHomeContent();

    /**
     * 获取首页专题报道列表
     *
     * @return
     */
    @GET
    Observable<HomeContentEntity.ResponseDATA> getHomeSpecialCoverageList(@Url String spUrl);

    /**
     * 获取首页热点列表
     *
     * @return
     */
    @GET
    Observable<HomeContentEntity.ResponseDATA> getNewsHotSpotList(@Url String hsUrl);

    /**
     * 获取首页大事件列表
     *
     * @return
     */
    @GET
    Observable<HomeContentEntity.ResponseDATA> getHomeBigEventList(@Url String beUrl);

    /**
     * 获取新闻列表
     *
     * @param columnId
     * @param pageNo
     * @param number
     * @return
     */
    @GET("app/gonewlist")
    Observable<HomeContentEntity.ResponseDATA> getNewsList(@Query("columnId") String columnId, @Query("pageNo") int pageNo, @Query("Number") int number, @Query("title") String title);


    /**
     * 获取二级页面Recycleview数据
     *
     * @return
     */
    @GET("app/gosecondhome")
    Observable<HomeContentEntity.ResponseDATA> getSecondHome(@Query("columnId") String columnId);

    /**
     * 获取发现Recycleview数据
     *
     * @param page
     * @return
     */
    @GET("app/gohomenewlist")
    Observable<HomeContentEntity.NewsResponseDATA> getNewsFindList(@Query("pageNo") int page, @Query("Number") int number, @Query("title") String title);

    /**
     * 获取编辑推荐列表
     *
     * @param contentId
     * @return
     */
    @GET("app/gorelecontent")
    Observable<HomeContentEntity.NewsResponseDATA> getNewsRecommendList(@Query("id") String contentId, @Query("columnId") String columnId);

    /**
     * 获取评论列表
     *
     * @param contentId
     * @param pageNo
     * @param number
     * @return
     */
    @GET("app/queryComment")
    Observable<UserCommentEntity.ResponseDATA> getNewsCommentList(@Query("contentId") String contentId, @Query("pageNo") int pageNo, @Query("number") int number);


    /**
     * description 根据新闻ID获取新闻信息
     *
     * @param newId
     * @return
     **/
    @GET("app/gonews")
    Observable<HomeContentEntity.NewsResponseDATA> getNewsDetailInfo(@Query("id") String newId);


    /**
     * description 提交评论
     *
     * @param userId
     * @param contentId
     * @param contentDetail
     * @param type
     * @return
     **/
    @FormUrlEncoded
    @POST("app/saveComments")
    Observable<String> submitComment(@Field("webUserId") String userId, @Field("contentId") String contentId, @Field("content") String contentDetail, @Field("status") int type);

    /**
     * description 提交赞
     *
     * @param commentId
     * @return
     **/
    @FormUrlEncoded
    @POST("app/commentsLike")
    Observable<String> submitLike(@Field("id") String commentId);

    /**
     * 提交意见反馈
     *
     * @param userId
     * @param userName
     * @param mobile
     * @param email
     * @param title
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("app/saveLeaveMsg")
    Observable<String> submitFeedback(@Field("webUserId") String userId, @Field("name") String userName, @Field("mobile") String mobile, @Field("email") String email, @Field("title") String title, @Field("content") String content);

    /**
     * 获取直播列表
     *
     * @return
     */
    @GET("app/getLiveNews")
    Observable<TVLiveEntity.ResponseDATA> getLiveList();


    /**
     * 获取直播详情
     *
     * @return
     */
    @GET("app/getLiveNewsById")
    Observable<TVLiveDetailEntity> getLiveDetailInfo(@Query("id") String liveId);

    /**
     * 保存用户最近浏览记录
     *
     * @param userId
     * @param contentId
     * @return
     */
    @FormUrlEncoded
    @POST("app/saveRecentWatch")
    Observable<String> saveUserRecentWatch(@Field("userId") String userId, @Field("contentId") String contentId);

    /**
     * 获取用户最近浏览列表
     *
     * @param userId
     * @param pageNo
     * @param number
     * @return
     */
    @GET("app/getRecentWatch")
    Observable<HomeContentEntity.NewsResponseDATA> getUserRecentWatch(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("number") int number);

    /**
     * 修改用户信息
     *
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("app/modifyWebUser")
    Observable<UserLoginEntity> modifyUserProfile(@PartMap HashMap<String, String> map, @Part MultipartBody.Part file);

    /**
     * 保存素材
     *
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("app/saveMaterial")
    Observable<String> saveMaterial(@PartMap HashMap<String, String> map, @Part List<MultipartBody.Part> file);

    /**
     * 修改素材状态
     *
     * @param materialId
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("app/updateStatus")
    Observable<String> updateMaterialStatus(@Field("id") String materialId, @Field("status") int status);

    /**
     * 获取用户素材列表
     *
     * @param reportId
     * @param status
     * @param pageNo
     * @param number
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMaterial")
    Observable<MaterialMediaEntity.MaterialResponseDATA> getMaterial(@Field("reporterid") String reportId, @Field("rstatus") int status, @Field("pageNo") int pageNo, @Field("number") int number);

    /**
     * 获取用户素材列表
     *
     * @param reportId
     * @param status
     * @param type
     * @param pageNo
     * @param number
     * @return
     */
    @FormUrlEncoded
    @POST("app/getMaterialByType")
    Observable<MaterialMediaEntity.MaterialResponseDATA> getMaterialByType(@Field("reporterid") String reportId, @Field("rstatus") int status, @Field("type") String type, @Field("pageNo") int pageNo, @Field("number") int number);


    /**
     * 删除素材
     *
     * @param materialId
     * @return
     */
    @FormUrlEncoded
    @POST("app/deleteMaterial")
    Observable<String> deleteMaterial(@Field("id") String materialId);

    /**
     * 删除媒体文件
     *
     * @param mediaId
     * @return
     */
    @FormUrlEncoded
    @POST("app/deleteAttachById")
    Observable<String> deleteAttachFile(@Field("id") String mediaId);

    /**
     * 获取素材详情信息
     *
     * @param materialId
     * @return
     */
    @GET("app/getMaterialById")
    Observable<MaterialEntity.ResponseDATA> getMaterialInfo(@Query("id") String materialId);


    /*-------------------------------------记者相关接口-------------------------------------*/

    /**
     * 获取短信验证码(记者接口)
     *
     * @param mobile
     * @return
     */
    @GET("app/reportCreateCode")
    Observable<String> reportCreateCode(@Query("mobile") String mobile);

    /**
     * 记者注册接口
     *
     * @param mobile
     * @param password
     * @param checkCode
     * @return
     */
    @FormUrlEncoded
    @POST("app/reportRegister")
    Observable<String> reportRegister(@Field("username") String mobile, @Field("password") String password, @Field("checkCode") String checkCode);

    /**
     * 记者登入接口
     *
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("app/reportlogin")
    Observable<ReportUserLoginEntity> reportLogin(@Field("username") String mobile, @Field("password") String password);

    /**
     * 记者保存个人信息接口
     *
     * @param mobile
     * @param realName
     * @param idCard
     * @param address
     * @return
     */
    @FormUrlEncoded
    @POST("app/certReport")
    Observable<String> saveReportProfile(@Field("username") String mobile, @Field("name") String realName, @Field("idCard") String idCard, @Field("address") String address);


    /**
     * 记者根据ID获取用户信息接口
     *
     * @param reportId
     * @return
     */
    @GET("app/loadUserById")
    Observable<ReportUserLoginEntity> getReportUserInfo(@Query("id") String reportId);

    /**
     * 修改记者用户信息
     *
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("app/modifyReport")
    Observable<ReportUserLoginEntity> modifyReptortProfile(@PartMap HashMap<String, String> map, @Part MultipartBody.Part file);

}
