/*
 * Shows chosen media as a reorderable preview followed by an add tile. getItemCount reports one
 * more item than there are models, and that last position uses the add layout, which calls back
 * onLoadMoreClick. Each media item shows a thumbnail with GIF and video badges, removes itself
 * from its delete button, starts a drag on long press through the Callback, and on tap plays a
 * video fullscreen or opens the gallery among non-video items. The item touch callback drives
 * onItemMove and onItemDismiss, which keep mModels in the displayed order. Callers fill the list
 * with add and read it back as paths or MediaEntity objects.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.app.Activity;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.model.bean.MediaEntity;
import com.dalrerio.educationtv.ui.activity.ImageGalleryActivity;
import com.dalrerio.educationtv.ui.widget.MediaPickerPreviewerItemTouchCallback;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerPreviewAdapter extends RecyclerView.Adapter<MediaPickerPreviewAdapter.MediaPickerPreviewViewHolder> implements MediaPickerPreviewerItemTouchCallback.ItemTouchHelperAdapter {

    /**
     * Cap on the number of models; add, getItemViewType, onBindViewHolder and getItemCount all
     * compare the model count against it.
     */
    private final int MAX_SIZE = Integer.MAX_VALUE;
    /**
     * View type of a media item.
     */
    private final int TYPE_NONE = 0;
    /**
     * View type of the trailing add tile.
     */
    private final int TYPE_ADD = 1;
    /**
     * Models in display order; adapter positions 0 to size-1 index straight into this list.
     */
    private final List<MediaModel> mModels;
    private Callback mCallback;
    private OnDeleteListener onDeleteListener;

    public MediaPickerPreviewAdapter(Callback callback) {
        mModels = new ArrayList<>();
        this.mCallback = callback;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * The add tile sits at position size, one past the last model. With 3 models, positions 0-2
     * are TYPE_NONE and 3 is TYPE_ADD; with none, position 0 is the add tile.
     */
    @Override
    public int getItemViewType(int position) {
        int size = mModels.size();
        if (size >= MAX_SIZE) {
            // 照片已经填满了
            return TYPE_NONE;
        }
        if (position == size) {
            // 显示一个添加按钮
            return TYPE_ADD;
        }
        return TYPE_NONE;
    }

    /**
     * Removes the given model found through indexOf; a model not in the list is ignored.
     */
    public void deleteItem(MediaModel model) {
        int position = mModels.indexOf(model);
        if (position == -1) {
            return;
        }
        mModels.remove(position);
        if (mModels.size() > 0) {
            notifyItemRemoved(position); // 删除图片的动画
        } else {
            notifyDataSetChanged(); // 刷新以显示添加图片占位图
        }

    }

    @Override
    public MediaPickerPreviewViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Both types inflate the same layout; the constructor chosen below turns it into a media
        // item or an add tile.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_previewer_item, parent, false);
        if (viewType == TYPE_NONE) {
            // 普通布局
            return new MediaPickerPreviewViewHolder(v, new MediaPickerPreviewViewHolder.HolderListener() {
                @Override
                public void onDelete(MediaModel model) {
                    // Delete, drag and tap all do nothing when the adapter was built with a null
                    // Callback.
                    if (mCallback != null) {
                        if (model.getPath().startsWith("http://") || model.getPath().startsWith("https://")) {
                            if (onDeleteListener != null) {
                                onDeleteListener.onDeleteItem(model);
                            }
                            return;
                        }
                        // Same removal and notification as deleteItem.
                        int position = mModels.indexOf(model);
                        if (position == -1) {
                            return;
                        }
                        mModels.remove(position);
                        if (mModels.size() > 0) {
                            notifyItemRemoved(position); // 删除图片的动画
                        } else {
                            notifyDataSetChanged(); // 刷新以显示添加图片占位图
                        }
                    }
                }

                @Override
                public void onDrag(MediaPickerPreviewViewHolder holder) {
                    if (mCallback != null) {
                        mCallback.onStartDrag(holder);
                    }
                }

                @Override
                public void onClickItem(MediaModel model) {
                    if (mCallback != null) {
                        if(model.isVideo()){
                            String[] localPaths = getPathsByType(1);
                            JZVideoPlayerStandard.startFullscreen(parent.getContext(), JZVideoPlayerStandard.class, model.getPath(), "");
                        } else {
                            String[] localPaths = getPathsByType(0);
                            // Index of the tapped image among non-video models. For [image A,
                            // video, image B], tapping B gives 1, matching the array passed to the
                            // gallery.
                            int index = 0;
                            for (String path : localPaths) {
                                if (path.equals(model.getPath())) {
                                    break;
                                }
                                index++;
                            }
                            ImageGalleryActivity.startImageGallery(parent.getContext(), localPaths, index, false);
                        }
                    }
                }
            });
        } else {
            // 带添加按钮的布局
            return new MediaPickerPreviewViewHolder(v, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onLoadMoreClick();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MediaPickerPreviewViewHolder holder, int position) {
        int size = mModels.size();
        // Binds only model positions; the add tile at position size keeps the icon set by its
        // constructor. With 3 models, positions 0-2 bind and position 3 is skipped.
        if (size >= MAX_SIZE || size != position) {
            MediaModel model = mModels.get(position);

            // The model is stored on the delete button's tag; both the delete handler and the tap
            // handler read it from there, so each rebind points them at the current model.
            holder.ivDelete.setTag(model);

            if (model.getPath().toLowerCase().endsWith("gif")) {
                holder.ivGifMask.setVisibility(View.VISIBLE);
            } else {
                holder.ivGifMask.setVisibility(View.GONE);
            }

            if(model.isVideo()){
                holder.ivVideoMask.setVisibility(View.VISIBLE);
            }else{
                holder.ivVideoMask.setVisibility(View.GONE);
            }
            KLog.i("path:"+model.getPath());
            // 加载图片
            GlideImageLoader.loadBitmap(Glide.with(holder.itemView.getContext()), model.getPath(), R.color.colorLine, holder.ivContent);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile unless the cap is reached, so 0 models give 1 item and 3
        // models give 4.
        int size = mModels.size();
        if (size == MAX_SIZE) {
            return size;
        }
        return size == 0 ? 1 : size + 1;
    }

    /**
     * Clears the models without notifying.
     */
    public void clear() {
        mModels.clear();
    }

    /**
     * Drops the model once MAX_SIZE models are held; does not notify.
     */
    public void add(MediaModel model) {
        if (mModels.size() >= MAX_SIZE) {
            return;
        }
        mModels.add(model);
    }

    public void add(String path,boolean isVideo) {
        add(new MediaModel(path,isVideo));
    }

    /**
     * Every path in display order, or null when there are no models.
     */
    public String[] getPaths() {
        int size = mModels.size();
        if (size == 0) return null;
        String[] paths = new String[size];
        int index = 0;
        for (MediaModel model : mModels) {
            paths[index] = model.getPath();
            index++;
        }
        return paths;
    }

    public String[] getLocalPaths() {
        int size = mModels.size();
        if (size == 0) return null;

        List<String> paths = new ArrayList<>(size);
        for (MediaModel model : mModels) {
            if (!model.getPath().startsWith("http://") && !model.getPath().startsWith("https://")) {
                paths.add(model.getPath());
            }
        }

        if (!paths.isEmpty())
            return paths.toArray(new String[paths.size()]);

        return null;
    }

    /**
     * Type 0 selects non-video models and type 1 videos; any other type matches nothing and
     * returns null.
     */
    public String[] getPathsByType(int type) {
        int size = mModels.size();
        if (size == 0) return null;

        List<String> paths = new ArrayList<>(size);
        for (MediaModel model : mModels) {
            if (type == 0 && !model.isVideo()) {
                paths.add(model.getPath());
            } else if (type == 1 && model.isVideo()) {
                paths.add(model.getPath());
            }
        }
        if (paths.isEmpty()) return null;

        return paths.toArray(new String[paths.size()]);
    }

    /**
     * Builds new MediaEntity objects, each marked selected, with media type 1 for videos and 0
     * otherwise; null when there are no models.
     */
    public ArrayList<MediaEntity> getMediaList(){
        int size = mModels.size();
        if (size == 0) return null;
        ArrayList<MediaEntity> list = new ArrayList<>(size);
        for (MediaModel model : mModels) {
            MediaEntity entity = new MediaEntity();
            entity.setPath(model.getPath());
            entity.setMediaType(model.isVideo() ? 1 : 0);
            entity.setSelect(true);
            list.add(entity);
        }
        return list;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Equal positions return false and notify nothing; any real move returns true.
        if (fromPosition == toPosition) return false;

        // Moving forward: removing the source shifts the target down one, so inserting after it
        // lands the source at toPosition. For [A,B,C,D] from 1 to 3: removing B gives [A,C,D], D
        // is at 2, inserting at 3 gives [A,C,D,B].
        if (fromPosition < toPosition) {
            MediaModel from = mModels.get(fromPosition);
            MediaModel target = mModels.get(toPosition);

            mModels.remove(fromPosition);

            int targetIndex = mModels.indexOf(target);
            mModels.add(targetIndex + 1, from);
        } else {
            // Moving backward needs no adjustment, since removing a later element leaves
            // toPosition unchanged.
            MediaModel from = mModels.get(fromPosition);
            mModels.remove(fromPosition);
            mModels.add(toPosition, from);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The position must be a model position, not the add tile's.
        mModels.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * One item of either kind. The tag on ivDelete holds the bound model for media items; the
     * add-tile form has no listener or badge views.
     */
    public static final class MediaPickerPreviewViewHolder extends RecyclerView.ViewHolder implements MediaPickerPreviewerItemTouchCallback.ItemTouchHelperViewHolder {
        ImageView ivContent;
        ImageView ivDelete;
        ImageView ivGifMask;
        ImageView ivVideoMask;
        HolderListener mListener;

        /*
         * @param view:
         * @param listener: 回调接口
         *          1、点击删除按钮
         *          2、长按图片开始拖动
         *          3、单击图片查看大图
         * */
        public MediaPickerPreviewViewHolder(View view, HolderListener listener) {
            super(view);
            this.mListener = listener;
            ivContent = (ImageView) view.findViewById(R.id.iv_content);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ivGifMask = (ImageView) view.findViewById(R.id.iv_is_gif);
            ivVideoMask = (ImageView) view.findViewById(R.id.iv_is_video);
            // Acts only when the tag holds a MediaModel, which onBindViewHolder sets; a holder
            // that was never bound ignores taps.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (mListener != null && object != null && object instanceof MediaModel) {
                        mListener.onDelete((MediaModel) object);
                    }
                }
            });
            // Returns true to consume the long press so it does not also fire a click.
            ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onDrag(MediaPickerPreviewViewHolder.this);
                    }
                    return true;
                }
            });
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = ivDelete.getTag();
                    if (mListener != null && object != null && object instanceof MediaModel) {
                        mListener.onClickItem((MediaModel) object);
                    }
                }
            });
            ivContent.setBackgroundColor(0xFFDADADA); // 设置默认图片背景
        }

        /**
         * Add-tile form: hides delete, shows the add icon and routes taps to the given listener.
         * mListener and the badge views stay null here, so this holder must not be bound as a
         * media item.
         */
        public MediaPickerPreviewViewHolder(View view, View.OnClickListener listerner) {
            super(view);
            ivContent = (ImageView) view.findViewById(R.id.iv_content);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ivDelete.setVisibility(View.GONE);
            ivContent.setImageResource(R.mipmap.ic_media_add);
            ivContent.setOnClickListener(listerner);
        }

        /**
         * The three actions a media item reports: delete button tap, long press to drag, and tap
         * to view.
         */
        interface HolderListener {
            void onDelete(MediaModel model);

            void onDrag(MediaPickerPreviewViewHolder holder);

            void onClickItem(MediaModel model);
        }

        @Override
        public void onItemSelected() {
            try {
                // A 20 ms vibration when the item is picked up for dragging; any exception is
                // printed and ignored.
                Vibrator vibrator = (Vibrator) itemView.getContext().getSystemService(Activity.VIBRATOR_SERVICE);
                vibrator.vibrate(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClear() {
        }
    }

    /**
     * Path plus video flag. No equals is defined, so indexOf in the adapter matches only the same
     * instance.
     */
    public static final class MediaModel {
        private boolean isVideo=false;
        private String path;

        public MediaModel(String path,boolean isVideo) {
            this.path = path;
            this.isVideo=isVideo;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }
    }

    /**
     * Host hooks: onLoadMoreClick for the add tile and onStartDrag to begin a drag after a long
     * press.
     */
    public interface Callback {
        void onLoadMoreClick();

        RequestManager getImgLoader();

        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    public interface OnDeleteListener{
        void onDeleteItem(MediaModel model);
    }
}
