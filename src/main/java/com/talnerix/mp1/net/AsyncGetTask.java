/*
 * Wraps one GET request as a Runnable so that HttpServiceImpl.getAsync can hand it to ThreadPool;
 * run calls HttpUtil.doGet, so the handler is called on the worker thread.
 */
package com.talnerix.mp1.net;

/**
 * 异步Get任务
 * 
 */
/*package*/final class AsyncGetTask implements Runnable {
    
    private final HttpServiceImpl owner;
    private final String url;
    private final ResponseHandler handler;
    
    /*package*/ AsyncGetTask(HttpServiceImpl owner, String url, ResponseHandler handler) {
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        HttpUtil.doGet(url, handler);
    }
    
}
