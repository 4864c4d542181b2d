/*
 * Shows a four-column, drag-reorderable grid of picked media paths and opens a picker dialog when
 * more are requested. Data enters through set, setData or setMaterialMediaData. Each of these
 * clears MediaPickerPreviewAdapter, re-adds the paths and refreshes the grid once. getPaths and
 * getLocalPaths read the results back from the same adapter. The adapter calls back into this view
 * through its Callback for the load-more click, the shared Glide loader and the start of a drag,
 * which is passed to the ItemTouchHelper built in init.
 */
package com.dalrerio.educationtv.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.activity.MediaPickerActivity;
import com.dalrerio.educationtv.ui.adapter.MediaPickerPreviewAdapter;
import com.dalrerio.educationtv.ui.dialog.MediaPickerDialog;
import com.dalrerio.educationtv.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerPreviewer extends RecyclerView implements
        MediaPickerPreviewAdapter.Callback {
    private MediaPickerPreviewAdapter mImageAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private RequestManager mCurImageLoader;
    private MediaPickerDialog pickerDialog = null;


    public MediaPickerPreviewer(Context context) {
        super(context);
        init();
    }

    public MediaPickerPreviewer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaPickerPreviewer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the adapter, layout manager, 4 dp grid spacing and drag
     * helper exist before any public method runs. The touch callback wraps the same adapter whose
     * drag starts arrive in onStartDrag.
     */
    private void init() {
        mImageAdapter = new MediaPickerPreviewAdapter(this);
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(mImageAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addItemDecoration(new SpaceGridItemDecoration(DensityUtil.dip2px(getContext(), 4.0F)));
        MediaPickerPreviewerItemTouchCallback callback = new MediaPickerPreviewerItemTouchCallback(mImageAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(this);
    }

    public void setOnDeleteListener(MediaPickerPreviewAdapter.OnDeleteListener listener) {
        mImageAdapter.setOnDeleteListener(listener);
    }

    public void deleteMediaItem(MediaPickerPreviewAdapter.MediaModel media){
        mImageAdapter.deleteItem(media);
    }

    /**
     * Unlike setData, an empty array still clears the grid. Every path is added with a false flag,
     * and the grid is refreshed once after the loop rather than per item.
     */
    public void set(String[] paths) {
        mImageAdapter.clear();
        for (String item : paths) {
            mImageAdapter.add(item, false);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * 设置需要显示的图片路径
     */
    public void setData(ArrayList<MediaEntity> data){
        // A null or empty list returns before clear, so the previous items stay on screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        mImageAdapter.clear();
        for (MediaEntity item : data) {
            // The flag is true only when the entity's media type equals 1.
            mImageAdapter.add(item.getPath(),item.getMediaType() == 1);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    public void setMaterialMediaData(List<MaterialMediaEntity> data){
        if (data == null || data.isEmpty()) {
            return;
        }
        mImageAdapter.clear();
        for (MaterialMediaEntity item : data) {
            mImageAdapter.add(item.getPath(), "video".equals(item.getFileType()));
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreClick() {
        // The view must sit in an Activity context, because this cast fails otherwise and the
        // picker is started from that Activity.
        final Activity context = (Activity) getContext();
        // The dialog is built once and reused. Its listener reads getMediaList at the moment of
        // choice, so later changes are still passed on, with 0 for the image choice and 1 for the
        // video choice.
        if (pickerDialog == null) {
            pickerDialog = new MediaPickerDialog(context);
            pickerDialog.setOnMediaPickerListener(new MediaPickerDialog.OnMediaPickerListener() {

                @Override
                public void onChooseImage() {
                    MediaPickerActivity.startMediaPicker(context, 0,  mImageAdapter.getMediaList());
                }

                @Override
                public void onChooseVideo() {
                    MediaPickerActivity.startMediaPicker(context, 1,  mImageAdapter.getMediaList());
                }
            });
        }
        pickerDialog.show();
    }

    @Override
    public RequestManager getImgLoader() {
        // The loader is created on the first request and then shared by every item the adapter
        // loads.
        if (mCurImageLoader == null) {
            mCurImageLoader = Glide.with(getContext());
        }
        return mCurImageLoader;
    }

    @Override
    public void onStartDrag(ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    public String[] getPaths() {
        return mImageAdapter.getPaths();
    }

    public String[] getLocalPaths() {
        return mImageAdapter.getLocalPaths();
    }
}
