/*
 * Shows a full-screen, swipeable gallery of image sources passed in the launching Intent, with a
 * page counter and an optional save button. handleIntent reads the extras, clamps the start
 * position and installs ImageGalleryAdapter. Each page first probes the image's pixel size through
 * loadImageDoDownAndGetOverrideSize, then, through DoOverrideSizeCallback, shows it either in a
 * zoomable SubsamplingScaleImageView for tall images or in an ImagePreviewView filled by Glide.
 * The isDestory flag, set in onDestroy, is read by the asynchronous callbacks so that nothing is
 * loaded into pages after the screen is gone.
 */
package com.dalrerio.educationtv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.ui.widget.ImagePreviewView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.FileUtils;
import com.dalrerio.educationtv.util.ToastUtil;
import com.htt.framelibrary.log.KLog;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片画廊
 */

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Extra keys shared by startImageGallery and handleIntent; both sides must use the same
     * strings for the sources, start index and save flag to arrive.
     */
    public final static String KEY_IMAGE = "images";
    public final static String KEY_POSITION = "position";
    public final static String KEY_NEED_SAVE = "save";


    @BindView(R.id.vp_image)
    protected ViewPager viewPager;
    @BindView(R.id.tv_index)
    protected TextView tvIndex;
    @BindView(R.id.iv_save)
    protected ImageView ivSave;

    private String[] mImageSources;
    private int mCurPosition;
    private boolean mNeedSaveLocal;


    /**
     * A null or empty source array starts nothing, so the gallery is never opened from here
     * without images; the position is not checked here but clamped later in handleIntent.
     */
    public static void startImageGallery(Context context, String[] source, int curPosition, boolean needSave) {
        if (source == null || source.length == 0) return;
        Intent picIntent = new Intent(context, ImageGalleryActivity.class);
        picIntent.putExtra(KEY_IMAGE, source);
        picIntent.putExtra(KEY_POSITION, curPosition);
        picIntent.putExtra(KEY_NEED_SAVE, needSave);
        context.startActivity(picIntent);
    }

    @Override
    public int getContentLayoutId() {
        // Android only honours requestWindowFeature before the content view is installed; here the
        // title bar is dropped and the window made full-screen alongside returning the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_gallery;
    }

    @Override
    public boolean isBindRxBus() {
        // The gallery neither listens to bus events nor uses a presenter, so the base class gets
        // false here and null below.
        return false;
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        handleIntent(intent);
    }


    /**
     * Reads the extras into fields, wires the save button, then sets up the pager and counter.
     */
    protected void handleIntent(Intent intent) {
        mImageSources = intent.getStringArrayExtra(KEY_IMAGE);
        mCurPosition = intent.getIntExtra(KEY_POSITION, 0);
        // The save flag defaults to true, so callers that leave out the extra still get the save
        // button.
        mNeedSaveLocal = intent.getBooleanExtra(KEY_NEED_SAVE, true);

        if (!mNeedSaveLocal) ivSave.setVisibility(View.GONE);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the pager's current item at click time, so the page being viewed is saved,
                // not the start page.
                saveImage(mImageSources[viewPager.getCurrentItem()]);
            }
        });

        int length = mImageSources.length;
        // An out-of-range start index falls back to the first image, e.g. position 5 with 3 images
        // becomes 0.
        if (mCurPosition < 0 || mCurPosition >= length) mCurPosition = 0;
        // With a single image the "1/1" counter would add nothing, so it is hidden.
        if (length == 1) tvIndex.setVisibility(View.GONE);

        viewPager.setAdapter(new ImageGalleryAdapter());
        viewPager.setCurrentItem(mCurPosition);
        // The counter text is written in onPageScrolled, so registering this listener is what
        // keeps it updated while swiping.
        viewPager.addOnPageChangeListener(this);

        onPageSelected(mCurPosition);
    }

    /**
     * Copies the picture, downloaded or from Glide's cache, into APP_IMAGES_DIR_PATH under its own
     * file name and tells where it went.
     */
    private void saveImage(String imgUrl) {
        // The target name is the last path segment of the source, e.g. a source ending in
        // "/pics/a.jpg" is saved as a.jpg in the images directory.
        final File file = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, Uri.parse(imgUrl).getLastPathSegment());
        // downloadOnly hands back a File with the raw source bytes, from Glide's disk cache or
        // freshly fetched, so the saved copy is the original data rather than a decoded bitmap.
        Glide.with(this).load(imgUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                try {
                    FileUtils.writeFile(new FileInputStream(resource), file.getAbsolutePath(), false);
                    ToastUtil.toastMessage(ImageGalleryActivity.this, "图片已保存到" + file.getAbsolutePath());
                } catch (IOException e) {
                    // An IO error while copying and a failed download both end in the same failure
                    // toast.
                    ToastUtil.toastMessage(ImageGalleryActivity.this, "图片保存失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.toastMessage(ImageGalleryActivity.this, "图片保存失败");
            }
        });
    }

    /**
     * Set in onDestroy before the superclass runs; the size-probe and download callbacks check it
     * and return, since they can arrive after the activity is gone.
     */
    private boolean isDestory = false;

    @Override
    protected void onDestroy() {
        isDestory = true;
        super.onDestroy();
    }


    /**
     * Builds each page on demand from an item layout that holds both viewers and a spinner; which
     * viewer stays visible is decided only when the size probe answers.
     */
    private class ImageGalleryAdapter extends PagerAdapter {
        /**
         * Created lazily and shared by every page, so tapping any preview closes the gallery.
         */
        private View.OnClickListener mFinishClickListener;

        @Override
        public int getCount() {
            return mImageSources.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_image_gallery_item, container, false);

            final ImagePreviewView imagePreviewView = (ImagePreviewView) itemView.findViewById(R.id.iv_preview_view);
            imagePreviewView.setOnClickListener(getListener());

            final SubsamplingScaleImageView ivBigImageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_big_image);

            final ProgressWheel progressBar = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);

            final String imgUrl = mImageSources[position];
            // For non-GIF sources onDone arrives later on the main thread, after this page is
            // attached and its spinner is running; for GIF sources onDone runs at once, before
            // spin() is called.
            loadImageDoDownAndGetOverrideSize(imgUrl, new DoOverrideSizeCallback() {

                @Override
                public void onDone(int overrideW, int ovverideH, boolean isBig) {
                    if (isDestory)
                        return;//尺寸测量完成时页面已销毁，则不再加载
                    KLog.i("overrideW:" + overrideW);
                    KLog.i("ovverideH:" + ovverideH);
                    KLog.i("isBig:" + isBig);

                    // Tall images go to the tiling scale view with zoom up to 15x; all others go
                    // to the preview view through a normal Glide load.
                    if (isBig) {
                        imagePreviewView.setVisibility(View.GONE);
                        ivBigImageView.setVisibility(View.VISIBLE);
                        ivBigImageView.setMaxScale(15.0f);
                        ivBigImageView.setZoomEnabled(true);
                        ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);

                        //显示本地
                        Glide.with(ImageGalleryActivity.this)
                                .load(imgUrl) //传图片
                                .downloadOnly(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                                        if (isDestory)
                                            return;//加载到资源后判断一下当前的页面是否已经被销毁，如果已经销毁则什么都不做
                                        // Sources that do not start with "http" get
                                        // SCALE_TYPE_CENTER_CROP instead of the SCALE_TYPE_CUSTOM
                                        // set above.
                                        if (!imgUrl.startsWith("http")) {//非网络图片
                                            ivBigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                        }
                                        // The image starts at scale 1 with point (0,0) as its
                                        // centre, read from a local file Glide has already
                                        // fetched.
                                        ivBigImageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                                                new ImageViewState(1, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

                                        // The spinner is hidden only once the scale view has been
                                        // handed its file.
                                        progressBar.stopSpinning();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        imagePreviewView.setVisibility(View.VISIBLE);
                        ivBigImageView.setVisibility(View.GONE);

                        Glide.with(ImageGalleryActivity.this)
                                .load(imgUrl)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressBar.stopSpinning();
                                        progressBar.setVisibility(View.GONE);
                                        // Returning false in both callbacks lets Glide go on to
                                        // set the drawable or its error handling on the view; the
                                        // listener itself only hides the spinner.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.stopSpinning();
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                }).into(imagePreviewView);

                    }

                }
            });

            progressBar.spin();

            // The view itself is returned as the page key, which is what the identity check in
            // isViewFromObject expects.
            container.addView(itemView);
            return itemView;
        }


        private View.OnClickListener getListener() {
            if (mFinishClickListener == null) {
                mFinishClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageGalleryActivity.this.finish();
                    }
                };
            }
            return mFinishClickListener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing Glide's request on the preview view cancels a pending load and releases its
            // image before the page view is removed.
            RequestManager manager = Glide.with(container.getContext());
            manager.clear((ImagePreviewView) ((View) object).findViewById(R.id.iv_preview_view));
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Tracks the leftmost visible page while dragging; e.g. position 2 of 5 images shows
        // "3/5".
        mCurPosition = position;

        String content = String.format("%s/%s", (position + 1), mImageSources.length);//当前第几页
        tvIndex.setText(content);

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 加载图片，同时获取图片宽高进行智能处理
     * 1.如果是GIF加载原图显示
     * 2.如果是其他图片（jpeg，png）
     * ①超长图片：按照屏幕宽度适配（高度超出部分可以滚动）
     * ②普通图片：按照屏幕高度适配（优先显示整张图片）
     */

    private void loadImageDoDownAndGetOverrideSize(String imgUrl, final DoOverrideSizeCallback callback) {
        // Only a source ending exactly in ".gif" or ".GIF" skips the probe; onDone(0, 0, false)
        // sends it straight to the preview path, where Glide loads it as is.
        if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {//GIF原图加载，显示原图
            callback.onDone(0, 0, false);
        } else {
            //获取宽高
            final DisplayMetrics displayMetrics = DensityUtil.getScreenDisplayMetrics(this);

            // just() evaluates its argument right away, so submit() is called on the calling
            // thread. Only the blocking get() runs on the IO scheduler. The probe goes through the
            // application's request manager: tied to this screen, stopping it would clear the
            // request while Glide's thread hands the result over, and the two would deadlock.
            Observable.just(Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imgUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                        @Override
                        public Bitmap apply(@NonNull FutureTarget<Bitmap> bitmapFutureTarget) throws Exception {
                            // get() blocks until Glide delivers the full-size bitmap, which is why
                            // this step is moved to the IO scheduler by subscribeOn.
                            return bitmapFutureTarget.get();
                        }
                    }).subscribeOn(Schedulers.io())//在IO线程进行加载
                    .observeOn(AndroidSchedulers.mainThread())//在主线程显示图片
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // A page is big only when taller than the screen and at least twice as
                            // tall as wide under integer division: on a 1920-pixel-high screen,
                            // 1080x4000 gives 4000/1080 = 3, so big; 1500x2500 gives 2500/1500 =
                            // 1, so preview.
                            if (bitmap.getHeight() > displayMetrics.heightPixels) {//长图显示
                                if (bitmap.getHeight() / bitmap.getWidth() > 1)
                                    callback.onDone(bitmap.getWidth(), bitmap.getHeight(), true);
                                else
                                    callback.onDone(bitmap.getWidth(), bitmap.getHeight(), false);
                            } else {
                                callback.onDone(bitmap.getWidth(), bitmap.getHeight(), false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error during the probe falls back to the preview path with zero
                            // sizes, so the page still attempts a normal load.
                            callback.onDone(0, 0, false);
                        }
                    });
        }
    }

    /**
     * Receives the probed width, height and whether the image goes to the scale view; the sizes
     * are 0 for GIFs and failed probes, and the shown caller only logs them.
     */
    interface DoOverrideSizeCallback {
        void onDone(int overrideW, int ovverideH, boolean isBig);
    }


}
