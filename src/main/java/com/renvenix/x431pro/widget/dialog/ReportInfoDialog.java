/*
 * A dialog shown before a diagnostic report that collects the tester and customer name (or job
 * number), fills them from stored preferences and shows the shop logo and company details kept in
 * ShopInfoStore. The constructor inflates the layout and calls initView, which may call
 * showCompanyInfo. That can queue request 100 on RequestManager, which runs doInBackground and
 * hands the result to onSuccess; request 101 follows the same path and redraws the company fields.
 * Confirm and skip call back the fragment set in diagnoseFragment, and onStart must run before
 * onStop because onStop restores the keyboard mode that onStart saved.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.module.report.model.CompanyInfo;
import com.renvenix.x431pro.module.report.model.CompanyInfoResponse;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.ProductUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 
如果要该Dialog生效，必须设置好：{@link BaseDiagnoseFragment#onSelectReportFormatBack }
 * 
 */
public final class ReportInfoDialog extends BaseDialog implements ResponseListener {

	/** widget */
	private TextView modifyView, shopNameView, addressView, zipcodeView,
			emailView, phoneView, faxView;
	private ClearEditText customerEditText;
	private ListDropDownEditText testerEditText;
	private ImageView shopPictureView;
	private View faxLayout;

	/** common */
	private Context context;
	private RequestManager requestManager;
	private PreferenceHelper settings;
	private ShopInfoStore appConfig;
	String lastTester;
	String customerName;
	private String serialNumber;
	private int originalSoftInputMode;
	private Window dialogWindow;

	/** common */
	private View contentView = null;
	/**
	 * Starts as an empty list so setList always gets a non-null list when nothing is stored or
	 * deserialization throws; checkInput appends new names to it and stores it again.
	 */
	ArrayList<String> testers = new ArrayList<String>();

	private ReportAction printInfoService;
	/**
	 * Set by the caller after construction; confirm and skip only call back when it is non-null,
	 * but the modify link uses it without a check.
	 */
	public BaseDiagnoseFragment diagnoseFragment = null;

	/**
	 * Default to empty strings, so the values sent by request 100 are never null; they are filled
	 * only from ShopInfoStore in showCompanyInfo(null).
	 */
	private String companyName = "", companyAddress = "", companyPhone = "",
			companyEmail = "", companyZipcode = "", companyFax = "";

	/**
	 * Views are bound and filled from preferences here at construction, so a later change to the
	 * stored values is only seen by a new dialog instance.
	 */
	public ReportInfoDialog(Context dialogContext) {
		super(dialogContext);
		context = dialogContext;
		setTitle(R.string.more_information);
		requestManager = RequestManager
				.getInstance(context);
		settings = PreferenceHelper
				.getInstance(dialogContext);
		appConfig = ShopInfoStore.getInstance();
		contentView = LayoutInflater.from(dialogContext).inflate(
				R.layout.layout_input_more_info, null);
		positiveButton.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(R.string.skip);
		positiveButton.setText(R.string.common_confirm);
		setButtonStyle(2);
		initView();
	}

	@Override
	public final View getContentView() {
		return contentView;
	}

