/*
 * Shows a form for creating or editing a custom inspection item, with part, result, remark,
 * importance, handling method and an optional photo, and then uploads the item. showRecord binds a
 * CheckItem, or a new one, and fills the inputs. onCheckedChanged keeps importanceId and
 * dealMethod in step with the radio buttons. The save button validates the inputs, copies them
 * into checkItem and hands it to UploadTask with an UploadResultHandler that later dismisses the
 * dialog. Photos are taken through CameraHelper into a local file, with an activity-result
 * listener registered on the host in the constructor and cleared in dismiss. checkItem is null
 * until showRecord or show runs, so one of those must come before dismiss.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.golo3.view.selectimg.SelectImageConfig;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ActionListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.utils.CameraHelper;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

public final class CheckItemInfoDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {
    // Vars
    private final String thumbnailSuffix = "?x-oss-process=image/resize,l_100";
    /**
     * Holds fixText, replaceText or empty; it may be empty only when importance is normal.
     */
    private String dealMethod;
    /**
     * Zero means no importance is chosen and blocks saving; otherwise it is a string resource id,
     * stored on the item as the status and also resolved to its display text.
     */
    private int importanceId = 0;

    /**
     * Built on the first camera tap and reused for later shots in the same dialog, so retaking a
     * photo writes to the same file.
     */
    String photoPath;// 本地图片路径
    private static final String photoDir = SelectImageConfig.IMAGE_DIR;
    /**
     * checkItem, context and actionListener are package-visible so UploadResultHandler can reach
     * them after the upload.
     */
    CheckItem checkItem;
    Context context;
    Activity activity;
    ActionListener actionListener;
    private CallbackHostActivity hostActivity = null;
    /**
     * Set when an upload starts so that dismiss keeps the local photo file instead of deleting it.
     */
    private boolean uploading = false;
    // Views
    private final View rootView;
    private LinearLayout dealMethodLayout;
    private ImageView photoImage;
    private ImageView deleteImage;
    private Button cameraButton, saveButton;
    // 数据输入
    private EditText partEdit, remarkEdit, resultEdit, instructionEdit;
    private RadioGroup suggestGroup, importanceGroup;
    private RadioButton needDealRadio, suggestDealRadio, normalRadio;
    private RadioButton fixRadio, replaceRadio;
    private int colorGreen, colorYellow, colorRed;
    int colorBlack;
    /**
     * The handling method is stored as this localized text, and showRecord restores the radio by
     * comparing against it.
     */
    private String fixText, replaceText;
    private CameraHelper photoPicker;


    /**
     * 注册到宿主页面的回调
     */
    private ActivityResultListener hostListener = new CheckItemPhotoListener(this);

    public CheckItemInfoDialog(Activity activity, ActionListener listener) {
        super(activity);
        context = activity;
        this.activity = activity;
        actionListener = listener;
        // If the activity does not implement CallbackHostActivity, the cast throws and is only
        // logged. hostActivity then stays null, so photo results are not delivered here and
        // dismiss skips unregistering.
        try {
            hostActivity = (CallbackHostActivity) activity;
            if (hostActivity != null) {
                hostActivity.setActivityResultListener(hostListener);
            }
        } catch (Exception ex) {
            Logger.info("devtag", "infaceFragmentParent Error:" + ex.toString());
        }
        // The photo directory is created up front; per-date subfolders are made when a photo is
        // taken.
        File fileDir = new File(photoDir);
        if (!fileDir.exists()) {
            FileUtils.createDirs(fileDir);
        }
        photoPicker = new CameraHelper(context, activity);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_custom_check_item_info, null);
        dealMethodLayout = (LinearLayout) rootView.findViewById(R.id.view_deal_method);
        photoImage = (ImageView) rootView.findViewById(R.id.btn_pic_image);
        deleteImage = (ImageView) rootView.findViewById(R.id.btn_delete_image);
        cameraButton = (Button) rootView.findViewById(R.id.btn_camera);
        saveButton = (Button) rootView.findViewById(R.id.btn_info_save);
        photoImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // 输入
        partEdit = (EditText) rootView.findViewById(R.id.edit_check_part);
        remarkEdit = (EditText) rootView.findViewById(R.id.edit_remark);
        resultEdit = (EditText) rootView.findViewById(R.id.edit_check_result);
        instructionEdit = (EditText) rootView.findViewById(R.id.edit_instruction);
        suggestGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_suggest);
        suggestGroup.setOnCheckedChangeListener(this);
        importanceGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_importance);
        importanceGroup.setOnCheckedChangeListener(this);
        needDealRadio = (RadioButton) rootView.findViewById(R.id.rbtn_need_deal);
        suggestDealRadio = (RadioButton) rootView.findViewById(R.id.rbtn_suggest_deal);
        normalRadio = (RadioButton) rootView.findViewById(R.id.rbtn_normal);
        fixRadio = (RadioButton) rootView.findViewById(R.id.rbtn_fix);
        replaceRadio = (RadioButton) rootView.findViewById(R.id.rbtn_replace);
        colorGreen = context.getResources().getColor(R.color.glossy_green);
        colorYellow = context.getResources().getColor(R.color.yellow_normal);
        colorRed = context.getResources().getColor(R.color.red_500);
        colorBlack = context.getResources().getColor(R.color.black);
        fixText = context.getString(R.string.ecology_fix);
        replaceText = context.getString(R.string.ecology_replace);
    }

    /**
     * A local file path takes priority over a remote URL: with both set, the local file is shown.
     * The visibility of photoImage set here is read again on save as the sign that a photo is
     * still attached.
     */
    final void refreshPhoto() {
        if (!TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
            try {
                Glide.with(context).load("file://" + checkItem.getPhoto_loacal_path()).asBitmap().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.select_btn_diagnose_graph_normal)
                        .dontAnimate().into(photoImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            photoImage.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(checkItem.getPhoto_url())) {
            Glide.with(context).load(Uri.parse(checkItem.getPhoto_url() + thumbnailSuffix)).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.select_btn_diagnose_graph_normal).dontAnimate().into(photoImage);
            photoImage.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final View getContentView() {
        return rootView;
    }

    /**
     * With a null item, a new CheckItem is created and no input is filled from it.
     */
    public final void showRecord(CheckItem item) {
        checkItem = item;
        setTitleText(context.getString(R.string.ecology_custom_fault_location));
        if (checkItem != null) {
            refreshPhoto();
            Logger.debug("devtag", "initData:" + checkItem.getResult_option());
            resultEdit.setText(checkItem.getResult_option());
            remarkEdit.setText(checkItem.getRemark());
            partEdit.setText(checkItem.getInspection_sub_item());
            // A stored method that matches neither localized text leaves both handling radios
            // unchecked.
            if (fixText.equals(checkItem.getDeal_method())) {
                fixRadio.setChecked(true);
            } else if (replaceText.equals(checkItem.getDeal_method())) {
                replaceRadio.setChecked(true);
            }
            // Checking a radio here fires onCheckedChanged, which is how importanceId and
            // dealMethod get restored for an existing item.
            switch (checkItem.getImportance_id()) {
                case R.string.status_deal:
                    needDealRadio.setChecked(true);
                    break;
                case R.string.status_suggest_deal:
                    suggestDealRadio.setChecked(true);
                    break;
                case R.string.status_normal:
                    normalRadio.setChecked(true);
                    break;
                default:
                    break;
            }
        } else {
            checkItem = new CheckItem();
        }
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Needs checkItem to be set. Unless an upload is under way, the local photo is deleted and
        // its path cleared, so a cancelled edit leaves no file behind.
        if (!TextUtils.isEmpty(checkItem.getPhoto_loacal_path()) && !uploading) {
            FileUtils.deleteFile(checkItem.getPhoto_loacal_path());
            Logger.debug("devtag", "删除getPhoto_loacal_path");
            checkItem.setPhoto_loacal_path("");
        }
        // Unregisters the host callback so later activity results no longer reach this dialog.
        if (hostActivity != null) {
            hostActivity.setActivityResultListener(null);
        }
    }

    @Override
    public final void show() {
        // A plain show opens the form for a new record.
        showRecord(null);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio groups, told apart by the checked radio's id.
        switch (checkedId) {
            case R.id.rbtn_fix:
                dealMethod = fixText;
                break;
            case R.id.rbtn_replace:
                dealMethod = replaceText;
                break;

            case R.id.rbtn_need_deal:
                importanceId = R.string.status_deal;
                // Only when coming back from normal, which hid the layout and cleared dealMethod,
                // is dealMethod re-derived from whichever handling radio is still checked.
                // Example: pick replace, then normal (dealMethod becomes empty), then need deal:
                // the layout reappears and dealMethod becomes replaceText again.
                if (dealMethodLayout.getVisibility() == View.GONE) {
                    dealMethodLayout.setVisibility(View.VISIBLE);
                    if (fixRadio.isChecked()) {
                        dealMethod = fixText;
                    } else if (replaceRadio.isChecked()) {
                        dealMethod = replaceText;
                    }
                }
                break;
            case R.id.rbtn_suggest_deal:
                importanceId = R.string.status_suggest_deal;
                if (dealMethodLayout.getVisibility() == View.GONE) {
                    dealMethodLayout.setVisibility(View.VISIBLE);
                    if (fixRadio.isChecked()) {
                        dealMethod = fixText;
                    } else if (replaceRadio.isChecked()) {
                        dealMethod = replaceText;
                    }
                }
                break;
            case R.id.rbtn_normal:
                importanceId = R.string.status_normal;
                // Normal needs no handling method, so it is cleared and its inputs are hidden;
                // save then skips the method check.
                dealMethod = "";
                dealMethodLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // 拍照
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtils.show(context, R.string.notSdCard);
                    return;
                }
                if (TextUtils.isEmpty(photoPath)) {
                    // The relative path custom/<date as yyyyMMdd>/<user id>/custom_<current
                    // millis>.jpg is saved on the item as its AliFilePath, and the same path under
                    // photoDir is the local file.
                    String path = "custom/" + DateUtils.getCurrentDate("yyyyMMdd") + "/" + PreferenceHelper.getInstance(context).get("user_id") + "/";
                    String fileName = path + "custom_" + System.currentTimeMillis() + ".jpg";
                    checkItem.setAliFilePath(fileName);
                    File photoFile = new File(photoDir + path);
                    if (!photoFile.exists()) {
                        FileUtils.createDirs(photoFile);
                    }
                    photoPath = photoDir + fileName;
                }
                photoPicker.takePhoto(photoPath);
                break;
            case R.id.btn_info_save:
                if (checkItem == null) {
                    dismiss();
                    return;
                }
                // 1.检查输入
                boolean canSave = true;
                // Part, result and importance are always required; the handling method is required
                // unless importance is normal.
                if (StringUtils.isEmpty(partEdit.getText().toString()) || StringUtils.isEmpty(resultEdit.getText().toString()) || importanceId == 0) {
                    ToastUtils.show(context, context.getString(R.string.ecology_input_all_tip));
                    canSave = false;
                } else if (StringUtils.isEmpty(dealMethod) && importanceId != R.string.status_normal) {
                    ToastUtils.show(context, context.getString(R.string.ecology_input_all_tip));
                    canSave = false;
                }

                if (canSave) {

                    // 2.关联对象

                    checkItem.setResult_option(resultEdit.getText().toString());
                    checkItem.setInspection_sub_item(partEdit.getText().toString());
                    checkItem.setImportance_id(importanceId);
                    checkItem.setImportance(context.getString(importanceId));
                    checkItem.setIsCustom(true);
                    checkItem.setDeal_method(dealMethod);
                    // 默认是已检查
                    checkItem.setCheck(true);
                    checkItem.setRemark(remarkEdit.getText().toString());
                    // A hidden photo means the user removed it with the delete button, so the
                    // remote URL is cleared and any local file is deleted.
                    if (photoImage.getVisibility() == View.GONE) {
                        checkItem.setPhoto_url("");
                        if (!TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
                            FileUtils.deleteFile(checkItem.getPhoto_loacal_path());
                            Logger.debug("devtag", "删除图片:" + checkItem.getPhoto_loacal_path());
                            checkItem.setPhoto_loacal_path("");
                        }
                    }
                    long uplongTime = System.currentTimeMillis();
                    // An id of 0 marks a new item. It gets the current time in seconds, e.g.
                    // 1700000000123 ms gives 1700000000, and is added to the custom list once;
                    // saving it again keeps the id and adds nothing.
                    if (checkItem.getItem_id() == 0) {
                        checkItem.setItem_id(uplongTime / 1000);
                        CheckItemManager.getInstance().customItems.add(checkItem);
                    }

                    // 执行上传
                    uploading = true;
                    // uploading was set just before this, so the dismiss done by
                    // UploadResultHandler keeps the local photo; the loading dialog stays until
                    // that handler closes it.
                    LoadingDialog.showDialog(context, context.getString(R.string.tbox_uploading), false);
                    UploadTask uploadTask = new UploadTask(context);
                    uploadTask.uploadItem(checkItem, new UploadResultHandler(this));
                } else {
                    // Invalid input returns here, so super.onClick is skipped and the dialog stays
                    // open.
                    return;
                }
                break;
            case R.id.btn_delete_image:
                // Only hides the photo; the file itself is dropped on save or dismiss.
                deleteImage.setVisibility(View.GONE);
                photoImage.setVisibility(View.GONE);
                break;
        }
        super.onClick(v);
    }
}
