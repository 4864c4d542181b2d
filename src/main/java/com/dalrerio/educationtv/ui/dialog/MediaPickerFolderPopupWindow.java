package com.dalrerio.educationtv.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalrerio.educationtv.model.bean.MediaFolderEntity;
import com.dalrerio.educationtv.ui.adapter.MediaPickerFolderAdapter;
import com.dalrerio.educationtv.ui.widget.OnClickRecyclerViewItemListener;

/**
 * 媒体文件夹选择弹窗
 * A drop-down list of the media folders. A click on a folder goes to Callback.onSelect; showing
 * and dismissing are reported through onShow and onDismiss.
 */
public class MediaPickerFolderPopupWindow extends PopupWindow {

    private RecyclerView rvFolder;
    private MediaPickerFolderAdapter adapter;
    private Callback callback;

    public MediaPickerFolderPopupWindow(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        rvFolder = new RecyclerView(context);
        rvFolder.setLayoutManager(new LinearLayoutManager(context));
        setContentView(rvFolder);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MediaPickerFolderPopupWindow.this.callback.onDismiss();
            }
        });
    }

    public void setAdapter(final MediaPickerFolderAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnClickItemListener(new OnClickRecyclerViewItemListener() {
            @Override
            public void onClickItem(int position) {
                callback.onSelect(MediaPickerFolderPopupWindow.this, adapter.getPhotoFolder(position));
            }
        });
        rvFolder.setAdapter(adapter);
    }

    /**
     * The folders are filled into the adapter without a notify, so the list is refreshed each
     * time the window is shown.
     */
    @Override
    public void showAsDropDown(View anchor) {
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
        callback.onShow();
    }

    public interface Callback {
        void onSelect(MediaPickerFolderPopupWindow window, MediaFolderEntity folder);

        void onDismiss();

        void onShow();
    }
}
