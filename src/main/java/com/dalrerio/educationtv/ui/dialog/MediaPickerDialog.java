/*
 * Shows a centred dialog with an image option and a video option, reports the tap to an optional
 * listener and then closes. onCreate sizes the window to 85% of the screen width, inflates the
 * layout and routes both option views to onClick, which calls the matching listener method and
 * dismisses.
 */
package com.dalrerio.educationtv.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.DensityUtil;

public class MediaPickerDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Optional callback; it may stay null, and then a tap only dismisses the dialog.
     */
    public OnMediaPickerListener onMediaPickerListener;

    public MediaPickerDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnMediaPickerListener(OnMediaPickerListener onMediaPickerListener) {
        this.onMediaPickerListener = onMediaPickerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
        setContentView(R.layout.dialog_media_picker);
        findViewById(R.id.layout_image).setOnClickListener(this);
        findViewById(R.id.layout_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.layout_image){
            if(onMediaPickerListener != null){
                onMediaPickerListener.onChooseImage();
            }
        }else if(viewId == R.id.layout_video){
            if(onMediaPickerListener != null){
                onMediaPickerListener.onChooseVideo();
            }
        }
        // Closes after a tap on either option, whether or not a listener is set.
        dismiss();
    }

    private void setDialogLayoutParam(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = DensityUtil.getScreenDisplayMetrics(getContext());
        // The cast truncates toward zero, so a 1080 px wide screen gives 918 px.
        params.width = (int)(metrics.widthPixels * 0.85);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public interface OnMediaPickerListener{
        void onChooseImage();

        void onChooseVideo();

    }
}
