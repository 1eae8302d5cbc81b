/*
 * Keeps one wake lock for the whole app, created once from the application's power service;
 * acquire and release check isHeld, so repeated calls neither stack nor over-release it.
 */
package com.talnerix.mp1.logic.system;

import android.content.Context;
import android.os.PowerManager;

import com.talnerix.mp1.application.Mp1Application;

public final class WakeLockManager {
    private static WakeLockManager instance;

    public static WakeLockManager getInstance() {
        //单例模式
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;
    }

    private PowerManager.WakeLock wakeLock = null;

    private WakeLockManager() {
        PowerManager powerManager = (PowerManager) Mp1Application.getInstance().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lit while held.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "stone");
    }

    public final void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public final void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