	public final void initView() {
		modifyView = (TextView) contentView.findViewById(R.id.tv_modify);
		modifyView.setOnClickListener(this);
		testerEditText = (ListDropDownEditText) contentView
				.findViewById(R.id.edit_tester);
		testerEditText.setView(testerEditText);
		testerEditText.setFirstLetterCaps(true);
		customerEditText = (ClearEditText) contentView
				.findViewById(R.id.edit_customer);
		customerEditText.setFirstLetterCaps(true);

		// In job-number mode the customer label and hint are relabelled, and checkInput rewrites
		// its error text to match.
		if (ProductUtils.isJobNoMode(context)) {
			TextView jobNo = (TextView) contentView.findViewById(R.id.tv_jobNo);
			jobNo.setText(R.string.customer_info_red);
			customerEditText.setHint(R.string.customer_info_red);
		}

		shopPictureView = (ImageView) contentView
				.findViewById(R.id.iv_shop_picture);
		shopNameView = (TextView) contentView.findViewById(R.id.tv_shopname);
		addressView = (TextView) contentView.findViewById(R.id.tv_address);
		zipcodeView = (TextView) contentView.findViewById(R.id.tv_zipcode);
		emailView = (TextView) contentView.findViewById(R.id.tv_email);
		phoneView = (TextView) contentView.findViewById(R.id.tv_phone);
		faxView = (TextView) contentView.findViewById(R.id.tv_fax);
		faxLayout = contentView.findViewById(R.id.layout_Fax);

		if (ProductUtils.isFaxVisible(context)) {
			faxLayout.setVisibility(View.VISIBLE);
		}

		// 得到上次的测试人员
		lastTester = settings.getString("last_tester");
		if (!StringUtils.isEmpty(lastTester)) {
			testerEditText.setText(lastTester);
		}

		// 获取测试人员列表
		String serializedTesters = settings.getString("testers");
		if (!StringUtils.isEmpty(serializedTesters)) {
			try {
				// The stored string is a serialized ArrayList written by checkInput; if either
				// exception is thrown, testers keeps its empty default.
				testers = (ArrayList<String>) StringUtils.deserialize(serializedTesters);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		testerEditText.setList(testers);

		// 得到上次客户姓名
		customerName = settings.getString("report_customer_name");
		if (!StringUtils.isEmpty(customerName)) {
			customerEditText.setText(customerName);
		}

		// 得到商店logo
		String logoPath = appConfig.getValue("report_logo_path");
		if (!StringUtils.isEmpty(logoPath)) {
			// The stored value is a file system path, so the file scheme is prepended to make the
			// URI the image loader expects.
			ImageLoader.getInstance().displayImage("file://" + logoPath, shopPictureView);
		}
		// 需要隐藏fax
		if (ProductUtils.isFaxHidden()) {
			faxLayout.setVisibility(View.GONE);
		}
		
		// serialNumber is read first, so the serial number check inside showCompanyInfo sees it.
		serialNumber = settings.getString("serialNo");
		// Company details are shown only when a company name is stored; otherwise the views keep
		// their layout defaults.
		if (!StringUtils.isEmpty(appConfig.getValue("companyName"))) {
			showCompanyInfo((CompanyInfo)null);
		}
	}

	/**
	 * With null, the values come from ShopInfoStore into both the views and the company fields
	 * used by request 100. With server data, only the views are updated and each one only when its
	 * value is non-empty, so an empty server field leaves the current text in place.
	 */
	private void showCompanyInfo(CompanyInfo data) {
		if (data == null) {
			companyName = appConfig.getValue("companyName");
			shopNameView.setText(companyName);
			companyAddress = appConfig.getValue("companyAddress");
			addressView.setText(companyAddress);
			companyZipcode = appConfig.getValue("company_zipcode");
			zipcodeView.setText(companyZipcode);
			companyEmail = appConfig.getValue("companyEmail");
			emailView.setText(companyEmail);
			companyPhone = appConfig.getValue("companyPhoneNumber");
			phoneView.setText(companyPhone);
			companyFax= appConfig.getValue("companyFax");
			faxView.setText(companyFax);
			
			// Zipcode and fax are not required here: for example, with the flag true, a serial
			// number and name, address, phone and email all set, the upload runs even with an
			// empty zipcode. The flag is only written by onSuccess for request 100.
			if(settings.getBoolean("sava_print_info_result", false) && !StringUtils.isEmpty(serialNumber) && !StringUtils.isEmpty(companyName) && !StringUtils.isEmpty(companyAddress) 
					&& !StringUtils.isEmpty(companyPhone) && !StringUtils.isEmpty(companyEmail)) {
				requestManager.request(100, true, this);
			}
			
		} else {
			if (!StringUtils.isEmpty(data.getCompany_fullname())) {
				shopNameView.setText(data.getCompany_fullname() == null ? "" : data.getCompany_fullname());
			}
			if (!StringUtils.isEmpty(data.getCompany_address())) {
				addressView.setText(data.getCompany_address() == null ? "" : data.getCompany_address());
			}
			if (!StringUtils.isEmpty(data.getTelephone())) {
				phoneView.setText(data.getTelephone() == null ? "" : data.getTelephone());
			}
			if (!StringUtils.isEmpty(data.getEmail())) {
				emailView.setText(data.getEmail() == null ? "" : data.getEmail());
			}
			if (!StringUtils.isEmpty(data.getZipcode())) {
				zipcodeView.setText(data.getZipcode() == null ? "" : data.getZipcode());
			}
			if (!StringUtils.isEmpty(data.getFax())) {
				faxView.setText(data.getFax() == null ? "" : data.getFax());
			}
		}
	}
	
	/**
	 * Validates in order and stops at the first empty field with a toast; only when both fields
	 * pass are the tester list, last tester and customer name saved.
	 */
	private boolean checkInput() {
		String tester = testerEditText.getText().toString();
		// 判断测试人员
		if (StringUtils.isEmpty(tester)) {
			ToastUtils.show(context, R.string.tester_error);
			return false;
		}
		// 判断客户姓名
		if (StringUtils.isEmpty(customerEditText.getText().toString())) {
			String errorText = context.getResources().getString(
					R.string.customer_error);
			if (ProductUtils.isJobNoMode(context)) {
				// The replacement only changes the message if the resource text contains that
				// exact phrase.
				errorText = errorText.replace("Customer Name", "Job No");
			}
			ToastUtils.show(context, errorText);
			return false;
		}
		// 保存最后一次使用的testerEditText
		if (!StringUtils.isEmpty(tester) && !testers.contains(tester)) {
			testers.add(tester);
			try {
				settings.putString("testers",
						StringUtils.serialize(testers));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		settings.putString("last_tester", tester);
		settings.putString("report_customer_name",
				customerEditText.getText().toString());
		return true;
	}

	/**
	 * Runs the request chosen by the id passed to RequestManager, creating ReportAction on first
	 * use; an unknown id returns null. Both calls read the current field values, so they must be
	 * set before the request is made.
	 */
	@Override
	public final Object doInBackground(int id) throws HttpException {

		Object obj = null;
		switch (id) {
        case 100:
            if (printInfoService == null) {
                printInfoService = new ReportAction(context);
            }
            obj = printInfoService.savePrintInfo(serialNumber, companyName, companyAddress,
                    companyPhone, companyEmail, companyZipcode);
            break;
        case 101:
            if (printInfoService == null) {
                printInfoService = new ReportAction(context);
            }
            obj = printInfoService.getPrintInfo(serialNumber);
            break;
		}
		return obj;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// When validation fails the method returns before super.onClick, so the base dialog's
			// click handling is skipped and the dialog stays open.
			if (checkInput()) {
				dismiss();
				if (diagnoseFragment != null) {
					diagnoseFragment.onSelectReportFormatBack();
				}
				break;
			}
			return;
		case R.id.button2:
			dismiss();
			if (diagnoseFragment != null) {
				diagnoseFragment.onSelectReportFormatBack();
			}
			break;
		case R.id.tv_modify:
			// Saves the typed values before asking the fragment for the input dialog with mode 2,
			// so the next dialog can prefill them from preferences.
			dismiss();
			settings.putString("last_tester",
					testerEditText.getText().toString());
			settings.putString("report_customer_name",
					customerEditText.getText().toString());
			diagnoseFragment.showInputReportDialog(2);
			break;
		}
		super.onClick(v);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onFailure(int id, int code, Object obj) {
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected final void onStart() {
		super.onStart();
		dialogWindow = getWindow();
		// The original mode is stored before it is changed, so onStop can put it back.
		this.originalSoftInputMode = (this.dialogWindow.getAttributes().softInputMode);
		// resize the window when the soft keyboard is shown
		this.dialogWindow
				.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	protected final void onStop() {
		super.onStop();
		// reset softInputMode of this window
		this.dialogWindow.setSoftInputMode(this.originalSoftInputMode);
	}

	@Override
	public final void onSuccess(int id, Object obj) {
		// Results are ignored when there is no content view. For request 100, a response code of 0
		// sets the saved flag and any other code clears it.
		if (contentView != null) {
            switch (id) {
                case 100:
                    if (((BaseResponse) obj).getCode() == 0) {
                        settings.putBoolean("sava_print_info_result", true);
                    } else {
                        settings.putBoolean("sava_print_info_result", false);
                    }
                    break;
                case 101:
                    CompanyInfoResponse response = (CompanyInfoResponse) obj;
                    CompanyInfo data = null;
                    // Only a zero code with non-null data updates the views and the stored company
                    // info; anything else changes nothing.
                    if (response.getCode() == 0) {
                        data = response.getData();
                        if (data != null) {
                            showCompanyInfo(data);
                            ProductUtils.saveCompanyInfo(data);
                        }
                    }
                    break;
            }
		}
	}
}
