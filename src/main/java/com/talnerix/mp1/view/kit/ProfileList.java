/*
 * Shows one category's game profiles from the game_profile table in an XListView, as text rows or
 * an icon grid, 40 rows per page. Callers call setConfig and then init. init picks the adapter
 * from listType and posts a runnable to the UI thread. loadNextPage turns each page into title,
 * md5 and icon maps, appends them to the items list that the adapter reads, and advances offset.
 * handleMessage, for what 0, refreshes the adapter and sets the load-more footer. Pull-to-refresh
 * is turned off and onRefresh is empty.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.GameProfile;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.view.adapter.ProfileGridAdapter;
import com.talnerix.mp1.view.adapter.ProfileTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专门用于展示PROFILE的列表
 *
 *
 */
public class ProfileList extends LinearLayout implements Handler.Callback,LoadListener,Initializable {
    
    Handler handler;
    Context context;
    XListView listView;
    BaseAdapter adapter;
    /**
     * The same list object is handed to the adapter, which shows changes after
     * notifyDataSetChanged.
     */
    List items=new ArrayList();
    /**
     * Bound to the looper of the thread that builds the view, so posted runnables run there.
     */
    private Handler uiHandler = new Handler();
    int pageSize=40;//每页显示几条数据
    int offset=0;//展示到哪一条
    int categoryId = 0;
    private boolean group = false;
    private int listType;
    private int columns;
    private final int textListType = 1;
    private final int iconListType = 2;


    public ProfileList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.kit_profile_text_list, this, true);
        this.context = context;
    }

    /**
     * 从数据库读取下一页PROFILE数据并加入列表，返回是否可能还有更多数据
     *
     */
    static boolean loadNextPage(ProfileList list) {
        boolean hasMore = false;
        // Reads rows by position from offset for pageSize rows. For example, offset 40 and
        // pageSize 40 give "limit 40,40", the second page.
        String sql = "select * from game_profile where category_id = " + list.categoryId
                + " order by position limit " + list.offset + "," + list.pageSize;
        List profiles = SqliteDatabase.getInstance().query(GameProfile.class, sql);
        // A null or empty result leaves offset and items unchanged and returns false.
        if (profiles != null && profiles.size() > 0) {
            // Offset moves by a full page even when fewer rows came back; a short page already
            // returns false.
            list.offset += list.pageSize;
            for (int index = 0; index < profiles.size(); index++) {
                String title = ((GameProfile) profiles.get(index)).getTitle();
                String filemd5 = ((GameProfile) profiles.get(index)).getFilemd5();
                String icon = ((GameProfile) profiles.get(index)).getIcon();
                Map item = new HashMap();
                item.put("title", title);
                item.put("md5", filemd5);
                item.put("icon", icon);
                list.items.add(item);
            }
            //取满一页时认为还有更多数据
            if (profiles.size() == list.pageSize) {
                // A last page of exactly 40 rows still reports more, so the next call gets no rows
                // and then returns false.
                hasMore = true;
            }
        }
        return hasMore;
    }

    /**
     * 设置需要显示的内容列表
     *
     */
    public final void setConfig(int categoryId, int listType, int columns, boolean group) {
    	this.categoryId = categoryId;
    	this.group = group;
        this.listType = listType;
        this.columns = columns;
    }

    @Override
    public final void init() {
        //初始化Handler
        handler = new Handler(this);
        //初始化XListView
        listView = (XListView) findViewById(R.id.xListView);
        // Only load-more is used; the header stays hidden and never triggers onRefresh.
        listView.setRefreshEnabled(false);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(new ProfileItemClickListener(this));
        //初始化Adapter
        Logger.debug("initProfileList::listType  "+listType);
        // listType 2 gives the grid adapter with columns, categoryId and group, and 1 gives the
        // text adapter. setConfig must run before init for these values to apply.
        if (listType == iconListType) {
        	adapter = new  ProfileGridAdapter(context, items, columns, categoryId, group);
        } else if (listType == textListType) {
        	adapter = new ProfileTextAdapter(context, items);
        }
        listView.setAdapter(adapter);
        //初始化内容
        // The first page is posted to the UI thread like load-more, because it adds to the
        // adapter's list.
        uiHandler.post(new ProfileMessageRunnable(this));
    }

    
    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {
        // Posted to the UI-thread handler, so items is changed on the thread the adapter reads it
        // from.
        uiHandler.post(new ProfileRefreshRunnable(this));
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The obj is turned into a string and parsed. Only "true", in any case, enables
                // load-more, which also expands the footer and resets it to normal.
                if (Boolean.parseBoolean(message.obj.toString())) {
                    listView.setLoadMoreEnabled(true);
                }else {
                    listView.setLoadMoreEnabled(false);
                }
                // The adapter is refreshed before stopLoadMore moves the footer from loading back
                // to normal.
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }


}
