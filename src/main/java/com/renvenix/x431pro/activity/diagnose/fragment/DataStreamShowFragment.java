/*
 * Frames arrive through onDataStreamUpdate, the first from the DataStream argument and the rest
 * from the engine. Each one is copied into frame, appended per item to history, counted in
 * elapsed, shown page by page, and, while recording, written by a DataStreamRecordWriter. Pacing
 * works as a loop: onAttach installs a DataStreamController in DataStreamRegistry whose
 * frameRequest posts nextFrame FRAME_DELAY ms later, dropping any post still pending, and
 * nextFrame sends UI_TYPE_CONTINUE only while DATASTREAM_REFRESH_CONTROL is set. dataStreamMask,
 * one character per item, is the selection shared by the combined graph, the drawer, the graph
 * grid and the text list. Bottom button positions follow BUTTONS, and rightBottomClickEvent and
 * updateBottomButtons depend on that order.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.control.DataStreamButtonCallback;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamValueAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamItemListener;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamController;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamRegistry;
import com.renvenix.x431pro.activity.diagnose.graph.CombinedGraphPanel;
import com.renvenix.x431pro.activity.diagnose.graph.VisibilityListener;
import com.renvenix.x431pro.activity.diagnose.view.DrawerItemsHost;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.module.report.ExtraCarListProvider;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.SampleDsFileUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ItemSelectListener;
import com.renvenix.x431pro.widget.dialog.SampleDsFileSelectDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live data stream (engine screen 800/810): the values of the vehicle, page by page, with
 * their units, standard values and alarms. Up to 4 streams are selected for graphs (a combined
 * graph in place, the graph grid, the text list); the stream can be recorded to a .x431 file,
 * compared to a sample, saved as a sample, reported to the engine and uploaded as a PDF. Each
 * frame shown asks the engine for the next one ("82") after FRAME_DELAY ms. While the combined
 * graph shows, the right-hand drawer lists the items, the ticked ones being those drawn.
 */
public class DataStreamShowFragment extends BaseDataStreamShowingFragment implements DiagnoseListener, DrawerItemsHost {
    public static final int TYPE_NO_UNIT = 0;
    public static final int TYPE_HAS_UNIT = 1;
    /**
     * Gap between a frame request and the continue command it sends; 500 ms caps the loop at about
     * two frames a second.
     */
    static final long FRAME_DELAY = 500L;
    /** The bottom buttons, by position. */
    static final int[] BUTTONS = {R.string.btn_select, R.string.btn_report, R.string.btn_list_mode,
            R.string.btn_combined_graph, R.string.btn_graph_grid, R.string.btn_text_list, R.string.btn_upload_pdf,
            R.string.btn_record, R.string.title_sample_ds, R.string.title_select_sample_ds};

    /** Page of the value list: DiagnoseConstants.DATASTREAM_PAGE items a page. */
    static final class PageHelper {
        int currentPage;
        /**
         * Starts at 1 so that showPage(0) is accepted before the first frame sets the real count.
         */
        int pageCount = 1;
    }

    final PageHelper pageHelper = new PageHelper();
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; nextFrame and the
     * update posted by onDataLoaded run there.
     */
    final Handler handler = new Handler();
    /**
     * Given to the DataStreamController created in onAttach.
     */
    final Handler progressHandler = new ProgressHandler(this);
    public final DataStreamButtonCallback buttonCallback = new BottomButtonCallback(this);
    /** Ids of the items received at least once. */
    final Set<String> loadedDataStreams = new HashSet<String>();
    /**
     * Set from the DataStreamCount argument, then to the frame size on each update.
     */
    int dataStreamCount;
    /** One '1' per item selected for the graphs. */
    String dataStreamMask = "";
    String showType = DiagnoseConstants.UI_TYPE_DATASTREAM;
    /**
     * Turns "1" once any frame has an item whose value status is "1"; nothing here turns it back
     * to "0".
     */
    String haveValueStatus = "0";
    /**
     * 0 is the list; updateBottomButtons and onKeyDown treat any other value as graph mode, and
     * switchMode("list") sets it back to 0.
     */
    int viewMode;
    boolean sampleDsVisible = true;
    boolean customizeVisible;
    /**
     * Replaced by the bundle onSaveInstanceState receives, before SaveStateRunnable runs.
     */
    Bundle outState = new Bundle();
    /**
     * Both are set by startRecord: defaultFileName is offered in the save dialog, and tempFileName
     * is the file written under the temp directory, reused to delete it.
     */
    String defaultFileName = "";
    String tempFileName = "";

