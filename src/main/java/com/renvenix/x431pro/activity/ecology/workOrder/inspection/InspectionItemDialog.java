/*
 * Records the result of one inspection item in a dialog. bindItem fills the dialog from a
 * CheckItem, builds matching local and remote photo paths, shows the item's result names as up to
 * six radio buttons or nine checkboxes, restores any earlier answer and then shows the dialog. The
 * checkbox and radio-group listeners turn the chosen results into an importance status and a
 * colour. Saving writes the selection into the item and uploads it, and InspectionUploadCallback
 * reports back and dismisses. A photo taken with the camera comes back through
 * InspectionResultListener, which the constructor registers on the host activity and dismiss
 * unregisters. The helper classes read the package-visible fields item, imagePath, textColor,
 * context and actionListener.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.golo3.view.selectimg.SelectImageConfig;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ActionListener;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.PhotoPicker;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Both overloads of onCheckedChanged live here: the CompoundButton one serves the result
 * checkboxes, and the RadioGroup one serves both radio groups.
 */
public final class InspectionItemDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {
	Context context;
	Activity activity;
	CheckItem item;
	private ImageView photoImage;
	private ImageView deleteImage;
	private Button cameraButton;
	private Button saveButton;

	private PhotoPicker cameraHelper;

	private static final String imageDir = SelectImageConfig.IMAGE_DIR;
	String imagePath;// 选好图片后图片的路径
	/**
	 * Appended to the photo URL only when the preview is loaded from a remote URL. It is not used
	 * for a local file.
	 */
	private final String thumbnailSuffix = "?x-oss-process=image/resize,l_" + "100";

	private LinearLayout dealMethodLayout;
	private EditText remarkEdit;
	private TextView subtitleView;
	private TextView noticeView;
	private TextView importanceView;
	private RadioGroup itemRadioGroup;
	private RadioGroup suggestRadioGroup;
	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9;
	private RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,
			fixRadioButton, replaceRadioButton;
	/**
	 * Result names in display order. Index i labels the i-th visible button. When the "normal"
	 * text is present it sits at index 0, so it always lands on checkBox1 or radioButton1.
	 */
	private ArrayList<String> resultNames = new ArrayList<String>();
	private Map<String, Integer> resultMap;
	// 此条目以现有的所有条目选择的结果
	private String selectedOption = "";
	// 处理方式
	private String dealMethodValue;

	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();

	/**
	 * Zero means no listener has set a status. In that case saving leaves the item's stored
	 * importance untouched.
	 */
	private int importanceId = 0;
	private int normalColor;// 正常
	private int suggestColor;// 建议处理
	private int dealColor;// 需要处理
	/**
	 * Colour of the last computed status. InspectionUploadCallback passes it to the
	 * ActionListener.
	 */
	int textColor;

	// 定义图片修改成功或失败的监听对象
	private ActivityResultListener photoResultListener = new InspectionResultListener(this);

	private CallbackHostActivity resultListenerHost = null;
	/**
	 * Set only once a save starts an upload. dismiss reads it to decide whether the freshly taken
	 * local photo is kept or deleted.
	 */
	private boolean saved = false;

	private String remoteFilePath = "";

	ActionListener actionListener;
	
	private View rootView;
	private String fixText;
	private String replaceText;

