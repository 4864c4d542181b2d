/*
 * Drives the news detail screen: handleIntent reads the news id and column id from the launching
 * intent and sends three requests at once, for the detail, a recommendation list and the first
 * page of comments, each tagged with its own request code. Every reply comes back through
 * onSuccess or onFail, which branch on that code and push results into the activity returned by
 * getV(). Posting a comment or a like takes the same path, and a like needs setLikeCommentData
 * first so its reply can update the right list row. The share methods send a link to the news to
 * QQ, Qzone or WeChat, and WeChat gets a thumbnail that is loaded and compressed off the main
 * thread.
 */
package com.dalrerio.educationtv.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.HomeContentEntity;
import com.dalrerio.educationtv.model.bean.UserCommentEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.TVNewsDetailActivity;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.FileUtils;
import com.dalrerio.educationtv.util.ToastUtil;
import com.dalrerio.educationtv.util.WeChatUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * TV新闻详情
 * 显示新闻详细信息，推荐列表，评论列表，发表评论
 */

public class TVNewsDetailPresenter extends BasePresenter<TVNewsDetailActivity> implements ResponseCallback {

    /**
     * Request codes sent with each call and matched in onSuccess and onFail; one callback serves
     * all seven, so the values 1 to 7 must stay distinct.
     */
    public final int REQUEST_GET_NEWS_DETAIL_INFO = 1;//获取电视新闻详情

    public final int REQUEST_GET_NEWS_RECOMMEND_LIST = 2;//获取新闻推荐列表

    public final int REQUEST_SAVE_WATCH_RECORD = 3;//保存用户最近查看记录

    public final int REQUEST_SUBMIT_COMMENT = 4;//发送评论

    /**
     * Refresh and load-more use the same request method and differ only by this code, which sets
     * the false or true flag that onSuccess passes to setUserCommentList.
     */
    public static final int REQUEST_REFRESH_COMMENT = 5;//刷新评论

    public static final int REQUEST_LOADMORE_COMMENT = 6;//加载更多评论

    public final int REQUEST_SUBMIT_LIKE = 7;//点赞

    private String id;
    private String columnId;

    /**
     * Comment and row index waiting for a like reply, set by setLikeCommentData before submitLike;
     * after a successful like they go back to null and -1, so a later reply does not change the
     * same row again.
     */
    public UserCommentEntity likeComment = null;

    private int likePosition = -1;


    public void setLikeCommentData(int position,UserCommentEntity comment){
        likeComment = comment;
        likePosition = position;
    }

    //处理意图
    public void handleIntent(Intent intent) {
        // Both values must be read before getTVNewsDetailInfo, since the requests it sends use
        // them; a missing extra leaves them null.
        id = intent.getStringExtra("id");
        columnId = intent.getStringExtra("column_id");
        KLog.i("id:" + id);
        KLog.i("columnId:" + columnId);
        getTVNewsDetailInfo();
    }


    //保存最近观看记录
    public void saveUserWatchRecord(String userId, String newsId) {
        HttpServiceApi.saveUserRecentWatch(this, REQUEST_SAVE_WATCH_RECORD, userId, newsId, this);
    }

    //获取电视新闻详情
    public void getTVNewsDetailInfo() {
        getTVNewsInfo();
        getTVNewsRecommendList();
        // Comments always start again from page 1 under the refresh code.
        requestCommentList(REQUEST_REFRESH_COMMENT, 1);
    }

    //电视新闻详情
    private void getTVNewsInfo() {
        HttpServiceApi.getNewsDetailInfo(this, REQUEST_GET_NEWS_DETAIL_INFO, id, this);
    }

    //获取评论列表
    public void requestCommentList(final int type, int page) {
        // type comes back as the requestType of the reply, so it should be REQUEST_REFRESH_COMMENT
        // or REQUEST_LOADMORE_COMMENT; for example, the third page as more data is
        // requestCommentList(REQUEST_LOADMORE_COMMENT, 3).
        HttpServiceApi.getNewsCommentList(this, type, id, page, this);
    }
    /**
     * 发送评论
     */
    public void submitComment(String comment) {
        // Takes the user id from the cached user info, so it expects a logged-in user; the reply
        // is a raw JSON string handled in onSuccess.
        HttpServiceApi.submitComment(this, REQUEST_SUBMIT_COMMENT, String.valueOf(AppUserCacheInfo.
                getUserInfo(getV()).getId()), id, comment, this);
    }

    /**
     * 给评论点赞
     */
    public void submitLike(String commentId) {
        HttpServiceApi.submitLike(this, REQUEST_SUBMIT_LIKE, commentId, this);
    }

