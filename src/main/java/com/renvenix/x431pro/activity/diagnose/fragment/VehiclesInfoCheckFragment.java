/*
 * Lets the user narrow a VIN lookup that matched several vehicles down to one by choosing model,
 * then year, then engine, then the software, and passes the choice on to the vehicle info page.
 * The choices cascade: a new model refills the years, a new year refills the engines, and a new
 * engine looks up the matching vehicle for its software. distinct builds each of these lists from
 * the vehicle bundles. Each popup and dialog is kept in a field so that at most one of each kind
 * is open, and all of them are closed when the view goes.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.renvenix.autosearch.util.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.soft.SoftPackageManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 车型确认界面
 * The VIN lookup found several vehicles (DiagnoseManager.autoSearchResult, "vehicles_list", each a
 * Bundle with the lookup's keys): the user picks model, year and version (the engine variant), then
 * the vehicle software (downloaded when missing, with a login) and goes on to the vehicle info.
 */
public class VehiclesInfoCheckFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only the Bundle entries of vehicles_list; any other parcelable is dropped.
     */
    private final List<Bundle> vehicles = new ArrayList<Bundle>();
    /**
     * The whole lookup result. It is empty when there is none, so the confirm step reads null for
     * its keys.
     */
    private Bundle lookup = new Bundle();

    String model = "";
    String year = "";
    String version = "";
    /**
     * May hold several ids separated by commas; the software dialog lists each one.
     */
    String softId = "";
    List<String> modelList = new ArrayList<String>();
    List<String> yearList = new ArrayList<String>();
    List<String> versionList = new ArrayList<String>();
    TextView modelText;
    TextView yearText;
    TextView versionText;
    private TextView softText;
    ConfirmDialog tipDialog;
    VinSelectDialog softSelectDialog;
    private ListPopupWindow popup;

    /**
     * Receives the download results 8449 and 8450 sent by downloadSoftware.
     */
    protected Handler handler = new VehiclesInfoCheckMessageHandler(this);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicles_info_check, container, false);
        modelText = (TextView) view.findViewById(R.id.tv_check_model);
        yearText = (TextView) view.findViewById(R.id.tv_check_year);
        versionText = (TextView) view.findViewById(R.id.tv_check_version);
        softText = (TextView) view.findViewById(R.id.tv_check_software);
        modelText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        versionText.setOnClickListener(this);
        softText.setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_check_confirm)).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.vehicles_info_check);
        setBottomMenuVisibility(false);
        DiagnoseManager manager = DiagnoseManager.getInstance();
        // Without a lookup result the vehicle list stays empty, so every choice is an empty
        // string.
        if (manager.autoSearchResult != null) {
            lookup = manager.autoSearchResult;
            ArrayList<Parcelable> list = lookup.getParcelableArrayList("vehicles_list");
            if (list != null) {
                for (Parcelable item : list) {
                    if (item instanceof Bundle) {
                        vehicles.add((Bundle) item);
                    }
                }
            }
        }
        // The software id from the next page's arguments is the default. It is kept whenever the
        // chosen vehicle has no autoCode of its own.
        softId = manager.nextFragmentBundle.getString("autoCode", "");
        modelList = distinct("market_car_model", null, null);
        model = modelList.isEmpty() ? "" : modelList.get(0);
        modelText.setText(model);
        // Starts the cascade that fills year, engine and software for the first model.
        onModelChanged();
    }

    /** The values of key among the vehicles of the model (and year) given, each once. */
    private List<String> distinct(String key, String ofModel, String ofYear) {
        List<String> values = new ArrayList<String>();
        for (Bundle vehicle : vehicles) {
            String value = vehicle.getString(key, "");
            // A null filter matches everything; models compare ignoring case and years compare
            // exactly. Empty values and exact repeats are skipped in first-seen order, so models
            // X, X, Y give [X, Y].
            if ((ofModel == null || ofModel.equalsIgnoreCase(vehicle.getString("market_car_model", "")))
                    && (ofYear == null || ofYear.equals(vehicle.getString("year", "")))
                    && !StringUtils.isEmpty(value) && !values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    /** The model changed: its years and versions are offered, the first of each chosen. */
    final void onModelChanged() {
        yearList = distinct("year", model, null);
        // An empty list leaves year empty, which selectedVehicle treats as matching any year.
        year = yearList.isEmpty() ? "" : yearList.get(0);
        yearText.setText(year);
        onYearChanged();
    }

    /** The year changed: the versions of the model in that year are offered, the first chosen. */
    final void onYearChanged() {
        // The year filter here is exact even when year is empty, in which case only vehicles whose
        // year is empty match.
        versionList = distinct("engine", model, year);
        version = versionList.isEmpty() ? "" : versionList.get(0);
        versionText.setText(version);
        onVersionChanged();
    }

    /** The version changed: the software of the matching vehicle is taken. */
    final void onVersionChanged() {
        Bundle vehicle = selectedVehicle();
        // A vehicle without an autoCode keeps the previous softId rather than clearing it.
        if (vehicle != null && !StringUtils.isEmpty(vehicle.getString("autoCode"))) {
            softId = vehicle.getString("autoCode");
        }
        softText.setText(softId);
    }

    private Bundle selectedVehicle() {
        for (Bundle vehicle : vehicles) {
            // The model must match ignoring case; an empty year or version matches any value.
            if (model.equalsIgnoreCase(vehicle.getString("market_car_model", ""))
                    && (StringUtils.isEmpty(year) || year.equals(vehicle.getString("year", "")))
                    && (StringUtils.isEmpty(version) || version.equals(vehicle.getString("engine", "")))) {
                return vehicle;
            }
        }
        // When no vehicle matches, the first vehicle stands in; the result is null only when there
        // are no vehicles.
        return vehicles.isEmpty() ? null : vehicles.get(0);
    }

    /** Keeps at most one tip open. */
    final void showMessage(String message) {
        // The previous tip is closed before a new one replaces it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), message, true, (byte) 0);
        tipDialog.setPositiveButton(R.string.btn_confirm, false, new VehiclesInfoCheckDismissListener(this));
        tipDialog.show();
    }

    /** Downloads the chosen software; a download needs a network and a login. */
    final void downloadSoftware() {
        // Without a network or a login, no download is tried and message 8449 is sent at once.
        if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
            DiagnoseManager.getInstance().downloadSoft(mContext, StringUtils.getDownloadSoftId(softId), new DownloadCallback() {
                @Override
                public void onUpdateResult(String packageId, int resultCode) {
                    // Result code 0 sends 8450 and any other code sends 8449; the outcome goes
                    // through handler rather than being acted on inside the callback.
                    handler.sendEmptyMessage(resultCode == 0 ? 8450 : 8449);
                }

                @Override
                public void onDownloadFailed(String packageId, int resultCode) {
                    handler.sendEmptyMessage(8449);
                }
            });
        } else {
            handler.sendEmptyMessage(8449);
        }
    }

    private void showList(View anchor, List<String> items, AdapterView.OnItemClickListener listener) {
        // Only one list popup is kept; the older one is closed first.
        if (popup != null) {
            popup.dismiss();
        }
        popup = new ListPopupWindow(getActivity());
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
        // The wrapper closes the popup before the model, year or version listener runs.
        popup.setOnItemClickListener(new PopupItemClickListener(popup, listener));
        popup.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_model:
                showList(v, modelList, new VehiclesInfoCheckModelClickListener(this));
                break;
            case R.id.tv_check_year:
                showList(v, yearList, new VehiclesInfoCheckYearClickListener(this));
                break;
            case R.id.tv_check_version:
                showList(v, versionList, new VehiclesInfoCheckItemClickListener(this));
                break;
            case R.id.tv_check_software:
                List<DiagnoseMenuItem> softs = new ArrayList<DiagnoseMenuItem>();
                // Each comma-separated id is trimmed and upper-cased with Locale.US before lookup,
                // and empty pieces are skipped, so "ab, cd," yields AB and CD.
                for (String id : softId.split(",")) {
                    if (!StringUtils.isEmpty(id)) {
                        softs.add(SoftPackageManager.getInstance(mContext).getSoftInfo(id.trim().toUpperCase(Locale.US)));
                    }
                }
                if (softSelectDialog != null) {
                    softSelectDialog.dismiss();
                }
                // The dialog gets the software infos as returned; the choice goes to the software
                // listener.
                softSelectDialog = new VinSelectDialog(mContext, softs, new VehiclesInfoCheckSoftwareClickListener(this));
                softSelectDialog.show();
                break;
            case R.id.btn_check_confirm:
                Bundle vehicle = selectedVehicle();
                Bundle bundle = new Bundle();
                bundle.putString("vin", lookup.getString("vin"));
                bundle.putString("plate", lookup.getString("plate"));
                // With no vehicle, the brand comes from the lookup and displacement, cylinders and
                // camshaft are empty strings. A vehicle that lacks one of those keys gives null
                // for it.
                bundle.putString("carBrand", vehicle == null ? lookup.getString("carBrand") : vehicle.getString("carBrand"));
                bundle.putString("market_car_model", model);
                bundle.putString("year", year);
                bundle.putString("engine", version);
                bundle.putString("displacement", vehicle == null ? "" : vehicle.getString("displacement"));
                bundle.putString("cylinders", vehicle == null ? "" : vehicle.getString("cylinders"));
                bundle.putString("camshaft", vehicle == null ? "" : vehicle.getString("camshaft"));
                bundle.putString("autoCode", softId);
                // The lookup is cleared so that it is not offered again once this page is
                // replaced.
                DiagnoseManager.getInstance().autoSearchResult = null;
                deleteAndAddFragment(VehiclesInfoFragment.class.getName(), bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup and dialogs are closed so that none outlives the view.
        if (popup != null) {
            popup.dismiss();
        }
        if (softSelectDialog != null) {
            softSelectDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /** Closes the list and passes the choice on. */
    private static final class PopupItemClickListener implements AdapterView.OnItemClickListener {
        private final ListPopupWindow popup;
        private final AdapterView.OnItemClickListener listener;

        PopupItemClickListener(ListPopupWindow popup, AdapterView.OnItemClickListener listener) {
            this.popup = popup;
            this.listener = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing first means the choice handler never runs while the list is still open.
            popup.dismiss();
            listener.onItemClick(parent, view, position, id);
        }
    }
}
