package com.talnerix.mp1.logic.news;

import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.collect.RemoteTextLoader;
import com.talnerix.mp1.util.JsonWrapper;
import com.talnerix.mp1.util.StringUtils;

/**
 * 资讯列表加载：先取新闻MD5文档，再取它指向的新闻列表
 */
public final class NewsLoader {

    /**
     * Returns the news list JSON, or "" when either request fails.
     */
    public final String fetchNewsList() {
        RemoteTextLoader loader = new RemoteTextLoader();
        String md5Json = loader.fetchText(UrlBuilder.getNewsMd5Url());
        String newsId = new JsonWrapper(md5Json).getString("md5");
        if (StringUtils.isEmpty(newsId)) {
            return "";
        }
        return loader.fetchText(UrlBuilder.getNewsListUrl(newsId));
    }
}
