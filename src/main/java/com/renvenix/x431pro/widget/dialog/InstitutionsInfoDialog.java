/*
 * Collects a repair shop's details in a dialog: name, address, phone, email, zip code, fax and
 * logo. The fields are first filled from the ShopInfoStore cache, or later from a server
 * CompanyInfo. Confirm copies every box into string members and runs ordered checks that stop at
 * the first failure. It then saves the result through ThemeUtils and, when a serial number is
 * stored, queues request 100. doInBackground sends those same members, so the snapshot must be
 * taken before the request runs. The logo popup drives PhotoPicker, whose results come back
 * through handleActivityResult into fixed files under the report_logo folder. setDiagnoseFragment
 * must run before any logo action or closing button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.report.model.EmailInfoModel;
import com.renvenix.x431pro.module.report.model.CompanyInfo;
import com.renvenix.x431pro.module.report.model.CompanyInfoResponse;
import com.renvenix.x431pro.utils.PhotoPicker;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;

/**
 * 填报机构信息对话框
 */
public final class InstitutionsInfoDialog extends BaseDialog implements ResponseListener {
    /** 报告logo文件夹路径 */
    private static final String reportLogoDir = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "report_logo";
    /** 报告logo文件路径 */
    private static final String reportLogoPath = reportLogoDir + File.separator + "report_logo.png";
    /** 报告logo临时文件路径 */
    private static final String reportLogoTmpPath = reportLogoDir + File.separator + "report_logo_tmp.png";
    /**
     * Inflated once in the constructor. onSuccess checks it for null before refilling the form
     * from request 101.
     */
    private View contentView = null;
    /**
     * These members are copied from the boxes on Confirm and read by doInBackground for request
     * 100. That request sends name, address, phone, email and zip code, but not fax.
     */
    private String companyName = "";// 维修机构
    private String companyAddress = "";// 机构地址
    private String telephone = "";// 手机号
    private String email = "";// 邮箱
    private String zipcode = "";// 邮编
    private String fax = "";// 传真
    private String extraInfo = "";// 附加信息
    private EditText companyNameEdit, companyAddressEdit, zipcodeEdit, faxEdit;// 维修机构/联系地址/邮政编码/传真
    /**
     * Package-visible so EmailFocusListener can read its text on blur.
     */
    EditText emailEdit;// 邮箱
    private EditText telephoneEdit;// [维修企业]报告:联系电话
    /**
     * The four address-part boxes are shown only when ThemeUtils.useSingleLineAddress() is false.
     * Confirm then joins them into companyAddress.
     */
    private EditText addressLine1Edit, addressLine2Edit, addressCityEdit, addressProvinceEdit;// 地址信息
    private String addressLine1, addressLine2, addressCity, addressProvince;// 地址信息
    private LinearLayout faxLayout;// 传真文本布局
    /**
     * Read once from preferences in the constructor. When it is empty, Confirm saves locally but
     * sends nothing to the server.
     */
    private String serialNumber;// 序列号
    private BaseDiagnoseFragment diagnoseFragment = null;
    private RequestManager requestManager;
    /**
     * Package-visible so EmailFocusListener can show its toast.
     */
    Context context;
    /**
     * Created on the first doInBackground call and reused for later requests.
     */
    private EmailInfoModel reportApi;// 维修报告接口
    private ImageView shopPictureView;
    /**
     * Gallery file path resolved in handleActivityResult for request 2, then used as the crop
     * source.
     */
    private String selectedImagePath; // logo图片在sdcard中的路径
    private Window window;
    /**
     * Saved in onStart and restored in onStop.
     */
    private int originalSoftInputMode;
    private ShopInfoStore reportInfoCache;
    private PreferenceHelper preferences;

