/*
 * Wraps one form POST as a Runnable for HttpServiceImpl.postAsync to queue on ThreadPool; run
 * calls HttpUtil.doPost, so the handler runs on the worker thread.
 */
package com.talnerix.mp1.net;

import java.util.Map;

/**
 * 异步Post任务
 *
 */
/*package*/final class AsyncPostTask implements Runnable {

    private final HttpServiceImpl owner;
    private final String url;
    /**
     * Raw map whose entries doPost reads as String keys and values; a null or empty map sends no
     * body.
     */
    private final Map params;
    private final ResponseHandler handler;
    
    /*package*/ AsyncPostTask(HttpServiceImpl owner, String url, Map params, ResponseHandler handler) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        HttpUtil.doPost(url, params, handler);
    }

}
