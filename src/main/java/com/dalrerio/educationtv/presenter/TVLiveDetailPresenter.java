/*
 * Presenter for the live-stream detail screen, which loads a stream's details and shares the
 * stream to QQ, Qzone or WeChat. The QQ paths copy a bundled asset icon to a file on external
 * storage and pass its path to the Tencent SDK. The WeChat path tries to download and shrink the
 * stream picture on an IO thread, falls back to the app logo when there is no URL or an error
 * occurs, and then builds a webpage message in WeChatShare. Detail replies arrive through
 * onSuccess and onFail under one request code.
 */
package com.dalrerio.educationtv.presenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.TVLiveDetailEntity;
import com.dalrerio.educationtv.model.bean.TVLiveEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.activity.TVLiveDetailActivity;
import com.dalrerio.educationtv.util.CommonUtil;
import com.dalrerio.educationtv.util.FileUtils;
import com.dalrerio.educationtv.util.ToastUtil;
import com.dalrerio.educationtv.util.WeChatUtil;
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

public class TVLiveDetailPresenter extends BasePresenter<TVLiveDetailActivity> implements ResponseCallback {

    /**
     * The only request code here; onSuccess ignores any other code.
     */
    private final int REQUEST_GET_LIVE_DETAIL = 1;

    public void getLiveDetailInfo(String liveId){
        HttpServiceApi.getLiveDetailInfo(this,REQUEST_GET_LIVE_DETAIL,liveId,this);
    }

    /**
     * Shares a webpage card to QQ with req_type 1, the stream title, a fixed summary, a link built
     * from the stream id and the local icon path.
     */
    public void qqShare(Tencent tencent, TVLiveDetailActivity.ShareUiListener uiListener, TVLiveEntity info){
        String imagePath = null;

        // Uses the external storage root when it is mounted, and otherwise the public directory
        // for an empty type; either way the icon file name is appended.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            //获得SD卡根目录
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            imagePath = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        }
        File file = new File(imagePath,"share_qq_icon_etv.png");
        imagePath = imagePath + "/" + "share_qq_icon_etv.png";

        try {
            // The asset is copied to that path on every share. An IOException is only printed, and
            // the share still proceeds with the same path.
            FileUtils.writeFile(getV().getAssets().open("share_qq_icon_etv.png"),imagePath,false);
        }catch (IOException e ){
            e.printStackTrace();
        }


        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", info.getTitle());
        params.putString("summary", "示例频道，更专注 更专业");
        // The stream id becomes the id parameter, so id 42 gives a link ending in gonews?id=42.
        params.putString("targetUrl", "http://www.tvstation.example/m/gonews?id=" + info.getId());
        params.putString("imageLocalUrl",imagePath);
        params.putString("appName", "示例频道");