    public String getId() {
        return id;
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * 获取推荐列表
     */
    private void getTVNewsRecommendList() {
        HttpServiceApi.getNewsRecommendList(this, REQUEST_GET_NEWS_RECOMMEND_LIST, id, columnId, this);
    }


    /**
     * Copies the bundled share icon from assets into external storage, then shares a link to the
     * news with that local file as its image. If the copy throws, the error is only printed and
     * the share still goes out with the same path.
     */
    public void qqShare(Tencent tencent, TVNewsDetailActivity.ShareUiListener listener, HomeContentEntity entity) {
        String imagePath;
        String dirPath;
        // Uses the external storage root when it is mounted, otherwise the public directory for an
        // empty type.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        }
        imagePath = dirPath + "/share_qq_icon_etv.png";

        File fileName = new File(dirPath, "share_qq_icon_etv.png");
        try {
            FileUtils.writeFile(getV().getAssets().open("share_qq_icon_etv.png"), imagePath, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//分享的类型
        params.putString("summary", "示例传媒，更专注 更专业");//摘要
        params.putString("title", entity.getTitle());//标题
        params.putString("targetUrl", "http://www.news-portal.example/m/gonews?id=" + entity.getId());// 内容地址
        params.putString("imageLocalUrl", imagePath);// 本地图片地址
        params.putString("appName", "示例传媒");// 应用名称
        tencent.shareToQQ(getV(), params, listener);
    }

    /**
     * Same icon copy as qqShare, but with req_type 0 and shareToQzone, which also gets the image
     * path as a one-element imageUrl list.
     */
    public void qqKongShare(Tencent tencent, TVNewsDetailActivity.ShareUiListener listener, HomeContentEntity entity) {
        String imagePath;
        String dirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dirPath = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        }
        imagePath = dirPath + "/share_qq_icon_etv.png";

        File fileName = new File(dirPath, "share_qq_icon_etv.png");
        try {
            FileUtils.writeFile(getV().getAssets().open("share_qq_icon_etv.png"), imagePath, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 0);//分享的类型
        params.putString("summary", "示例传媒，更专注 更专业");//摘要
        params.putString("title", entity.getTitle());//标题
        params.putString("targetUrl",
                "http://www.news-portal.example/m/gonews?id=" + entity.getId());// 内容地址
        params.putString("imageLocalUrl", imagePath);//本地图片地址
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imagePath);
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(getV(), params, listener);
    }

    /**
     * 启动微信分享
     */
    public void startWeChatShare(HomeContentEntity info, int scene) {
        //判断微信是否安装
        if (!WeChatUtil.getWxapi().isWXAppInstalled()) {
            ToastUtil.toastMessage(getV(), "请安装微信APP");
            return;
        }

        String imgUrl = info.getPicturePath();

        // A null or empty picture path skips the download and shares at once with the app logo.
        if (!TextUtils.isEmpty(imgUrl)) {
            //加载、压缩图片
            // Added to the presenter's subscriptions, so leaving the screen cancels the share.
            addDisposable(Observable.just(imgUrl)
                    .map(new Function<String, byte[]>() {
                        @Override
                        public byte[] apply(String path) throws Exception {

                            // Glide's blocking get() downloads the file at original size, which is
                            // why the map runs on the io scheduler set below.
                            File file = Glide.with(getV())
                                    .asFile()
                                    .load(imgUrl)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            if (file != null && file.exists()) {
                                KLog.i("file_path:" + file.getAbsolutePath());
                                // Shrinks the picture to at most 120 by 120 at JPEG quality 80 to
                                // keep the thumbnail small.
                                File compressedImageFile = new Compressor(getV())
                                        .setMaxHeight(120)
                                        .setMaxWidth(120)
                                        .setQuality(80)
                                        .compressToFile(file);
                                return CommonUtil.fileToByte(compressedImageFile.getAbsolutePath());
                            } else {
                                return null;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] bytes) throws Exception {
                            if (bytes == null) {
                                WeChatShare(info, scene, bitmapToByteArray(BitmapFactory.
                                        decodeResource(getV().getResources(), R.mipmap.ic_app_logo), 50));
                            } else {
                                WeChatShare(info, scene, bytes);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Any error during download or compression falls back to the app logo
                        // encoded as JPEG at quality 50.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            WeChatShare(info, scene, bitmapToByteArray(BitmapFactory.
                                    decodeResource(getV().getResources(), R.mipmap.ic_app_logo), 50));
                        }
                    }));
        } else {
            WeChatShare(info, scene, bitmapToByteArray(BitmapFactory.
                    decodeResource(getV().getResources(), R.mipmap.ic_app_logo), 50));
        }
    }

    /**
     * 进行微信分享
     *
     * @param scene
     */
    public void WeChatShare(HomeContentEntity info, int scene, byte[] data) {
        // The shared link is built from the entity id, and the thumbnail is data: the compressed
        // news picture, or the logo when the picture could not be had.
        IWXAPI wxapi = WeChatUtil.getWxapi();
        final WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = "http://www.news-portal.example/m/gonews?id=" + info.getId();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getTitle();
        msg.description = "示例传媒，更专注 更专业";

        msg.thumbData = data;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current time in milliseconds, so each
        // request gets its own tag, for example "webpage" + 12345 gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // scene comes unchanged from the caller and picks the WeChat target.
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * 图片转换成JPEG字节数组，转换后回收图片
     */
    private byte[] bitmapToByteArray(Bitmap b, int quality) {
        // Encodes b as JPEG at the given quality, then recycles it, so the caller must not use the
        // bitmap again.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        //将图片转换成字节数组
        b.compress(Bitmap.CompressFormat.JPEG, quality, o);

        byte[] result = o.toByteArray();
        KLog.i("result_size:" + result.length);
        KLog.i("result_data:" + new String(result));

        try {
            o.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The type of the response depends on the request code, so each branch casts it: entity
     * classes for the detail, recommendation and comment replies, and a raw JSON string for
     * comment and like submissions.
     */
    @Override
    public <T> void onSuccess(int requestType, T response) {
        KLog.i("响应数据。。。");
        if (requestType == REQUEST_GET_NEWS_DETAIL_INFO) {
            HomeContentEntity.NewsResponseDATA detailEntity = (HomeContentEntity.NewsResponseDATA) response;
            // Shows the first item of the list, so the reply must hold at least one entry. The
            // watch record is saved only after the detail arrives, and only for a logged-in user.
            getV().setTVNewsDetailInfo(detailEntity.getList().get(0));
            //保存用户观看记录
            if (AppUserCacheInfo.isLogin(getV())) {
                KLog.i("保存观看记录...");
                saveUserWatchRecord(String.valueOf(AppUserCacheInfo.getUserInfo(getV()).getId()), id);
            }
        } else if (requestType == REQUEST_GET_NEWS_RECOMMEND_LIST) {
            HomeContentEntity.NewsResponseDATA recommendList = (HomeContentEntity.NewsResponseDATA) response;
            getV().setTVNewsRecommendList(recommendList.getList());
        } else if (requestType == REQUEST_SUBMIT_COMMENT) {
            getV().dismissLoadDialog();
            // Reads success and desc from the JSON string; on success the server's desc is shown,
            // otherwise a fixed failure text.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), jsonObject.get("desc").getAsString());
            } else {
                ToastUtil.toastMessage(getV(), "评论失败");
            }
        } else if (requestType == REQUEST_REFRESH_COMMENT) {
            UserCommentEntity.ResponseDATA commentResultEntity = (UserCommentEntity.ResponseDATA) response;
            if (commentResultEntity.isSuccess()) {
                getV().setUserCommentList(commentResultEntity.getList(), false);
            } else {
                ToastUtil.toastMessage(getV(), commentResultEntity.getDesc());
                // A refused comment page marks loading complete with false, while onFail marks it
                // with true.
                getV().setLoadComplete(false);
            }
        } else if (requestType == REQUEST_LOADMORE_COMMENT) {
            UserCommentEntity.ResponseDATA commentResultEntity = (UserCommentEntity.ResponseDATA) response;
            if (commentResultEntity.isSuccess()) {
                getV().setUserCommentList(commentResultEntity.getList(), true);
            } else {
                ToastUtil.toastMessage(getV(), commentResultEntity.getDesc());
                getV().setLoadComplete(false);
            }
        } else if (requestType == REQUEST_SUBMIT_LIKE){
            getV().dismissLoadDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("success").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), jsonObject.get("desc").getAsString());

                // Updates the held comment in place instead of reloading the list: the count goes
                // up by one, for example from 4 to 5, the liked flag is set, and only that row is
                // refreshed.
                if(null!=likeComment){
                    likeComment.setLikeCnt(likeComment.getLikeCnt()+1);
                    likeComment.setLike(true);
                    getV().notifyLikeCommentData(likePosition);
                    likeComment = null;
                    likePosition = -1;
                }

            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows the message and marks loading complete, and the dialog is dismissed
        // only for the two submit requests.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        getV().setLoadComplete(true);
        if(requestType == REQUEST_SUBMIT_LIKE || requestType == REQUEST_SUBMIT_COMMENT){
            getV().dismissLoadDialog();
        }
    }
}
