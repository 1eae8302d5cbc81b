/*
 * Receives an HTTP result: the body stream for a 200 response, or a status code together with a
 * wrapped AppException.
 */
package com.talnerix.mp1.net;

import java.io.InputStream;

import com.talnerix.mp1.exception.AppException;

/**
 * 响应处理接口
 * 
 */
public interface ResponseHandler {

    void onStream(InputStream is);
    
    void onError(int statusCode, AppException e);
    
}
