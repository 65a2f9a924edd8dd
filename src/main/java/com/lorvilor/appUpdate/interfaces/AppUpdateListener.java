/*
 * Callbacks for an app update's lifecycle: download start, progress, completion or failure, retry
 * and pause actions, and an already-latest notice.
 */
package com.lorvilor.appUpdate.interfaces;

public interface AppUpdateListener {

    //下载开始
    void downloadStart();

    //下载完成
    void downloadComplete(String filePath);

    //下载失败
    void downloadFail(String errorMsg);

    //正在下载
    void downloading(int progress, long downloadedLength, long contentLength);

    //点击重新下载
    void reDownload();

    //点击暂停
    void pause();

    //当前版本已为最新版本
    void alreadyUpdate();
}
