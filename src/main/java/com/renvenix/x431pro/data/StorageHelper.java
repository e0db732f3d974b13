/*
 * Groups static helpers for storage, sorting and registration. Three copy paths (one local file
 * into a tree URI, a document tree into a local folder, and a local folder into a document tree)
 * share the volatile cancelled flag and the copiedBytes counter. A batch should therefore call
 * resetCopiedBytes and setCancelled(false) first, measure the data with fileSize or documentSize,
 * and pass that total to each copy to drive progress. Registration runs from checkRegistration
 * through AccessCodeCallback and LoginManager to mainHandler, whose message 123 requests the
 * license. The class also builds the two-choice pop menu and sorts menu and file items.
 */
package com.renvenix.x431pro.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v4.provider.DocumentFile;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.model.FileItem;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.module.license.action.AccessCodeRequest;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.report.ErrorReporter;
import com.renvenix.golo3.util.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class StorageHelper {

    /**
     * TokenHandler bound to the main looper and created in the static block when the class loads.
     * AccessCodeCallback hands it to LoginManager.
     */
    static final Handler mainHandler;
    /**
     * Cancel flag read inside every size and copy loop. It is volatile, so a running copy sees a
     * set made from another thread, and it stays set until setCancelled(false).
     */
    private static volatile boolean cancelled;

    /**
     * Bytes copied so far across all copy calls and the numerator of every progress value. The
     * copy methods never reset it, so each new batch needs resetCopiedBytes.
     */
    private static long copiedBytes = 0;

    /**
     * 计算 DocumentFile 文件夹大小
     *
     * @return -1取消拷贝
     */
    public static long documentSize(DocumentFile file) {
        // Sums the lengths of all files under the tree, recursing into folders. A -1 from a child,
        // or a set cancel flag, is passed straight up, and a file that no longer exists adds 0.
        DocumentFile[] children = file.listFiles();
        long total = 0;
        for (int i = 0; i < children.length; i++) {
            if (cancelled) return -1;
            if (children[i].isDirectory()) {
                long sub = documentSize(children[i]);
                if (sub == -1) {
                    return sub;
                }
                total += sub;
            } else {
                DocumentFile child = children[i];
                long size;
                if (cancelled) {
                    size = -1;
                } else if (child.exists()) {
                    size = child.length();
                } else {
                    size = 0;
                }
                if (size == -1) {
                    return size;
                }
                total += size;
            }
        }
        return total;
    }

    /**
     * 获取文件夹大小
     */
    public static long fileSize(File file) {
        // Walks the folder the same way documentSize does, using java.io.File and fileLength for
        // each file. file must be a readable directory, because listFiles returns null otherwise
        // and the loop throws NullPointerException.
        File[] list = file.listFiles();
        long total = 0;
        for (int i = 0; i < list.length; i++) {
            if (cancelled) return -1;
            if (list[i].isDirectory()) {
                long sub = fileSize(list[i]);
                if (sub == -1) {
                    return sub;
                }
                total += sub;
            } else {
                long size = fileLength(list[i]);
                if (size == -1) {
                    return size;
                }
                total += size;
            }
        }
        return total;
    }

    /**
     * 取得外置SD卡路径
     *
     * @return 如果没有外置SD卡则返回""
     */
    public static String findExternalStoragePath(final Context context) {
        String path = ""; // 可移除存储卡的路径
        StorageManager mStorageManager;
        mStorageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        // StorageManager.getVolumeList, StorageVolume.getPath, getState and isRemovable are
        // reached through reflection, and the volume list is cast to StorageVolume[].
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            final Method getVolumeList = mStorageManager.getClass().getMethod(
                    "getVolumeList");
            final Method isRemovable = storageVolumeClazz
                    .getMethod("isRemovable");
            final Object result = getVolumeList.invoke(mStorageManager);
            for (int i = 0; i < ((StorageVolume[]) result).length; i++) {
                final Method getPath = ((StorageVolume[]) result)[i].getClass().getMethod("getPath");
                final Method getState = ((StorageVolume[]) result)[i].getClass().getMethod("getState");
                path = (String) getPath.invoke(((StorageVolume[]) result)[i]);
                String state = (String)getState.invoke(((StorageVolume[]) result)[i]);
                // A volume is chosen only if it is removable, its path lacks "extsd" and its state
                // is not "removed". The first match returns at once; otherwise path is reset to ""
                // so a rejected path is never returned.
                if (true == (Boolean) isRemovable.invoke(((StorageVolume[]) result)[i])
                        && !path.contains("extsd") && !"removed".equals(state)) {
                    return path;
                } else {
                    path = "";
                }
            }
        } catch (ClassNotFoundException e) {
            // Every reflection failure is reported to ErrorReporter and the method returns "".
            e.printStackTrace();
            ErrorReporter.getInstance().report(e.getMessage());
            path = "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e.getMessage());
            path = "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e.getMessage());
            path = "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e.getMessage());
            path = "";
        }
        return path;
    }

    /**
     * Starts the shared progress counter over, so the first chunk of a new batch reports from 0
     * percent.
     */
    public static void resetCopiedBytes() {
        copiedBytes = 0;
    }

    /**
     * Shows a one-button confirm dialog. level is passed to ConfirmDialog as given, and
     * checkRegistration and checkLoginConflict pass string resources. Confirming runs
     * SwitchAppClickListener, which starts another app and ends this process.
     */
    public static void showConfirmDialog(int level, Context context) {
        final ConfirmDialog confirm = new ConfirmDialog(context, R.string.custom_diaglog_title, level);
        confirm.setButtonStyle(2);
        confirm.setPositiveButton(R.string.btn_confirm, true, new SwitchAppClickListener(context));
        confirm.show();
    }

    /**
     * Builds a centered dialog of two check-box rows. text needs at least two string resources,
     * and only the first two are shown.
     */
    public static void showPopMenu(Activity activity, int[] text,
                                   IndexListener indexListener) {
        final List<LinearLayout> pop_menu_items = new ArrayList<LinearLayout>();
        final View popMenu = activity.getLayoutInflater().inflate(
                R.layout.matco_diag_diaglog_pop_menu, null);
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(popMenu);
        final LinearLayout LinearLayout = (LinearLayout) popMenu
                .findViewById(R.id.title_right_pop_menu_main);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams popMenuParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int textArrayLenth = 2;
        for (int i = 0; i < textArrayLenth; i++) {
            final LinearLayout pop_menu_item = new LinearLayout(activity);
            pop_menu_item.setLayoutParams(popMenuParams);
            pop_menu_item.setGravity(Gravity.CENTER_VERTICAL);
            pop_menu_item.setPadding(0, DisplayUtils.dipToPx(30.0F), 0, 0);
            ImageView textIcon = new ImageView(activity);
            textIcon.setBackgroundResource(R.drawable.matco_check_box_normal);

            // The saved index is read for each row, and the row whose index equals it gets the
            // checked icon.
            int selectId = PreferenceHelper.getInstance(activity).getSelectedIndex();
            if (i == selectId) {
                textIcon.setBackgroundResource(ThemeUtils.getAttrResId(activity, R.attr.matco_check_box_checked));
            }
            TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.sp_16));
            textView.setPadding(DisplayUtils.dipToPx(20.0F), 0, 0, 0);
            textView.setText(text[i]);
            pop_menu_item.addView(textIcon);
            pop_menu_item.addView(textView);
            pop_menu_item.setTag(i);
            // Each row's listener gets the list that is being filled here; it holds both rows by
            // the time the dialog is shown and clicked.
            pop_menu_item.setOnClickListener(new DialogItemClickListener(selectId, pop_menu_items, activity, indexListener, dialog));
            LinearLayout.addView(pop_menu_item);
            pop_menu_items.add(pop_menu_item);
        }
        dialog.show();

    }

    /**
     * Sorts in place by RegionComparator; a null list is left unchanged.
     */
    public static void sortByRegion(List<DiagnoseMenuItem> list) {
        // 设置系统变量 使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (list != null)
            Collections.sort(list, new RegionComparator());
    }

    /**
     * Sorts in place by LocalizedNameComparator, which reads the app language on each comparison;
     * a null list is left unchanged.
     */
    public static void sortByLocalizedName(List<DiagnoseMenuItem> list,
                                           Context context) {
        // 设置系统变量 使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (list != null)
            Collections.sort(list,
                    new LocalizedNameComparator(context));
    }

    static {
        // Runs once, when StorageHelper is first used, so GDApplication's context must already
        // exist. The handler then processes its messages on the main thread.
        mainHandler = new TokenHandler(GDApplication.getContext().getMainLooper());
    }

    public static void setCancelled(boolean cancelled) {
        StorageHelper.cancelled = cancelled;
    }

    /**
     * Copies one file into a "renvenix" folder under the tree URI, creating the folder when it is
     * missing. Returns true on cancel or on any exception, and false on completion.
     */
    public static boolean copyFileToUri(Context context, Uri uri, String filePath, long totalSize, final ProgressCallback callback) {
        try {
            File file = new File(filePath);
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
            boolean isExist = false;
            try {
                // findFile returns null when the folder is missing. The NullPointerException that
                // follows is swallowed and leaves isExist false, so the folder gets created.
                isExist = documentFile.findFile("renvenix").exists();
            } catch (Exception e) {
            }
            if (!isExist) {
                try {
                    documentFile.createDirectory("renvenix");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Looked up again after creation. If creation failed this is null, and copying a file
            // then throws into the outer catch, which returns true.
            documentFile = documentFile.findFile("renvenix");
            int BUFFER_SIZE = 1444;
            // A missing source file copies nothing, and the method returns the cancel flag.
            if (file.exists()) {
                DocumentFile target = documentFile.createFile(mimeTypeOf(file), file.getName());
                InputStream in = new FileInputStream(filePath);
                OutputStream out = null;
                try {
                    out = context.getContentResolver().openOutputStream(target.getUri());
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Bytes are counted before the cancel check, so a cancelled chunk is
                        // counted but not written. Progress is copiedBytes * 100 / totalSize: with
                        // totalSize 2000, the first 1444-byte chunk reports 72 and the second
                        // reports 100. A totalSize of 0 throws ArithmeticException, which the
                        // catch below turns into true.
                        copiedBytes += len;
                        if (cancelled) break;
                        callback.onProgress((int) (copiedBytes * 100 / totalSize));
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    // The output is closed first, and the input is still closed even if that close
                    // throws.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // After a full copy this is false unless a cancel arrived during the copy.
        return cancelled;
    }

    /**
     * Copies every file of the document tree into the local folder path, creating the folder if
     * needed and recursing into subfolders at path/name. Returns true on cancel or on any
     * exception, and the cancel flag otherwise.
     */
    public static boolean copyDocumentToDir(Context context, DocumentFile documentFile, String path, long totalSize, final ProgressCallback callback) {
        try {
            if (!new File(path).exists()) {
                FileUtils.createDirectory(new File(path));
            }

            DocumentFile[] children = documentFile.listFiles();
            for (DocumentFile document : children) {
                // The cancel flag is checked before each child, so a cancel stops the copy between
                // files.
                if (cancelled) {
                    return true;
                }
                if (document.isFile()) {
                    InputStream in = context.getContentResolver().openInputStream(document.getUri());
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(path + "/" + document.getName().toString());
                        byte[] buffer = new byte[5120];
                        int len;
                        // Here the cancel check follows the read, so the chunk just read is
                        // neither counted nor written.
                        while ((len = in.read(buffer)) != -1 && !cancelled) {
                            copiedBytes += len;
                            callback.onProgress((int) (copiedBytes * 100 / totalSize));
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                }
                if (document.isDirectory()) {
                    // A true from a subfolder stops the whole copy at once.
                    if (copyDocumentToDir(context, document, path + "/" + document.getName(), totalSize, callback)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return cancelled;
    }

    /**
     * With a childName the target is renvenix/childName[0]; without one it is a folder called
     * name. Each folder is created only when findFile does not find it.
     */
    public static boolean copyDirToDocument(DocumentFile documentFile, String path, String name, long totalSize, final ProgressCallback callback, String... childName) {
        try {
            if (childName.length>0) {
                boolean isExist = false;
                try {
                    isExist = documentFile.findFile("renvenix").exists();
                } catch (Exception e) {
                }
                if (!isExist) {
                    try {
                        documentFile.createDirectory("renvenix");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If a folder can be neither found nor made, documentFile becomes null and the
                // next step throws into the outer catch, which returns true.
                documentFile = documentFile.findFile("renvenix");
                isExist = false;
                try {
                    isExist = documentFile.findFile(childName[0]).exists();
                } catch (Exception e) {
                }
                if (!isExist) {
                    try {
                        documentFile.createDirectory(childName[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                documentFile = documentFile.findFile(childName[0]);
            } else {
                boolean isExist = false;
                try {
                    isExist = documentFile.findFile(name).exists();
                } catch (Exception e) {
                }
                if (!isExist) {
                    try {
                        documentFile.createDirectory(name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                documentFile = documentFile.findFile(name);
            }
            // If path is not a readable directory, list() returns null and the resulting
            // NullPointerException is caught, giving true.
            String[] filePath = new File(path).list();
            for (int i = 0; i < filePath.length; i++) {
                if (cancelled) {
                    return true;
                }
                File file = null;
                // Joins path and entry with exactly one separator: both "/sd/data/" and "/sd/data"
                // give "/sd/data/a.txt".
                if (path.endsWith(File.separator)) {
                    file = new File(path + filePath[i]);
                } else {
                    file = new File(path + File.separator + filePath[i]);
                }
                if (file.isFile()) {
                    DocumentFile target = documentFile.createFile(mimeTypeOf(file), file.getName());
                    InputStream in = new FileInputStream(file);
                    OutputStream out = null;
                    try {
                        // The output stream is opened through the application's content resolver,
                        // because this method takes no Context.
                        out = GDApplication.getContext().getContentResolver().openOutputStream(target.getUri());
                        byte[] buffer = new byte[5120];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            copiedBytes += len;
                            if (cancelled) break;
                            callback.onProgress((int) (copiedBytes * 100 / totalSize));
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                }
                if (file.isDirectory()) {
                    // Subfolders recurse without a childName, so each becomes a folder of its own
                    // name inside the current target. A true from one stops the copy.
                    if (copyDirToDocument(documentFile, path + "/" + filePath[i], filePath[i], totalSize, callback)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return cancelled;
    }


    /**
     * Length of one file: 0 if it does not exist, or -1 once the cancel flag is set, which
     * fileSize treats as a cancel.
     */
    public static long fileLength(File file) {
        long len = 0;
        if (cancelled) {
            len = -1;
        } else {
            if (file.exists()) {
                len += file.length();
            }
        }
        return len;
    }

    /**
     * Returns the first removable volume from StorageManager.getStorageVolumes and saves its path,
     * read through getPath by reflection, in preferences. Returns null when no volume is removable
     * or the reflection fails.
     */
    public static StorageVolume findRemovableVolume(Context context) {
        StorageManager mStorageManager = context.getSystemService(StorageManager.class);
        List<StorageVolume> volumes = mStorageManager.getStorageVolumes();
        try {
            for (StorageVolume volume : volumes) {
                final Method getPath = volume.getClass().getMethod("getPath");
                String path = (String) getPath.invoke(volume);
                if (volume.isRemovable()) {
                    PreferenceHelper.getInstance(context).putString("matco_upan_path",path);
                    return volume;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sorts the file items in place by FileTypeComparator; fileItems must not be null.
     */
    public static void sortByIndex(List<FileItem> fileItems) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(fileItems, new FileTypeComparator());
    }

    /**
     * 检测、获取文件MimeType
     */
    private static String mimeTypeOf(File file) {
        String mime = null;
        // Only an existing regular file whose name has a dot that is not at the end gets an
        // extension, namely the text after the last dot, lowercased with Locale.US.
        if (file.exists() && !file.isDirectory()) {
            String name = file.getName();
            if (!name.equals("") && !name.endsWith(".")) {//检测文件后缀名称
                int index = name.lastIndexOf(".");
                if (index != -1) {
                    String suffix = name.substring(index + 1);
                    mime = suffix.toLowerCase(Locale.US);
                }
            }
        }

        String mimeType;
        if (null == mime) {
            mimeType = "file/*";
        } else {
            //如果MimeType为空，返回"file/*"类型
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mime);
            if (StringUtils.isEmpty(mimeType)) {
                mimeType = "file/*";
            }
        }
        return mimeType;
    }

    /**
     * Returns true only when a subscription token is stored for the saved serial, the network is
     * up and LoginManager reports a valid login. With no token it shows the confirm dialog, and
     * with no network a toast. With an invalid login it starts the access-code request and returns
     * false, leaving AccessCodeCallback to log in later.
     */
    public static boolean checkRegistration(Context context) {
        boolean isRegister = false;
        if (StringUtils.isEmpty(PreferenceHelper
                .getInstance(context)
                .getString("subscribeToken"
                        + PreferenceHelper.getInstance(context).getString("tokenseriralno")))) {

            StorageHelper.showConfirmDialog(R.string.register_matco_connector,
                    context);
        } else {
            if (!NetworkUtils.isNetworkConnected(context)) {
                Toast.makeText(context, R.string.network, Toast.LENGTH_SHORT)
                        .show();
            } else if (!LoginManager.isLoginValid(context)) {
                try {
                    LoadingDialog.show(context,
                            context.getString(R.string.string_loading));
                    String serialNo = PreferenceHelper.getInstance(context).getString(
                            "tokenseriralno");
                    new AccessCodeRequest(context).requestAccessCode(serialNo,
                            new AccessCodeCallback(context));
                } catch (RequestException e) {
                    // If the request cannot be sent, the loading dialog opened above is closed
                    // again.
                    LoadingDialog.dismiss(context);
                    Toast.makeText(context,
                            R.string.get_internal_accesscode_fail,
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                isRegister = true;
            }
        }
        return isRegister;
    }

    /**
     * Returns true while the login is valid; otherwise it shows the login-conflict confirm dialog
     * and returns false.
     */
    public static boolean checkLoginConflict(Context context) {
        boolean isRegister = false;
        if (!LoginManager.isLoginValid(context)) {
            StorageHelper.showConfirmDialog(R.string.login_conflict, context);
        } else {
            isRegister = true;
        }
        return isRegister;
    }


    /**
     * Removes the vehicle software of the items: their package folders and their entries in the
     * car list.
     */
    public static void clearSoftware(List<DiagnoseMenuItem> items) {
        Context context = GDApplication.getAppContext();
        for (DiagnoseMenuItem item : items) {
            // Each item's package folder comes from PathUtils.getSoftPath with its serialNo and
            // softPackageId, and the same pair identifies the entry removed from the car list.
            FileUtils.deleteDirectory(PathUtils.getSoftPath(context, item.serialNo, item.softPackageId));
            CarIconManager.getInstance(context).removeTheCar(item.serialNo, item.softPackageId);
        }
    }

    /** As clearSoftware(items), on a thread of its own behind the activity's loading dialog. */
    public static void clearSoftware(final List<DiagnoseMenuItem> items, final Activity activity) {
        // The loading dialog is shown on the calling thread before the work starts and is
        // dismissed through runOnUiThread once every item is cleared. The worker thread reads the
        // list meanwhile, so it should not change.
        LoadingDialog.show(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearSoftware(items);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss(activity);
                    }
                });
            }
        }).start();
    }
}
