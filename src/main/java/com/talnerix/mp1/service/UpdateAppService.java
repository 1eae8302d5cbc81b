/*
 * Service that downloads an update package in the background and reports on it through
 * notification id 0. onCreate builds the notification and the handler; onStartCommand picks the
 * download folder, strips the file name to its last part and starts an asynchronous download. The
 * download's listener posts progress, success or failure to the handler, which updates the
 * notification and stops the service. The static downloading flag is shared with the listener and
 * keeps a second start command from launching a parallel download.
 */
package com.talnerix.mp1.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.net.NetworkUtil;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.ToastUtils;

import java.io.File;

public class UpdateAppService extends Service {
    private Intent intent;
    PendingIntent contentIntent; //更新应用, 通知栏 
    NotificationManager nm; //更新应用,通知 
    Notification notification; //更新应用,状态栏 
    String downloadDir; //更新应用,下载目录
    String fileName; //更新应用,文件名
    String statusText; //更新应用,状态栏文字
    String appName; //更新应用,应用名
    UpdateHandler handler;//更新应用,消息
    /**
     * 1 while a download runs, 0 otherwise; set here before starting and cleared by the listener
     * on success or error.
     */
    static int downloading = 0; //是否下载中标志

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
    
    @Override  
    public void onCreate() {
        super.onCreate();
        handler = new UpdateHandler(this);
        nm = (NotificationManager)getSystemService(android.content.Context.NOTIFICATION_SERVICE); // 应用在创建时通知服务
        // One Notification object is reused and re-posted under id 0, so each update replaces the
        // previous one.
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        intent=new Intent();
        contentIntent = PendingIntent.getActivity(this, 0,intent, 0); //新建立一个Intent,和一个PendingIntent, 点击状态的时候，什么都不做 
        appName = Mp1Application.getInstance().getResources().getString(R.string.app_name);
        notification.setLatestEventInfo(Mp1Application.getInstance().getApplicationContext(), appName , "已下载:  "+ 0 +"%", contentIntent);
        nm.notify(0, notification);  //通过通知传递notification 
    }  
    
    @Override 
    public int onStartCommand(Intent intent, int flags, int startId) { 
        int s=0;
        // A sticky restart after the process died brings no intent, so there is nothing to download.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // 未下载才下载
        if(downloading!=1){
            if (!NetworkUtil.isNetworkAvailable()) { // 网络不可用，取消更新
                ToastUtils.show(this,"网络不可用，");
                return super.onStartCommand(intent, flags, startId);
            }
            // Precondition: the intent carries extras with "url" and "fileName".
            Bundle bd=intent.getExtras();
            String url= bd.getString("url");
            fileName = bd.getString("fileName");
            if (fileName != null) {
                // Keeps only the last path part, e.g. "a/b/app.apk" becomes "app.apk", so the file
                // lands directly in the download folder.
                fileName = new File(fileName).getName();
            }
            String state = Environment.getExternalStorageState();
            File dl;
            if ( Environment.MEDIA_MOUNTED.equals(state)) {
                dl = new File(Environment.getExternalStorageDirectory(), "Download/");  // 获取扩展SD卡设备状态
            } else {
                dl = new File(getCacheDir(), ""); // 无SD卡时使用缓存目录
            }
            if (!dl.exists()) {
                // Creates only the last folder level.
                dl.mkdir();
            }
            downloadDir = dl.getPath(); // 获取下载路径
            ResumableDownloader downloader = new ResumableDownloader();
            // Set before the asynchronous call, so a start command arriving meanwhile takes the
            // already-downloading branch.
            downloading = 1;
            downloader.downloadWithProgressAsync(url, downloadDir,fileName,new DownloadProgressListener(this));
             s=super.onStartCommand(intent, flags, startId);
        }else{
             Logger.info("---已经在下载中----");
             s=super.onStartCommand(intent, flags, startId);
        }

        return s;
    }
    /**
     * Returns the raw flag: 1 while downloading, 0 otherwise.
     */
    public static int isDownloading(){
        return downloading;
    }
}
