/*
 * Lets the user pick images or videos from the device MediaStore and hands the choice back to the
 * calling activity. A caller starts it through startMediaPicker with a type (0 image, 1 video), an
 * optional limit and its earlier picks. initViewData reads these into selectedMedias, builds a
 * four-column grid and asks for storage permission before it starts the CursorLoader.
 * PhotoLoaderListener turns the cursor rows into MediaEntity items, groups them into folders for
 * the popup and marks entries already chosen, while grid clicks toggle selection up to maxCount.
 * In image mode a leading camera tile takes a photo into the app folder, and a media scan makes
 * the loader reload and select it.
 */
package com.dalrerio.educationtv.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.app.AppConfigInfo;
import com.dalrerio.educationtv.base.BaseActivity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.model.bean.MediaFolderEntity;
import com.dalrerio.educationtv.ui.adapter.MediaPickerAdapter;
import com.dalrerio.educationtv.ui.adapter.MediaPickerFolderAdapter;
import com.dalrerio.educationtv.ui.dialog.MediaPickerFolderPopupWindow;
import com.dalrerio.educationtv.ui.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.educationtv.ui.widget.SpaceGridItemDecoration;
import com.dalrerio.educationtv.util.DensityUtil;
import com.dalrerio.educationtv.util.DialogHelper;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 图片视频选择器
 */
public class MediaPickerActivity extends BaseActivity implements OnClickRecyclerViewItemListener {

    /**
     * Extra key for the media type: 0 queries MediaStore.Images, and 1 queries MediaStore.Video
     * and turns the camera tile off.
     */
    public static final String MEDIA_PICKER_TYPE = "media_picker_type";
    /**
     * Extra key for the selection limit; when it is absent the limit stays Integer.MAX_VALUE.
     */
    public static final String MEDIA_PICKER_MAXCOUNT = "media_picker_max_count";
    /**
     * Extra key for entries chosen earlier; onLoadFinished marks grid items whose path matches one
     * of them.
     */
    public static final String MEDIA_PICKER_SELECTED_LIST = "media_picker_selected_list";
    /**
     * Extra key under which handleResult puts the whole selectedMedias list in the result intent.
     */
    public static final String MEDIA_PICKER_RESULT = "media_picker_result_list";
    /**
     * Request code both startMediaPicker methods pass to startActivityForResult, for the caller to
     * match in its own onActivityResult.
     */
    public static final int REQUEST_MEDIA_PICKER = 4369;
    /**
     * Request code for the camera intent; onActivityResult checks it before it sends a media scan.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;

    @BindView(R.id.rv_image)
    RecyclerView rvMedia;

    @BindView(R.id.btn_title_select)
    Button mSelectFolderView;

    @BindView(R.id.iv_title_select)
    ImageView mSelectFolderIcon;

    @BindView(R.id.btn_preview)
    Button mPreviewView;

    @BindView(R.id.btn_done)
    Button mDoneView;

    @BindView(R.id.title_bar)
    View titleBar;

    @BindView(R.id.status_bar)
    View statusBar;

    /**
     * Holds the entries of the shown folder; in image mode position 0 is the camera tile, so real
     * entries start at 1.
     */
    private MediaPickerAdapter mediaAdapter;
    /**
     * Filled by onLoadFinished and handed to the popup when the popup is first built.
     */
    private MediaPickerFolderAdapter mediaFolderAdapter;
    private PhotoLoaderListener mLoaderCallbacks;

    /**
     * Built on the first title click and reused after that.
     */
    private MediaPickerFolderPopupWindow mFolderPopupWindow;

    /**
     * Replaced in handleIntent, where a missing extra gives 0 (images).
     */
    private int mediaType = 1;
    /**
     * Cleared for videos; onClickItem uses it to treat position 0 as the camera tile.
     */
    private boolean hasCamera = true;
    private int maxCount = Integer.MAX_VALUE;

    /**
     * Set just before the camera starts and cleared once onLoadFinished has selected the matching
     * row, so a non-null value means a photo still waits to be picked up.
     */
    private String cameraImageName; //拍照时照片的名字

    /**
     * Every chosen entry, including those passed in by the caller and those of the other media
     * type; handleResult returns this list.
     */
    private ArrayList<MediaEntity> selectedMedias;

