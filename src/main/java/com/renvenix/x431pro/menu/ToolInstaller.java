/*
 * Installs a tool APK bundled in the app's assets. installTool registers the install-result
 * receiver once and copies the asset tool.apk to temp.apk in the temp directory. It then installs
 * the file silently on a pool thread through InstallRunnable, or broadcasts the file Uri for
 * another component to install. The static toolAvailable flag is shared by all instances. The copy
 * step sets the flag from whether the asset exists, and sendClearBroadcast sends only while it is
 * true.
 */
package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import message.thread.ThreadPoolManager;
import com.renvenix.x431pro.module.base.BaseManager;
import com.renvenix.x431pro.activity.upgrade.install.InstallHelper;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 工具的安装类
 */
public final class ToolInstaller extends BaseManager {

    /**
     * assets目录中是否包含工具APK
     */
    public static boolean toolAvailable = true;

    public IntentFilter resultFilter;

    public String protectPackage = "com.renvenix.tool.protect";

    public BroadcastReceiver installResultReceiver = new InstallResultReceiver(this);

    public ToolInstaller(Context context) {
        super(context);
    }

    /**
     * 发送清除广播
     */
    public static void sendClearBroadcast(Context context) {
        // Sent only while the tool asset is known to exist.
        if (toolAvailable) {
            Intent intent = new Intent("com.renvenix.clear");
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach apps in the stopped
            // state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 将assets目录中的文件复制到指定路径
     */
    private static boolean copyAssetToFile(Context context, String strAssetFileName, String strOutFileName) {
        boolean result = false;
        try {
            // Only names at the assets root are listed, so the asset must sit there to be found.
            List<String> list = Arrays.asList(context.getResources().getAssets().list(""));
            if (list.contains(strAssetFileName)) {
                toolAvailable = true;
                InputStream inputStream = context.getAssets().open(strAssetFileName);
                if (null != inputStream) {
                    try {
                        File file = new File(strOutFileName);
                        // If the file already exists, FileOutputStream truncates it, so an older
                        // temp.apk is overwritten.
                        file.createNewFile();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[1024];
                            int i;
                            // read returns -1 at end of stream, which ends the loop; the 1024-byte
                            // buffer keeps memory use fixed whatever the APK size.
                            while ((i = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, i);
                            }
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                    // Becomes true only after both streams closed without an IOException; an
                    // IOException leaves false while toolAvailable keeps the value set above.
                    result = true;
                } else {
                    result = false;
                }
            } else {
                toolAvailable = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安装工具
     *
     * @param context 上下文
     */
    public final void installTool(Context context) {

        // The filter doubles as a guard, so repeated calls register the result receiver only once.
        if (resultFilter == null) {
            resultFilter = new IntentFilter("mia_control_installApp_result");
            context.registerReceiver(installResultReceiver, resultFilter);
        }

        String apkPath = String.format("%s/temp.apk", PathUtils.getTempDir(context));
        // A missing asset or failed copy ends the call with nothing installed.
        if (!copyAssetToFile(context, "tool.apk", apkPath)) {
            return;
        }

        if (InstallHelper.canSilentInstall()) {
            ThreadPoolManager.getInstance("tah").execute(new InstallRunnable(this, context, apkPath));
        } else {
            Intent intent = new Intent("mia_control_installApp");
            // The receiving component gets the copied APK's file Uri under the key apkName.
            intent.putExtra("apkName", Uri.fromFile(new File(apkPath)));
            context.sendBroadcast(intent);
        }
    }
}
