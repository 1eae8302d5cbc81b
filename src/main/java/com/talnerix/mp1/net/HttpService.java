/*
 * Minimal HTTP contract: stream a GET response to a handler, or read a URL's content length.
 */
package com.talnerix.mp1.net;

/**
 * Http服务
 * 
 */
public interface HttpService {
    
    void get(String url, ResponseHandler handler);

    long getContentLength(String url);
    
}
