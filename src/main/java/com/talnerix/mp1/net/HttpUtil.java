/*
 * Runs blocking HTTP requests with Apache HttpClient and reports results through a ResponseHandler
 * rather than through return values or exceptions. doGet and doPost each check connectivity, build
 * a fresh client through createClient and execute once. On status 200 they pass the body stream to
 * onStream, otherwise they call onError with a code, and then they shut the client down.
 * createClient sets 10 s timeouts and turns off redirect following, so a 3xx reaches callers as an
 * error status.
 */
package com.talnerix.mp1.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.exception.AppException;

/**
 * Http请求工具类
 * 
 */
public final class HttpUtil {
    
    // Get请求
    public static void doGet(String url, ResponseHandler handler) {
        // 检查网络
        if (!NetworkUtil.isNetworkAvailable()) {
            // No client is built and no request is sent; the handler gets 600. NetworkUtil reads
            // the Application instance, so calling this before Mp1Application.onCreate throws
            // NullPointerException to the caller.
            handler.onError(600, new AppException("网络不可用，请检查！"));
            return;
        }
        
        // 创建http client
        HttpClient client = createClient();
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // The handler must finish reading the stream before it returns, because the
                // finally block shuts the connection manager down straight after onStream.
                handler.onStream(response.getEntity().getContent());
            } else {
                AppException e = new AppException("Http响应不成功，StatusCode=[" + statusCode + "],URL=" + url);
                // Any status other than 200, including 206 and 3xx, goes to onError with the real
                // code and no body.
                handler.onError(statusCode, e);
            }
        } catch (IOException e) {
            // 捕获IO异常，包装为AppException，通知上层
            AppException re = new AppException("Http请求IO异常，StatusCode=[600],URL=" + url, e);
            // I/O failures such as the 10 s timeouts or a refused connection report 600, the same
            // code used when there is no network.
            handler.onError(600, re);
        } catch (Throwable e) {
            // 捕获异常，包装为AppException，通知上层
            int errorCode = ErrorCode.ERROR_CODE.getCode();
            // Other failures, including runtime exceptions thrown by handler.onStream itself, use
            // ErrorCode.ERROR_CODE's code, so a handler can get onStream followed by onError.
            AppException re = new AppException("Http请求异常，StatusCode=[" + errorCode + "],URL=" + url, e);
            handler.onError(errorCode, re);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    // Post请求
    public static void doPost(String url, Map params, ResponseHandler handler) {
        // 检查网络
        if (!NetworkUtil.isNetworkAvailable()) {
            handler.onError(600, new AppException("网络不可用，请检查！"));
            return;
        }

        // 创建http client
        HttpClient client = createClient();
        HttpPost post = new HttpPost(url);
        // Declared before the try so that the generic catch can report the last status read; it is
        // 0 if the failure comes before any response.
        int statusCode = 0;
        try {
            // 封装参数
            if (params != null && !params.isEmpty()) {
                List<NameValuePair> postParams = new ArrayList<NameValuePair>(params.size());
                for (Object object : params.entrySet()) {
                    // The cast itself checks nothing; a non-String key or value throws
                    // ClassCastException on the next line, and the generic catch reports it with
                    // status 0.
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) object;
                    postParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                // Form-encodes the pairs in UTF-8, in the map's iteration order; for example,
                // {a=1, b=x y} is sent as a=1&b=x+y.
                post.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
            }

            HttpResponse response = client.execute(post);
            statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                handler.onStream(response.getEntity().getContent());
            } else {
                AppException e = new AppException("Http响应不成功，StatusCode=[" + statusCode + "],URL=" + url);
                handler.onError(statusCode, e);
            }
        } catch (IOException e) {
            // 捕获IO异常，包装为AppException，通知上层
            AppException re = new AppException("Http请求IO异常，StatusCode=[600],URL=" + url, e);
            handler.onError(600, re);
        } catch (Throwable e) {
            // 捕获异常，包装为AppException，通知上层
            AppException re = new AppException("Http请求异常，StatusCode=[" + statusCode + "],URL=" + url, e);
            // Unlike doGet, this reports statusCode rather than ErrorCode.ERROR_CODE: 0 if no
            // response arrived, or the received status, even 200, if handler.onStream threw.
            handler.onError(statusCode, re);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    // 生成HttpClient对象
    public static HttpClient createClient() {

        // 相关参数配置
        HttpParams params = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        // 设置socket超时
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);

        // Uses the params above: 10 * 1000 = 10000 ms to connect and up to 10000 ms for each wait
        // for data, not for the whole transfer.
        DefaultHttpClient client = new DefaultHttpClient(params);
        // 禁止服务端重定向
        client.setRedirectHandler(new NoRedirectHandler());
        // The caller owns the client and must shut its connection manager down, as doGet, doPost,
        // getContentLength and downloadWithProgress do in finally.
        return client;
    }

}