    public InstitutionsInfoDialog(Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.report_test_institutions);
        requestManager = RequestManager.getInstance(this.context);
        preferences = PreferenceHelper.getInstance(context);
        reportInfoCache = ShopInfoStore.getInstance();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_institutions_info, null);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.skip);
        positiveButton.setText(R.string.common_confirm);
        setButtonStyle(2);

        faxLayout = (LinearLayout) contentView.findViewById(R.id.ll_company_fax);
        companyNameEdit = (EditText) contentView.findViewById(R.id.edit_company_name);
        companyAddressEdit = (EditText) contentView.findViewById(R.id.edit_company_address);
        zipcodeEdit = (EditText) contentView.findViewById(R.id.edit_company_zipcode);
        emailEdit = (EditText) contentView.findViewById(R.id.edit_company_emial);
        // Email is checked as soon as the box loses focus, in addition to the check Confirm runs.
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        telephoneEdit = (EditText) contentView.findViewById(R.id.edit_company_phone);
        faxEdit = (EditText) contentView.findViewById(R.id.edit_company_fax);
        addressLine1Edit = (EditText) contentView.findViewById(R.id.edit_company_address_line1);
        addressLine2Edit = (EditText) contentView.findViewById(R.id.edit_company_address_line2);
        addressCityEdit = (EditText) contentView.findViewById(R.id.edit_company_address_city);
        addressProvinceEdit = (EditText) contentView.findViewById(R.id.edit_company_address_province);

        // Single-line mode hides fax and the four address parts and keeps the combined address
        // box. Otherwise only the combined box is hidden. The fax check below can turn fax back on
        // after this.
        if (ThemeUtils.useSingleLineAddress()) {
            faxEdit.setVisibility(View.GONE);
            addressLine1Edit.setVisibility(View.GONE);
            addressLine2Edit.setVisibility(View.GONE);
            addressCityEdit.setVisibility(View.GONE);
            addressProvinceEdit.setVisibility(View.GONE);
        } else {
            companyAddressEdit.setVisibility(View.GONE);
        }
        if (ThemeUtils.isFaxVisible(context)) {
            faxLayout.setVisibility(View.VISIBLE);
            faxEdit.setVisibility(View.VISIBLE);
            // With the fax box shown after email, the keyboard's action moves on to the next
            // field.
            emailEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        shopPictureView = (ImageView) contentView.findViewById(R.id.iv_shop_picture);
        // Picture taps go to this dialog's onClick, which builds or shows the logo popup.
        shopPictureView.setOnClickListener(this);

        reportInfoCache.getValue("companyName");
        serialNumber = preferences.getString("serialNo");
        // 显示缓存的机构信息
        showInstitutionsInfo(null);
        // Makes sure the logo folder exists, so the camera and crop steps have a parent folder for
        // the logo files.
        File dir = new File(reportLogoDir);
        if (!dir.exists()) {
            FileUtils.createDirectory(dir);
        }
    }

    /**
     * 显示机构信息
     */
    private void showInstitutionsInfo(CompanyInfo info) {
        // Null fills every box, including the address parts, from cache keys. A server record
        // fills only name, address, phone, email, zip and fax, and leaves the address-part boxes
        // as they were.
        if (info == null) {
            companyNameEdit.setText(reportInfoCache.getValue("companyName"));
            companyAddressEdit.setText(reportInfoCache.getValue("companyAddress"));
            telephoneEdit.setText(reportInfoCache.getValue("companyPhoneNumber"));
            emailEdit.setText(reportInfoCache.getValue("companyEmail"));
            zipcodeEdit.setText(reportInfoCache.getValue("company_zipcode"));
            faxEdit.setText(reportInfoCache.getValue("companyFax"));
            addressLine1Edit.setText(reportInfoCache.getValue("address_line1"));
            addressLine2Edit.setText(reportInfoCache.getValue("address_line2"));
            addressCityEdit.setText(reportInfoCache.getValue("address_city"));
            addressProvinceEdit.setText(reportInfoCache.getValue("address_province"));
            // 机构logo路径
            String path = reportInfoCache.getValue("report_logo_path");
            if (!StringUtils.isEmpty(path)) {
                ImageLoader.getInstance().displayImage("file://" + path, shopPictureView);
            }
        } else {
            // Whenever StringUtils.isEmpty reports a server value empty, the box is set to an
            // empty string, which clears anything the cache had put there.
            companyNameEdit.setText(StringUtils.isEmpty(info.getCompany_fullname()) ? "" : info.getCompany_fullname());
            companyAddressEdit.setText(StringUtils.isEmpty(info.getCompany_address()) ? "" : info.getCompany_address());
            telephoneEdit.setText(StringUtils.isEmpty(info.getTelephone()) ? "" : info.getTelephone());
            emailEdit.setText(StringUtils.isEmpty(info.getEmail()) ? "" : info.getEmail());
            zipcodeEdit.setText(StringUtils.isEmpty(info.getZipcode()) ? "" : info.getZipcode());
            faxEdit.setText(StringUtils.isEmpty(info.getFax()) ? "" : info.getFax());
            String logoUrl = info.getShopPhoto();
            if (!StringUtils.isEmpty(logoUrl)) {
                ImageLoader.getInstance().displayImage(logoUrl, shopPictureView);
            }
        }
    }

    public static void noOp() {
    }

    /**
     * Held per instance. Clearing it to null makes the next logo
     * tap build a fresh one.
     */
    private PopupWindow logoPopupWindow = null;

    /**
     * Dismisses the popup and drops it, so the next picture tap builds a new one. Does nothing
     * when no popup exists.
     */
    private void dismissLogoPopup() {
        if (logoPopupWindow != null) {
            logoPopupWindow.dismiss();
            logoPopupWindow = null;
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Created only in setDiagnoseFragment. The camera, album and crop steps all call it, so that
     * setter must run first.
     */
    private PhotoPicker photoHelper;

    /**
     * 处理拍照/从相册中选择图片后的返回结果
     * 
     * @param requestCode 请求码
     * @param resultCode 返回码
     *            <p>
     *            -1:表示拍照并点击了确认按钮
     *            </p>
     *            <p>
     *            0:表示拍照并点击了取消按钮
     *            </p>
     * @param data 从照相页面返回的数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, whatever the request code, deletes the temporary camera
        // file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 1 is the camera shot saved at the tmp path. It is cropped into the final
                // logo path only when the theme asks for cropping; otherwise nothing more happens
                // here.
                case 1:
                    if (ThemeUtils.shouldCropPhoto()) {
                        photoHelper.cropImage(reportLogoTmpPath, reportLogoPath);
                    }
                    break;
                case 2:
                    // Request 2 turns the gallery Uri into a file path and crops that file into
                    // the logo path. This needs both data and diagnoseFragment to be non-null.
                    selectedImagePath = PhotoPicker.getPath(diagnoseFragment.getActivity(), data.getData());
                    photoHelper.cropImage(selectedImagePath, reportLogoPath);
                    break;
                case 4:
                    // Request 4 shows the file at the logo path and stores that path under
                    // report_logo_path, which the cache branch of showInstitutionsInfo reads next
                    // time.
                    ImageLoader.getInstance().displayImage("file://" + reportLogoPath, shopPictureView);
                    reportInfoCache.setValue("report_logo_path", reportLogoPath);
                    break;
                default:
                    break;
            }
        } else {
            FileUtils.deleteFile(reportLogoTmpPath);
        }
    }

    /**
     * Supplies the fragment that the dialog hands over to when it closes, and builds the
     * PhotoPicker bound to that fragment.
     */
    public void setDiagnoseFragment(BaseDiagnoseFragment fragment) {
        this.diagnoseFragment = fragment;
        photoHelper = new PhotoPicker(context, diagnoseFragment);
    }

    /**
     * 提交或获取维修机构信息
     */
    @Override
    public Object doInBackground(int id) throws RequestException {
        // Request 100 submits the member snapshot and returns its BaseResponse. Request 101
        // fetches the record for the serial number. Any other id returns null.
        BaseResponse response = null;
        switch (id) {
            case 100:
                // Each branch creates the API on first use, because either request may come first.
                if (reportApi == null) {
                    reportApi = new EmailInfoModel(context);
                }
                response = reportApi.submitCompanyInfo(serialNumber, companyName, companyAddress, telephone, email, zipcode);
                break;
            case 101:
                if (reportApi == null) {
                    reportApi = new EmailInfoModel(context);
                }
                return reportApi.getCompanyInfo(serialNumber);
            default:
                break;
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.button1:// 确定
                // Every box is copied first, so the checks, the saved CompanyInfo and the later
                // request all see one snapshot.
                companyName = companyNameEdit.getText().toString();
                companyAddress = companyAddressEdit.getText().toString();
                telephone = telephoneEdit.getText().toString();
                email = emailEdit.getText().toString();
                zipcode = zipcodeEdit.getText().toString();
                fax = faxEdit.getText().toString();
                addressLine1 = addressLine1Edit.getText().toString();
                addressLine2 = addressLine2Edit.getText().toString();
                addressCity = addressCityEdit.getText().toString();
                addressProvince = addressProvinceEdit.getText().toString();
                // Each rule runs only while check is true, so only the first failure shows a
                // toast. The order is name, combined address, address lines, city, province, zip,
                // phone, email, fax.
                boolean check = true;
                if (check && StringUtils.isEmpty(companyName)) {
                    ToastUtils.show(context, this.context.getString(R.string.print_garage_name_txt) + this.context.getString(R.string.content_can_not_null));
                    // Only the name failure moves focus to its box.
                    companyNameEdit.requestFocus();
                    check = false;
                }
                // The combined address is required only when its box is shown, which happens in
                // single-line mode.
                if (check && companyAddressEdit.getVisibility() == View.VISIBLE && StringUtils.isEmpty(companyAddress)) {
                    ToastUtils.show(context, this.context.getString(R.string.print_company_address_txt) + this.context.getString(R.string.content_can_not_null));
                    check = false;
                }
                if (check && addressLine1Edit.getVisibility() == View.VISIBLE && addressLine2Edit.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isEmpty(addressLine1) && StringUtils.isEmpty(addressLine2)) {
                        ToastUtils.show(context, this.context.getString(R.string.address_line_error_tips));
                        check = false;
                    }
                }
                if (check && addressCityEdit.getVisibility() == View.VISIBLE && StringUtils.isEmpty(addressCity)) {
                    ToastUtils.show(context, this.context.getString(R.string.address_city_error_tips));
                    check = false;
                }
                if (check && addressProvinceEdit.getVisibility() == View.VISIBLE && StringUtils.isEmpty(addressProvince)) {
                    ToastUtils.show(context, this.context.getString(R.string.address_province_tips));
                    check = false;
                }
                // Once the parts pass, the combined address is rebuilt from the non-empty parts
                // joined by spaces. For example, "12 Main St", "", "Springfield", "IL" gives "12
                // Main St Springfield IL". This replaces the text of the hidden combined box.
                if (check && addressProvinceEdit.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(addressProvince)) {
                    StringBuilder addressBuilder = new StringBuilder();
                    if (!StringUtils.isEmpty(addressLine1)) {
                        addressBuilder.append(addressLine1).append(" ");
                    }
                    if (!StringUtils.isEmpty(addressLine2)) {
                        addressBuilder.append(addressLine2).append(" ");
                    }
                    if (!StringUtils.isEmpty(addressCity)) {
                        addressBuilder.append(addressCity).append(" ");
                    }
                    if (!StringUtils.isEmpty(addressProvince)) {
                        addressBuilder.append(addressProvince);
                    }
                    companyAddress = addressBuilder.toString();
                }
                if (check && StringUtils.isEmpty(zipcode)) {
                    ToastUtils.show(context, this.context.getString(R.string.register_hint_zipcode) + this.context.getString(R.string.content_can_not_null));
                    check = false;
                }
                if (check) {
                    // Phone is checked only when the theme requires it; otherwise any value
                    // passes, including an empty one.
                    if (ThemeUtils.isPhoneRequired()) {
                        if (StringUtils.isEmpty(telephone)) {
                            // 手机号码不能为空
                            ToastUtils.show(context, R.string.factoryphone_null);
                            check = false;
                        } else if (!StringUtils.isValidPhone(telephone)) {
                            // 手机号码格式不对
                            ToastUtils.show(context, R.string.mine_bind_phone_error);
                            check = false;
                        }
                    }
                }
                // Email is always required and must pass the same format check that the blur
                // listener uses.
                if (check && StringUtils.isEmpty(email)) {
                    ToastUtils.show(context, this.context.getString(R.string.register_hint_email) + this.context.getString(R.string.content_can_not_null));
                    check = false;
                } else if (check && !StringUtils.isValidEmail(email)) {
                    ToastUtils.show(context, R.string.register_email_format);
                    check = false;
                }
                // Fax is required only while its box is visible.
                if (check && faxEdit.getVisibility() == View.VISIBLE && StringUtils.isEmpty(fax)) {
                    ToastUtils.show(context, this.context.getString(R.string.print_fax_txt) + this.context.getString(R.string.content_can_not_null));
                    check = false;
                }
                // The info is saved locally first. The server submit is queued only when a serial
                // number exists, and the dialog closes without waiting for the reply.
                if (check) {
                    CompanyInfo info = new CompanyInfo();
                    info.setSerial_number(serialNumber);
                    info.setCompany_fullname(companyName);
                    info.setCompany_address(companyAddress);
                    info.setTelephone(telephone);
                    info.setEmail(email);
                    info.setZipcode(zipcode);
                    info.setFax(fax);
                    info.setAddressLine1(addressLine1);
                    info.setAddressLine2(addressLine2);
                    info.setAddressCity(addressCity);
                    info.setAddressProvince(addressProvince);
                    ThemeUtils.saveCompanyInfo(info);
                    if (!StringUtils.isEmpty(serialNumber)) {
                        requestManager.request(100, true, this);
                    }
                } else {
                    // A failed rule returns early, so the dialog, super.onClick and the hand-over
                    // are all skipped and the entered text stays.
                    return;
                }
                dismissLogoPopup();
                dismiss();
                // Hands over to the fragment's next report dialog, so diagnoseFragment must
                // already be set. Skip below does the same without saving.
                diagnoseFragment.showInputReportDialog(1);
                break;
            case R.id.button2:// 跳过
                dismissLogoPopup();
                dismiss();
                diagnoseFragment.showInputReportDialog(1);
                break;
            case R.id.iv_shop_picture:// 机构徽章
                // An existing popup is dismissed if it is showing, and the block at the end then
                // shows it again. A new one is built only after dismissLogoPopup has cleared it.
                if (logoPopupWindow != null) {
                    if (logoPopupWindow.isShowing()) {
                        logoPopupWindow.dismiss();
                    }
                } else {
                    // 取得窗口属性
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    // 获取自定义布局文件的视图
                    View image_logo_popup_window = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, null);
                    // 照相按钮
                    Button camera_btn = (Button) image_logo_popup_window.findViewById(R.id.pop_btnCamera);
                    // 相册按钮
                    Button album_btn = (Button) image_logo_popup_window.findViewById(R.id.pop_btnLocalImage);
                    // 取消按钮
                    Button cancel_btn = (Button) image_logo_popup_window.findViewById(R.id.pop_btnCancel);
                    // 设置按钮监听
                    camera_btn.setOnClickListener(this);
                    album_btn.setOnClickListener(this);
                    cancel_btn.setOnClickListener(this);
                    // Portrait screens get half the width and a quarter of the height; landscape
                    // gets a third of each. For example, 1080x1920 gives 540x480, and 1920x1080
                    // gives 640x360.
                    if (screenHeight > screenWidth) {
                        logoPopupWindow = new PopupWindow(image_logo_popup_window, screenWidth / 2, screenHeight / 4);
                    } else {
                        logoPopupWindow = new PopupWindow(image_logo_popup_window, screenWidth / 3, screenHeight / 3);
                    }
                    logoPopupWindow.setFocusable(true);
                    logoPopupWindow.setOutsideTouchable(true);
                    // 设置允许在外点击消失
                    logoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                }
                if (logoPopupWindow != null) {
                    // The negative x offset lines up the popup's right edge with the picture's
                    // right edge. For example, a 540-pixel popup under a 200-pixel picture shifts
                    // 340 pixels left.
                    logoPopupWindow.showAsDropDown(shopPictureView, -(logoPopupWindow.getWidth() - shopPictureView.getWidth()), 0);
                }

                break;
            case R.id.pop_btnCamera:// 拍照
                // The camera writes to the tmp path. handleActivityResult later crops that file
                // into the logo path, or deletes it if the user cancels.
                photoHelper.takePhoto(reportLogoTmpPath);
                dismissLogoPopup();
                break;
            case R.id.pop_btnLocalImage:// 相册中选取
                // The picked image returns as request 2 in handleActivityResult.
                photoHelper.pickLocalImage();
                dismissLogoPopup();
                break;
            case R.id.pop_btnCancel:// 取消
                dismissLogoPopup();
                break;
            default:
                break;
        }
        // Every click, including the popup buttons, also reaches BaseDialog's handler, unless
        // validation returned early.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFailure(int id, int num, Object object) {
        // On failure only the loading indicator is closed; the form and the saved result flag stay
        // as they were.
        LoadingDialog.dismissLoading(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 弹出输入法时调整窗口大小
        window = getWindow();
        // Stores the window's current mode so onStop can put it back, then resizes the dialog when
        // the keyboard opens so the lower boxes stay reachable.
        originalSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onStop() {
        // Relies on onStart having stored window and the original mode.
        super.onStop();
        // 恢复设置
        window.setSoftInputMode(originalSoftInputMode);
    }

    @Override
    public void onSuccess(int id, Object object) {
        switch (id) {
            case 100:// 提交扩展信息
                // Stores whether the submit succeeded under sava_print_info_result, with code 0
                // meaning success.
                if (((BaseResponse) object).getCode() == 0) {
                    // 是否保存报告信息
                    preferences.put("sava_print_info_result", true);
                } else {
                    // 是否保存报告信息
                    preferences.put("sava_print_info_result", false);
                }
                break;
            case 101:
                // For request 101, a code-0 reply with data refills the form from the server
                // record and saves it locally. Any other reply leaves the cached values on screen.
                if (contentView != null) {
                    CompanyInfoResponse infoResponse = (CompanyInfoResponse) object;
                    if (infoResponse.getCode() == 0 && infoResponse.getData() != null) {
                        showInstitutionsInfo(((CompanyInfoResponse) object).getData());
                        ThemeUtils.saveCompanyInfo(infoResponse.getData());
                    }
                }
                break;
            default:
                break;
        }
    }
}
