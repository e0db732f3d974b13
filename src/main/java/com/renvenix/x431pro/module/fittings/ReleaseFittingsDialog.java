/*
 * Dialog that shows a vehicle's brand, model and year with one row per spare part, and collects
 * the contact name, phone and validity period for publishing a parts request. start2 builds and
 * shows it. onCreate fills the rows, wires the publish button to PublishClickListener and starts
 * ContactPhoneLoader on a new thread to prefill the phone. The input views, fault code, module and
 * part list are package-visible so those helpers read them directly.
 */
package com.renvenix.x431pro.module.fittings;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.SoftInputDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 发布配件请求的对话框
 */
public final class ReleaseFittingsDialog extends SoftInputDialog {

    /**
     * Set by getContentView and used by onCreate to find child views.
     */
    private View contentView;

    private TextView brandView;
    private TextView modelView;
    private TextView yearView;
    private LinearLayout fittingsListLayout;
    EditText nameEdit;
    EditText phoneEdit;
    RadioGroup validDateGroup;

    private String brand;
    private String model;
    private String year;
    String faultCode;
    String module;
    /**
     * Iterated in onCreate without a null check; this is covered because start2 refuses a null
     * list and the constructor is private.
     */
    List<FittingsPart> fittings = null;

    /**
     * Private, so start2 is the way in; the system argument is stored as module.
     */
    private ReleaseFittingsDialog(Activity activity, String brand, String model, String year,
                                  String faultCode, String system, List<FittingsPart> fittings) {
        super(activity);
        this.brand = brand;
        this.model = model;
        this.year = year;
        this.faultCode = faultCode;
        this.module = system;
        this.fittings = fittings;
    }

    /**
     * Returns silently for a null activity or list, so callers get no sign that the dialog was not
     * shown. An empty list still opens the dialog, but publishing from it sends nothing.
     */
    public static void start2(Activity activity, String brand, String model, String year,
                              String faultCode, String system, List<FittingsPart>list) {

        new StringBuilder("start---activity=")
                .append(activity)
                .append(", brand=")
                .append(brand)
                .append(", model=")
                .append(model)
                .append(", year=")
                .append(year)
                .append(", faultCode=")
                .append(faultCode)
                .append(", system=")
                .append(system)
                .append(", list=")
                .append(list);

        if (activity == null || list == null) {
            return;
        }

        ReleaseFittingsDialog dialog = new ReleaseFittingsDialog(activity, brand, model, year, faultCode, system, list);
        dialog.show();
    }

    // The dialog context is normally a wrapper around the hosting activity
    final Activity getBaseActivity() {
        if (getContext() instanceof ContextWrapper)
            return (Activity) ((ContextWrapper) getContext()).getBaseContext();
        else if (getContext() instanceof Activity)
            return (Activity) getContext();
        return null;
    }

    @Override
    public final View getContentView() {
        // Inflated anew on each call, replacing contentView.
        contentView = View.inflate(getContext(), R.layout.release_fittings_req, null);
        return contentView;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The view lookups below need contentView to be inflated already, so they must stay after
        // this call.
        super.onCreate(savedInstanceState);
        setTitle(R.string.release_fittings_req);
        // Publish clicks go to PublishClickListener, which reads this dialog's fields; on success
        // ReleaseResultHandler dismisses the dialog.
        setPositiveButton(R.string.btn_publish, false, new PublishClickListener(this));
        setNegativeButton(R.string.btn_canlce, true, null);
        brandView = (TextView) contentView.findViewById(R.id.tv_brand);
        modelView = (TextView) contentView.findViewById(R.id.tv_model);
        yearView = (TextView) contentView.findViewById(R.id.tv_year);
        fittingsListLayout = (LinearLayout) contentView.findViewById(R.id.ll_fittings_list);
        nameEdit = (EditText) contentView.findViewById(R.id.et_name);
        phoneEdit = (EditText) contentView.findViewById(R.id.et_phone);
        validDateGroup = (RadioGroup) contentView.findViewById(R.id.rg_period);
        brandView.setText(getContext().getString(R.string.brand__, brand));
        modelView.setText(getContext().getString(R.string.model__, model));
        yearView.setText(getContext().getString(R.string.year__, year));
        // One inflated row per part, in list order; Picasso loads the icon URL into the row's
        // image asynchronously.
        for (FittingsPart fittingsPart : fittings) {
            View view = View.inflate(getContext(), R.layout.item_fittings_info, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            Picasso.with(getContext()).load(fittingsPart.getIcon()).into(imageView, null);//加载对应键值的图片;
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            name.setText(getContext().getString(R.string.fittings_name__, fittingsPart.getSname()));
            TextView no = (TextView) view.findViewById(R.id.tv_no);
            no.setText(getContext().getString(R.string.fittings_no__, fittingsPart.getOe()));
            TextView price = (TextView) view.findViewById(R.id.tv_price);
            // Price is shown as text behind a fixed ¥ prefix, with no currency formatting.
            price.setText("¥" + fittingsPart.getPrice());
            fittingsListLayout.addView(view);
        }

        // Started only after phoneEdit is bound, because ContactPhoneUpdater later writes into it;
        // the thread can outlive the dialog, so the updater checks isShowing first.
        new Thread(new ContactPhoneLoader(this)).start();
    }

}
