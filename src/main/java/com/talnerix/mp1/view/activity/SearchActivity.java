/*
 * Search screen for guides or profiles within one category. onCreate reads searchtype and
 * categoryId from the intent and wires the list, input box and submit button to listeners in this
 * package. It also schedules the soft keyboard to appear 200 ms later. Those listeners and
 * runnables share this activity's package-visible fields. SearchSubmitClickListener resets
 * keyword, offset and results and runs the first page query. onLoadMore posts
 * SearchRefreshRunnable, which fetches the next page into the same results list that the adapter
 * shows.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.adapter.SearchListAdapter;
import com.talnerix.mp1.view.kit.LoadListener;
import com.talnerix.mp1.view.kit.TitleBar;
import com.talnerix.mp1.view.kit.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements LoadListener {

    Context context;
    private TitleBar titleBar;
    InputMethodManager inputMethodManager;
    /**
     * Title passed to the browser; the query code sets it for type 1, and the item click sets it
     * for type 2.
     */
    String title = "";
    private Handler handler = new Handler();
    List results = new ArrayList();
    /**
     * searchType 1 searches guides and 2 searches profiles; offset grows by pageSize after each
     * page that returns rows.
     */
    int searchType, pageSize = 40, offset = 0, categoryId;
    String keyword;
    XListView listView;
    SearchListAdapter adapter;
    ImageView noDataView;
    EditText inputBox;
    private Button submitButton;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_search, null);
        super.addContent(mainView);
        context = this;
        //获取参数
        Bundle extras = getIntent().getExtras();
        // Both extras must be int strings; Integer.parseInt throws on a missing or non-numeric
        // value.
        searchType = Integer.parseInt(extras.getString("searchtype"));
        categoryId = Integer.parseInt(extras.getString("categoryId"));
        //标题栏设置
        titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
        titleBar.showBackButton();
        titleBar.showTitle(StringUtils.getString(R.string.titlebar_search));
        titleBar.hideRightButtons();
        //初始化列表
        noDataView = (ImageView) findViewById(R.id.search_no_data);
        listView = (XListView) findViewById(R.id.xListView);
        //去掉下拉刷新
        listView.setRefreshEnabled(false);
        //去掉加载更多
        listView.setLoadMoreEnabled(false);
        // The listener is set even though both gestures start disabled, because the search code
        // enables load more when a full page comes back.
        listView.setRefreshListener(this);
        adapter = new SearchListAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        inputMethodManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputBox = (EditText) findViewById(R.id.search_input_box);
        submitButton = (Button) findViewById(R.id.search_submit_btn);
        submitButton.setOnClickListener(new SearchSubmitClickListener(this));
        inputBox.setOnClickListener(new SearchInputClickListener(this));
        //延时显示键盘
        timer = new Timer();
        // ShowKeyboardTask runs on the Timer's own background thread, not the UI thread.
        timer.schedule(new ShowKeyboardTask(this), 200);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On any touch down while a view has focus, the input box gives up focus and the keyboard
        // is hidden; SearchInputClickListener turns focusable-in-touch-mode back on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                View v = getCurrentFocus();
                if (v != null && v.getWindowToken() != null) {
                    inputBox.setFocusableInTouchMode(false);
                    inputBox.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is still dispatched normally, so taps also reach the view under the finger.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onLoadMore() {
        // The Handler belongs to the thread that built the activity, so the next-page query runs
        // there after the current event finishes.
        handler.post(new SearchRefreshRunnable(this));
    }

    @Override
    public final void onRefresh() {
        //下拉刷新已禁用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the keyboard timer's thread.
        timer.cancel();
    }
}
