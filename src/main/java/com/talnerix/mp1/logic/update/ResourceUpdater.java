/*
 * Brings the app's bundled resources and database content up to date. initResources copies the
 * versioned resource zip out of the assets, unzips it and deletes it; clearAndInit first wipes the
 * app's data directories. For updates, checkResVersion queries the server and stores the package
 * name, MD5 and content version in instance fields. updateResources then uses them to download,
 * verify and unzip the package and apply its SQL, so both must run on the same instance in that
 * order. Each step returns an ErrorCode and moves the main screen's progress bar.
 */
package com.talnerix.mp1.logic.update;

import com.talnerix.mp1.config.ErrorCode;
import com.talnerix.mp1.config.StoragePaths;
import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.logic.action.ConfigReader;
import com.talnerix.mp1.logic.action.FileUtils;
import com.talnerix.mp1.logic.action.SystemInfo;
import com.talnerix.mp1.logic.action.UrlBuilder;
import com.talnerix.mp1.logic.collect.RemoteTextLoader;
import com.talnerix.mp1.net.ResumableDownloader;
import com.talnerix.mp1.util.JsonWrapper;
import com.talnerix.mp1.util.Logger;
import com.talnerix.mp1.util.StringUtils;
import com.talnerix.mp1.view.activity.main.MainActivity;

import java.util.List;

/**
 * 版本检测与资源更新
 */
public final class ResourceUpdater {
    /**
     * These three are filled only when checkResVersion returns SUCCESS; until then they stay
     * empty, and updateResources treats an empty file name or MD5 as SYS_DOEWN_RES_URL_ERROR.
     */
    String incrementalMd5 = "";
    String resFileName = "";
    String contentVersion = "";
    /**
     * Holds the raw body of the most recent version check and is overwritten by each check.
     */
    String responseJson = "";
    /**
     * Written by DownloadListener's callbacks; updateResources copies it into retCode after the
     * download call.
     */
    ErrorCode downloadResult = ErrorCode.SUCCESS;

    /**
     * 系统初始化
     * 把资源包拷贝到本地目录，解压后删除资源包
     */
    public static ErrorCode initResources() {
        ErrorCode retCode = ErrorCode.SUCCESS;
        // The {1} placeholder in the zip name is replaced by the app version name, so with version
        // 2.3 a name like res_{1}.zip becomes res_2.3.zip.
        String packageName = StoragePaths.appPidZipName.replace("{1}", SystemInfo.getAppVersionName());
        // Progress markers rise through 15, 70 and 80 as copying, unzipping and deleting begin.
        MainActivity.setProgressLimit(15);

        //拷贝资源文件
        retCode = FileUtils.copyAssetFile("", StoragePaths.filesDir, packageName);
        // Each step runs only when the one before succeeded, and the first failure decides the
        // result: a copy failure keeps FileUtils' code, an unzip failure gives FILE_TAR_ERROR, and
        // a delete failure gives FILE_DEL_ERROR.
        if (retCode != ErrorCode.SUCCESS) {
            Logger.error("**********【系统初始化-拷贝资源-失败-资源名称=" + packageName + "】**********--");
        } else {
            //解压资源
            MainActivity.setProgressLimit(70);
            boolean isResUnzip = FileUtils.unzip(StoragePaths.filesDir, packageName);
            if (!isResUnzip) {
                Logger.error("**********【系统初始化-解压资源-失败】**********--");
                retCode = ErrorCode.FILE_TAR_ERROR;
            } else {
                //删除资源
                MainActivity.setProgressLimit(80);
                // filesDir is joined to the name without a separator, both here and in the paths
                // built below.
                String filePath = StoragePaths.filesDir + packageName;
                boolean isResDel = FileUtils.deleteFile(filePath);
                if (!isResDel) {
                    Logger.error("**********【系统初始化-删除资源-失败】**********--");
                    retCode = ErrorCode.FILE_DEL_ERROR;
                }
            }
        }
        return retCode;
    }

