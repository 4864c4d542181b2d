package com.dalrerio.educationtv.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.ui.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;
import com.hwangjr.rxbus.RxBus;

/**
 * 描述：Activity基类
 * Sets the content view, binds the views, finds the title bar, attaches the presenter, then runs
 * initViewData and setEventListener. onDestroy undoes the bus, presenter and view bindings.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    protected P persenter;

    /**
     * The view R.id.title_bar of the layout when it is a TitleBar, otherwise null.
     */
    protected TitleBar titleBar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentLayoutId may request window features, so it runs once and before setContentView.
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);

        View view = findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            titleBar = (TitleBar) view;
            titleBar.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        persenter = newPersenter();
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }

        initViewData(getIntent(), savedInstanceState);
        setEventListener();

        if (isBindRxBus()) {
            RxBus.get().register(this);
        }
    }

    public abstract int getContentLayoutId();

    public abstract P newPersenter();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public abstract boolean isBindRxBus();

    public void setEventListener() {
    }

    /**
     * 标题栏返回
     */
    protected void back() {
        finish();
    }

    /**
     * 是否可以侧滑返回
     */
    protected boolean isSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindRxBus()) {
            RxBus.get().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        unbinder.unbind();
    }
}
