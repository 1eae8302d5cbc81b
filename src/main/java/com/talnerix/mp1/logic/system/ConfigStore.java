/*
 * Keeps small settings, such as the long-lock and Wi-Fi-only download flags, as string pairs in a
 * Properties file named config inside the app's private config directory. Nothing is cached: every
 * read loads the whole file, and every write loads it, changes one key and rewrites it.
 */
package com.talnerix.mp1.logic.system;

import android.content.Context;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 基于Properties文件，保存易变的参数，如锁屏、仅WiFi下载等
 */
public final class ConfigStore {

    private static ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
            instance.context = Mp1Application.getInstance();
        }
        return instance;
    }

    private Context context;

    /**
     * A null flag is stored as the text "null", because String.valueOf on a null object yields
     * that string.
     */
    public final void setLongLock(Boolean isLongLock) {
        saveValue("long_lock", String.valueOf(isLongLock));
    }

    public final Boolean isLongLock() {
        return StringUtils.toBoolean(getValue("long_lock"));
    }

    public final void setDownloadWifi(Boolean isDownloadWifi) {
        saveValue("download_wifi", String.valueOf(isDownloadWifi));
    }

    public final Boolean isDownloadWifi() {
        return StringUtils.toBoolean(getValue("download_wifi"));
    }

    /**
     * Returns null when the key is absent or the file could not be read, since a failed load still
     * yields an empty Properties.
     */
    public final String getValue(String key) {
        String value = null;
        Properties p = loadProperties();
        if (p != null) {
            value = p.getProperty(key);
        }
        return value;
    }

    private Properties loadProperties() {
        Properties p = new Properties();
        FileInputStream in = null;
        try {
            File configDir = context.getDir("config", Context.MODE_PRIVATE);
            in = new FileInputStream(configDir.getPath() + File.separator + "config");
            // Any failure, including a missing file on first run, is swallowed and leaves p empty.
            p.load(in);
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return p;
    }

    /**
     * Loading first keeps the other keys in the rewritten file; if writing fails the stack trace
     * is printed and the new value is lost.
     */
    public final void saveValue(String key, String value) {
        Properties p = loadProperties();
        p.setProperty(key, value);
        FileOutputStream out = null;
        try {
            File configDir = context.getDir("config", Context.MODE_PRIVATE);
            File configPath = new File(configDir, "config");
            out = new FileOutputStream(configPath);
            p.store(out, null);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }
}