    /**
     * 版本不同时，删除本地数据目录后重新初始化
     */
    public static ErrorCode clearAndInit() {
        // The returned code comes only from initResources, which repopulates filesDir from the
        // assets once the directories are gone.
        Logger.debug("**********【系统初始化(版本不同),删除 res/ conf/ db/ cache/】**********--");

        // 删除各数据目录
        FileUtils.deletePathRecursively(StoragePaths.cacheDir);
        FileUtils.deletePathRecursively(StoragePaths.databaseDir);
        FileUtils.deletePathRecursively(StoragePaths.filesDir);
        FileUtils.deletePathRecursively(StoragePaths.libDir);
        FileUtils.deletePathRecursively(StoragePaths.sharedPrefsDir);

        Logger.debug("**********【系统初始化(版本不同),删除结束,进行初始化】**********--");

        return initResources();
    }

    /**
     * 检测APP版本
     */
    public final ErrorCode checkAppVersion() {
        ErrorCode returnCode = ErrorCode.SUCCESS;
        // 获取版本检测接口地址
        String serverUrl = UrlBuilder.getAppVersionCheckUrl();
        // An empty check URL fails at once with SYS_DOEWN_RES_URL_ERROR, before any network call.
        if (StringUtils.isEmpty(serverUrl)) {
            returnCode = ErrorCode.SYS_DOEWN_RES_URL_ERROR;
        } else {
            Logger.debug("**********【APP版本检测-地址=" + serverUrl + "】**********--");
            // 获取返回的JSON
            responseJson = new RemoteTextLoader().fetchText(serverUrl);
            // An empty or missing body is reported as NET_COLLECTION_ERROR.
            if (StringUtils.isEmpty(responseJson)) {
                Logger.error("网络连接失败");
                returnCode = ErrorCode.NET_COLLECTION_ERROR;
            } else {
                Logger.debug("**********【版本检测-获取版本更新json= " + responseJson + " 】**********--");
                JsonWrapper json = new JsonWrapper(responseJson);
                String status = json.getString("status");
                String version = json.getString("version");
                String appName = json.getString("appName");
                String fileSize = json.getString("fileSize");
                String message = json.getString("message");
                String serverStatus = json.getString("serverStatus");
                // A serverStatus of -1 takes precedence over status and reports maintenance.
                // Otherwise the numeric status is mapped through ErrorCode.fromCode, and a missing
                // status becomes ERROR_CODE.
                if (!StringUtils.isEmpty(serverStatus) && Integer.parseInt(serverStatus) == -1) {
                    returnCode = ErrorCode.SYS_SERVER_REPAIR;
                    Logger.debug("**********【版本检测-服务器正在维护 】**********--");
                } else {
                    if (StringUtils.isEmpty(status)) {
                        returnCode = ErrorCode.ERROR_CODE;
                    } else {
                        returnCode = ErrorCode.fromCode(Integer.parseInt(status));
                        if (returnCode == ErrorCode.SUCCESS) {
                            // The server's version is kept in StoragePaths.minVersion only when
                            // the status is SUCCESS.
                            StoragePaths.minVersion = version;
                        }
                        Logger.debug("**********【APP版本检测返回的状态码status:" + returnCode + " " + message + "】**********--");
                    }
                }
            }
        }
        return returnCode;
    }

