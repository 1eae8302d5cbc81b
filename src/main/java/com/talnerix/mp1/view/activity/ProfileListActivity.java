/*
 * Builds a tabbed screen of profile lists for the subcategories of the category passed as itemid.
 * onCreate reads list options from the intent and turns each subcategory into a map holding its
 * title and id. createProfileLists then makes one ProfileList per map, each configured with the
 * shared options. A TabPagerView receives the maps and the lists in matching order.
 */
package com.talnerix.mp1.view.activity;

import android.content.Context;
import android.os.Bundle;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.entry.Category;
import com.talnerix.mp1.logic.action.DbQueries;
import com.talnerix.mp1.view.activity.base.BaseActivity;
import com.talnerix.mp1.view.kit.ProfileList;
import com.talnerix.mp1.view.kit.TabPagerView;
import com.talnerix.mp1.view.kit.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置信息列表页面
 */
public class ProfileListActivity extends BaseActivity {

    private Context context;
    private TitleBar titleBar;
    private List profileLists = new ArrayList();
    private List categories = new ArrayList();
    private String itemId;
    /**
     * Defaults used when the intent omits listtype, colnum or page.
     */
    private int listType = 1;
    private int colNum = 0;
    private boolean paged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //获取参数
        Bundle extras = getIntent().getExtras();
        // itemid must parse as an int, because the search button setup below calls
        // Integer.parseInt on it.
        itemId = extras.getString("itemid");
        String listTypeStr = extras.getString("listtype");
        if (listTypeStr != null) {
            listType = Integer.parseInt(listTypeStr);
        }

        String colNumStr = extras.getString("colnum");
        if (colNumStr != null) {
            colNum = Integer.parseInt(colNumStr);
        }

        String pagedStr = extras.getString("page");
        if (pagedStr != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // gives false.
            paged = Boolean.parseBoolean(pagedStr);
        }
        //动态设置标题栏
        titleBar = (TitleBar) findViewById(R.id.kit_title_bar);
        titleBar.showBackButton();
        titleBar.showCategoryTitle(itemId);
        titleBar.showSearchButton(2, Integer.parseInt(itemId));

        // With no subcategories, categories stays empty, so no lists or tabs are created.
        List subCateg = DbQueries.getCategories(itemId);
        if (subCateg != null && subCateg.size() > 0) {
            //动态创建标签页
            for (int i = 0; i < subCateg.size(); i++) {
                String text = ((Category) subCateg.get(i)).getTitle();
                long categId = ((Category) subCateg.get(i)).getCategoryId();
                Map map = new HashMap();
                map.put("text", text);
                // The id is stored as a string and parsed back to an int in createProfileLists.
                map.put("id", categId + "");
                categories.add(map);
            }
        }
        //创建列表视图
        createProfileLists();
        //显示
        TabPagerView tabPagerView = new TabPagerView(context, categories, profileLists);
        super.addContent(tabPagerView);
    }

    private void createProfileLists() {
        for (int i = 0; i < categories.size(); i++) {
            ProfileList view = new ProfileList(context, null);
            view.setConfig(Integer.parseInt((String) ((Map) categories.get(i)).get("id")),
                listType, colNum, paged);
            profileLists.add(view);
        }
    }
}