    /**
     * The callbacks exist before initViewData runs, so checkPermission can pass them to
     * initLoader.
     */
    public MediaPickerActivity() {
        mLoaderCallbacks = new PhotoLoaderListener();
    }

    /***
     * 启动选择图片的Activity
     *
     * @param activity
     * @param mediaType     媒体类型 图片 或 视频
     * @param selectedImage 已经选择了的图片
     */
    public static void startMediaPicker(Activity activity, int mediaType, ArrayList<MediaEntity> selectedImage) {
        // Leaves out MEDIA_PICKER_MAXCOUNT, so the picker has no limit.
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, selectedImage);
        activity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
    }

    /***
     * 启动选择图片的Activity
     * @param activity
     * @param mediaType     媒体类型 图片 或 视频
     * @param maxCount      最大选择数
     * @param selectedImages 已经选择了的图片
     */
    public static void startMediaPicker(Activity activity, int mediaType, int maxCount, ArrayList<MediaEntity> selectedImages) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, selectedImages);
        intent.putExtra(MEDIA_PICKER_MAXCOUNT, maxCount);
        activity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // From KitKat on, the status bar view is sized to the real status bar height; on older
        // releases it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }

        // Runs before the adapter and the loader, so selectedMedias and mediaType are ready when
        // rows are first marked.
        handleIntent(intent);

        rvMedia.setLayoutManager(new GridLayoutManager(this, 4));
        rvMedia.addItemDecoration(new SpaceGridItemDecoration(DensityUtil.dip2px(this, 1)));
        mediaAdapter = new MediaPickerAdapter();
        mediaAdapter.setOnClickItemListener(this);
        rvMedia.setAdapter(mediaAdapter);

        mediaFolderAdapter = new MediaPickerFolderAdapter();
        // Loading starts only inside the permission callback, so the grid stays empty until
        // storage access is granted.
        checkPermission();
    }

    @Override
    public boolean isBindRxBus() {
        return false;
    }

    private void handleIntent(Intent intent) {
        // A fresh list is made on each call, so earlier picks come back only through the intent
        // extra.
        selectedMedias = new ArrayList<>();// 初始化已经选择了的图片数据集

        // 媒体类型: 0 图片, 1 视频
        mediaType = intent.getIntExtra(MEDIA_PICKER_TYPE, 0);

        // Video mode has no camera tile, and the title shows the video prompt until a folder is
        // picked.
        if (mediaType == 1) {
            mSelectFolderView.setText("选择视频");
            hasCamera = false;
        }

        // 可选择图片最大数量
        maxCount = intent.getIntExtra(MEDIA_PICKER_MAXCOUNT, Integer.MAX_VALUE);

        // 原始数据集
        ArrayList<MediaEntity> mediaList = intent.getParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST);
        KLog.i("mediaList:" + mediaList);
        // A null or empty extra leaves selectedMedias empty, so no item is marked after loading.
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }

        KLog.i(mediaList.size());
        selectedMedias.addAll(mediaList);// 原始数据显示
    }

    private void checkPermission() {
        // request emits one Boolean, which is true only when both storage permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Loader id 0 is the only id onCreateLoader answers; the loader
                            // delivers rows to onLoadFinished and reloads them when the MediaStore
                            // content changes.
                            getLoaderManager().initLoader(0, null, mLoaderCallbacks);
                        } else {
                            // 没有sd卡的读写权限, 你需要去设置中开启
                            DialogHelper.getConfirmDialog(
                                    MediaPickerActivity.this, "权限设置",
                                    "没有读写sd卡的权限, 你需要去设置中开启使用读写sd卡的权限.",
                                    "去设置", "取消", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Both dialog buttons close the picker, so it never
                                            // stays open without storage access; this button opens
                                            // the app settings first.
                                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                            MediaPickerActivity.this.finish();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MediaPickerActivity.this.finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Sets the preview and done buttons from a count: with 3 the done button shows its label
     * followed by "(3)", and with 0 both buttons are disabled and the plain label is shown.
     */
    private void handleSelectSizeChange(int size) {
        if (size > 0) {
            mPreviewView.setEnabled(true);
            mDoneView.setEnabled(true);
            mDoneView.setText(String.format("%s(%s)",
                    getText(R.string.image_select_opt_done), size));
        } else {
            mPreviewView.setEnabled(false);
            mDoneView.setEnabled(false);
            mDoneView.setText(getText(R.string.image_select_opt_done));
        }
    }

    /***
     * 数据选择改变
     *
     * @param position
     */
    private void handleSelectChange(int position) {
        // position is the adapter index, so with the camera tile it is one more than the entry's
        // index in the folder list.
        MediaEntity photo = mediaAdapter.getPhoto(position);
        // A selected item is always unselected, even at the limit; only adding is blocked. With
        // maxCount 9 and 9 chosen, a tenth click shows the toast and changes nothing.
        if (photo.isSelect()) {
            photo.setSelect(false);
            selectedMedias.remove(photo);
            mediaAdapter.updateItem(position);
        } else if (selectedMedias.size() >= maxCount) {
            Toast.makeText(MediaPickerActivity.this, "最多只能选择 " + maxCount
                    + " 张照片", Toast.LENGTH_SHORT).show();
        } else {
            photo.setSelect(true);
            selectedMedias.add(photo);
            mediaAdapter.updateItem(position);
        }

        // Only entries of the current type are counted, so preselected entries of the other type
        // do not turn the buttons on.
        int mediaCount = getMediaCount(mediaType);

        handleSelectSizeChange(mediaCount);
    }

    /***
     * 将数据添加到adapter里面
     *
     * @param mediaDatas
     */
    private void addMediasToAdapter(ArrayList<MediaEntity> mediaDatas) {
        // A null or empty list leaves the grid as it was, so picking an empty folder cannot clear
        // it.
        if (mediaDatas == null || mediaDatas.isEmpty()) return;
        mediaAdapter.setPhoto(mediaDatas);
        // In image mode a blank MediaEntity goes first as the camera tile, which moves every real
        // entry up one position.
        if (hasCamera && mediaType == 0) {
            MediaEntity camera = new MediaEntity();
            mediaAdapter.addPhoto(0, camera);
        }

        mediaAdapter.notifyDataSetChanged();
    }

    /***
     * 处理选择的结果集
     */
    private void handleResult() {
        // The result reuses the intent that started the picker, so the caller also gets its own
        // extras back with MEDIA_PICKER_RESULT added.
        Intent intent = getIntent();
        // All of selectedMedias is returned, not only entries of the current type.
        intent.putParcelableArrayListExtra(MEDIA_PICKER_RESULT, selectedMedias);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /***
     * 得到路径集合
     *
     * @return
     */
    private String[] getMediaPaths(int mediaType) {
        // With nothing selected the preview receives null, not an empty array.
        if (selectedMedias.isEmpty()) {
            return null;
        }

        // The array is sized for all selected entries, filled only with entries of the requested
        // type and then cut to those. With 3 selected and 2 images, the result is [a, b].
        String[] images = new String[selectedMedias.size()];

        int i = 0;
        for (MediaEntity mediaEntity : selectedMedias) {
            KLog.i("mediaType:" + mediaEntity.getMediaType());
            if (mediaType == mediaEntity.getMediaType()) {
                images[i] = mediaEntity.getPath();
                i++;
            }
        }

        return Arrays.copyOf(images, i);
    }

    /***
     * 得到媒体数量
     * @return
     */
    private int getMediaCount(int mediaType) {
        // Walks selectedMedias and counts entries whose type matches; with two images and one
        // video selected, type 0 gives 2.
        int mediaCount = 0;

        if (selectedMedias.isEmpty()) {
            return mediaCount;
        }

        KLog.i("media_count:" + selectedMedias.size());

        for (MediaEntity mediaEntity : selectedMedias) {
            KLog.i("mediaType:" + mediaEntity.getMediaType());
            if (mediaType == mediaEntity.getMediaType()) {
                mediaCount++;
            }
        }

        return mediaCount;
    }

    @OnClick(R.id.btn_done)
    protected void onDone(View view) {
        handleResult();
    }

    @OnClick(R.id.ll_title_back)
    protected void onBack(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED and no list.
        finish();
    }

    @OnClick(R.id.btn_preview)
    protected void onPreview(View view) {
        // Images open in ImageGalleryActivity at index 0 and videos in VideoGalleryActivity; both
        // get only paths of the current type.
        if (mediaType == 0) {
            ImageGalleryActivity.startImageGallery(this, getMediaPaths(mediaType), 0, false);
        } else {
            VideoGalleryActivity.startVideoGalleryActivity(this, getMediaPaths(mediaType), null);
        }
    }

    @OnClick(R.id.btn_title_select)
    protected void showPopupFolderList(View view) {
        // The popup and its callback are built once; later clicks show the same window anchored
        // below the title bar.
        if (mFolderPopupWindow == null) {
            MediaPickerFolderPopupWindow popupWindow = new MediaPickerFolderPopupWindow(this, new MediaPickerFolderPopupWindow.Callback() {
                @Override
                public void onSelect(MediaPickerFolderPopupWindow window, MediaFolderEntity folder) {
                    // Picking a folder replaces the grid with that folder's entries (the "all"
                    // folder holds every entry) and adds the camera tile again in image mode.
                    addMediasToAdapter(folder.getMedias());

                    // Jumps to the first entry, which is the folder's newest because rows come
                    // sorted by date added, newest first.
                    rvMedia.scrollToPosition(0);

                    window.dismiss();

                    mSelectFolderView.setText(folder.getName());
                }

                @Override
                public void onDismiss() {
                    // The arrow icon points down while the list is closed and up while it is open.
                    mSelectFolderIcon.setImageResource(R.mipmap.ic_arrow_bottom);
                }

                @Override
                public void onShow() {
                    mSelectFolderIcon.setImageResource(R.mipmap.ic_arrow_top);
                }
            });
            popupWindow.setAdapter(mediaFolderAdapter);

            mFolderPopupWindow = popupWindow;
        }

        mFolderPopupWindow.showAsDropDown(titleBar);
    }

    @Override
    public void onClickItem(int position) {
        // Without a camera tile every position maps straight to an entry.
        if (hasCamera) {
            if (position != 0) {
                handleSelectChange(position);
            } else {
                // 点击拍照
                if (selectedMedias.size() < maxCount && mediaType == 0) {
                    requestCamera(); // 跳转拍照
                } else {
                    Toast.makeText(MediaPickerActivity.this, "最多只能选择 " + maxCount
                            + " 张图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            handleSelectChange(position);
        }
    }

    protected void requestCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission for each requested name, here only CAMERA, so the
        // consumer runs once per click.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        if (permission.granted){ //允许权限，执行具体操作
                            KLog.i(permission.name+"权限打开");
                            takePhoto();
                        }  else if (permission.shouldShowRequestPermissionRationale){ //拒绝权限，但没有点击禁止询问，可以尝试多次请求
                            KLog.i(permission.name+"显示权限");
                        }else { //拒绝权限了并点击了禁止询问，需要引导去到设置界面修改
                            // With further prompts blocked, only the settings dialog remains;
                            // unlike the storage dialog, it leaves the picker open.
                            KLog.i(permission.name+"权限拒绝");
                            DialogHelper.getConfirmDialog(
                                    MediaPickerActivity.this, "权限设置",
                                    "没有相机权限, 你需要去设置中开启使用相机的权限.",
                                    "去设置", "取消", false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                                        }
                                    }, null)
                                    .show();
                        }
                    }
                }, new Consumer<Throwable>(){
                    // A failed permission request is told to the user.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Toast.makeText(MediaPickerActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    protected void takePhoto() {
        // Cleared first, so a failed storage check leaves no name for onLoadFinished to match.
        cameraImageName = null;

        KLog.i("进入拍照函数...");
        String state = Environment.getExternalStorageState();// 获取外部存储状态
        //如果状态不是mounted，无法读写
        String storePath = null;
        // A photo is stored only when external storage is mounted, and the app image folder is
        // created when it is missing.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            storePath = AppConfigInfo.APP_IMAGES_DIR_PATH;
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }

        // storePath stays null when storage is not mounted, so the camera is not started.
        if (TextUtils.isEmpty(storePath)) {

            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }

        // The name is the current time in milliseconds, such as 1450518608000.jpg; onLoadFinished
        // compares it with the DISPLAY_NAME column to find the new photo.
        cameraImageName = System.currentTimeMillis() + ".jpg";
        KLog.i("imageName:" + cameraImageName);
        File file = new File(storePath, cameraImageName);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI;
        KLog.i("SDK_INT:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(this, "com.dalrerio.educationtv.provider", file);
        } else {
            photoURI = Uri.fromFile(file);
        }

        // With EXTRA_OUTPUT set, the camera writes the full picture to this file and does not
        // return a thumbnail in the result data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        KLog.i("启动相机...");
        // 启动拍照,并保存到该文件
        startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i("拍照回调...");
        // Only a successful capture with a pending name triggers a scan; the scan adds the file to
        // the MediaStore, the loader reloads, and onLoadFinished selects the new row.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_TAKE_PHOTO
                && cameraImageName != null) {
            KLog.i("发布文件扫描广播...");
            // The file is rebuilt from the same folder and name that takePhoto used.
            File imageFile = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, cameraImageName);
            Uri imageUri = Uri.fromFile(imageFile);
            KLog.i("localUri:" + imageUri.getPath());
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            sendBroadcast(scanIntent);
        }
    }

    @Override
    public Object newPersenter() {
        return null;
    }

    /**
     * Runs the MediaStore query for the current mediaType and turns each row into grid entries,
     * folders and selection state.
     */
    private class PhotoLoaderListener implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * 图片
         */
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA, // 图片的真实路径
                MediaStore.Images.Media.DISPLAY_NAME, // 图片的显示名称  aaa.jpg
                MediaStore.Images.Media.DATE_ADDED, // 图片的被添加的时间，long型  1450518608
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MINI_THUMB_MAGIC,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};
        /**
         * 视频
         */
        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA, // 视频的真实路径
                MediaStore.Video.Media.DISPLAY_NAME, // 视频的显示名称
                MediaStore.Video.Media.DATE_ADDED, // 视频的被添加的时间，long型  1450518608
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,  //视频项目所属相册的名字
                MediaStore.Video.Media.SIZE, //视频文件的大小：
                MediaStore.Video.Media.DURATION // 视频的时长(ms)
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = null;
            // Only id 0 gets a loader, and any other id returns null. Both projections share their
            // column order, so index 2 is DATE_ADDED in either one and the query sorts newest
            // first.
            if (id == 0) {
                /***
                 * CursorLoader：用于对数据的异步查询,尤其是ContentProvider
                 *
                 * 参数设定：
                 Public String sUri Uri地址
                 * public String[] sProjection 查询内容
                 * public string sSelection 过滤条件
                 * public String[] sSelectionArgs 占位符（对应selection中的内容落实占位符的参数）
                 * public String sSortOrder 排序规则 如果排序规则为空 读取数据默认的顺序
                 */
                cursorLoader = new CursorLoader(MediaPickerActivity.this,
                        mediaType == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaType == 0 ? IMAGE_PROJECTION : VIDEO_PROJECTION, null, null,
                        (mediaType == 0 ? IMAGE_PROJECTION[2] : VIDEO_PROJECTION[2]) + " DESC");
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor leaves the grid, folders and buttons untouched; an empty one does too,
            // since everything below runs only when count > 0.
            if (data != null) {
                ArrayList<MediaEntity> mediaList = new ArrayList<>();
                List<MediaFolderEntity> mediaFolderList = new ArrayList<>();// 文件夹数据集合
                //所有照片
                MediaFolderEntity allFolder = new MediaFolderEntity();
                // The "all" folder always comes first in the popup list, with an empty path.
                allFolder.setName(mediaType == 0 ? "全部照片" : "全部视频");
                allFolder.setPath("");
                mediaFolderList.add(allFolder);

                int count = data.getCount();
                KLog.i("count:" + count);

                if (count > 0) {
                    data.moveToFirst();

                    // Each row is read by column name from the projection of the current type; the
                    // first seven columns share their order, so one index serves both arrays.
                    do {
                        String path = data.getString(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[0] : VIDEO_PROJECTION[0]));
                        String name = data.getString(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[1] : VIDEO_PROJECTION[1]));
                        long dateTime = data.getLong(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[2] : VIDEO_PROJECTION[2]));

                        int id = data.getInt(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[3] : VIDEO_PROJECTION[3]));
                        String thumb = data.getString(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[4] : VIDEO_PROJECTION[4]));
                        String folderName = data.getString(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[5] : VIDEO_PROJECTION[5]));
                        long mediaSize = data.getLong(data
                                .getColumnIndexOrThrow(mediaType == 0 ?
                                        IMAGE_PROJECTION[6] : VIDEO_PROJECTION[6]));

                        MediaEntity mediaEntity = new MediaEntity();
                        mediaEntity.setPath(path);
                        mediaEntity.setName(name);
                        mediaEntity.setDate(dateTime);
                        mediaEntity.setId(id);
                        mediaEntity.setThumbPath(thumb);
                        mediaEntity.setFolderName(folderName);
                        // Entries take the picker's mediaType, which getMediaCount and
                        // getMediaPaths compare against.
                        mediaEntity.setMediaType(mediaType);

                        mediaList.add(mediaEntity);

                        //如果是拍照
                        // The photo is added once; later reloads find it selected by its path.
                        if (cameraImageName != null && cameraImageName.equals(mediaEntity.getName())) {
                            mediaEntity.setSelect(true);
                            selectedMedias.add(mediaEntity);
                            cameraImageName = null;
                        }

                        //默认选中的图片
                        if (selectedMedias.size() > 0) {
                            //循环对比 当数据集里面的path和 已经选择好了的path对比 如果一样 就赋值为true
                            for (MediaEntity selectedMediaEntity : selectedMedias) {
                                // An entry is marked when its path equals that of any chosen
                                // entry, so picks passed in by the caller and earlier clicks keep
                                // their mark after a reload.
                                if (selectedMediaEntity.getPath().equals(mediaEntity.getPath())) {
                                    mediaEntity.setSelect(true);
                                }
                            }
                        }

                        // 每次轮询 获取图片的文件夹路径
                        File parentFile = new File(path).getParentFile();
                        // Entries are grouped by parent directory: a new folder entity is built
                        // for each row and looked up with contains and indexOf, so grouping
                        // depends on MediaFolderEntity equality.
                        MediaFolderEntity mediaFolderEntity = new MediaFolderEntity();
                        mediaFolderEntity.setName(parentFile.getName());
                        mediaFolderEntity.setPath(parentFile.getAbsolutePath());

                        // 判断当前路径文件夹是否已经有了
                        if (!mediaFolderList.contains(mediaFolderEntity)) {
                            mediaFolderEntity.getMedias().add(mediaEntity);
                            // The first entry seen in a directory becomes its cover, which under
                            // the newest-first sort is its newest item.
                            mediaFolderEntity.setAlbumPath(mediaEntity.getPath());
                            mediaFolderList.add(mediaFolderEntity);
                        } else {
                            //如果有 直接getMedias.add(photo)就好
                            MediaFolderEntity mediaFolder = mediaFolderList.get(mediaFolderList.indexOf(mediaFolderEntity));
                            mediaFolder.getMedias().add(mediaEntity);
                        }

                    } while (data.moveToNext());

                    //更新界面，所有图片的逻辑
                    addMediasToAdapter(mediaList);

                    //全部图片，就是所有相片的路径集合
                    allFolder.getMedias().addAll(mediaList);


                    // The camera tile is only in the adapter, never in mediaList, so the cover of
                    // the "all" folder is index 0, the newest picture or video.
                    allFolder.setAlbumPath(mediaList.size() > 0 ? mediaList.get(0).getPath() : null);

                    // The popup list gets the "all" folder first, followed by the directories in
                    // the order their first entry appeared.
                    mediaFolderAdapter.setPhotoFolder(mediaFolderList);

                    //这段是删除图片不存在的已选图片。
                    if (selectedMedias.size() > 0) {
                        List<MediaEntity> missingImages = new ArrayList<>();
                        for (MediaEntity image : selectedMedias) {
                            //网络图片，不检测
                            String imagePath = image.getPath();
                            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                                continue;
                            }

                            File file = new File(image.getPath());
                            if (!file.exists()) {
                                KLog.i("图片已被删除:" + file.getAbsolutePath());
                                missingImages.add(image);
                            }
                        }

                        if (!missingImages.isEmpty()) {
                            // Missing entries are gathered first and removed after the loop,
                            // because removing inside the for-each would throw
                            // ConcurrentModificationException.
                            selectedMedias.removeAll(missingImages);
                        }
                    }

                    // The buttons are refreshed after this cleanup, so their count matches what
                    // handleResult would return for this type.
                    int mediaCount = getMediaCount(mediaType);

                    handleSelectSizeChange(mediaCount);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
