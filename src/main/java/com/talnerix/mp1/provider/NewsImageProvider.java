/*
 * Serves news images to content URIs from the app cache directory. openAssetFile maps the URI path
 * under StoragePaths.appCacheDir and rejects paths that resolve outside it. It returns the cached
 * file when readable; otherwise it starts a background download from the news image base URL,
 * checks the file again, and then defers to the base class. ImageSaveCallback reloads the
 * browser's web view when that download succeeds.
 */
package com.talnerix.mp1.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.net.Downloader;
import com.talnerix.mp1.net.NetworkUtil;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NewsImageProvider extends ContentProvider {

    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Dropping the leading slash turns a URI path of /img/p.jpg into img/p.jpg. That string is
        // appended directly to appCacheDir and to the image base URL.
        String path = uri.getPath().substring(1);
        Logger.debug("NewsImageProvider::assetFile:" + path);
        // The return value is ignored: the call exists for its throw, which stops a path such as
        // ../x before any file is read or fetched.
        requireInCacheDir(new File(StoragePaths.appCacheDir + path));

        File file;

        if (FileUtils.fileExists(StoragePaths.appCacheDir + path)) {
            file = new File(StoragePaths.appCacheDir + path);
            if (file.canRead()) {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_WRITE);
                return new AssetFileDescriptor(pfd, 0, pfd.getStatSize());
            }
        }

        // Without a network nothing is fetched, and the recheck below sees the same files as the
        // first check.
        if (NetworkUtil.isNetworkAvailable()) {
            Downloader d = new ResumableDownloader();
            String url = UrlBuilder.getNewsImagesUrl() + path;
            Logger.debug("NewsImageProvider::downloadpath:" + url);
            // downloadAsync hands completion to ImageSaveCallback, and the recheck below runs as
            // soon as this call returns.
            d.downloadAsync(url, StoragePaths.appCacheDir, path,
                    new ImageSaveCallback(this));
        }
        // An IOException while opening the rechecked file is printed and falls through to the base
        // class.
        try {
            file = new File(StoragePaths.appCacheDir + path);
            Logger.debug("NewsImageProvider::file: canread: " +
                    String.valueOf(file.canRead()));
            if (file.canRead()) {
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_WRITE);

                return new AssetFileDescriptor(pfd, 0, pfd.getStatSize());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The base ContentProvider.openAssetFile calls openFile with the same URI, whose raw path,
        // leading slash included, is checked against the cache directory there.
        return super.openAssetFile(uri, mode);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        Logger.debug("NewsImageProvider::openfile:" + uri.getPath());
        // The URI path is taken as an absolute file path and opened read-only once it passes the
        // containment check.
        File file = requireInCacheDir(new File(uri.getPath()));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Accepts a file only when its canonical path starts with the canonical cache directory plus a
     * separator. With appCacheDir /c, /c/p.jpg passes, /c/../p.jpg becomes /p.jpg and fails, and
     * /c2/p.jpg fails because of the separator. Canonicalisation errors also end in
     * FileNotFoundException.
     */
    private static File requireInCacheDir(File file) throws FileNotFoundException {
        try {
            String base = new File(StoragePaths.appCacheDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new FileNotFoundException(file.getPath());
    }

    /**
     * This provider serves files only, so every table-style operation throws.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

}
