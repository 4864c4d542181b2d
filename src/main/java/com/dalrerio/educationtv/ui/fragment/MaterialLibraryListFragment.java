/*
 * Shows a paged list of materials whose kind comes from the fragment arguments: a status number
 * and a type string such as "picture" or "video". setData replaces the list with a first page and
 * addData appends a later page. Each entry becomes child adapters added to one DelegateAdapter
 * over a VirtualLayoutManager: picture results give a date header plus a three-column grid per
 * group, and other results give one row each. Modify and delete events from the bus either refetch
 * page 1 or remove one row in place. A row's delete click goes through a confirm dialog to the
 * presenter.
 */
package com.dalrerio.educationtv.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.base.BaseFragment;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.presenter.MaterialLibraryListPresenter;
import com.dalrerio.educationtv.ui.adapter.MaterialLibraryAdapter;
import com.dalrerio.educationtv.ui.widget.refreshrecyclerview.SwipeRefreshRecyclerView;
import com.dalrerio.educationtv.util.DensityUtil;
import com.htt.framelibrary.log.KLog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.List;

public class MaterialLibraryListFragment extends BaseFragment<MaterialLibraryListPresenter> implements
        MaterialLibraryAdapter.OnClickDeleteListener{
    @BindView(R.id.refresh_recyclerview)
    SwipeRefreshRecyclerView refreshRecyclerView;

    /**
     * Parent adapter that holds one child adapter per row or per picture-group part. It is built
     * in initSwipeRefreshRecyclerView, then cleared or appended by setData, addData and
     * deleteMaterialItem.
     */
    private DelegateAdapter adapter = null;
    /**
     * status and type are read from the arguments once in initViewData and sent with every fetch,
     * including refresh, load-more and event-driven refetches.
     */
    private int status;
    private String type;
    /**
     * Created on the first showLoadDialog call and reused after that.
     */
    private MProgressDialog loadDialog = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The list and parent adapter are set up before the first request, so results have an
        // adapter to fill.
        initSwipeRefreshRecyclerView();
        // Arguments must be set on the fragment: without them getArguments returns null and the
        // next line throws.
        Bundle bundle = getArguments();
        status = bundle.getInt("status");
        type = bundle.getString("type");
        KLog.i("status:" + status);
        KLog.i("type:" + type);
        // The last argument is the page, starting at 1.
        persenter.getMaterial(MaterialLibraryListPresenter.REQUEST_START, status, type, 1);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_swiperefresh_recyclerview;
    }

    @Override
    public MaterialLibraryListPresenter newPersenter() {
        return new MaterialLibraryListPresenter();
    }

    @Override
    public boolean isBindRxBus() {
        return true;
    }

    /**
     * onDeleteItem shows this text-less spinner before it asks the presenter to delete;
     * dismissLoadDialog hides it and does nothing if the dialog was never created.
     */
    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new MProgressDialog(getActivity());
        }
        loadDialog.showNoText();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    private void initSwipeRefreshRecyclerView() {
        // A VirtualLayoutManager lets each child adapter bring its own layout helper (linear rows
        // or grid) into one list.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        /** 设置最大缓存池 */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled video rows in a pool owned by this list.
        viewPool.setMaxRecycledViews(MaterialLibraryAdapter.TYPE_VIDEO, 5);
        // The pool is given to the inner RecyclerView, so it sizes the TYPE_VIDEO cache for this
        // list only.
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // true tells DelegateAdapter that child adapters use consistent item view types, so views
        // of the same type can be reused across children and the pool above covers every video
        // row.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new SwipeRefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMaterial(MaterialLibraryListPresenter.REQUEST_REFRESH, status, type, 1);
            }

            @Override
            public void onLoadMore() {
                // getPages is the page to ask for next: setData sets it to 2 after a full first
                // page, and addData calls addPages after each full later page.
                persenter.getMaterial(MaterialLibraryListPresenter.REQUEST_LOADMORE, status, type, refreshRecyclerView.getPages());
            }

        });
    }

    /**
     * Adds two children per date group: a one-item header showing the date, then a grid of that
     * group's files. A group whose file list is null gets a grid with zero items. Null or empty
     * input changes nothing and sends no notify.
     */
    public void addPictureAdapter(List<MaterialMediaEntity.MaterialPictureEntity> list) {
        if (list != null && !list.isEmpty()) {
            KLog.i("list_size:" + list.size());
            // The 12dp side margin and 8dp gap are converted once, outside the loop, and shared by
            // all groups.
            int left_right_margin = DensityUtil.dip2px(getActivity(), 12);
            int picture_margin = DensityUtil.dip2px(getActivity(), 8);
            for (MaterialMediaEntity.MaterialPictureEntity pictureEntity : list) {
                LinearLayoutHelper itemViewTypeHeaderHelper = new LinearLayoutHelper();
                itemViewTypeHeaderHelper.setMargin(left_right_margin, 0, left_right_margin, 0);
                MaterialLibraryAdapter headerAdapter = new MaterialLibraryAdapter(getActivity(), itemViewTypeHeaderHelper,
                        MaterialLibraryAdapter.TYPE_PICTURE_DATE, 1);
                headerAdapter.setData(pictureEntity.getDate(), 1);
                adapter.addAdapter(headerAdapter);
                //使用栅格布局
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                // With auto-expand off, a last row with fewer than three images keeps the normal
                // cell width instead of stretching.
                gridLayoutHelper.setAutoExpand(false);
                gridLayoutHelper.setVGap(picture_margin);
                gridLayoutHelper.setHGap(picture_margin);
                // The bottom margin of picture_margin leaves a gap between this grid and the next
                // group's date header.
                gridLayoutHelper.setMargin(left_right_margin, 0, left_right_margin, picture_margin);
                MaterialLibraryAdapter pictureAdapter = new MaterialLibraryAdapter(getActivity(), gridLayoutHelper,
                        MaterialLibraryAdapter.TYPE_PICTURE_IMAGE, pictureEntity.getFile() == null ? 0 : pictureEntity.getFile().size());
                pictureAdapter.setData(pictureEntity.getFile(), pictureEntity.getFile() == null ? 0 : pictureEntity.getFile().size());
                adapter.addAdapter(pictureAdapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one single-row child adapter per entry, TYPE_VIDEO when type is "video", otherwise
     * TYPE_ALL.
     */
    public void addMaterialAdapter(List<MaterialMediaEntity> list) {
        if (list != null && !list.isEmpty()) {
            KLog.i("type:" + type);
            // The row type is chosen once from the fragment type, so every row added in one call
            // has the same type.
            int itemViewType = MaterialLibraryAdapter.TYPE_ALL;
            if ("video".equals(type)) {
                itemViewType = MaterialLibraryAdapter.TYPE_VIDEO;
            }
            int left_right_margin = DensityUtil.dip2px(getActivity(), 12);
            for (MaterialMediaEntity mediaEntity : list) {
                LinearLayoutHelper helper = new LinearLayoutHelper();
                int item_margin;
                int bottom_margin;
                switch (itemViewType) {
                    case MaterialLibraryAdapter.TYPE_ALL:
                        item_margin = 0;
                        bottom_margin = 0;
                        break;
                    case MaterialLibraryAdapter.TYPE_VIDEO:
                        item_margin = left_right_margin;
                        bottom_margin = 0;
                        break;
                    default:
                        item_margin = left_right_margin;
                        bottom_margin = left_right_margin;
                        break;
                }
                // Example: TYPE_ALL rows get only 12dp side margins; TYPE_VIDEO rows also get a 12dp
                // top margin.
                helper.setMargin(left_right_margin, item_margin, left_right_margin, bottom_margin);
                // Each entry gets its own one-item child adapter, so deleteMaterialItem can later
                // drop one row with removeAdapter.
                MaterialLibraryAdapter adapter2 = new MaterialLibraryAdapter(getActivity(), helper,
                        itemViewType, 1);
                // Only TYPE_ALL rows can be deleted; deleteMaterialItem looks only at those.
                if (itemViewType == MaterialLibraryAdapter.TYPE_ALL) {
                    adapter2.setOnClickDeleteListener(this);
                }
                adapter2.setData(mediaEntity, 1);
                adapter.addAdapter(adapter2);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list with a first page. Fewer than 10 entries passes false to setLoadComplete;
     * 10 or more passes true and resets pages to 2. Example: 10 videos give load-more with page 2
     * next, while 7 videos give setLoadComplete(false).
     */
    public void setData(MaterialMediaEntity.MaterialResponseDATA data) {
        // Old children are removed first so that a refresh does not append to the rows shown
        // before.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        if ("picture".equals(type)) {
            // For pictures the 10-entry test counts date groups, not images: 10 groups of 2 images
            // pass it, but 9 groups of 30 do not.
            List<MaterialMediaEntity.MaterialPictureEntity> list = data.getData();
            addPictureAdapter(list);
            if (list.size() < 10) {
                refreshRecyclerView.setLoadComplete(false);
            } else {
                refreshRecyclerView.setLoadComplete(true);
                refreshRecyclerView.resetPages(2);
            }
        } else {
            addMaterialAdapter(data.getList());
            if (data.getList().size() < 10) {
                refreshRecyclerView.setLoadComplete(false);
            } else {
                refreshRecyclerView.setLoadComplete(true);
                refreshRecyclerView.resetPages(2);
            }
        }
    }

    /**
     * Appends a later page without clearing. The same 10-entry test applies, but a full page calls
     * addPages instead of resetting the counter to 2.
     */
    public void addData(MaterialMediaEntity.MaterialResponseDATA data) {
        if ("picture".equals(type)) {
            List<MaterialMediaEntity.MaterialPictureEntity> list = data.getData();
            addPictureAdapter(list);
            if (list.size() < 10) {
                refreshRecyclerView.setLoadComplete(false);
            } else {
                refreshRecyclerView.setLoadComplete(true);
                refreshRecyclerView.addPages();
            }
        } else {
            addMaterialAdapter(data.getList());
            if (data.getList().size() < 10) {
                refreshRecyclerView.setLoadComplete(false);
            } else {
                refreshRecyclerView.setLoadComplete(true);
                refreshRecyclerView.addPages();
            }
        }
    }

    /**
     * Removes the first TYPE_ALL row whose entity id, turned into a string, equals delete_id, then
     * stops. Rows of other types, rows with null data and a null parent adapter are skipped, and
     * no match leaves the list as it is.
     */
    public void deleteMaterialItem(String delete_id) {
        if (adapter != null) {
            KLog.i("item_count:" + adapter.getItemCount());
            KLog.i("adapter_count:" + adapter.getAdaptersCount());
            int item_count = adapter.getItemCount();
            for (int i = 0; i < item_count; i++) {
                DelegateAdapter.Adapter childAdapter = adapter.findAdapterByIndex(i);
                if (childAdapter instanceof MaterialLibraryAdapter) {
                    // This local hides the field of the same name, so the parent is reached
                    // through this.adapter below.
                    MaterialLibraryAdapter adapter = (MaterialLibraryAdapter) childAdapter;
                    if (adapter.getItemViewType() == MaterialLibraryAdapter.TYPE_ALL) {
                        MaterialMediaEntity item = (MaterialMediaEntity) adapter.getData();
                        if (item != null) {
                            if (delete_id.equals(String.valueOf(item.getId()))) {
                                //找到要删除的位置
                                this.adapter.removeAdapter(i);
                                this.adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("event_modify_material")})
    public void onReceiveModifyMaterialEvent(String modify_id) {
        refreshRecyclerView.startRefresh();
        persenter.getMaterial(MaterialLibraryListPresenter.REQUEST_REFRESH, status, type, 1);
    }

    @Subscribe(tags = {@Tag("event_delete_material")})
    public void onReceiveDeleteMaterialEvent(String delete_id) {
        if ("video".equals(type) || "picture".equals(type)) {
            refreshRecyclerView.startRefresh();
            persenter.getMaterial(MaterialLibraryListPresenter.REQUEST_REFRESH, status, type, 1);
        } else {
            deleteMaterialItem(delete_id);
        }
    }

    @Override
    public void onDeleteItem(final MaterialMediaEntity item) {
        KLog.i("status:" + item.getStatus());
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage("确定是否删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadDialog();
                        persenter.deleteMaterial(String.valueOf(item.getId()), item.getStatus());
                    }
                }).setNegativeButton("取消", null).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
