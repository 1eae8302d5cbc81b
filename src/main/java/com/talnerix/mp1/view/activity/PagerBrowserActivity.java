/*
 * Shows the game profiles of one category as swipeable pages, one page per game_profile row in
 * that category. onCreate reads the category and start index from the intent and counts the rows.
 * initPager then builds one empty LinearLayout per row, plus a parallel not-yet-loaded flag for
 * each. showPage is called for the start index and again by PagerPageChangeListener on each
 * selection. It looks up the row at that position, updates the title bar, and adds a WebView for
 * the row's stored HTML file only the first time that page is shown.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.GameProfile;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.adapter.PagerViewAdapter;
import com.talnerix.mp1.view.kit.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏信息浏览页面
 */
public class PagerBrowserActivity  extends BaseActivity {

    private TitleBar titleBar;
    private PagerViewAdapter adapter;
    private ViewPager pager;
    private Context context;
    /**
     * Index i holds the panel for page i; it starts empty and receives its WebView in showPage.
     */
    private List pageViews = new ArrayList<View>();
    /**
     * Boolean flags parallel to pageViews; an entry becomes true once that page's WebView has been
     * added.
     */
    private List loaded = new ArrayList();
    /**
     * Stays 0 unless both ids are present, which leaves the pager with no pages.
     */
    private long pageCount = 0;
    /**
     * Holds the title and md5 of the last row found, so a position with no matching row reuses the
     * previous values.
     */
    private Map pageInfo = new HashMap();
    private String categoryId = "";
    private String indexId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.activity_pager_browser, null);
        super.addContent(mainView);
        context = this;
        //获取参数
        Bundle extras = getIntent().getExtras();
        // itemid is parsed as a long and written back, so "007" becomes "7" and a non-numeric
        // value leaves categoryId empty.
        if (!StringUtils.isEmpty(extras.getString("itemid"))) {
            try {
                categoryId = String.valueOf(Long.parseLong(extras.getString("itemid")));
            } catch (NumberFormatException e) {
                categoryId = "";
            }
        }
        if (!StringUtils.isEmpty(extras.getString("indexid"))) {
            // Kept as given; initPager parses it to an int.
            indexId = extras.getString("indexid");
        }

        if (!categoryId.equals("") && !indexId.equals("")) {
            //获取页面数
            String sqlCount = "select count(*) from game_profile where category_id = " + categoryId;
            SqliteDatabase db = SqliteDatabase.getInstance();
            pageCount = db.queryLong(sqlCount);
        }
        //标题栏设置
        titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
        titleBar.showBackButton();
        titleBar.hideCenter();
        titleBar.hideRightButtons();
        //显示页面
        initPager();
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.browser_pager);
        //创建视图列表
        for (int i = 0; i < pageCount; i++) {
            LinearLayout panel = new LinearLayout(context);
            pageViews.add(panel);
            loaded.add(false);
        }
        adapter = new PagerViewAdapter(pageViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));
        //显示初始页面; without an index or with one past the pages there is none to show
        int startIndex = indexId.equals("") ? 0 : Integer.parseInt(indexId);
        if (startIndex < pageCount) {
            showPage(startIndex);
        }
    }

    void showPage(int position) {
        pager.setCurrentItem(position);
        // The position is the LIMIT offset, so position 2 gives "limit 2,1" and selects the third
        // row.
        String offset = position + "";
        String selectSql = "select * from game_profile where category_id = " + categoryId + " limit " + offset + ",1";
        SqliteDatabase db = SqliteDatabase.getInstance();
        List<GameProfile> profiles = db.query(GameProfile.class, selectSql);
        if (profiles != null && profiles.size() > 0) {
            String title = profiles.get(0).getTitle();
            String md5 = profiles.get(0).getFilemd5();
            pageInfo.put("title", title);
            pageInfo.put("md5", md5);
        }
        String title = (String) pageInfo.get("title");
        //动态设置标题
        titleBar.showTitle(title);

        // The flag stops a second WebView from being added when the user returns to a page already
        // shown.
        if ((boolean) loaded.get(position) == false) {
            //动态添加WebView
            LinearLayout panel = (LinearLayout) pageViews.get(position);
            WebView webView = new WebView(context);
            // Transparent, so the panel background shows through.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // setLayerType exists only from API 11, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            String filemd5 = (String) pageInfo.get("md5");
            // The file path is htmlDir, then the row's md5, then ".html".
            webView.loadUrl("file://" + StoragePaths.htmlDir + filemd5 + ".html");
            panel.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
            loaded.set(position, true);
        }
    }
}
