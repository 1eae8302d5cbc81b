/*
 * Adapts a ResponseHandler to a DownloadCallback for ResumableDownloader.download. A 200 body
 * stream is copied to dir/fileName and then onSuccess fires, while HTTP and network errors are
 * forwarded to onError with their code.
 */
package com.talnerix.mp1.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.exception.AppException;
import com.talnerix.mp1.util.StreamUtils;

/**
 * 把流写入本地文件
 *
 */
/*package*/final class StreamToFileHandler implements ResponseHandler {

    private final ResumableDownloader owner;
    private final String dir;
    private final String fileName;
    private final DownloadCallback callback;
    
    /*package*/StreamToFileHandler(ResumableDownloader owner, String dir, String fileName, DownloadCallback callback) {
        this.owner = owner;
        this.dir = dir;
        this.fileName = fileName;
        this.callback = callback;
    }
    
    @Override
    public final void onStream(InputStream is) {
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level, and its boolean result is not
                // checked.
                dirFile.mkdir();
            }
            StreamUtils.copyStream(is, new File(dirFile, fileName));
        } catch (IOException e) {
            // A copy I/O failure maps to ErrorCode.ERROR_CODE's code and skips onSuccess. The copy
            // must finish inside onStream, because doGet shuts the connection once it returns.
            callback.onError(ErrorCode.ERROR_CODE.getCode());
            return;
        }
        callback.onSuccess();
    }

    @Override
    public final void onError(int statusCode, AppException e) {
        // Only the status code is forwarded; the AppException and its message are dropped.
        callback.onError(statusCode);
    }

}
