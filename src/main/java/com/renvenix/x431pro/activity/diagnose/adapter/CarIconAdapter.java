/*
 * Feeds a vlayout DelegateAdapter with tiles for a list of DiagnoseMenuItem entries, each showing
 * the item's English name in upper case with a font size chosen from its length and shape. Callers
 * push data through setItems, directly or through filterItems, which stores the list, recomputes
 * the count and asks the RecyclerView to rebind. When a special theme is active and hideAutoDetect
 * is false, position 0 is an auto-detect tile and later positions are shifted by one into carList.
 * Taps and long presses go through ItemClickListener and ItemLongClickListener to onItemListener.
 */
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

public final class CarIconAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements CarIconDataSource {
    /**
     * Value returned by getItemCount; set by the constructor and recomputed by setItems as the
     * carList size, plus one for the auto-detect tile unless hideAutoDetect is set.
     */
    private int itemCount = 0;
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * True when the language reported by LanguageUtils at construction is anything other than "zh"
     * (case ignored); it is fixed for the life of the adapter.
     */
    boolean isNotChinese = false;
    // When set, the list has no leading auto-detect item
    public boolean hideAutoDetect = false;
    /**
     * Current entries, replaced as a whole by setItems; null until the first call.
     */
    public List<DiagnoseMenuItem> carList;
    /**
     * Read at click time by the listeners attached in onBindViewHolder; those listeners are
     * attached only if this is non-null when a tile is bound.
     */
    public OnCarIconListener onItemListener;
    /**
     * Item most recently bound; overwritten on each onBindViewHolder call, so afterwards it
     * belongs to no particular tile.
     */
    private DiagnoseMenuItem carInfo;