    View bottomView;
    View extraView;
    ProgressBar progressBar;
    private ListView listView;
    private TextView pageView;
    private RelativeLayout graphLayout;
    private CombinedGraphPanel graphPanel;
    private DataStreamValueAdapter adapter;
    /**
     * Always the latest frame; each update replaces it with a copy, so the caller's list is never
     * changed here.
     */
    private ArrayList<BasicDataStreamBean> frame = new ArrayList<BasicDataStreamBean>();
    /** The values of each item so far, in item order. */
    private final ArrayList<ArrayList<BasicDataStreamBean>> history = new ArrayList<ArrayList<BasicDataStreamBean>>();
    /**
     * Frames since the graphs last started; resetDataStream sets it back to 0.
     */
    private long elapsed;
    /**
     * Non-null exactly while a record is running; the record button and the report and PDF
     * enabling test it.
     */
    private DataStreamRecordWriter recorder;
    /**
     * True while list rows can be ticked; leaving select mode turns the ticks into dataStreamMask.
     */
    private boolean selecting;
    /**
     * Keeps the first-frame start to one run when the view is created again on the same instance.
     */
    private boolean started;
    /**
     * The sample chosen for comparison, null until one is picked; also handed to the combined
     * graph.
     */
    private ArrayList<BasicSampleDataStreamBean> sampleBeans;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // With refresh control off, the request sends nothing and the loop waits until
            // frameRequest runs again.
            if (diagnoseCallback != null && DiagnoseConstants.DATASTREAM_REFRESH_CONTROL) {
                diagnoseCallback.sendCommand(DiagnoseConstants.UI_TYPE_CONTINUE, new byte[]{});
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("DataStream") instanceof ArrayList) {
                frame = (ArrayList<BasicDataStreamBean>) args.getSerializable("DataStream");
            }
            showType = args.getString("DataType", showType);
            dataStreamMask = args.getString("DataStreamMask", dataStreamMask);
            // Defaults to the size of the frame in the arguments.
            dataStreamCount = args.getInt("DataStreamCount", frame.size());
            pageHelper.currentPage = args.getInt("DataStreamCurPage", 0);
            haveValueStatus = args.getString("DataStreamShow_HaveValueStatus", haveValueStatus);
        }
        // Turns the frame loop on; onHiddenChanged sets it again on return from a screen on top.
        DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = true;
        // Each attach installs a new controller, replacing the registry's previous one; onDestroy
        // clears it.
        DataStreamRegistry.controller = new DataStreamController(progressHandler);
        DataStreamRegistry.controller.frameRequest = new Runnable() {
            @Override
            public void run() {
                // Removing first keeps at most one request pending, so several triggers within 500
                // ms send a single continue.
                handler.removeCallbacks(nextFrame);
                handler.postDelayed(nextFrame, FRAME_DELAY);
            }
        };
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_datastream_show, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        listView = (ListView) root.findViewById(R.id.lv_datastream);
        pageView = (TextView) root.findViewById(R.id.tv_datastream_page);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_datastream);
        bottomView = root.findViewById(R.id.layout_datastream_bottom);
        extraView = root.findViewById(R.id.tv_datastream_extra);
        graphLayout = (RelativeLayout) root.findViewById(R.id.layout_combined_graph);
        root.findViewById(R.id.tv_datastream_setting).setOnClickListener(new DataStreamClickListener(this));
        root.findViewById(R.id.btn_datastream_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageHelper.currentPage - 1);
            }
        });
        root.findViewById(R.id.btn_datastream_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageHelper.currentPage + 1);
            }
        });
        graphPanel = new CombinedGraphPanel(mContext, graphLayout, false);
        graphPanel.listener = new VisibilityListener() {
            // Any visibility change of the panel, whether shown or hidden, calls
            // switchMode("list") and refreshes the buttons.
            @Override
            public void onVisibilityChanged(boolean visible) {
                switchMode("list");
                updateBottomButtons();
            }
        };
        graphLayout.setVisibility(View.GONE);
        // The adapter starts with an all-zero mask as long as the argument frame.
        adapter = new DataStreamValueAdapter(maskOf(frame.size()), mContext, false);
        adapter.listener = new DataStreamItemListener() {
            @Override
            public void onItemSelected(int position) {
                // The row position is relative to the page; adding currentPage * DATASTREAM_PAGE
                // gives the item index. Example: page 2, row 3, with 10 a page, is item 23.
                showSingleGraph(pageHelper.currentPage * DiagnoseConstants.DATASTREAM_PAGE + position);
            }
        };
        listView.setAdapter(adapter);
        // Buttons in BUTTONS order, which fixes the positions used by rightBottomClickEvent and
        // updateBottomButtons.
        initBottomView(new String[]{}, BUTTONS);
        setTitle(R.string.title_datastream);
        if (diagnoseCallback != null) {
            diagnoseCallback.registerListener(this);
        }
        DrawerManager.getInstance().initDrawer(getActivity());
        // The drawer's host supplies getItems and receives onItemSelected; onDestroyView
        // unregisters it.
        DrawerManager.getInstance().drawerItemsHost = this;
        if (!started) {
            // The first frame came with the arguments; later ones come through the controller,
            // which asks for the next one after each (also while a graph screen is on top).
            started = true;
            new DataLoadWaitThread(this).start();
            onDataStreamUpdate(frame);
            DataStreamRegistry.controller.frameRequest.run();
        } else {
            // A later view shows the frame kept in this instance, on the page it was on.
            showPage(pageHelper.currentPage);
        }
        updateBottomButtons();
    }

    /**
     * A string of count '0' characters, for example 3 gives "000"; every selection mask is built
     * on it.
     */
    private static String maskOf(int count) {
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < count; i++) {
            mask.append('0');
        }
        return mask.toString();
    }

    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> dataList) {
        // Frames that arrive while there is no view are dropped entirely, and neither history nor
        // the record receives them.
        if (dataList == null || getView() == null) {
            return;
        }
        frame = new ArrayList<BasicDataStreamBean>(dataList);
        dataStreamCount = frame.size();
        // Sets the shared static conversion type from the theme before the values are drawn.
        BasicDataStreamBean.currconversionType = ThemeUtils.getConversionType(mContext);
        while (history.size() < frame.size()) {
            history.add(new ArrayList<BasicDataStreamBean>());
        }
        for (int i = 0; i < frame.size(); i++) {
            BasicDataStreamBean bean = frame.get(i);
            // The key joins id and position, so one id at two positions counts as two items.
            loadedDataStreams.add(bean.getId() + ":" + i);
            history.get(i).add(bean);
            if ("1".equals(bean.getValuestatus())) {
                haveValueStatus = "1";
            }
        }
        elapsed++;
        int page = DiagnoseConstants.DATASTREAM_PAGE;
        // Ceiling division: 25 items at 10 a page gives 3 pages, and an empty frame still has 1.
        pageHelper.pageCount = Math.max(1, (frame.size() + page - 1) / page);
        // If the frame shrank so that the current page is out of range, showPage keeps the old
        // rows.
        showPage(pageHelper.currentPage);
        if (graphPanel != null && graphPanel.isShowing()) {
            graphPanel.updateData(selectedHistory(), elapsed, null);
        }
        // A write error ends the record at once: the writer is closed, the temp file deleted and
        // the buttons restored by dropFailedRecord.
        if (recorder != null) {
            try {
                recorder.write(frame);
            } catch (IOException e) {
                e.printStackTrace();
                recorder.close();
                recorder = null;
                dropFailedRecord();
            }
        }
    }

    /** Shows page p of the values and tells the controller its items. */
    void showPage(int p) {
        // Out-of-range pages are ignored, so prev on the first page and next on the last do
        // nothing.
        if (p < 0 || p >= pageHelper.pageCount || adapter == null) {
            return;
        }
        pageHelper.currentPage = p;
        int page = DiagnoseConstants.DATASTREAM_PAGE;
        int start = p * page;
        int end = Math.min(frame.size(), start + page);
        // min(start, end) keeps subList legal when the frame is shorter than start. Example: 5
        // items, page 1 at 10 a page gives subList(5, 5), an empty page.
        adapter.setDataItems(new ArrayList<BasicDataStreamBean>(frame.subList(Math.min(start, end), end)));
        pageView.setText((p + 1) + "/" + pageHelper.pageCount);
        // Example: 25 items, page 2 at 10 a page gives start 20, count 5 and progress 25 * 100 /
        // 25 = 100; page 0 gives 10 * 100 / 25 = 40.
        notifyRange(start, end - start);
        notifyProgress(frame.size() == 0 ? 0 : end * 100 / frame.size());
    }

    private ArrayList<ArrayList<BasicDataStreamBean>> selectedHistory() {
        ArrayList<ArrayList<BasicDataStreamBean>> selected = new ArrayList<ArrayList<BasicDataStreamBean>>();
        // Positions past history, meaning items not yet received, are skipped, so the list can be
        // shorter than the number of '1' characters.
        for (int i = 0; i < dataStreamMask.length() && i < history.size(); i++) {
            if (dataStreamMask.charAt(i) == '1') {
                selected.add(history.get(i));
            }
        }
        return selected;
    }

    /**
     * Unlike selectedHistory, this does not check history, so it returns every '1' position in the
     * mask.
     */
    private ArrayList<Integer> selectedIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < dataStreamMask.length(); i++) {
            if (dataStreamMask.charAt(i) == '1') {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /** The graph button of a row: that item alone in the combined graph. */
    void showSingleGraph(int index) {
        // The mask is rebuilt from zeros, so this item replaces any earlier selection; an index
        // past the frame is ignored.
        StringBuilder mask = new StringBuilder(maskOf(frame.size()));
        if (index >= mask.length()) {
            return;
        }
        mask.setCharAt(index, '1');
        dataStreamMask = mask.toString();
        new MultipleGraphMenuAction(this, listView).execute();
    }

    /** The drawer's items: the titles of the values. */
    @Override
    public ArrayList<String> getItems() {
        ArrayList<String> titles = new ArrayList<String>();
        for (BasicDataStreamBean bean : frame) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    /** A tick in the drawer adds the item to the combined graph or takes it out. */
    @Override
    public void onItemSelected(int position, boolean selected) {
        // Starts from zeros and reapplies the current selection, so the mask fits the current
        // frame length before the ticked position is set. Example: mask "0100" with position 3
        // ticked gives "0101".
        StringBuilder mask = new StringBuilder(maskOf(frame.size()));
        for (int i : selectedIndexes()) {
            if (i < mask.length()) {
                mask.setCharAt(i, '1');
            }
        }
        mask.setCharAt(position, selected ? '1' : '0');
        dataStreamMask = mask.toString();
        // Unticking the last item leaves the graph and returns to the list.
        if (!selected && mask.indexOf("1") < 0) {
            switchMode("list");
            updateBottomButtons();
            return;
        }
        // The display mode follows the new count before the panel receives the histories.
        prepareMultipleGraph();
        graphPanel.updateData(selectedHistory(), elapsed, null);
    }

    /** The checked rows of the list become the selection of the graphs. */
    private void takeSelection() {
        StringBuilder mask = new StringBuilder(maskOf(frame.size()));
        // Ticked rows are page-relative; the offset turns them into item indexes, so only the
        // current page's ticks count.
        int offset = pageHelper.currentPage * DiagnoseConstants.DATASTREAM_PAGE;
        for (int i : adapter.getCheckedIndexes()) {
            if (offset + i < mask.length()) {
                mask.setCharAt(offset + i, '1');
            }
        }
        // With no row ticked, the previous mask is kept.
        if (mask.indexOf("1") >= 0) {
            dataStreamMask = mask.toString();
            setLabelsPending(true);
        }
    }

    void prepareMultipleGraph() {
        // One graph per selected item; e.g. mask "0110" gives mode 2.
        graphPanel.setDisplayMode(selectedIndexes().size());
        graphPanel.setStandardValueVisible(true);
        // Item ranges by id are used only while a sample is being compared.
        graphPanel.useIdRange = sampleBeans != null;
        graphPanel.sampleDataStreams = sampleBeans;
    }

    /** "list": the values; "graph_multiple": the combined graph of the selection, picked in the drawer. */
    void switchMode(String mode) {
        // Only "graph_multiple" is special; any other string is treated as the list.
        if (mode.equals("graph_multiple")) {
            listView.setVisibility(View.GONE);
            graphPanel.show();
            graphPanel.updateData(selectedHistory(), elapsed, null);
            // The drawer opens with the selected positions ticked.
            DrawerManager.getInstance().setDrawerData(null, selectedIndexes(), true);
            DrawerManager.getInstance().setDrawerVisible(true);
        } else {
            DrawerManager.getInstance().closeDrawer();
            DrawerManager.getInstance().setDrawerVisible(false);
            viewMode = 0;
            if (graphPanel.isShowing()) {
                graphPanel.hide();
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    /** The graphs start again from an empty history. */
    void resetDataStream() {
        // The lists are cleared, not removed, so history positions stay aligned with the frame.
        for (ArrayList<BasicDataStreamBean> values : history) {
            values.clear();
        }
        elapsed = 0;
        setLabelsPending(true);
    }

    /** The setting switch: standard values shown or hidden. */
    void onSettingClick() {
        // Toggles between "1" and "0"; any other value becomes "1".
        adapter.standardFlag = "1".equals(adapter.standardFlag) ? "0" : "1";
        adapter.notifyDataSetChanged();
    }

    /** Every item has come at least once: the report buttons work. */
    void onDataLoaded() {
        // Posted so that the button change runs on the handler's thread, whichever thread calls
        // this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    // Report (position 1) and PDF (position 6) are enabled only while no record is
                    // running.
                    resetBottomRightEnable(1, recorder == null);
                    resetBottomRightEnable(6, recorder == null);
                }
            }
        });
    }

    void resetBottomRightVisibilityByText(String text, boolean visible) {
        // Walks positions until getBottomRightView returns null; every button with that text
        // changes, not only the first.
        for (int i = 0; getBottomRightView(i) != null; i++) {
            if (text.equals(getBottomRightViewText(i))) {
                resetBottomRightVisibility(i, visible);
            }
        }
    }

    /** The bottom buttons of the mode shown. */
    void updateBottomButtons() {
        // List mode shows select, report, combined graph, graph grid and text list, and hides the
        // list mode button (position 2); graph mode does the reverse. PDF and record always show.
        boolean list = viewMode == 0;
        resetBottomRightVisibility(0, list);
        resetBottomRightVisibility(1, list);
        resetBottomRightVisibility(2, !list);
        resetBottomRightVisibility(3, list);
        resetBottomRightVisibility(4, list);
        resetBottomRightVisibility(5, list);
        resetBottomRightVisibility(6, true);
        resetBottomRightVisibility(7, true);
        // The sample button follows sampleDsVisible, and the compare-sample button shows only in
        // list mode.
        resetBottomRightVisibilityByText(getString(R.string.title_sample_ds), sampleDsVisible);
        resetBottomRightVisibilityByText(getString(R.string.title_select_sample_ds), list);
        // The extra text shows only for screen type "810".
        extraView.setVisibility(showType.equals("810") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        super.rightBottomClickEvent(position, view);
        switch (position) {
            case 0:
                // A second tap on select ends select mode and takes the ticked rows as the graph
                // selection.
                if (selecting) {
                    takeSelection();
                }
                selecting = !selecting;
                adapter.setSelectMode(selecting);
                setBottomRightCheck(0, selecting);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Sends every item of the current frame, one line each, with status "1".
                reportResult(reportText(), "1");
                ToastUtils.show(mContext, R.string.datastream_report_sent);
                break;
            case 2:
                switchMode("list");
                updateBottomButtons();
                break;
            case 3:
                // Ticks still pending are taken before the combined graph opens, and select mode
                // ends.
                if (selecting) {
                    takeSelection();
                    selecting = false;
                    adapter.setSelectMode(false);
                }
                new MultipleGraphMenuAction(this, view).execute();
                break;
            case 4:
            case 5:
                if (selecting) {
                    takeSelection();
                    selecting = false;
                    adapter.setSelectMode(false);
                }
                // The graph grid and the text list need at least one selected item.
                if (!dataStreamMask.contains("1")) {
                    ToastUtils.show(mContext, R.string.toast_need_one_item, 17);
                    break;
                }
                Bundle args = new Bundle();
                // The screen on top gets item positions and the screen type; e.g. mask "0110"
                // gives [1, 2].
                args.putIntegerArrayList("SelectedIndexes", selectedIndexes());
                args.putString("DataType", showType);
                addFragment((position == 4 ? GraphGridFragment.class : TextListFragment.class).getName(), args);
                break;
            case 6:
                uploadPdf();
                break;
            case 7:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case 8:
                saveAsSample();
                break;
            case 9:
                // While the tip preference is on (true by default), only the tip dialog opens
                // here; otherwise the comparison starts at once.
                if (PreferenceHelper.getInstance(mContext).getBoolean("is_show_tip_comp_sample_ds", true)) {
                    SampleDsCompTipDialog tip = new SampleDsCompTipDialog(this, mContext);
                    tip.setPositiveButton(R.string.btn_confirm, true, null);
                    tip.show();
                } else {
                    startCompareSample();
                }
                break;
            default:
                break;
        }
    }

    private String vehicleName() {
        // An empty name without a host, which also drops the "_" from the default record name.
        return diagnoseCallback == null ? "" : diagnoseCallback.getDiagnoseService().getCarSoftName();
    }

    /**
     * One line per item: title, value, unit and standard value, separated by tabs.
     */
    private String reportText() {
        StringBuilder text = new StringBuilder();
        for (BasicDataStreamBean bean : frame) {
            text.append(bean.getTitle()).append('\t').append(bean.getValue()).append('\t').append(bean.getUnit())
                    .append('\t').append(bean.getStandardvalue()).append('\n');
        }
        return text.toString();
    }

    static boolean isValidFileName(String name) {
        // Null, empty and blank names fail before StringUtils is consulted.
        return name != null && name.trim().length() > 0 && StringUtils.isValidFileName(name);
    }

    private void startRecord() {
        // A 14-digit local time stamp, with Locale.US keeping the digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // Vehicle name + "_" + stamp, or the stamp alone when there is no vehicle name.
        defaultFileName = (vehicleName().length() > 0 ? vehicleName() + "_" : "") + stamp;
        tempFileName = "ds_" + stamp + ".x431";
        recorder = new DataStreamRecordWriter(new File(PathUtils.getTempDirectory() + tempFileName));
        try {
            // The header takes its columns from the current frame; later frames are written in the
            // same item order.
            recorder.open(vehicleName(), frame);
        } catch (IOException e) {
            // On failure the half-opened writer is closed and dropped, so the button stays on
            // record.
            recorder.close();
            recorder = null;
            ToastUtils.showLong(getActivity(), getString(R.string.datastream_record_rec_fail) + "\n" + tempFileName);
            return;
        }
        if (diagnoseCallback != null) {
            diagnoseCallback.getDiagnoseService().setDatastreamRecord(true);
        }
        // The record button becomes stop, and report and both sample buttons are disabled until
        // refreshRecordState.
        resetBottomRightViewText(7, getString(R.string.btn_stop_record));
        resetBottomRightEnable(1, false);
        resetBottomRightEnableByText(getString(R.string.title_sample_ds), false);
        resetBottomRightEnableByText(getString(R.string.title_select_sample_ds), false);
    }

    private void stopRecord() {
        // close returns false when buffered lines could not be flushed; such a record is deleted
        // instead of being offered for saving.
        boolean complete = recorder.close();
        recorder = null;
        if (!complete) {
            dropFailedRecord();
            return;
        }
        // The dialog offers defaultFileName for the finished record.
        new RecordSaveTask(this, mContext, getString(R.string.input_ds_record_file_name), defaultFileName).showDialog();
    }

    /** A record that could not be written whole is deleted, the user told, and the buttons come back. */
    private void dropFailedRecord() {
        new File(PathUtils.getTempDirectory() + tempFileName).delete();
        ToastUtils.showLong(getActivity(), getString(R.string.datastream_record_rec_fail) + "\n" + tempFileName);
        refreshRecordState();
    }

    /** After a record was saved or dropped, the buttons come back. */
    void refreshRecordState() {
        if (diagnoseCallback != null) {
            diagnoseCallback.getDiagnoseService().setDatastreamRecord(false);
        }
        // The reset listener is driven directly with the record button's view.
        new RecordResetClickListener(this).onClick(getBottomRightView(7));
    }

    /** The current values become a sample, their limits the value itself. */
    private void saveAsSample() {
        // The tip dialog only shows; the sample is built and the editor opened either way.
        if (PreferenceHelper.getInstance(mContext).getBoolean("is_show_tip_sample_ds", true)) {
            SampleDsTipDialog tip = new SampleDsTipDialog(this, mContext);
            tip.setPositiveButton(R.string.btn_confirm, true, null);
            tip.show();
        }
        SampleDsFileInfo info = new SampleDsFileInfo();
        for (BasicDataStreamBean bean : frame) {
            // Items with a NaN numeric value are left out of the sample.
            if (bean.getDbValue().isNaN()) {
                continue;
            }
            BasicSampleDataStreamBean sample = new BasicSampleDataStreamBean();
            sample.setId(bean.getId());
            sample.setTitle(bean.getTitle());
            sample.setUnit(bean.getUnit());
            // Both limits take the current value under the current conversion type, so each sample
            // range is a single point.
            sample.setConversionLeastValue(bean.getDbValue(), BasicDataStreamBean.currconversionType);
            sample.setConversionMaximalValue(bean.getDbValue(), BasicDataStreamBean.currconversionType);
            info.getArSampleDataStream().add(sample);
        }
        info.setVehicleSoftname(vehicleName());
        info.setModel(DiagnoseConstants.MARKET_CAR_MODEL);
        info.setYear(DiagnoseConstants.RECORD_YEAR);
        info.setCreateDate(System.currentTimeMillis());
        String name = "sample_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // The edit screen saves it (under a name not yet taken: the default one is free).
        Bundle args = new Bundle();
        args.putSerializable("SampleDSFileInfo", info);
        args.putString("FileNameNoSuffix", name);
        addFragment(ModifySampleDSFragment.class.getName(), args);
    }

    /** Picks a saved sample; its limits colour the values from then on. */
    void startCompareSample() {
        Vector<SampleDsFileInfo> files = SampleDsFileUtils.readFiles();
        // With no saved samples, only a toast shows and nothing changes.
        if (files.isEmpty()) {
            ToastUtils.show(mContext, R.string.toast_no_sample_ds);
            return;
        }
        final SampleDsFileSelectDialog dialog = new SampleDsFileSelectDialog(mContext, files);
        final Vector<SampleDsFileInfo> choices = files;
        dialog.listener = new ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // choices is the same vector as files, and the position indexes it.
                sampleBeans = choices.get(position).getArSampleDataStream();
                adapter.setSampleData(true, sampleBeans);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    /**
     * The values as a report of the report cloud, which makes its PDF: the JSON ReportUploader keeps
     * of a report, written to a file that UploadReportTask posts.
     */
    private void uploadPdf() {
        DiagnoseStatus status = diagnoseCallback.getDiagnoseService();
        // Seconds since the epoch, used both in the file name and as diagnosis_time.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String path = PathUtils.getTempDirectory() + "datastream_" + time + ".json";
        ExtraCarListProvider values = new ExtraCarListProvider();
        values.addDataStreams(frame, status.getCarSoftName(), getString(R.string.title_datastream));
        try {
            JSONObject report = new JSONObject().put("pro_serial_no", status.getSerialNum())
                    .put("diagnosis_time", time).put("cars", status.getCarSoftName()).put("vin", DiagnoseConstants.VIN_CODE)
                    .put("data_flow", values.buildDataFlow());
            Files.write(new File(path).toPath(), report.toString().getBytes("UTF-8"));
        } catch (JSONException | IOException e) {
            ToastUtils.show(mContext, R.string.datastream_pdf_fail);
            return;
        }
        // The upload runs on a new thread; the toast only says it has started.
        new Thread(new UploadReportTask(this, path)).start();
        ToastUtils.show(mContext, R.string.datastream_pdf_uploading);
    }

    /** Back from a screen on top (the sample editor stops the frames): they go on. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The drawer shows only while the screen is visible and the combined graph is up.
        DrawerManager.getInstance().setDrawerVisible(!hidden && graphPanel != null && graphPanel.isShowing());
        // Coming back turns the loop on again and requests the next frame.
        if (!hidden && DataStreamRegistry.controller != null) {
            DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = true;
            DataStreamRegistry.controller.frameRequest.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // outState holds the bundle so SaveStateRunnable, built with this fragment, can write to
        // it.
        outState = state;
        new SaveStateRunnable(this, true).run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In graph mode, back returns to the list instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewMode != 0) {
            switchMode("list");
            updateBottomButtons();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Not a readiness screen: the engine goes on. */
    @Override
    public void onReadinessDataUpdated(String dataType, ArrayList<BasicAITHDIMData> dataList) {
        // Readiness data is not shown here; the engine is told to continue.
        if (diagnoseCallback != null) {
            diagnoseCallback.sendCommand(DiagnoseConstants.UI_TYPE_CONTINUE, new byte[]{});
        }
    }

    @Override
    public long getUpdateInterval() {
        return 0L;
    }

    @Override
    public void onDestroyView() {
        // A record still open when the view goes is closed and its temp file deleted, never saved.
        if (recorder != null) {
            recorder.close();
            recorder = null;
            new File(PathUtils.getTempDirectory() + tempFileName).delete();
        }
        if (graphPanel != null && graphPanel.isShowing()) {
            graphPanel.hide();
        }
        // Hides the drawer and stops it calling this host.
        DrawerManager.getInstance().setDrawerVisible(false);
        DrawerManager.getInstance().unregisterCallback(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops any pending request, so no continue command is sent after the screen closes.
        handler.removeCallbacks(nextFrame);
        if (diagnoseCallback != null) {
            // The host is handed state 0 as the screen goes.
            diagnoseCallback.setState(0);
        }
        // Clears the registry's controller, so frameRequest can no longer be reached through it.
        DataStreamRegistry.controller = null;
        super.onDestroy();
    }
}