        tencent.shareToQQ(getV(), params, uiListener);
    }

    /**
     * Prepares the icon the same way as qqShare, but shares to Qzone with req_type 0 and also
     * passes the icon path as the single entry of the imageUrl list.
     */
    public void qqKongShare(Tencent tencent, TVLiveDetailActivity.ShareUiListener uiListener, TVLiveEntity info){
        String imagePath = null;

        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            //获得SD卡根目录
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            imagePath = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        }
        File file = new File(imagePath,"share_qq_icon_etv.png");
        imagePath = imagePath + "/" + "share_qq_icon_etv.png";

        try {
            FileUtils.writeFile(getV().getAssets().open("share_qq_icon_etv.png"),imagePath,false);
        }catch (IOException e ){
            e.printStackTrace();
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", info.getTitle());
        params.putString("summary", "示例频道，更专注 更专业");
        params.putString("targetUrl", "http://www.tvstation.example/m/gonews?id=" + info.getId());
        params.putString("imageLocalUrl",imagePath);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imagePath);
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(getV(), params, uiListener);
    }

    public void startWeChatShare(final TVLiveEntity info, final int scene){
        // Stops with a toast when the WeChat app is not installed, before any image work starts.
        if(!WeChatUtil.getWxapi().isWXAppInstalled()){
            ToastUtil.toastMessage(getV(),"请安装微信APP");
            return;
        }
        final String imgUrl = info.getPicUrl();

        // With a picture URL the thumbnail is built off the main thread; without one the bundled
        // logo is used straight away.
        if(!TextUtils.isEmpty(imgUrl)){
            // Added to the presenter's subscriptions, so leaving the screen cancels the share.
            addDisposable(Observable.just(imgUrl)
                    .map(new Function<String, byte[]>() {
                        @Override
                        public byte[] apply(String s) throws Exception {
                            // The blocking get() on Glide's future runs on the IO scheduler set
                            // below, not on the main thread.
                            File file = Glide.with(getV())
                                    .asFile()
                                    .load(imgUrl)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            if(file != null&&file.exists()){
                                KLog.i("file_path:"+file.getAbsolutePath());
                                // Shrinks the picture to at most 120 by 120 pixels at quality 80
                                // before reading its bytes, to keep the thumbnail small.
                                File compressedImgFile = new Compressor(getV())
                                        .setMaxHeight(120)
                                        .setMaxWidth(120)
                                        .setQuality(80)
                                        .compressToFile(file);
                                return CommonUtil.fileToByte(compressedImgFile.getAbsolutePath());
                            }

                            // RxJava 2 treats a null returned from map as an error, so this case
                            // reaches the error consumer, which also falls back to the logo.
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())              //切换到IO线程进行网络请求
                    .observeOn(AndroidSchedulers.mainThread())//切换到主线程 处理请求结果
                    .subscribe(new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] bytes) throws Exception {
                            if(bytes == null){
                                Resources res = getV().getResources();
                                Bitmap thumb = BitmapFactory.decodeResource(res, R.mipmap.ic_app_logo);
                                byte[] thumbData = bitmapToByteArray(thumb,50);

                                WeChatShare(info,scene,thumbData);
                            }else{
                                WeChatShare(info,scene,bytes);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any failure in download or compression ends here and shares with the
                            // app logo encoded at JPEG quality 50, so a share is still attempted.
                            Resources res = getV().getResources();
                            Bitmap thumb = BitmapFactory.decodeResource(res, R.mipmap.ic_app_logo);
                            byte[] thumbData = bitmapToByteArray(thumb,50);

                            WeChatShare(info,scene,thumbData);
                        }
                    }));
        }else{
            Resources res = getV().getResources();
            Bitmap thumb = BitmapFactory.decodeResource(res, R.mipmap.ic_app_logo);
            byte[] thumbData = bitmapToByteArray(thumb,50);

            WeChatShare(info,scene,thumbData);
        }
    }

    /**
     * Builds a webpage message whose link carries the stream id as liveId, with the title, the
     * profile as description and the given thumbnail, and sends it for the chosen scene.
     */
    public void WeChatShare(TVLiveEntity info,int scene,byte[] thumbData){
        IWXAPI wxapi = WeChatUtil.getWxapi();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.tvstation.example/living?liveId=" + info.getId();
        KLog.i("webpageUrl:"+webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getTitle();
        msg.description = info.getProfile();

        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type followed by the current millisecond count; for example,
        // "webpage" and 1234 give webpage1234.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * Encodes the bitmap as JPEG at the given quality into memory and then recycles it, so the
     * caller must not use the bitmap afterwards.
     */
    private byte[] bitmapToByteArray(Bitmap bitmap,int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        byte[] result = os.toByteArray();

        KLog.i("result_size:"+result.length);
        KLog.i("result_data:"+new String(result));

        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(bitmap != null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        return result;
    }

    private  String buildTransaction(final String type) {
        // A null type yields the timestamp text alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_GET_LIVE_DETAIL){
            TVLiveDetailEntity result = (TVLiveDetailEntity) response;

            // A reply flagged unsuccessful shows the server desc instead of updating the screen.
            if(result.isSuccess()){
                getV().setTVLiveDetailInfo(result.getData());
            }else{
                ToastUtil.toastMessage(getV(),result.getDesc());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Failures are only toasted; nothing on the screen is reset.
        ToastUtil.toastMessage(getV(),e.message);
    }
}
