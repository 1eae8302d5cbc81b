package com.talnerix.mp1.logic.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.view.activity.BrowserActivity;
import com.talnerix.mp1.view.activity.ConfigActivity;
import com.talnerix.mp1.view.activity.GuideActivity;
import com.talnerix.mp1.view.activity.NewsActivity;
import com.talnerix.mp1.view.activity.PagerBrowserActivity;
import com.talnerix.mp1.view.activity.ProfileListActivity;
import com.talnerix.mp1.view.activity.SearchActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UrlRouter {

    /**
     * 构造内置二级应用页面跳转地址
     */
    public static String buildBrowserUrl(String url, String title) {
        // url and title are appended without encoding. parseUrlParams splits on '&' and at the
        // first '=', so neither value may contain '&' if it is to be read back whole.
        return "go://in-browser?url=" + url + "&title=" + title;
    }

    /**
     * 构造内置分页显示的二级应用页面跳转地址
     */
    public static String buildPagerBrowserUrl(String category, String topic) {
        return "go://in-pager-browser?itemid=" + category + "&indexid="
                + topic;
    }

    /**
     * 从一个URL地址获取动作
     */
    public static String getActionPath(String url) {
        int start = url.indexOf("go://");
        int end = url.indexOf("?");
        // Returns everything before the first '?', or the whole url when there is none. openLink
        // compares the result whole against the known actions.
        return (end > 0) ? url.substring(start, end) : url;
    }

    /**
     * 从一个URL地址获取请求参数
     */
    public static Map parseUrlParams(String url) {
        Map ret = new HashMap();
        int idx = url.indexOf("?");
        if (idx >= 0) {
            String[] paramsGroup = url.substring(idx + 1).split("&");
            for (int i = 0; i < paramsGroup.length; i++) {
                String[] params = paramsGroup[i].split("=", 2);
                // A pair is split at its first '=', so "a=b=c" gives a the value "b=c". A bare "a"
                // is dropped, and values are not URL-decoded. A repeated key keeps its last value.
                if (params.length == 2) {
                    ret.put(params[0], params[1]);
                }
            }
        }
        return ret;
    }

    /**
     * 打开一个指定地址
     */
    public static void openLink(String url, Context context) {
        String action = getActionPath(url);
        Map params = parseUrlParams(url);

        // Each matching branch below replaces nextIntent, so the last match wins.
        Intent nextIntent = null;
        // 应用设置
        if (action.equals(context.getResources().getString(
                R.string.config_action))) {
            nextIntent = new Intent(context, ConfigActivity.class);
        }
        if (action.equals(context.getResources().getString(
                R.string.search_action))) {
            nextIntent = new Intent(context, SearchActivity.class);
        }

        // 资讯列表
        if (action.equals("go://news-list")) {
            nextIntent = new Intent(context, NewsActivity.class);
        }

        // 页面列表-文本型
        if (action.equals("go://page-text-list")) {
            nextIntent = new Intent(context, ProfileListActivity.class);
            nextIntent.putExtra("listtype", "1");
        }

        // 页面列表-图标型
        if (action.equals("go://page-icon-list")) {
            nextIntent = new Intent(context, ProfileListActivity.class);
            nextIntent.putExtra("listtype", "2");
        }

        if (action.equals("go://text-list")) {
            nextIntent = new Intent(context, GuideActivity.class);
        }

        // 内置浏览
        if (action.equals("go://in-browser")) {
            nextIntent = new Intent(context, BrowserActivity.class);
        }

        // 内置分页浏览
        if (action.equals("go://in-pager-browser")) {
            nextIntent = new Intent(context, PagerBrowserActivity.class);
        }

        // 外置浏览
        if (action.equals("go://ex-browser") && params.get("url") != null) {
            nextIntent = new Intent();
            nextIntent.setAction(Intent.ACTION_VIEW);
            // The target comes only from the url query parameter.
            Uri content_url = Uri.parse((String)params.get("url"));
            nextIntent.setData(content_url);
        }

        // An unknown action, or an external link without its url, opens nothing.
        if (nextIntent == null) {
            return;
        }
        for (Iterator iterator = params.keySet().iterator();
                iterator.hasNext();) {
            String next = (String)iterator.next();
            nextIntent.putExtra(next, (String)params.get(next));
        }
        context.startActivity(nextIntent);
    }

}