    /**
     * 检测RES版本
     */
    public final ErrorCode checkResVersion() {
        ErrorCode returnCode = ErrorCode.SUCCESS;
        // 获取版本检测接口地址
        String serverUrl = UrlBuilder.getResVersionCheckUrl();
        if (StringUtils.isEmpty(serverUrl)) {
            Logger.error("**********【版本检测-sResVersionCheckUrl参数错误-失败】**********--");
            returnCode = ErrorCode.SYS_DOEWN_RES_URL_ERROR;
        } else {
            Logger.debug("**********【RES版本检测-地址=" + serverUrl + "】**********--");

            // 获取返回的JSON
            responseJson = new RemoteTextLoader().fetchText(serverUrl);
            if (StringUtils.isEmpty(responseJson)) {
                Logger.error("网络连接失败");
                returnCode = ErrorCode.NET_COLLECTION_ERROR;
            } else {
                Logger.debug("**********【版本检测-获取RES版本更新json= " + responseJson + " 】**********--");

                JsonWrapper json = new JsonWrapper(responseJson);

                String status = json.getString("status");
                String serverStatus = json.getString("serverStatus");
                String fileName = json.getString("fileName");
                String fileSize = json.getString("fileSize");
                String fileMd5 = json.getString("fileMd5");
                String message = json.getString("message");
                String resv = json.getString("resv");

                // Same precedence as the app check: maintenance first, then status, and a missing
                // status gives ERROR_CODE.
                if (!StringUtils.isEmpty(serverStatus) && Integer.parseInt(serverStatus) == -1) {
                    returnCode = ErrorCode.SYS_SERVER_REPAIR;
                    Logger.debug("**********【版本检测-服务器正在维护 】**********--");
                } else {
                    if (StringUtils.isEmpty(status)) {
                        returnCode = ErrorCode.ERROR_CODE;
                    } else {
                        returnCode = ErrorCode.fromCode(Integer.parseInt(status));
                        // Only on SUCCESS are the package name, content version and MD5 kept for
                        // updateResources; any other status leaves the previous values in place.
                        if (returnCode == ErrorCode.SUCCESS) {
                            resFileName = fileName;
                            contentVersion = resv;
                            incrementalMd5 = fileMd5;
                        }
                        Logger.debug("**********【APP版本检测返回的状态码status:" + returnCode + " " + message + "】**********--");
                    }
                }
            }
        }
        return returnCode;
    }