    private CarIconAdapter(Context context, LayoutHelper layoutHelper, int itemCount, byte unused) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.isNotChinese = !LanguageUtils.getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * Uses count as the initial item count, so the adapter reports count tiles before any setItems
     * call even though carList is still null.
     */
    public CarIconAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, (byte) 0);
        new RecyclerView.LayoutParams(-1, 300);
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, which decides how vlayout arranges these
        // tiles.
        return this.layoutHelper;
    }

    /**
     * Indexes carList with position as given, with no auto-detect offset; returns null for a
     * negative position or a null list, and position must be below the list size.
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
        if (this.hideAutoDetect) {
            this.itemCount = carInfos == null ? 0 : carInfos.size();
        } else {
            this.itemCount = carInfos == null ? 1 : carInfos.size() + 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public final void filterItems(List<DiagnoseMenuItem> items, String searchText) {
        // A null or empty source list leaves the current items and count untouched.
        if (items != null && !items.isEmpty()) {
            // An empty search text restores the full list.
            if (TextUtils.isEmpty(searchText)) {
                setItems(items);
                return;
            }
            List matches = new ArrayList();
            for (DiagnoseMenuItem carInfo : items) {
                // Outside Chinese, or under the plain theme, matching is a case-insensitive
                // substring test on nameEn, e.g. "ud" finds "AUDI".
                if (!LanguageUtils.getLanguage().equalsIgnoreCase("zh") || ThemeUtils.isPlainTheme(this.context)) {
                    if (carInfo.nameEn.toLowerCase().contains(searchText.toLowerCase())) {
                        matches.add(carInfo);
                    }
                } else {
                    // Otherwise the localized name matches if its full pinyin contains the text,
                    // its pinyin initials start with the text (both case-insensitive), or the name
                    // itself contains the text exactly.
                    String name = carInfo.getName(this.context);
                    if (!TextUtils.isEmpty(name)) {
                        String pinyin = PinyinUtil.toPinyin(name);
                        String pinyinInitials = PinyinUtil.toPinyinInitials(name);
                        if (!TextUtils.isEmpty(pinyin) || !TextUtils.isEmpty(pinyinInitials)) {
                            if (pinyin.toLowerCase().contains(searchText.toLowerCase()) || pinyinInitials.toLowerCase().startsWith(searchText.toLowerCase()) || name.contains(searchText)) {
                                matches.add(carInfo);
                            }
                        }
                    }
                }
            }
            // An empty match list still goes through setItems, leaving only the auto-detect tile
            // when it is counted.
            setItems(matches);
        }
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CarIconViewHolder holder = (CarIconViewHolder) viewHolder;
        if (this.onItemListener != null) {
            // New listener objects on each bind; they read the holder's position when clicked, not
            // when bound.
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
        // Here position maps straight to carList[position]. Otherwise position 0 is the auto-detect
        // tile.
        if (!ThemeUtils.isSpecialTheme(this.context) || this.hideAutoDetect) {
            // Needs a non-null carList and a position below its size.
            this.carInfo = this.carList.get(position);
            // All four must be reset, because a recycled holder may have shown the auto-detect tile.
            holder.autoDetectLayout.setVisibility(View.GONE);
            holder.nameEn.setVisibility(View.VISIBLE);
            holder.diagnosticFor.setVisibility(View.VISIBLE);
            holder.byLaunch.setVisibility(View.VISIBLE);
            // Single-line text first; replaced below if the name has a bracket.
            holder.nameEn.setText(this.carInfo.nameEn.toUpperCase(Locale.getDefault()));
            String upperName = this.carInfo.nameEn.toUpperCase(Locale.getDefault());
            // Names with a bracket are split before "(" into two lines; e.g. "ABCD(EFG)" gives
            // "ABCD" and "(EFG)", both under 10 characters, so 22sp; if either part reaches 10
            // characters, 20sp.
            if (upperName.contains("(")) {
                String namePart = upperName.substring(0, upperName.indexOf("("));
                String bracketPart = upperName.substring(upperName.indexOf("("), upperName.length());
                String twoLineName = namePart + "\r\n" + bracketPart;
                holder.nameEn.setText(twoLineName);
                if (namePart.length() < 10 && bracketPart.length() < 10) {
                    holder.nameEn.setTextSize(22.0f);
                    return;
                }
                holder.nameEn.setTextSize(20.0f);
            } else if (upperName.contains("-") || upperName.contains("_")) {
                if (upperName.length() >= 10) {
                    holder.nameEn.setTextSize(20.0f);
                    return;
                }
                holder.nameEn.setTextSize(22.0f);
            } else if (upperName.length() >= 10) {
                holder.nameEn.setTextSize(20.0f);
                return;
            } else {
                holder.nameEn.setTextSize(22.0f);
            }
        } else if (position == 0) {
            // Auto-detect tile: only autoDetectLayout stays visible.
            holder.autoDetectLayout.setVisibility(View.VISIBLE);
            holder.nameEn.setVisibility(View.GONE);
            holder.diagnosticFor.setVisibility(View.GONE);
            holder.byLaunch.setVisibility(View.GONE);
        } else if (this.carList != null && position > 0) {
            // Positions after the auto-detect tile map to carList[position - 1], e.g. position 3
            // shows the third entry; the same visibility reset and name sizing follow.
            this.carInfo = this.carList.get(position - 1);
            holder.autoDetectLayout.setVisibility(View.GONE);
            holder.nameEn.setVisibility(View.VISIBLE);
            holder.diagnosticFor.setVisibility(View.VISIBLE);
            holder.byLaunch.setVisibility(View.VISIBLE);
            holder.nameEn.setText(this.carInfo.nameEn.toUpperCase(Locale.getDefault()));
            String upperName = this.carInfo.nameEn.toUpperCase(Locale.getDefault());
            if (upperName.contains("(")) {
                String namePart = upperName.substring(0, upperName.indexOf("("));
                String bracketPart = upperName.substring(upperName.indexOf("("), upperName.length());
                String twoLineName = namePart + "\r\n" + bracketPart;
                holder.nameEn.setText(twoLineName);
                if (namePart.length() < 10 && bracketPart.length() < 10) {
                    holder.nameEn.setTextSize(22.0f);
                    return;
                }
                holder.nameEn.setTextSize(20.0f);
            } else if (upperName.contains("-") || upperName.contains("_")) {
                if (upperName.length() >= 10) {
                    holder.nameEn.setTextSize(20.0f);
                    return;
                }
                holder.nameEn.setTextSize(22.0f);
            } else if (upperName.length() >= 10) {
                holder.nameEn.setTextSize(20.0f);
                return;
            } else {
                holder.nameEn.setTextSize(22.0f);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses the same layout; viewType is ignored.
        return new CarIconViewHolder(LayoutInflater.from(this.context).inflate(R.layout.diagnose_car_icon_item, parent, false));
    }
}
