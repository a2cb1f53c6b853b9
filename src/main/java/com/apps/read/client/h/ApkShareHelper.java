/*
 * Shares an installed app's package file through the system share chooser. shareApp looks up the
 * package and asks exportApk to copy its installed APK. The copy goes into a folder named after
 * this app's own package on external storage, or into the cache directory when storage is not
 * mounted, and is attached to the share as a file Uri. The helper is a lazily created singleton
 * that keeps only this app's package name, read once from the application instance.
 */
package com.apps.read.client.h;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.apps.supervoice.client.ManagerApplaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ApkShareHelper {

    private static ApkShareHelper instance;

    private String packageName = null;

    /**
     * The stored name is this app's own package and is used only for the export folder. The
     * shareApp parameter with the same name picks the app being shared.
     */
    private ApkShareHelper() {
        packageName = ManagerApplaction.getInstance().getPackageName();
    }

    public static ApkShareHelper getInstance() {
        if (instance == null) {
            instance = new ApkShareHelper();
        }
        return instance;
    }

    /**
     * 根据PackageInfo，获取设备上的APP并拷贝到指定目录
     *
     * @param app
     * @param apkFileName
     */
    private String exportApk(PackageInfo app, String apkFileName) {

        InputStream in = null;
        OutputStream out = null;

        File file;
        // The source is the installed APK's public path, and the copy is named apkFileName plus
        // ".apk", for example Reader_1.2_3.apk. The method returns the copy's absolute path, or
        // null when creating or copying fails. The finally block closes both streams.
        String fileName = app.applicationInfo.publicSourceDir;
        String path = Environment.getExternalStorageDirectory().toString()
                + "/" + packageName + "/AppAndApks";

        try {
            // A.判断SDCard状态
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 1.存入外置存储目录
                file = new File(Environment.getExternalStorageDirectory()
                        .toString()
                        + "/"
                        + packageName
                        + "/AppAndApks");

            } else {// 2.存入缓存目录
                file = ManagerApplaction.getInstance().getCacheDir();
            }

            if (!file.exists()) {
                file.mkdirs();
            }

            File apkInfo = new File(file.getPath() + "/" + apkFileName + ".apk");

            // A complete copy that already exists under this name is returned as is; a missing or
            // partial one is copied again.
            if (!apkInfo.exists() || apkInfo.length() != new File(fileName).length()) {
                apkInfo.createNewFile();

                in = new FileInputStream(fileName);
                out = new FileOutputStream(apkInfo);

                byte[] buffer = new byte[1024];
                int len = 0;

                // Copies in 1 KB chunks until read signals the end of the file.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            }

            return apkInfo.getAbsolutePath();

        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage() + " in the specified directory.");
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Every failure, such as an unknown package name, is caught and printed, and then the chooser
     * does not appear.
     */
    public final void shareApp(String packageName) {

        PackageManager pm;
        PackageInfo pi;
        ApplicationInfo ai;
        String fileName;

        try {
            ManagerApplaction application = ManagerApplaction
                    .getInstance();

            pm = application.getPackageManager();
            pi = pm.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);

            ai = pi.applicationInfo;

            fileName = ai.publicSourceDir;

            // 安装包扩展名
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension);

            // 生成分享Intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application");
            // The second setType replaces the first, so the intent carries the MIME type looked up
            // from the file's extension.
            intent.setType(type);

            // 生成APK文件，文件名为应用名+版本名+版本号
            String appName;
            appName = pm.getApplicationLabel(ai).toString();

            Bundle bundle = new Bundle();
            // The export name joins the app label, versionName and versionCode with underscores.
            // If the export returns null, new File(null) throws and the share ends in the catch.
            String apkName = exportApk(pi,
                    new String(appName + "_" + pi.versionName + "_"
                            + pi.versionCode));
            bundle.putString("1", apkName);
            File file = new File(apkName);
            // Makes the copy readable by every app, not only its owner, so the receiving app can
            // open the file Uri.
            file.setReadable(true, false);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.putExtra(Intent.EXTRA_TEXT, pi.packageName.toString());
            // 生成分享列表
            Intent chooserIntent = Intent.createChooser(intent, "发送本软件给");
            // The chooser is started from the application context rather than from an activity,
            // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
