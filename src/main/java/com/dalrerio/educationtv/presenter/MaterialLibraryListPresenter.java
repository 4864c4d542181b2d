/*
 * Presenter for the material library list fragment. getMaterial loads a page of materials and
 * deleteMaterial removes one, and both report back through this presenter's onSuccess and onFail.
 * The caller's choice of REQUEST_START, REQUEST_REFRESH or REQUEST_LOADMORE decides whether the
 * page replaces the list or is appended to it. The id being deleted is kept in deleteId between
 * the request and its reply, so the delete event can name it.
 */
package com.dalrerio.educationtv.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.educationtv.app.AppUserCacheInfo;
import com.dalrerio.educationtv.model.bean.EventAction;
import com.dalrerio.educationtv.model.bean.MaterialMediaEntity;
import com.dalrerio.educationtv.model.network.HttpServiceApi;
import com.dalrerio.educationtv.ui.fragment.MaterialLibraryListFragment;
import com.dalrerio.educationtv.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.hwangjr.rxbus.RxBus;

public class MaterialLibraryListPresenter extends BasePresenter<MaterialLibraryListFragment> implements ResponseCallback {

    /**
     * These are public so the fragment can pass them to getMaterial; start and refresh are handled
     * identically, while load-more appends.
     */
    public static final int REQUEST_START = 1;
    public static final int REQUEST_REFRESH = 2;
    public static final int REQUEST_LOADMORE = 3;
    private final int REQUEST_DELETE_ITEM = 4;//删除稿件

    /**
     * Holds the id of the latest delete request; a second delete sent before the first reply
     * arrives overwrites it.
     */
    private String deleteId = "";

    public void getMaterial(int requestCode, int status, String type, int page){


        // The reporter id comes from the user info cached for the hosting activity and is sent as
        // text.
        String id = String.valueOf(AppUserCacheInfo.getEverybodyClapUserInfo(getV().getActivity()).getId());
        // A null or empty type fetches every material for the status; otherwise the type narrows
        // the query.
        if(TextUtils.isEmpty(type)){
            HttpServiceApi.getMaterial(this,requestCode,id,status,page,this);
        }else{
            HttpServiceApi.getMaterialByType(this,requestCode,id,status,type,page,this);
        }
    }

    /**
     * Status 0 (draft) uses updateMaterialStatus and any other value uses deleteMaterial; both
     * replies come back under REQUEST_DELETE_ITEM.
     */
    public void deleteMaterial(String mid,int status){
        deleteId = mid;

        /**发布标识:0=草稿，1=发布*/
        if(status == 0){
            HttpServiceApi.updateMaterialStatus(this,REQUEST_DELETE_ITEM,mid,this);
        }else{
            HttpServiceApi.deleteMaterial(this,REQUEST_DELETE_ITEM,mid,this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_START){
            MaterialMediaEntity.MaterialResponseDATA result = (MaterialMediaEntity.MaterialResponseDATA)response;

            getV().setData(result);
        }else if(requestCode == REQUEST_REFRESH){
            MaterialMediaEntity.MaterialResponseDATA result = (MaterialMediaEntity.MaterialResponseDATA)response;

            getV().setData(result);
        }else if(requestCode == REQUEST_LOADMORE){
            MaterialMediaEntity.MaterialResponseDATA result = (MaterialMediaEntity.MaterialResponseDATA)response;

            getV().addData(result);
        }else if(requestCode == REQUEST_DELETE_ITEM){
            getV().dismissLoadDialog();

            JsonObject result = new Gson().fromJson((String)response,JsonObject.class);
            ToastUtil.toastMessage(getV().getActivity(),result.get("desc").getAsString());
            // Only a successful delete posts EVENT_DELETE_MATERIAL with the stored id; the desc
            // toast is shown either way.
            if(result.get("success").getAsBoolean()){
                RxBus.get().post(EventAction.EVENT_DELETE_MATERIAL,deleteId);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure is printed, toasted and logged; only a failed delete closes the loading
        // dialog, and page loads leave it unchanged.
        e.printStackTrace();
        ToastUtil.toastMessage(getV().getActivity(),e.message);
        if(requestCode == REQUEST_DELETE_ITEM){
            getV().dismissLoadDialog();
        }
        Log.e("error:",e.message);
    }
}
