/*
 * Wraps each app request as a call on the Retrofit interface HttpService and passes it to
 * HttpResultHandler.handleHttpResult, together with the calling presenter, an integer request code
 * and a ResponseCallback. Every method gets the interface anew through
 * RetrofitManager.getService(HttpService.class) and keeps no state of its own, so the methods can
 * be called in any order. The request code passes through unchanged; the presenters later match
 * the same code in onSuccess and onFail to tell responses apart. Paged requests fix the page size
 * at 10, and the upload methods wrap local files as multipart form-data parts before sending.
 */
package com.dalrerio.educationtv.model.network;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpServiceApi {

    /**
     * Fetches the columns for one type. getHomeColumnss is the variant that takes no type.
     */
    public static void getHomeColumns(BasePresenter basePresenter, final int requestCode, int type, ResponseCallback responseCallback) {
        // The type value is forwarded as given, with no range check here.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeColumns(type), responseCallback);
    }

    /**
     * Handles the request the same way as getHomeColumns but calls the HttpService method without
     * arguments; ChannelPresenter uses this form for its first channel list.
     */
    public static void getHomeColumnss(BasePresenter basePresenter, final int requestCode, ResponseCallback responseCallback) {
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeColumnss(), responseCallback);
    }

    /**
     * 获取首页推荐内容
     * @param basePresenter
     * @param requestCode
     * @param responseCallback
     */
    public static void getHomeContent(BasePresenter basePresenter, final int requestCode, ResponseCallback responseCallback) {
        // Only the routing trio of presenter, request code and callback is needed, because the
        // HttpService call takes no arguments.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeContent(), responseCallback);
    }

    /**
     * 首页热点
     * @param basePresenter
     * @param requestCode
     * @param responseCallback
     */
    public static void getHomeSecondColumns(BasePresenter basePresenter, final int requestCode, ResponseCallback responseCallback) {
        // ChannelPresenter sends this with its REQUEST_GET_SECOND_CHANNEL code.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeSecondColumns(), responseCallback);
    }

    /**
     * 获取类别栏目列表，新闻列表
     * @param basePresenter
     * @param requestCode
     * @param columnId
     */
    public static void getNewsList(BasePresenter basePresenter, final int requestCode, String columnId, int pageIndex, String title, ResponseCallback responseCallback) {
        // Callers choose only the page, because the page size is fixed at 10; columnId picks the
        // list and title goes to the interface unchanged as the fourth argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsList(columnId, pageIndex, 10, title), responseCallback);
    }

    public static void getNewsDetailInfo(BasePresenter basePresenter, final int requestCode, String contentId, ResponseCallback responseCallback) {
        // contentId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsDetailInfo(contentId), responseCallback);
    }

    public static void getNewsRecommendList(BasePresenter basePresenter, final int requestCode, String contentId, String columnId, ResponseCallback responseCallback) {
        // Arguments keep this method's own order: contentId first, then columnId.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsRecommendList(contentId, columnId), responseCallback);
    }

    /**
     * 热点聚焦
     * @param basePresenter
     * @param requestCode
     * @param pageIndex
     * @param title
     * @param responseCallback
     */
    public static void getNewsFindList(BasePresenter basePresenter, final int requestCode, int pageIndex, String title, ResponseCallback responseCallback) {
        // Unlike getNewsList, no column id is sent, only the page, the fixed size 10 and the title
        // filter.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsFindList(pageIndex, 10, title), responseCallback);
    }

    public static void getNewsHotSpotList(BasePresenter basePresenter, final int requestCode, String url, ResponseCallback responseCallback) {
        // The caller supplies the url string, which goes unchanged to the HttpService method of
        // the same name; getHomeBigEventList and getHomeSpecialCoverageList follow the same
        // pattern.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsHotSpotList(url), responseCallback);
    }

    /**
     * 注册
     * @param basePresenter
     * @param requestCode
     * @param username
     * @param password
     * @param token
     * @param responseCallback
     */
    public static void userRegister(BasePresenter basePresenter, final int requestCode, String username, String password, String token, ResponseCallback responseCallback) {
        // token is forwarded as the third argument, after username and password.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).userRegister(username, password, token), responseCallback);
    }

    public static void getSmsCode(BasePresenter basePresenter, final int requestCode, String phone, ResponseCallback responseCallback) {
        // reportCreateCode takes the same phone input but calls a different HttpService method.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getSmsCode(phone), responseCallback);
    }

    /**
     * 用户登录
     * @param basePresenter
     * @param requestCode
     * @param username
     * @param password
     * @param responseCallback
     */
    public static void userLogin(BasePresenter basePresenter, final int requestCode, String username, String password, ResponseCallback responseCallback) {
        // Credentials reach the interface exactly as the caller passed them, with no trimming or
        // encoding here.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).userLogin(username, password), responseCallback);
    }

    public static void getSecondHome(BasePresenter basePresenter, final int requestCode, String columnId, ResponseCallback responseCallback) {
        // columnId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getSecondHome(columnId), responseCallback);
    }

    public static void getHomeBigEventList(BasePresenter basePresenter, final int requestCode, String url, ResponseCallback responseCallback) {
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeBigEventList(url), responseCallback);
    }

    public static void getHomeSpecialCoverageList(BasePresenter basePresenter, final int requestCode, String url, ResponseCallback responseCallback) {
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getHomeSpecialCoverageList(url), responseCallback);
    }

    /**
     * 保存用户观看历史
     * @param basePresenter
     * @param requestCode
     * @param userId
     * @param contentId
     * @param responseCallback
     */
    public static void saveUserRecentWatch(BasePresenter basePresenter, final int requestCode, String userId, String contentId, ResponseCallback responseCallback) {
        // userId and contentId are forwarded in that order.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).saveUserRecentWatch(userId, contentId), responseCallback);
    }

    /**
     * 获取用户观看历史
     * @param basePresenter
     * @param requestCode
     * @param userId
     * @param pageIndex
     * @param responseCallback
     */
    public static void getUserRecentWatch(BasePresenter basePresenter, final int requestCode, String userId, int pageIndex, ResponseCallback responseCallback) {
        // The interface receives (userId, pageIndex, 10); for example, pageIndex 3 sends (userId,
        // 3, 10).
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getUserRecentWatch(userId, pageIndex, 10), responseCallback);
    }

    /**
     * Sends the text fields in params together with an optional avatar file in a single multipart
     * request.
     */
    public static void modifyUserProfile(BasePresenter basePresenter, final int requestCode, HashMap<String, String> params, File logoFile, ResponseCallback responseCallback) {
        // Stays null when no file is given, and that null is what reaches
        // HttpService.modifyUserProfile.
        MultipartBody.Part uploadLogoFile = null;
        if (logoFile != null) {
            // OkHttp reads the file bytes only when the body is written, so the file must still be
            // readable when the request is actually sent.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), logoFile);
            // The part goes under form field headImgFile with the file's own name as its filename;
            // modifyReptortProfile uses the same field name.
            uploadLogoFile = MultipartBody.Part.createFormData("headImgFile", logoFile.getName(), requestFile);
        }

        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).modifyUserProfile(params, uploadLogoFile), responseCallback);
    }

    /**
     * 创建记者验证码
     * @param basePresenter
     * @param requestCode
     * @param phone
     * @param responseCallback
     */
    public static void reportCreateCode(BasePresenter basePresenter, final int requestCode, String phone, ResponseCallback responseCallback) {
        // EverybodyClapRegisterPresenter calls this and starts its 60-second countdown once the
        // reply reports success.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).reportCreateCode(phone), responseCallback);
    }

    /**
     * 记者注册
     * @param basePresenter
     * @param requestCode
     * @param phone
     * @param password
     * @param token
     * @param responseCallback
     */
    public static void reportRegister(BasePresenter basePresenter, final int requestCode, String phone, String password, String token, ResponseCallback responseCallback) {
        // token is the third argument; EverybodyClapRegisterPresenter fills it with the SMS code
        // the user entered.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).reportRegister(phone, password, token), responseCallback);
    }

    /**
     * 记者登录
     * @param basePresenter
     * @param requestCode
     * @param phone
     * @param password
     * @param responseCallback
     */
    public static void reportLogin(BasePresenter basePresenter, final int requestCode, String phone, String password, ResponseCallback responseCallback) {
        // EverybodyClapLoginPresenter is the caller, and it casts the result to
        // ReportUserLoginEntity.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).reportLogin(phone, password), responseCallback);
    }

    /**
     * 提交素材
     * @param basePresenter
     * @param requestCode
     * @param params
     * @param materialPaths
     * @param responseCallback
     */
    public static void saveMaterial(BasePresenter basePresenter, final int requestCode, HashMap<String, String> params, String[] materialPaths, ResponseCallback responseCallback) {
        // Stays null when materialPaths is null or empty, so the interface then gets a null list
        // rather than an empty one.
        List<MultipartBody.Part> materials = null;
        if (materialPaths != null && materialPaths.length > 0) {
            // The capacity equals the number of paths, though fewer parts are added when some
            // files are missing.
            materials = new ArrayList<>(materialPaths.length);
            for (int i = 0; i < materialPaths.length; i++) {
                File path = new File(materialPaths[i]);
                // Each absolute path is logged before the existence check, so missing files also
                // appear in the log.
                KLog.i("file_path:" + path.getAbsolutePath());
                // Paths that do not exist are skipped without error; if none exist, the list is
                // empty but not null.
                if (path.exists()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), path);
                    // The field name uses the index in the input array, not in the list, so
                    // skipped files leave gaps: for paths a, missing, c the parts are
                    // upload_media0 and upload_media2.
                    materials.add(MultipartBody.Part.createFormData("upload_media"+i, path.getName(), requestFile));
                }
            }
        }

        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).saveMaterial(params, materials), responseCallback);
    }

    /**
     * 获取素材列表
     * @param basePresenter
     * @param requestCode
     * @param userId
     * @param verifyStatus
     * @param pageIndex
     * @param responseCallback
     */
    public static void getMaterial(BasePresenter basePresenter, final int requestCode, String userId, int verifyStatus, int pageIndex, ResponseCallback responseCallback) {
        // pageIndex goes between verifyStatus and the fixed page size of 10.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getMaterial(userId, verifyStatus, pageIndex, 10), responseCallback);
    }

    /**
     * Adds a materialType filter to getMaterial; both methods send the fixed page size of 10.
     */
    public static void getMaterialByType(BasePresenter basePresenter, final int requestCode, String userId, int verifyStatus, String materialType, int pageIndex, ResponseCallback responseCallback) {
        // Same order as getMaterial, with materialType between verifyStatus and pageIndex.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getMaterialByType(userId, verifyStatus, materialType, pageIndex, 10), responseCallback);
    }

    /**
     * 修改记者素材信息
     * @param basePresenter
     * @param requestCode
     * @param paramters
     * @param headFile
     * @param responseCallback
     */
    public static void modifyReptortProfile(BasePresenter basePresenter, final int requestCode, HashMap<String, String> paramters, File headFile, ResponseCallback responseCallback) {
        // Follows the same pattern as modifyUserProfile: null when no head file is given,
        // otherwise a part named headImgFile.
        MultipartBody.Part headPartFile = null;

        if (headFile != null) {
            // As in modifyUserProfile, the file content is read when the request body is written.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), headFile);
            headPartFile = MultipartBody.Part.createFormData("headImgFile", headFile.getName(), requestBody);
        }

        // The parameter map and the optional part are passed in that order.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).modifyReptortProfile(paramters, headPartFile), responseCallback);
    }

    /**
     * 提交意见反馈
     * @param basePresenter
     * @param requestCode
     * @param userId
     * @param phone
     * @param content
     * @param responseCallback
     */
    public static void submitFeedback(BasePresenter basePresenter, final int requestCode, String userId, String phone, String content, ResponseCallback responseCallback) {
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).submitFeedback(userId, phone, phone, "", "", content), responseCallback);
    }

    public static void getMaterialInfo(BasePresenter basePresenter, final int requestCode, String materialId, ResponseCallback responseCallback) {
        // materialId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getMaterialInfo(materialId), responseCallback);
    }

    public static void submitComment(BasePresenter basePresenter, final int requestCode, String userId, String contentId, String content, ResponseCallback responseCallback) {
        // The fourth argument is always the fixed value 0, so callers cannot set it.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).submitComment(userId, contentId, content, 0), responseCallback);
    }

    public static void submitLike(BasePresenter basePresenter, final int requestCode, String targetId, ResponseCallback responseCallback) {
        // Only the target id is sent, with no user id, unlike submitComment.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).submitLike(targetId), responseCallback);
    }

    public static void getNewsCommentList(BasePresenter basePresenter, final int requestCode, String targetId, int pageIndex, ResponseCallback responseCallback) {
        // Comment pages use the same fixed size of 10 as the other paged lists.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getNewsCommentList(targetId, pageIndex, 10), responseCallback);
    }

    public static void getLiveList(BasePresenter basePresenter, final int requestCode, ResponseCallback responseCallback) {
        // No paging or filter arguments are sent for the live list.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getLiveList(), responseCallback);
    }

    public static void getLiveDetailInfo(BasePresenter basePresenter, final int requestCode, String liveId, ResponseCallback responseCallback) {
        // liveId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getLiveDetailInfo(liveId), responseCallback);
    }

    public static void saveReportProfile(BasePresenter basePresenter, final int requestCode, String phone, String realName, String idCard, String address, ResponseCallback responseCallback) {
        // The four profile values are forwarded in the order given; EverybodyClapProfilePresenter
        // is the caller.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).saveReportProfile(phone, realName, idCard, address), responseCallback);
    }

    public static void deleteAttachFile(BasePresenter basePresenter, final int requestCode, String fileId, ResponseCallback responseCallback) {
        // fileId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).deleteAttachFile(fileId), responseCallback);
    }

    public static void updateMaterialStatus(BasePresenter basePresenter, final int requestCode, String materialId, ResponseCallback responseCallback) {
        // The status sent is always -1; this method offers no way to send any other value.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).updateMaterialStatus(materialId, -1), responseCallback);
    }

    public static void deleteMaterial(BasePresenter basePresenter, final int requestCode, String materalId, ResponseCallback responseCallback) {
        // The material id is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).deleteMaterial(materalId), responseCallback);
    }

    public static void getReportUserInfo(BasePresenter basePresenter, final int requestCode, String reportId, ResponseCallback responseCallback) {
        // reportId is the only request argument.
        HttpResultHandler.handleHttpResult(basePresenter, requestCode, RetrofitManager.getService(HttpService.class).getReportUserInfo(reportId), responseCallback);
    }
}