    /**
     * 更新资源
     */
    public final ErrorCode updateResources() {
        ErrorCode retCode = ErrorCode.SUCCESS;
        // Progress markers 25, 60, 70, 80 and 90 mark the validation, unzip, SQL and cleanup
        // stages.
        MainActivity.setProgressLimit(25);
        if (resFileName.equals("")) {
            Logger.debug("**********【资源更新-下载包获取错误,失败】**********-");
            retCode = ErrorCode.SYS_DOEWN_RES_URL_ERROR;
        } else {
            MainActivity.setProgressLimit(60);
            if (incrementalMd5.equals("")) {
                Logger.debug("**********【资源更新-增量包MD5码获取错误,失败】**********-");
                retCode = ErrorCode.SYS_DOEWN_RES_URL_ERROR;
            } else {
                // The download URL is the mp1.res.domain config value followed directly by the
                // server's file name.
                String fileDownUrl = ConfigReader.getConfigValue("mp1.res.domain") + resFileName;
                Logger.debug("res版本下载地址=【" + fileDownUrl + "】");

                boolean isDownSuccess = false;
                // The package is saved under its own MD5, for example abc123.zip in filesDir,
                // which is also the name the failure cleanup at the end deletes.
                String fileName = incrementalMd5 + ".zip";
                String localFile = StoragePaths.filesDir + fileName;
                Logger.debug("**********【资源更新-增量包开始下载,下载地址=" + fileDownUrl + "】**********-");
                Logger.debug("**********【资源更新-增量包开始下载,保存地址=" + localFile + "】**********-");
                // DownloadListener sets downloadResult from the download's callbacks; the next
                // line copies it into retCode.
                ResumableDownloader.downloadWithProgress(fileDownUrl, StoragePaths.filesDir, fileName, new DownloadListener(this));

                retCode = downloadResult;

                if (retCode != ErrorCode.SUCCESS) {
                    // 下载失败
                    Logger.debug("**********【资源更新-增量包下载失败】**********-");
                } else {
                    // 验证增量包完整性
                    Logger.debug("**********【资源更新-验证MD5是否一致】**********-");
                    // The saved file's MD5 must match the one the server reported. On a mismatch
                    // the file is removed and SYS_DOWN_RES_MD5_ERROR is returned, or
                    // SYS_ADD_FILE_DEL_ERROR if the delete itself fails.
                    isDownSuccess = FileUtils.checkFileMd5(localFile, incrementalMd5);
                    if (!isDownSuccess) {
                        Logger.error("**********【资源更新-增量包下载MD5码与服务端不符,错误】**********-");
                        Logger.error("**********【服务端增量包MD5==" + incrementalMd5 + "】**********-");
                        boolean isDown = FileUtils.deleteFile(localFile);
                        if (!isDown) {
                            Logger.error("**********【资源更新-增量包删除失败】**********-");
                            retCode = ErrorCode.SYS_ADD_FILE_DEL_ERROR;
                        } else {
                            retCode = ErrorCode.SYS_DOWN_RES_MD5_ERROR;// 下载包MD5错误
                        }
                    } else {
                        // 解压增量包
                        Logger.debug("**********【资源更新-增量包开始解压=" + localFile + "】**********-");
                        MainActivity.setProgressLimit(70);
                        // Unpacks into filesDir; the next stage reads update.sql from that same
                        // directory, so the package must supply it there.
                        boolean isUnZip = FileUtils.unzip(StoragePaths.filesDir, fileName);
                        if (!isUnZip) {
                            Logger.error("**********【资源更新-增量包解压失败】**********-");
                            retCode = ErrorCode.FILE_TAR_ERROR;
                        } else {
                            // 执行增量更新文件中的SQL
                            Logger.debug("**********【资源更新-开始执行sql更新】**********-");

                            MainActivity.setProgressLimit(80);
                            String sqlPath = StoragePaths.filesDir + "update.sql";
                            List<String> listSql = FileUtils.readLines(sqlPath);
                            // contentVersion is inserted unquoted, so a resv of 105 gives update
                            // app_version set content_version=105 where id=1; appended after the
                            // package's statements, it runs last in the batch.
                            String updateVersionSql = "update app_version set content_version=" + contentVersion + " where id=1;";
                            Logger.debug("**********【更新app_version sql= " + updateVersionSql + " 】**********-");
                            listSql.add(updateVersionSql);
                            SqliteDatabase.getInstance().executeBatch(listSql);

                            retCode = ErrorCode.SUCCESS;
                            if (retCode == ErrorCode.SUCCESS) {
                                // 删除增量更新文件中的SQL文件
                                isDownSuccess = FileUtils.deleteFile(sqlPath);
                                if (isDownSuccess) {
                                    retCode = ErrorCode.SUCCESS;
                                } else {
                                    retCode = ErrorCode.FILE_DEL_ERROR;
                                }
                            }
                            if (retCode != ErrorCode.SUCCESS) {
                                Logger.error("**********【资源更新-sql更新失败】**********-");
                            } else {
                                // 删除增量包
                                Logger.debug("**********【资源更新-开始删除历史数据】**********-");
                                MainActivity.setProgressLimit(90);

                                Logger.debug("**********【资源更新-开始删除增量包】**********-");
                                // Removing the downloaded zip is the last step; if it fails the
                                // update reports SYS_ADD_FILE_DEL_ERROR, even though the SQL has
                                // already run.
                                isDownSuccess = FileUtils.deleteFile(localFile);
                                if (!isDownSuccess) {
                                    Logger.error("**********【资源更新-删除增量包失败】**********-");
                                    retCode = ErrorCode.SYS_ADD_FILE_DEL_ERROR;
                                } else {
                                    retCode = ErrorCode.SUCCESS;
                                }
                            }
                        }
                    }
                }
            }
        }
        // 更新失败时清理增量包及更新文件
        if (retCode != ErrorCode.SUCCESS) {
            // On any failure the zip, delete.txt and update.sql are removed from filesDir. A file
            // that is missing or cannot be deleted is only logged, so the earlier failure code is
            // what returns. When the MD5 was never set, the zip path is just filesDir followed by
            // .zip.
            Logger.info("**********【资源更新-失败】**********--");
            Logger.debug("**********【更新失败-开始删除增量包】**********-");
            if (!FileUtils.deleteFile(StoragePaths.filesDir + incrementalMd5 + ".zip")) {
                Logger.error("**********【更新失败-删除增量包失败】**********-");
            }
            Logger.debug("**********【更新失败-开始删除delete.txt】**********-");
            if (!FileUtils.deleteFile(StoragePaths.filesDir + "delete.txt")) {
                Logger.error("**********【更新失败-删除delete.txt失败】**********-");
            }
            Logger.debug("**********【更新失败-开始删除update.sql】**********-");
            if (!FileUtils.deleteFile(StoragePaths.filesDir + "update.sql")) {
                Logger.error("**********【更新失败-删除update.sql失败】**********-");
            }
        }
        return retCode;
    }
}
