/*
 * Asks for a VIN using an on-screen keyboard layout, a scan icon and a dropdown of past entries
 * loaded from preferences. Subclasses decide what happens on submit, scan and dismissal. The
 * package's listeners read vinEditText, vinHistory and context directly and call back into those
 * abstract methods. showDialog attaches the confirm and skip buttons, so it should be used to open
 * the dialog. dismiss always calls onDismissed, while dismissWithoutCallback skips it; the skip
 * listener calls onDismissed itself first and then uses the latter.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.vin.VinInputHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * VIN输入对话框
 */
public abstract class VinInputDialog extends BaseDialog {
    Context context;
    /**
     * Starts empty and is replaced by the saved list. It stays empty when nothing is saved or the
     * saved value cannot be read.
     */
    ArrayList<String> vinHistory = new ArrayList<String>();
    private View contentView = null;
    VinDropdownEditText vinEditText;
    private ImageView scanImageView;
    private LinearLayout keyboardLayout;
    private VinInputHelper vinInputHelper;

    /**
     * Only inflates the layout. The public constructor chains here first, so contentView exists
     * before any view lookup.
     */
    private VinInputDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);
    }

    /**
     * 按钮点击回调结果在各个监听器中进行处理
     * 
     * @param defaultValue 传给对话框标题的文字
     */
    public VinInputDialog(Context context, String defaultValue) {
        this(context);
        this.context = context;
        // 读取VIN号历史集合
        PreferenceHelper preferences = PreferenceHelper.getInstance(this.context);
        String vinJsonStr = preferences.getString("vin_list");
        // Every read failure is only logged, leaving the empty list so the dialog still opens.
        if (vinJsonStr != null && !vinJsonStr.equals("")) {
            try {
                vinHistory = (ArrayList<String>) StringUtils.deserialize(vinJsonStr);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        vinEditText = (VinDropdownEditText) contentView.findViewById(R.id.edit_vin_input);
        vinEditText.setListTextSize(26);
        scanImageView = ((ImageView) contentView.findViewById(R.id.image_scan_vin));
        keyboardLayout = (LinearLayout) contentView.findViewById(R.id.view_input_keyboard);

        keyboardLayout.setVisibility(View.VISIBLE);

        vinInputHelper = new VinInputHelper(vinEditText, contentView);
        scanImageView.setOnClickListener(new VinScanClickListener(this));

        vinEditText.setView(vinEditText);
        // The dropdown is given the history list loaded above.
        vinEditText.setList(vinHistory);

        setTitleText(defaultValue);

    }

    @Override
    public View getContentView() {
        return contentView;
    }
    public abstract void onVinSubmitted(String vin);
    public abstract void onScanClicked();

    public void showDialog() {
        setPositiveButton(R.string.btn_confirm, false, new VinConfirmClickListener(this));
        setNegativeButton(R.string.skip, false, new VinSkipClickListener(this));
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        show();
    }

    public void dismissWithoutCallback() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Every call through dismiss notifies the subclass after the dialog closes.
        super.dismiss();
        // 通知Fragment对话框消失了
        onDismissed();
    }

    public abstract void onDismissed();

}
