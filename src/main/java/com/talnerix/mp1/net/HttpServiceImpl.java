/*
 * Front end for HTTP calls: get and post pass straight to HttpUtil on the caller's thread, and
 * getAsync and postAsync wrap the same calls in tasks run on ThreadPool. getContentLength sends
 * its own GET and returns the entity length. It reports any failure by throwing AppException, even
 * though the interface declares none, and sneakyThrow gets past the checked-exception rule.
 */
package com.talnerix.mp1.net;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.executor.ThreadPool;

/**
 * 对Http进行GET\POST等操作的类
 * 
 */
public final class HttpServiceImpl implements HttpService {

    public final void getAsync(String url, ResponseHandler handler) {
        ThreadPool.execute(new AsyncGetTask(this, url, handler));
    }

    @Override
    public final void get(String url, ResponseHandler handler) {
        HttpUtil.doGet(url, handler);
    }

    public final void postAsync(String url, Map params, ResponseHandler handler) {
        ThreadPool.execute(new AsyncPostTask(this, url, params, handler));
    }
    
    public static void post(String url, Map params, ResponseHandler handler) {
        HttpUtil.doPost(url, params, handler);
    }

    @Override
    public final long getContentLength(String url) {
        try {
            // 检查网络
            if (!NetworkUtil.isNetworkAvailable()) {
                // This is thrown outside the inner try, so the outer catch rethrows it without
                // wrapping it again.
                throw new AppException("网络不可用，请检查！");
            }
            
            // 创建http client
            HttpClient client = HttpUtil.createClient();
            HttpGet get = new HttpGet(url);
            // Stays 0 if execute throws, so the wrapped message then reads statusCode:0.
            int statusCode = 0;
            try {
                HttpResponse response = client.execute(get);
                statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK) {
                    // The inner catch below also catches this and wraps it again, so the caller
                    // sees it as the cause.
                    throw new AppException("获取ContentLength响应状态错误，statusCode:" + statusCode);
                }
                // Only the header value is read; a negative result means the server sent no usable
                // length.
                return response.getEntity().getContentLength();
            } catch (Throwable e) {
                // 捕获异常，包装后抛出
                throw new AppException("获取ContentLength错误，statusCode:" + statusCode, e);
            } finally {
                // Runs on every path, including after the return, so the one-off client's
                // connection is released.
                client.getConnectionManager().shutdown();
            }
        } catch (Throwable e) {
            // AppException为受检异常，接口方法未声明，原样抛出
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is rethrown without a throws
     * clause; the RuntimeException return type only lets callers write throw sneakyThrow(e), which
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
