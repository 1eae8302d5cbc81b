/*
 * Downloads a URL into saveDir/fileName in two ways. download and downloadAsync stream the whole
 * body through HttpServiceImpl.get and StreamToFileHandler. downloadWithProgress resumes from the
 * local file's length with a Range header and reports progress. In downloadWithProgress, a 200
 * means the server ignored the range, so the file is kept only if its size already matches and the
 * download otherwise restarts; a 206 appends from the current size once the full length is known.
 * The callback then gets onSuccess or onError with a status or code, after zero or more onProgress
 * calls.
 */
package com.talnerix.mp1.net;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.executor.ThreadPool;
import com.talnerix.mp1.util.Logger;

/**
 * 可续传的下载实现类
 * 请求时设置Http Header，RANGE=bytes=downloadSize-(downloadSize为文件已经下载大小)，
 * 服务器若支持续传，会返回206状态码，若不支持则返回200状态码。
 * 
 */
public final class ResumableDownloader implements Downloader {
    
    // 异步下载
    @Override
    public final void downloadAsync(String url, String saveDir, String fileName, DownloadCallback callback) {
        // Runs download on a ThreadPool worker, so the callback fires on that thread.
        ThreadPool.execute(new DownloadTask(this, url, saveDir, fileName, callback));
    }
    
    // 同步下载
    @Override
    public final void download(String url, String saveDir, String fileName, DownloadCallback callback) {
        // A plain GET with no Range header, so it neither resumes nor reports progress;
        // StreamToFileHandler writes the body and maps errors to the callback.
        new HttpServiceImpl().get(url, new StreamToFileHandler(this, saveDir, fileName, callback));
    }
    
    // 异步下载，带进度
    public final void downloadWithProgressAsync(String url, String saveDir, String fileName, ProgressCallback callback) {
        // Same work as downloadWithProgress but queued on ThreadPool, so every callback runs on
        // the worker thread.
        ThreadPool.execute(new ProgressDownloadTask(this, url, saveDir, fileName, callback));
    }
    
    // 同步下载，带进度
    public static void downloadWithProgress(String url, String saveDir, String fileName, ProgressCallback callback) {
        
        // 检查网络
        if (!NetworkUtil.isNetworkAvailable()) {
            // Reported before any file or client is touched; this check also needs
            // Mp1Application.onCreate to have run.
            callback.onError(600);
            return;
        }
        
        // saveDir is not created here; if it is missing, opening the RandomAccessFile below throws
        // and 600 is reported.
        File file = new File(saveDir, fileName);
        long currentSize = 0l;
        if (file.exists()) {
            // The length on disk is the resume point; for example, 400 bytes on disk sends Range
            // bytes=400-.
            currentSize = file.length();
        }
        
        // 创建http client
        HttpClient client = HttpUtil.createClient();
        HttpGet get = new HttpGet(url);
        RandomAccessFile rAccessFile = null;
        try {
            get.addHeader("RANGE", "bytes=" + currentSize + "-");
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // Holds the whole file's length, not this response's length; it stays 0 for any status
            // other than 200, 206 and 416.
            long contentLength = 0l;
            
            // 服务器返回200状态码，不支持续传
            if (statusCode == HttpStatus.SC_OK) {
                // With 200 the body is the whole file, so its length is the full size, for example
                // 1000.
                contentLength = response.getEntity().getContentLength();
                if (contentLength == currentSize) {
                    // The file is already complete, for example 1000 bytes on disk against a
                    // 1000-byte response: progress 1000 of 1000 is reported and the body is never
                    // read.
                    callback.onProgress(contentLength, contentLength);
                    callback.onSuccess();
                    return;
                } else {
                    // contentSize != currentSize,删除当前文件，从头下载
                    if (file.exists())
                        file.delete();
                    // Writing restarts at offset 0; for example, 400 stale bytes are dropped and
                    // all 1000 are written again.
                    currentSize = 0l;
                }
            } else if (statusCode == HttpStatus.SC_PARTIAL_CONTENT
                    || statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                // 服务器返回206状态码，支持续传，获取ContentLength；416时本地文件可能已完整
                if (file.exists()) {
                    // 重新请求完整文件的ContentLength
                    contentLength = new HttpServiceImpl().getContentLength(url);
                } else {
                    // 返回ContentLength
                    contentLength = response.getEntity().getContentLength();
                }
            }
            
            // 200,206下载; 416 only for a file that is already whole on disk
            if (statusCode == HttpStatus.SC_PARTIAL_CONTENT || statusCode == HttpStatus.SC_OK
                    || (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE && contentLength == currentSize)) {
                // For 206 this is only the missing part, for example 600 of 1000 when 400 bytes
                // exist. That is why the 206 and 416 branch gets the full length through a second
                // request to getContentLength when the file exists; if that request fails, it
                // throws and the generic catch reports it.
                long responseLength = response.getEntity().getContentLength();
                Logger.debug("下载请求响应成功，ContentLength:" + responseLength);
                // contentLength is the whole file's length, so equality means nothing is missing.
                if (contentLength == currentSize) {
                    Logger.debug("要下载的文件已经存在，File length:" + currentSize);
                    callback.onProgress(currentSize, contentLength);
                    callback.onSuccess();
                    return;
                }
                
                InputStream is = response.getEntity().getContent();
                // 把InputStream转换为BufferedInputStream
                BufferedInputStream bis = new BufferedInputStream(is);
                // rw opens or creates the file without truncating it, so the bytes before
                // currentSize are kept.
                rAccessFile = new RandomAccessFile(file, "rw");
                // 跳到指定位置
                rAccessFile.seek(currentSize);
                // Each read returns up to 1024 bytes and onProgress fires after every read with
                // the running total; for example, starting at 400, a single 600-byte read reports
                // 1000 of 1000.
                byte[] buffer = new byte[1024];
                int size = 0;
                long total = currentSize;// 记录已经下载字节总和
                long start = System.currentTimeMillis();
                while ((size = bis.read(buffer)) != -1) {
                    rAccessFile.write(buffer, 0, size);
                    total += size;
                    callback.onProgress(total, contentLength);
                }
                // Closed before onSuccess so the file is complete when the callback runs; the
                // close in finally then has no effect.
                rAccessFile.close();
                bis.close();
                if (is != null)
                    is.close();
                // Logs elapsed seconds; for example, 2500 ms logs 2.5.
                Logger.debug("下载用时:" + (double) (System.currentTimeMillis() - start) / 1000);
                callback.onSuccess();
                return;
            } else {
                // 此时服务器返回的不是200或者206
                // Any status other than 200 or 206 ends here, including 3xx, since redirects are
                // not followed.
                callback.onError(statusCode);
                return;
            }
        } catch (IOException e) {
            // 捕获IO异常，通知上层
            // IO failures, including the 10 s timeouts set in createClient, report 600.
            callback.onError(600);
            return;
        } catch (Throwable e) {
            // 捕获异常，通知上层
            callback.onError(ErrorCode.ERROR_CODE.getCode());
            return;
        } finally {
            // Runs after every return above, including the early success paths, so the one-off
            // client is shut down.
            client.getConnectionManager().shutdown();
            if (rAccessFile != null) {
                try {
                    rAccessFile.close();
                } catch (IOException e) {
                    Logger.error("关闭文件出错", e);
                }
            }
        }
    }
    
}
