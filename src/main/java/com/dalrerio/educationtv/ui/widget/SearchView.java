/*
 * Search bar that inflates layout_search_view, sizes its status bar view and reports user input to
 * a single OnClickSearchListener. A text watcher keeps the clear icon and the button label in step
 * with whether the trimmed input is empty. The button, the keyboard search action and
 * performSearch then use the same trimmed text to choose between onSearch and onCancel. Every
 * listener call is null-checked, so the view works before a listener is set.
 */
package com.dalrerio.educationtv.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.educationtv.R;
import com.dalrerio.educationtv.util.SoftKeyInputUtil;
import com.dalrerio.educationtv.util.StatusBarUtil;
import com.dalrerio.educationtv.util.ToastUtil;

public class SearchView extends FrameLayout {
    View statusView;
    EditText etSearch;
    TextView tvSearch;
    ImageView ivClear;

    private OnClickSearchListener onClickSearchListener;

    public SearchView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true);

        statusView = findViewById(R.id.status_bar);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        ivClear = findViewById(R.id.iv_clear);

        //手机系统4.4及以上，设置状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = StatusBarUtil.getStatusBarHeight(context);
            statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight));
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. Non-empty input shows the clear icon and
                // labels the button 搜索. Empty input hides the icon, labels the button 取消 and calls
                // onClearEmpty after every such edit, including edits that leave only spaces.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    ivClear.setVisibility(VISIBLE);
                    tvSearch.setText("搜索");
                } else {
                    ivClear.setVisibility(GONE);
                    tvSearch.setText("取消");
                    if (onClickSearchListener != null) onClickSearchListener.onClearEmpty();
                }
            }
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers the watcher above, which hides the icon and fires
                // onClearEmpty.
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled here, and it is always consumed. An empty
                // query shows a toast and leaves the keyboard open. A non-empty query closes the
                // keyboard before onSearch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        SoftKeyInputUtil.closeSoftKeyboard(textView);
                        if (onClickSearchListener != null) onClickSearchListener.onSearch(key);
                    } else {
                        ToastUtil.toastMessage(getContext(), "请输入搜索关键字");
                    }
                    return true;
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = etSearch.getText().toString().trim();
                //关闭键盘
                SoftKeyInputUtil.closeSoftKeyboard(view);
                // This uses the same trimmed check as the watcher, so the action matches the
                // label: empty input means cancel, otherwise search.
                if (TextUtils.isEmpty(key)) {//取消
                    if (onClickSearchListener != null) onClickSearchListener.onCancel();
                } else {//搜索
                    if (onClickSearchListener != null) onClickSearchListener.onSearch(key);
                }
            }
        });
    }

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    /**
     * Returns the raw text without trimming, unlike the key passed to onSearch.
     */
    public String getSearchString(){
        return etSearch.getText().toString();
    }

    public EditText getSearchEtkeyword() {
        return etSearch;
    }

    /**
     * Same logic as the button click, for triggering a search from code; the keyboard is closed
     * through the EditText.
     */
    public void performSearch() {
        String key = etSearch.getText().toString().trim();
        //关闭键盘
        SoftKeyInputUtil.closeSoftKeyboard(etSearch);
        if (TextUtils.isEmpty(key)) {//取消
            if (onClickSearchListener != null) onClickSearchListener.onCancel();
        } else {//搜索
            if (onClickSearchListener != null) onClickSearchListener.onSearch(key);
        }
    }

    /**
     * onClearEmpty fires from the text watcher, onSearch receives the trimmed non-empty key, and
     * onCancel fires when the button is used with empty input.
     */
    public interface OnClickSearchListener {
        void onClearEmpty();

        void onSearch(String key);

        void onCancel();
    }
}