	public InspectionItemDialog(Activity context, ActionListener listener) {
		super(context);
		this.context = context;
		this.activity = context;
		this.actionListener = listener;
		try {
			// If the activity is not a CallbackHostActivity, the cast throws, the error is logged
			// and resultListenerHost stays null. Camera results then never reach this dialog.
			resultListenerHost = (CallbackHostActivity) this.activity;
			if (resultListenerHost != null) {
				resultListenerHost.setActivityResultListener(photoResultListener);
			}
		} catch (Exception e) {
			Logger.error("haizhi", "infaceFragmentParent Error:" + e.toString());
		}
		cameraHelper = new PhotoPicker(context, activity);
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_check_item_info, null);
		photoImage = (ImageView) rootView.findViewById(R.id.btn_pic_image);
		deleteImage = (ImageView) rootView.findViewById(R.id.btn_delete_image);
		cameraButton = (Button) rootView.findViewById(R.id.btn_camera);
		saveButton = (Button) rootView.findViewById(R.id.btn_info_save);
		photoImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dealMethodLayout = (LinearLayout) rootView.findViewById(R.id.view_deal_method);
		remarkEdit = (EditText) rootView.findViewById(R.id.edit_remark);
		subtitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
		noticeView = (TextView) rootView.findViewById(R.id.tv_notice_tip);
		importanceView = (TextView) rootView.findViewById(R.id.tv_show_importace);
		itemRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_items);
		suggestRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_suggest);
		suggestRadioGroup.setOnCheckedChangeListener(this);
		itemRadioGroup.setOnCheckedChangeListener(this);
		checkBox1 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_1);
		checkBox2 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_2);
		checkBox3 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_3);
		checkBox4 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_4);
		checkBox5 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_5);
		checkBox6 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_6);
		checkBox7 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_7);
		checkBox8 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_8);
		checkBox9 = (CheckBox) rootView.findViewById(R.id.checkbox_btn_9);
		radioButton1 = (RadioButton) rootView.findViewById(R.id.rbtn_1);
		radioButton2 = (RadioButton) rootView.findViewById(R.id.rbtn_2);
		radioButton3 = (RadioButton) rootView.findViewById(R.id.rbtn_3);
		radioButton4 = (RadioButton) rootView.findViewById(R.id.rbtn_4);
		radioButton5 = (RadioButton) rootView.findViewById(R.id.rbtn_5);
		radioButton6 = (RadioButton) rootView.findViewById(R.id.rbtn_6);
		fixRadioButton = (RadioButton) rootView.findViewById(R.id.rbtn_fix);
		replaceRadioButton = (RadioButton) rootView.findViewById(R.id.rbtn_replace);
		normalColor = context.getResources().getColor(R.color.xiaos_common_check_normal);
		suggestColor = context.getResources().getColor(R.color.yellow_normal);
		dealColor = context.getResources().getColor(R.color.ecology_check_red_result);
		textColor = context.getResources().getColor(R.color.black);
		fixText = context.getString(R.string.ecology_fix);
		replaceText = context.getString(R.string.ecology_replace);
		
	}

	void loadPhoto() {
		// A local photo path wins over a remote URL. The delete icon is shown whenever a preview
		// is shown. No disk cache is written, so the file or URL is decoded again on each call.
		if (!TextUtils.isEmpty(item.getPhoto_loacal_path())) {
			try {
				Glide.with(context).load("file://" + item.getPhoto_loacal_path()).asBitmap().centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.placeholder(R.drawable.select_btn_diagnose_graph_normal).dontAnimate().into(photoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoImage.setVisibility(View.VISIBLE);
			deleteImage.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(item.getPhoto_url())) {
			Glide.with(context).load(Uri.parse(item.getPhoto_url() + thumbnailSuffix)).asBitmap()
					.centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.select_btn_diagnose_graph_normal)
					.dontAnimate().into(photoImage);
			photoImage.setVisibility(View.VISIBLE);
			deleteImage.setVisibility(View.VISIBLE);
		} else {
			deleteImage.setVisibility(View.GONE);
			photoImage.setVisibility(View.GONE);
		}
	}

	@Override
	public View getContentView() {
		return rootView;
	}

	/**
	 * Must be called before the dialog is used: it sets item and imagePath, which the click
	 * handler and the photo listener rely on. It calls show even when item2 is null.
	 */
	public void bindItem(CheckItem item2) {
		this.item = item2;
		if (item2 != null && item != null) {

			// 生成路径命名
			StringBuilder mFileInfoName = new StringBuilder();
			String subDirectory = "";
			long itemId = item.getItem_id();
			// The item id picks the first path segment. For example, id 150 gives
			// "EngineCompartment" and id 450 gives "customs".
			if (itemId < 100) {
				subDirectory = "Equipment";
			} else if (itemId < 200) {
				subDirectory = "EngineCompartment";
			} else if (itemId < 300) {
				subDirectory = "ChassisSystem";
			} else if (itemId < 400) {
				subDirectory = "Exterior";
			} else {
				subDirectory = "customs";
			}

			mFileInfoName.append(subDirectory);
			mFileInfoName.append("/");
			mFileInfoName.append(DateUtils.getCurrentTime("yyyyMMdd"));
			mFileInfoName.append("/");
			String userId = PreferenceHelper.getInstance(context)
					.getString("user_id");
			mFileInfoName.append(userId);
			mFileInfoName.append("/");

			String directoryPath = mFileInfoName.toString();
			// For example, item 150 saved by user u1 gives
			// "EngineCompartment/<yyyyMMdd>/u1/150_<millis>.jpg". A new timestamp is taken on
			// every bind.
			remoteFilePath = directoryPath + item.getItem_id() + "_"
					+ System.currentTimeMillis() + ".jpg";
			item.setAliFilePath(remoteFilePath);

			// 如果目录不存在，创建目录
			File testFile = new File(imageDir + directoryPath);
			if (!testFile.exists()) {
				FileUtils.createDirectory(testFile);
			}

			// 缓存文件路径
			imagePath = imageDir + remoteFilePath;

			String defaultText = context.getString(R.string.result_normal);
			loadPhoto();
			resultNames.clear();
			radioButtons.clear();
			subtitleView.setText(item.getInspection_sub_item());
			setTitleText(context.getString(R.string.ecology_record_title, item.getInspection_item()));
			//如果有备注提示则显示出来
			if (!TextUtils.isEmpty(item.getInstructions())) {
				remarkEdit.setHint(item.getInstructions());
			}
			if (!TextUtils.isEmpty(item.getNotice())) {
				noticeView.setText(context.getString(R.string.ecology_notice)
						+ item.getNotice());
				noticeView.setVisibility(View.VISIBLE);
			} else {
				noticeView.setText("");
				noticeView.setVisibility(View.GONE);
			}

			resultMap = item.getResult_map();
			// Any key whose status is status_normal becomes the standard range. If several keys
			// qualify, the last one iterated wins.
			for (String text : resultMap.keySet()) {
				resultNames.add(text);
				if (resultMap.get(text) == R.string.status_normal) {
					item.setStandard_range(text);
				}
			}

			if (resultNames.contains(defaultText)) {
				resultNames.remove(defaultText);
				resultNames.add(0, defaultText);
			}

			if (item.isRadioButton()) {// 单选框

				int resultSize = resultNames.size();

				// At most six radio buttons exist. Result names beyond the sixth get no button.
				if (resultSize > 0) {
					radioButtons.add(radioButton1);
				}
				if (resultSize > 1) {
					radioButtons.add(radioButton2);
				}
				if (resultSize > 2) {
					radioButtons.add(radioButton3);
				}
				if (resultSize > 3) {
					radioButtons.add(radioButton4);
				}
				if (resultSize > 4) {
					radioButtons.add(radioButton5);
				}
				if (resultSize > 5) {
					radioButtons.add(radioButton6);
				}

				for (int i = 0; i < radioButtons.size(); i++) {
					RadioButton radioButton = radioButtons.get(i);
					radioButton.setVisibility(View.VISIBLE);
					radioButton.setText(resultNames.get(i));
					if (item.isCheck()) {
						// 已经选择过
						if ((" " + item.getResult_option() + " ").contains(
								" " + radioButton.getText() + " ")) {
							radioButton.setChecked(true);
						}
					}
				}
			} else {// 复选框

				int resultSize = resultNames.size();
				// At most nine checkboxes exist. The first one carries the default "normal" text
				// whenever that text is a result name.
				if (resultSize > 0) {
					checkBoxes.add(checkBox1);
				}
				if (resultSize > 1) {
					checkBoxes.add(checkBox2);
				}
				if (resultSize > 2) {
					checkBoxes.add(checkBox3);
				}
				if (resultSize > 3) {
					checkBoxes.add(checkBox4);
				}
				if (resultSize > 4) {
					checkBoxes.add(checkBox5);
				}
				if (resultSize > 5) {
					checkBoxes.add(checkBox6);
				}
				if (resultSize > 6) {
					checkBoxes.add(checkBox7);
				}
				if (resultSize > 7) {
					checkBoxes.add(checkBox8);
				}
				if (resultSize > 8) {
					checkBoxes.add(checkBox9);
				}

				for (int i = 0; i < checkBoxes.size(); i++) {
					CheckBox checkBox = checkBoxes.get(i);
					checkBox.setOnCheckedChangeListener(this);
					checkBox.setVisibility(View.VISIBLE);
					checkBox.setText(resultNames.get(i));
					if (item.isCheck()) {
						// Checking boxes here fires onCheckedChanged, so the importance status is
						// recomputed from the restored selection.
						checkBox.setChecked((" " + item.getResult_option() + " ").contains(
								" " + checkBox.getText() + " "));
					}
				}
			}

			if (item.isCheck()) {// 以前检查过了
				if(fixText.equals(item.getDeal_method())){
					fixRadioButton.setChecked(true);
				}else if(replaceText.equals(item.getDeal_method())){
					replaceRadioButton.setChecked(true);
				}
				remarkEdit.setText(item.getRemark());
			} else {

				if (!item.isRadioButton()) {
					// Checking checkBox1 fires the listener. That hides the deal-method row and
					// sets the status from checkBox1's result.
					checkBox1.setChecked(true);
				}
			}
		}
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A photo taken during this session is deleted unless a save started an upload. The
		// listener is unregistered, so later camera results are ignored.
		if (item != null && !TextUtils.isEmpty(item.getPhoto_loacal_path()) && !saved) {
			FileUtils.deleteFile(item.getPhoto_loacal_path());
			item.setPhoto_loacal_path("");
		}

		if (resultListenerHost != null) {
			resultListenerHost.setActivityResultListener(null);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Stays status_normal when no box other than the first is checked.
		int newStatus = R.string.status_normal;

		//除了第一项可以和其他项同时选中，其他的项目都是互斥的
		if (buttonView.getId() != R.id.checkbox_btn_1) {
			// 如果结果一已经选取了，则取消选取
			if (isChecked) {
				dealMethodLayout.setVisibility(View.VISIBLE);
				// Unchecking checkBox1 re-enters this method for checkBox1. The outer call
				// finishes afterwards, so its status and colour are the ones left on screen.
				if (checkBox1.isChecked()) {
					checkBox1.setChecked(false);
				}
			}

			// 整个item的状态取决于除“正常”以外选中项的最高优先级
			boolean needDealed = false;
			// Index 0 is skipped because it is the "normal" box. Worked example: boxes 2 (suggest)
			// and 3 (deal) give deal. If box 2 alone (suggest) is checked, the status is suggest.
			// Without a deal box, the status is that of the last checked box.
			for (int i = 1; i < checkBoxes.size(); i++) {

				CheckBox relateCheck = checkBoxes.get(i);
				if (relateCheck.isChecked()) {
					String resultText = relateCheck.getText().toString();
					newStatus = resultMap.get(resultText);
					if (newStatus == R.string.status_deal) {// 只要有一个是
						// 需要处理
						needDealed = true;
						break;
					} else {
						needDealed = true;
					}
				}

			}
			// Unchecking the last abnormal box falls back to the "normal" box, so an abnormal
			// result can never be left with nothing checked.
			if (!needDealed) {
				// 都没有选中则设置第一个checkbox为选中状态
				checkBox1.setChecked(true);
			}

			if (importanceView.getVisibility() == View.GONE) {
				importanceView.setVisibility(View.VISIBLE);
			}
		} else {
			// 选择了正常，则把其余的全都取消了
			if (isChecked) {
				newStatus = resultMap.get(buttonView.getText().toString());
				dealMethodValue = "";
				// Each setChecked(false) re-enters this method with isChecked false. That only
				// sets the status to normal, which matches this branch.
				for (int i = 1; i < checkBoxes.size(); i++) {
					CheckBox relateCheck = checkBoxes.get(i);

					if (relateCheck.isChecked()) {
						relateCheck.setChecked(false);
					}
				}

				dealMethodLayout.setVisibility(View.GONE);
			}
		}

		// A status outside these three leaves the colours unchanged, but the label and
		// importanceId still update below.
		switch (newStatus) {
		case R.string.status_deal:
			importanceView.setTextColor(dealColor);
			textColor = dealColor;
			break;
		case R.string.status_normal:
			importanceView.setTextColor(normalColor);
			textColor = normalColor;
			break;
		case R.string.status_suggest_deal:
			importanceView.setTextColor(suggestColor);
			textColor = suggestColor;
			break;
		}

		importanceView.setText("(" + context.getString(newStatus) + ")");
		importanceId = newStatus;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both the result group and the deal-method group report here, and their button ids do not
		// overlap. A deal-method choice only stores its label.
		switch (checkedId) {
		case R.id.rbtn_1:
			showResultStatus(radioButton1);
			break;
		case R.id.rbtn_2:
			showResultStatus(radioButton2);
			break;
		case R.id.rbtn_3:
			showResultStatus(radioButton3);
			break;
		case R.id.rbtn_4:
			showResultStatus(radioButton4);
			break;
		case R.id.rbtn_5:
			showResultStatus(radioButton5);
			break;
		case R.id.rbtn_6:
			showResultStatus(radioButton6);
			break;
		case R.id.rbtn_fix: // 维修
			dealMethodValue = fixText;
			break;
		case R.id.rbtn_replace: // 更换
			dealMethodValue = replaceText;
			break;
		}
	}

	private void showResultStatus(RadioButton buttonView) {
		// The status comes from the result map, keyed by the button's text. Choosing normal also
		// clears any chosen deal method.
		int status = resultMap.get(buttonView.getText().toString());
		switch (status) {
		case R.string.status_deal:
			importanceView.setTextColor(dealColor);
			textColor = dealColor;
			if (dealMethodLayout.getVisibility() == View.GONE) {
				dealMethodLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.string.status_normal:
			importanceView.setTextColor(normalColor);
			textColor = normalColor;
			dealMethodLayout.setVisibility(View.GONE);
			dealMethodValue = "";
			break;
		case R.string.status_suggest_deal:
			importanceView.setTextColor(suggestColor);
			textColor = suggestColor;
			if (dealMethodLayout.getVisibility() == View.GONE) {
				dealMethodLayout.setVisibility(View.VISIBLE);
			}
			break;
		}

		importanceView.setText("(" + context.getString(status) + ")");
		importanceId = status;
		if (importanceView.getVisibility() == View.GONE) {
			importanceView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera: // 拍照
			// 拍照前要检查是否已安装SDCard
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToastUtils.show(context, R.string.notSdCard);
				return;
			}
			// The photo is written to imagePath. The result returns through the activity to
			// InspectionResultListener.
			cameraHelper.takePhoto(imagePath);
			break;
		case R.id.btn_delete_image:
			// Only hides the preview. The photo is cleared from the item when the next save sees
			// the preview hidden.
			deleteImage.setVisibility(View.GONE);
			photoImage.setVisibility(View.GONE);
			break;
		case R.id.btn_info_save: //保存
			if (item == null) {
				dismiss();
				return; // 无法对该条目进行视输入；
			}

			boolean infoSuccessed = false;
			if (item.isRadioButton()) {
				for (int i = 0; i < radioButtons.size(); i++) {
					RadioButton radioButton = radioButtons.get(i);
					if (radioButton.isChecked()) {
						infoSuccessed = true;
						selectedOption = radioButton.getText().toString();
						break;
					}
				}
			} else {//多选
				// A checked "normal" box is saved on its own. Otherwise every checked abnormal
				// name is joined, each followed by a space, for example "Worn Leaking ".
				if (checkBox1.isChecked()) {
					infoSuccessed = true;
					selectedOption = checkBox1.getText().toString();
				} else {//全部的结果下选
					for (int i = 1; i < checkBoxes.size(); i++) {
						CheckBox checkBox = checkBoxes.get(i);
						if (checkBox.isChecked()) {
							infoSuccessed = true;
							selectedOption += (checkBox.getText()+" ");
						}
					}
				}
			}

			// 当错误或者警告也要记录这值
			if (infoSuccessed) {
				item.setResult_option(selectedOption);
				if (importanceId != 0) {
					item.setImportance_id(importanceId);
					item.setImportance(context
							.getString(importanceId));
				}

				item.setDeal_method(dealMethodValue);
				item.setCheck(true);
				item.setRemark(remarkEdit.getText().toString());
				// A hidden preview means the user removed the photo. Both the URL and any local
				// file are cleared before the upload.
				if (photoImage.getVisibility() == View.GONE) {
					item.setPhoto_url("");
					if (!TextUtils.isEmpty(item.getPhoto_loacal_path())) {
						FileUtils.deleteFile(item.getPhoto_loacal_path());
						Logger.debug("haizhi", "删除图片:" + item.getPhoto_loacal_path());
						item.setPhoto_loacal_path("");
					}
				}
			}

			if (!infoSuccessed) {
				ToastUtils.show(context, context.getString(R.string.ecology_must_select_item));
				return;
			} else {
				// Marking saved first keeps dismiss, which the upload callback calls, from
				// deleting the photo being uploaded.
				saved = true;
				LoadingDialog.showLoading(context, context.getString(R.string.tbox_uploading), false);
				UploadTask task = new UploadTask(context);
				task.uploadItem(item, new InspectionUploadCallback(this));
			}

		}

		// Reached for every click except the early returns: camera with no storage, save with no
		// item, and save with nothing selected.
		super.onClick(v);
	}
}
