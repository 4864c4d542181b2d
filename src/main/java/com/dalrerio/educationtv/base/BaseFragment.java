package com.dalrerio.educationtv.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;
import com.hwangjr.rxbus.RxBus;

/**
 * 描述：Fragment基类
 * Inflates the content view, binds the views, finds the title bar, attaches the presenter, then
 * runs initViewData with the host activity's intent. onDestroyView undoes all of it.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P persenter;

    /**
     * The view R.id.title_bar of the layout when it is a TitleBar, otherwise null.
     */
    protected TitleBar titleBar;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);

        View view = contentView.findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            titleBar = (TitleBar) view;
        }

        persenter = newPersenter();
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }

        initViewData(getActivity().getIntent(), savedInstanceState);

        if (isBindRxBus()) {
            RxBus.get().register(this);
        }
        return contentView;
    }

    public abstract int getContentLayoutId();

    public abstract P newPersenter();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public abstract boolean isBindRxBus();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindRxBus()) {
            RxBus.get().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        unbinder.unbind();
    }
}
