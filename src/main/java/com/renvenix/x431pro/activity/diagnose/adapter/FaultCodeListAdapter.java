/*
 * Feeds a list of diagnostic fault codes, one row per bean, showing title, description, status and
 * a strip of action buttons. getView inflates one of two layouts and caches its subviews in a
 * FaultCodeViewHolder tag. On every call it recomputes each button's enabled state from language,
 * preferences, theme, model codes, access level and the bean. Each enabled button gets a fresh
 * listener that logs or acts, then passes the tap to fragment.onItemButtonClick. The constructor
 * registers a refresh receiver on the context, so unregisterReceiver must follow when the list is
 * discarded.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;
import com.renvenix.x431pro.activity.fittingsearch.SaveMoneyManager;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.info.DataStreamNameMap;
import com.renvenix.x431pro.module.matco.MatcoLauncher;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;

public final class FaultCodeListAdapter extends BaseAdapter {
    /**
     * Registered in the constructor for the "BeimaiDataRefresh" broadcast, until
     * unregisterReceiver. On receipt it redraws all rows.
     */
    private final BroadcastReceiver refreshReceiver = new FaultCodeRefreshReceiver(this);
    /**
     * Constructor context, used for resources, preferences and receiver registration; the row
     * listeners read it through this package-private field.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Row drawn as activated; the start value -1 matches no position, so no row is highlighted
     * until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private boolean flag;
    /**
     * Gates the about-search button, and for the CN language also fitting search; false until a
     * caller sets it.
     */
    public boolean searchEnabled;
    public ArrayList<BasicFaultCodeBean> faultCodes;
    /**
     * Optional lookup from a description text to a replacement text; when it or its map is null,
     * descriptions show as given.
     */
    public DataStreamNameMap faultCodeInfo;
    /**
     * Receives every row button tap; its fullFunction and modelCode fields also steer which
     * buttons getView enables.
     */
    public FaultCodeFragment fragment;
    /**
     * "730", "740" and "760" force the help button on unless theme three is active; starts as the
     * empty string.
     */
    public String modelCode;

    public FaultCodeListAdapter(ArrayList<BasicFaultCodeBean> faultCodes, Context context) {
        this.flag = false;
        this.modelCode = "";
        this.searchEnabled = false;
        this.inflater = LayoutInflater.from(context);
        this.faultCodes = faultCodes;
        this.context = context;
        // The context keeps the receiver, and through it this adapter, until unregisterReceiver is
        // called.
        context.registerReceiver(this.refreshReceiver, new IntentFilter("BeimaiDataRefresh"));
    }

    /** Stops the rows' redraw on "BeimaiDataRefresh"; called when the list goes. */
    public final void unregisterReceiver() {
        this.context.unregisterReceiver(this.refreshReceiver);
    }

    public final void setSelectedPosition(int position) {
        // Redraws all rows so the previous and the new row both update their activated state; -1
        // or any out-of-range value clears the highlight.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        ArrayList<BasicFaultCodeBean> codes = this.faultCodes;
        // A null list yields zero rows.
        if (codes != null) {
            return codes.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Returns the boxed position, not the bean; the bean is faultCodes.get(position).
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(final int position, View view, ViewGroup parent) {
        boolean fittingSearchEnabled;
        final BasicFaultCodeBean basicFaultCodeBean = this.faultCodes.get(position);
        // A recycled view arrives with the previous row's texts, states and listeners, and these
        // are replaced below only where the method sets them.
        if (view == null) {
            view = ThemeUtils.isMatco() ? this.inflater.inflate(R.layout.item_list_faultcode_matco, (ViewGroup) null) : this.inflater.inflate(R.layout.item_list_faultcode, (ViewGroup) null);
            FaultCodeViewHolder holder = new FaultCodeViewHolder(this);
            holder.stateLayout = view.findViewById(R.id.state_layout);
            holder.database = (TextView) view.findViewById(R.id.database);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.value = (TextView) view.findViewById(R.id.value);
            holder.status = (TextView) view.findViewById(R.id.statue);
            holder.accessorySearch = (TextView) view.findViewById(R.id.accessary_search);
            // The fittings label is set only when the view is first inflated.
            if (BeimaiUtils.isFittingsAvailable(this.context)) {
                holder.accessorySearch.setText(R.string.homepage_smalleco_fittings_search);
            }
            holder.freezeButton = (TextView) view.findViewById(R.id.btn_freeze);
            holder.helpButton = (TextView) view.findViewById(R.id.btn_help);
            holder.aboutSearch = (TextView) view.findViewById(R.id.about_search);
            holder.dtcHelpButton = (TextView) view.findViewById(R.id.btn_dtc_help);
            holder.fittingSearchTip = (TextView) view.findViewById(R.id.tv_fittingsearch);
            // matcoDatabase stays null unless this check held at inflation; later steps test it
            // for null before use.
            if (MatcoLauncher.isMdmax3Installed()) {
                holder.matcoDatabase = (TextView) view.findViewById(R.id.tv_matco_database);
            }
            view.setTag(holder);
        }
        final FaultCodeViewHolder holder = (FaultCodeViewHolder) view.getTag();
        String language = LanguageUtils.getLanguage();
        // ZH, TW and HK turn fitting search on unconditionally; CN also needs
        // fragment.fullFunction and searchEnabled. For example, CN with fullFunction true but
        // searchEnabled false gives false, and any other language gives false.
        if (language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") || (language.equalsIgnoreCase("CN") && this.fragment.fullFunction && this.searchEnabled)) {
            fittingSearchEnabled = true;
        } else {
            fittingSearchEnabled = false;
        }
        // The "is_provides_search" preference, defaulting to true, can only switch fitting search
        // off, never on.
        if (!PreferenceHelper.getInstance(this.context).getBoolean("is_provides_search", true)) {
            fittingSearchEnabled = false;
        }
        if (ThemeUtils.isThemeOne(this.context) || ThemeUtils.isThemeTwo(this.context)) {
            holder.database.setVisibility(View.VISIBLE);
            holder.database.setOnClickListener(new DatabaseClickListener(this, position));
        }
        // When disabled, the button is also hidden; the enabled branch does not touch visibility.
        if (fittingSearchEnabled) {
            holder.accessorySearch.setEnabled(true);
            holder.accessorySearch.setOnClickListener(new FittingSearchClickListener(this, basicFaultCodeBean, position));
        } else {
            holder.accessorySearch.setEnabled(false);
            holder.accessorySearch.setVisibility(View.GONE);
        }
        if (this.searchEnabled) {
            holder.aboutSearch.setEnabled(true);
            holder.aboutSearch.setOnClickListener(new AboutSearchClickListener(this, basicFaultCodeBean, position));
        } else {
            holder.aboutSearch.setEnabled(false);
        }
        // Because && binds tighter than ||, freeze is enabled either for a fullFunction fragment
        // whose modelCode is "710", or whenever the bean reports hasFreeze.
        if (this.fragment != null && this.fragment.fullFunction && this.fragment.modelCode.equals("710") || basicFaultCodeBean.hasFreeze()) {
            holder.freezeButton.setEnabled(true);
            holder.freezeButton.setOnClickListener(new FreezeClickListener(this, basicFaultCodeBean, position));
        } else {
            holder.freezeButton.setEnabled(false);
        }
        boolean showHelp;
        // Help is decided in order: theme three always disables it, then the three model codes
        // enable it, and otherwise the bean's help text must be non-empty after spaces are
        // removed. For example, "   " becomes "" and the button is disabled.
        if (ThemeUtils.isThemeThree(this.context)) {
            showHelp = false;
        } else if (this.modelCode.equals("730") || this.modelCode.equals("740") || this.modelCode.equals("760")) {
            showHelp = true;
        } else if (this.faultCodes != null && position <= this.faultCodes.size() - 1) {
            showHelp = !TextUtils.isEmpty(this.faultCodes.get(position).getHelp().replace(" ", ""));
        } else {
            showHelp = false;
        }
        if (showHelp) {
            holder.helpButton.setEnabled(true);
            holder.helpButton.setOnClickListener(new HelpClickListener(this, basicFaultCodeBean, position));
        } else {
            holder.helpButton.setEnabled(false);
        }
        // The holder records which code the recycled view currently shows.
        holder.id = basicFaultCodeBean.getId();
        holder.title.setText(basicFaultCodeBean.getTitle().trim());
        String description = basicFaultCodeBean.getContext();
        // An exact "CONSULT HANDBOOK" is replaced by the localized string and skips the
        // faultCodeInfo lookup.
        if (description.equals("CONSULT HANDBOOK")) {
            description = this.context.getString(R.string.diagnose_consult_handbook);
            holder.value.setText(description);
        } else if (this.faultCodeInfo == null || this.faultCodeInfo.getMap() == null) {
            holder.value.setText(description);
        } else {
            // A missing key or an empty mapped value falls back to the raw description.
            String mappedText = this.faultCodeInfo.getMap().get(description);
            if (!TextUtils.isEmpty(mappedText)) {
                holder.value.setText(mappedText);
            } else {
                holder.value.setText(description);
            }
        }
        // Runs after the per-button decisions, so limited or restricted access without
        // fullFunction overrides every enable made above.
        if ((MainActivity.isLimitedAccess() || MainActivity.isRestrictedAccess()) && !this.fragment.fullFunction) {
            holder.accessorySearch.setEnabled(false);
            holder.freezeButton.setEnabled(false);
            holder.aboutSearch.setEnabled(false);
            if (holder.matcoDatabase != null) {
                holder.matcoDatabase.setEnabled(false);
            }
            holder.helpButton.setEnabled(false);
            holder.dtcHelpButton.setEnabled(false);
        }
        String status = basicFaultCodeBean.getStatus();
        if (!StringUtils.isEmpty(status)) {
            holder.status.setText(status);
        }
        // Dark themes keep the layout's own description colour.
        if (GDApplication.isLightTheme()) {
            holder.value.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        // Outside the matco theme, the left stripe and title colour cycle every three rows: 0 is
        // blue, 1 green and 2 red. For example, position 7 gives 7 % 3 = 1, so green.
        if (ThemeUtils.isMatco()) {
            holder.helpButton.setVisibility(View.GONE);
            holder.title.setTextColor(ThemeUtils.getThemeColor(this.context, R.attr.fault_code_btn_normal));
        } else if (position % 3 == 0) {
            holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
            holder.title.setTextColor(this.context.getResources().getColor(R.color.center_blue));
        } else if (position % 3 == 1) {
            holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
            holder.title.setTextColor(this.context.getResources().getColor(R.color.center_green));
        } else {
            holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
            holder.title.setTextColor(this.context.getResources().getColor(R.color.center_red));
        }
        holder.status.setText(basicFaultCodeBean.getStatus());
        // Reset on every bind, so a recycled view never keeps another row's highlight.
        if (this.selectedPosition != position) {
            view.setActivated(false);
        } else {
            view.setActivated(true);
        }
        // The save-money tip belongs only to the first row, and needs both fittings availability
        // and fitting search enabled.
        boolean showSaveMoneyTip = position == 0 && BeimaiUtils.isFittingsAvailable(this.context) && fittingSearchEnabled;
        if (showSaveMoneyTip) {
            double saveMoney = SaveMoneyManager.getInstance(this.context).getSaveMoney(DiagnoseInfo.getInstance().getSysId());
            String tipText = this.context.getString(R.string.beimai_save_money_tip);
            StringBuilder sb = new StringBuilder();
            sb.append(tipText);
            // A negative saved amount drops the amount suffix. For example, -1 shows only the tip
            // text, while 12.5 appends the common string formatted with 12.5.
            sb.append(saveMoney < 0.0d ? "" : this.context.getString(R.string.beimai_save_money_common, Double.valueOf(saveMoney)));
            String tipMessage = sb.toString();
            if (holder.fittingSearchTip != null) {
                holder.fittingSearchTip.setText(tipMessage);
            }
            // Pressing the status view hides the tip; see SaveMoneyTipTouchListener.
            holder.status.setOnTouchListener(new SaveMoneyTipTouchListener(this, holder));
        }
        if (holder.fittingSearchTip != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so every row but a qualifying first row hides
            // the tip, including recycled views.
            holder.fittingSearchTip.setVisibility(showSaveMoneyTip ? 0 : 8);
        }
        // When DTC help is enabled, its button replaces the about-search button.
        if (DtcHelpUtil.isDtcEnabled()) {
            holder.dtcHelpButton.setVisibility(View.VISIBLE);
            holder.aboutSearch.setVisibility(View.GONE);
            holder.dtcHelpButton.setOnClickListener(new DataStatClickListener(this, basicFaultCodeBean, position));
        }
        if (ThemeUtils.isMatco()) {
            holder.aboutSearch.setText(R.string.matco_google_search);
        }
        // Attached whenever the view exists, even when the access check above disabled it.
        if (holder.matcoDatabase != null) {
            holder.matcoDatabase.setOnClickListener(new MatcoDatabaseClickListener(this, basicFaultCodeBean, position));
        }
        return view;
    }
}
