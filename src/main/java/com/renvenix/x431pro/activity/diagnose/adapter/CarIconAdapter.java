package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.callback.CarIconDataSource;
import com.renvenix.x431pro.utils.PinyinUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Car icon grid adapter. Unless hideAutoDetect is set, the count reserves one extra slot; binding
 * uses it as an auto-detect tile only under the special theme.
 */
public final class CarIconAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements CarIconDataSource {
    private int itemCount = 0;
    private Context context;
    private LayoutHelper layoutHelper;
    boolean isNotChinese = false;
    // When set, the list has no leading auto-detect item
    public boolean hideAutoDetect = false;
    public List<DiagnoseMenuItem> carList;
    public OnCarIconListener onItemListener;
    private DiagnoseMenuItem carInfo;

    /**
     * The byte parameter is ignored. The language is read once here, so isNotChinese does not
     * follow later language changes.
     */
    private CarIconAdapter(Context con, LayoutHelper lHelper, int itCount, byte b) {
        this.context = con;
        this.layoutHelper = lHelper;
        this.itemCount = itCount;
        this.isNotChinese = !LanguageUtils.getLanguage().equalsIgnoreCase("zh");
    }

    public CarIconAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, (byte) 0);
        new RecyclerView.LayoutParams(-1, 300);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    /**
     * Indexes carList directly, without the auto-detect offset. A negative position or an unset
     * list gives null; a position past the end throws.
     */
    public final Object getItem(int position) {
        if (this.carList != null && position >= 0) {
            return this.carList.get(position);
        }
        return null;
    }

    @Override
    public final void setItems(List<DiagnoseMenuItem> carInfos) {
        this.carList = carInfos;
        // Example: 5 cars give 5 items when hidden and 6 otherwise; a null list gives 0 or 1.
        if (this.hideAutoDetect) {
            this.itemCount = carInfos == null ? 0 : carInfos.size();
        } else {
            this.itemCount = carInfos == null ? 1 : carInfos.size() + 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final void filterItems(List<DiagnoseMenuItem> list, String str) {
        // A null or empty source list leaves the current items untouched.
        if (list != null && !list.isEmpty()) {
            // An empty keyword restores the full list.
            if (TextUtils.isEmpty(str)) {
                setItems(list);
                return;
            }
            List arrayList = new ArrayList();
            for (DiagnoseMenuItem carInfo : list) {
                if (!LanguageUtils.getLanguage().equalsIgnoreCase("zh") || ThemeUtils.isPlainTheme(this.context)) {
                    if (carInfo.nameEn.toLowerCase().contains(str.toLowerCase())) {
                        arrayList.add(carInfo);
                    }
                } else {
                    String name = carInfo.getName(this.context);
                    if (!TextUtils.isEmpty(name)) {
                        String toPinyin = PinyinUtil.toPinyin(name);
                        String toPinyinInitials = PinyinUtil.toPinyinInitials(name);
                        if (!TextUtils.isEmpty(toPinyin) || !TextUtils.isEmpty(toPinyinInitials)) {
                            // Unlike SearchFilterTask, the initials must start with the keyword:
                            // "ab" matches the initials "abc" but not "cab".
                            if (toPinyin.toLowerCase().contains(str.toLowerCase()) || toPinyinInitials.toLowerCase().startsWith(str.toLowerCase()) || name.contains(str)) {
                                arrayList.add(carInfo);
                            }
                        }
                    }
                }
            }
            // Later positions refer to the filtered list, since it replaces carList.
            setItems(arrayList);
        }
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CarIconViewHolder holder = (CarIconViewHolder) viewHolder;
        // Listeners are attached only if onItemListener is set at bind time; rows bound while it
        // is null get none.
        if (this.onItemListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
        // Here position i maps straight to carList[i]. Otherwise position 0 is the auto-detect
        // tile.
        if (!ThemeUtils.isSpecialTheme(this.context) || this.hideAutoDetect) {
            // carInfo is shared adapter state and is overwritten on every bind.
            this.carInfo = this.carList.get(i);
            // All four must be reset, because a recycled holder may have shown the auto-detect tile.
            holder.autoDetectLayout.setVisibility(View.GONE);
            holder.nameEn.setVisibility(View.VISIBLE);
            holder.diagnosticFor.setVisibility(View.VISIBLE);
            holder.byLaunch.setVisibility(View.VISIBLE);
            holder.nameEn.setText(this.carInfo.nameEn.toUpperCase(Locale.getDefault()));
            String upperCase = this.carInfo.nameEn.toUpperCase(Locale.getDefault());
            // A name with a bracket splits onto two lines at the first "(": "ABC(DEF)" shows "ABC"
            // over "(DEF)". Size stays 22 only if both parts are under 10 characters.
            if (upperCase.contains("(")) {
                String substring = upperCase.substring(0, upperCase.indexOf("("));
                String substring2 = upperCase.substring(upperCase.indexOf("("), upperCase.length());
                String str = substring + "\r\n" + substring2;
                holder.nameEn.setText(str);
                if (substring.length() < 10 && substring2.length() < 10) {
                    holder.nameEn.setTextSize(22.0f);
                    return;
                }
                holder.nameEn.setTextSize(20.0f);
            } else if (upperCase.contains("-") || upperCase.contains("_")) {
                if (upperCase.length() >= 10) {
                    holder.nameEn.setTextSize(20.0f);
                    return;
                }
                holder.nameEn.setTextSize(22.0f);
            } else if (upperCase.length() >= 10) {
                holder.nameEn.setTextSize(20.0f);
                return;
            } else {
                holder.nameEn.setTextSize(22.0f);
            }
        } else if (i == 0) {
            holder.autoDetectLayout.setVisibility(View.VISIBLE);
            holder.nameEn.setVisibility(View.GONE);
            holder.diagnosticFor.setVisibility(View.GONE);
            holder.byLaunch.setVisibility(View.GONE);
        } else if (this.carList != null && i > 0) {
            this.carInfo = this.carList.get(i - 1);
            holder.autoDetectLayout.setVisibility(View.GONE);
            holder.nameEn.setVisibility(View.VISIBLE);
            holder.diagnosticFor.setVisibility(View.VISIBLE);
            holder.byLaunch.setVisibility(View.VISIBLE);
            holder.nameEn.setText(this.carInfo.nameEn.toUpperCase(Locale.getDefault()));
            String upperCase = this.carInfo.nameEn.toUpperCase(Locale.getDefault());
            if (upperCase.contains("(")) {
                String substring = upperCase.substring(0, upperCase.indexOf("("));
                String substring2 = upperCase.substring(upperCase.indexOf("("), upperCase.length());
                String str = substring + "\r\n" + substring2;
                holder.nameEn.setText(str);
                if (substring.length() < 10 && substring2.length() < 10) {
                    holder.nameEn.setTextSize(22.0f);
                    return;
                }
                holder.nameEn.setTextSize(20.0f);
            } else if (upperCase.contains("-") || upperCase.contains("_")) {
                if (upperCase.length() >= 10) {
                    holder.nameEn.setTextSize(20.0f);
                    return;
                }
                holder.nameEn.setTextSize(22.0f);
            } else if (upperCase.length() >= 10) {
                holder.nameEn.setTextSize(20.0f);
                return;
            } else {
                holder.nameEn.setTextSize(22.0f);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new CarIconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.diagnose_car_icon_item, viewGroup, false));
    }
}
