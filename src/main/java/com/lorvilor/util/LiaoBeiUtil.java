/*
 * Connects the game to an external chat app's SDK for login, sharing and group actions. init
 * builds the engine from the application context and client id. If creation throws, the exception
 * is printed and the engine stays null. Every public action calls isLBInstall first. Unless the
 * engine reports SUPPORT, that call opens the app's web page and returns false, and the action is
 * skipped. Shares are built as forward entities through the builder. Images are scaled to 800
 * pixels wide before they are sent.
 */
package com.lorvilor.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lorvilor.ppynmj.R;
import com.zenmeno.topcmm.liaobeilaunch.LiaoBeiEngine;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiForwardEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiJoinGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.entity.LiaoBeiRelevanceGroupEntity;
import com.zenmeno.topcmm.liaobeilaunch.util.LiaoBeiAPICreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;

public class LiaoBeiUtil {
    public static String LB_Client_id = "YOUR_LIAOBEI_CLIENT_ID";
    public static String LB_AppSecret = "YOUR_LIAOBEI_APP_SECRET";
    public static final String TAG = "liaobei";
    /**
     * Set by init. Every action dereferences it, so init must have created it before any call.
     */
    private static LiaoBeiEngine LB_instance = null;
    private static AppActivity ccActivity = null;

    public static void LogD(String msg){
        Log.d(TAG,msg);
    }

    public static void init(AppActivity activity){
        LogD("lbUtil init");
        ccActivity = activity;
        try {
            LB_instance = LiaoBeiAPICreator.createLiaoBeiEngine(ccActivity.getApplicationContext(),LB_Client_id);
        }catch (Exception e){
            e.printStackTrace();
        }
        LogD("XlUtil init end");
    }

    /**
     * Authorization starts only when isLBInstall passes. Otherwise the install check has already
     * opened the web page.
     */
    public static void liaobeiLogin() {
        Log.i(TAG,"\u748b\u51aa\u6564\u9427\u8bf2\u7d8d 1");
        if(isLBInstall()){
            Log.i(TAG, "\u748b\u51aa\u6564\u9427\u8bf2\u7d8d2");
            LB_instance.authorize();
        }
    }

    /**
     * Any status other than SUPPORT counts as not installed and also launches the web page as a
     * side effect.
     */
    public static boolean isLBInstall() {
        LiaoBeiEngine.LiaoBeiStatus status = LB_instance.checkInstallChaoXinStatus();
        if (status == LiaoBeiEngine.LiaoBeiStatus.SUPPORT) {
            Log.i(TAG,"\u7039\u590e\ue5ca");
            return true;
        } else {
            Log.i(TAG,"\u93c8\ue044\u7568\u7441\ufffd");
            doWithoutLBApp();
            return false;
        }
    }

    public static void doWithoutLBApp(){
        Log.i(TAG,"doWithoutLBApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.liaobe.cn/"));
        ccActivity.startActivity(intent);
    }


    /**
     * Decodes the image at pPath and rewrites it as PNG to a fixed file name at the root of
     * external storage. It returns a file URI only if that file exists afterwards. A bitmap that
     * fails to decode returns null before anything is written. PNG ignores the quality value 80. A
     * write failure is only printed, so the exists check decides the result.
     */
    private static Uri getImageStreamFromExternal(String pPath) {
        String sdCardPath = Environment.getExternalStorageDirectory() + "/";
        File picture = new File(sdCardPath, "wxcapture_screen.png");
        Bitmap bitmap = BitmapFactory.decodeFile(pPath);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream outputStream = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = null;
        Log.i(TAG," picPath ==   " +picture);
        if(picture.exists()){
            Log.i(TAG," picPath 存在  ");
            uri = Uri.fromFile(picture);
        }else{
            Log.i(TAG," picPath 不存在  ");
        }
        return uri;
    }


    public static void lbShareText(String fenxiangText) {
        Log.i(TAG," fenxiangText ");
        if(isLBInstall()){
            LiaoBeiForwardEntity mForwardEntity =
                    LiaoBeiForwardEntity.newBuild()
                            .shareText(fenxiangText)
                            .create();
            LB_instance.share(mForwardEntity);
        }
    }

    /**
     * Decodes the ic_launcher mipmap as the link thumbnail. The parameters arrive as description,
     * url, title, but the builder takes title, description, url, so the order is rearranged here.
     */
    public static void lbShareInviteGame(String description, String url, String title) {
        Log.i(TAG," fenxiangURL ");
        if(isLBInstall()){
            Bitmap thumb = BitmapFactory.decodeResource(ccActivity.getResources(), R.mipmap.ic_launcher);
            LiaoBeiForwardEntity liaoBeiForwardEntity =
                    LiaoBeiForwardEntity.newBuild()
                            .shareMixLink(title, description, url, thumb)
                            .create();
            LB_instance.share(liaoBeiForwardEntity);
        }
    }

    public static void lbShareTexture(String path) {
        Log.i(TAG," fenxiangIMG ");
        if(isLBInstall()){
            Bitmap image = BitmapFactory.decodeFile(path);
            // A missing or undecodable file shares nothing.
            if (image == null) {
                return;
            }

            // Uses the same proportional scaling as the other share code. A 600x400 image becomes
            // 800 wide and (int)(800*0.6667)=533 high, so smaller images are enlarged.
            int STANDARD = 800;

            int imageHeight=(int)(STANDARD*(image.getHeight()*1.0f/image.getWidth()));
            image = Bitmap.createScaledBitmap(image,STANDARD,imageHeight,true);

            LiaoBeiForwardEntity mForwardEntity =
                    LiaoBeiForwardEntity.newBuild()
                            .shareImage(image)
                            .create();
            LB_instance.share(mForwardEntity);
        }
    }

    public static void lbRelevanceGroup(String userId,String cheetahId,String groupName,String orderId) {
        if(isLBInstall()){
            // cheetahId and userId must parse as longs. A non-numeric value makes Long.valueOf
            // throw NumberFormatException, and the catch only prints it, so no group is linked and
            // the caller gets no report.
            try {
                LiaoBeiRelevanceGroupEntity entity = new LiaoBeiRelevanceGroupEntity(Long.valueOf(cheetahId), groupName, Long.valueOf(userId), orderId);
                LB_instance.relevanceGroup(entity);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void lbJoinGroup( String groupCode) {
        if(isLBInstall()){
            // The group code goes to the engine unchanged, without validation in this method.
            LiaoBeiJoinGroupEntity entity = new LiaoBeiJoinGroupEntity(groupCode);
            LB_instance.joinGroup(entity);
        }
    }

}
