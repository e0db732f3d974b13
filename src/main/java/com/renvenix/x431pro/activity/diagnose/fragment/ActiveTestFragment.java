/*
 * Builds an active-test screen from a mixed list in its arguments, with values shown as text rows
 * and specials shown as buttons. A button press goes through ActiveTestButtonListener with its row
 * index. lockButtons and startProgress run a fixed three-second progress bar through
 * progressHandler that ends by unlocking the buttons. The bottom button hands the values to
 * DataStreamShowFragment in copyBundle.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.button.ButtonClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An active test (args ActiveTest, Type): the values the test watches and its buttons; a button
 * sends its index ("9") and the buttons wait for the engine. The bottom button shows the values
 * as a data stream.
 */
public class ActiveTestFragment extends BaseDiagnoseFragment {
    ProgressBar progressBar;
    /**
     * The same bundle is reused each time the data stream is opened; ActiveTestBundleRunnable
     * fills it first.
     */
    Bundle copyBundle = new Bundle();
    String activeTestType = DiagnoseConstants.UI_TYPE_ACTIVE_TEST;
    String dataStreamMask = "";
    ArrayList<BasicDataStreamBean> valueList = new ArrayList<BasicDataStreamBean>();
    ArrayList<BasicSpeciaFunctionBean> buttonList = new ArrayList<BasicSpeciaFunctionBean>();
    boolean buttonsLocked;
    int selectedButton = -1;
    private final ActiveTestProgressHandler progressHandler = new ActiveTestProgressHandler(this);
    private LinearLayout buttonLayout;

    /**
     * Turns a button index into two hex digits, for example 3 into 03.
     */
    static String formatButtonIndex(int index) {
        return ByteHexHelper.intToTwoHexString(index);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        Bundle args = getBundle();
        // The fields outlive the view, so without clearing them a recreated view (on return from
        // the data stream) would double the rows and buttons.
        valueList.clear();
        buttonList.clear();
        if (args != null) {
            // Items of any other type are skipped, and a missing list leaves both lists empty.
            // Type keeps UI_TYPE_ACTIVE_TEST when it is absent.
            ArrayList<Serializable> data = (ArrayList<Serializable>) args.getSerializable("ActiveTest");
            for (int i = 0; data != null && i < data.size(); i++) {
                if (data.get(i) instanceof BasicDataStreamBean) {
                    valueList.add((BasicDataStreamBean) data.get(i));
                } else if (data.get(i) instanceof BasicSpeciaFunctionBean) {
                    buttonList.add((BasicSpeciaFunctionBean) data.get(i));
                }
            }
            activeTestType = args.getString("Type", activeTestType);
            dataStreamMask = args.getString("DataStreamMask", "");
        }
        ArrayList<String> rows = new ArrayList<String>();
        for (BasicDataStreamBean bean : valueList) {
            // Each row is a snapshot of title, value and unit taken when the view is built; this
            // list is not redrawn with new values here.
            rows.add(bean.getTitle() + "  " + bean.getValue() + " " + bean.getUnit());
        }
        ((ListView) view.findViewById(R.id.lv_diagnose_list)).setAdapter(
                new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        buttonLayout = (LinearLayout) view.findViewById(R.id.ll_diagnose_buttons);
        ButtonClickListener listener = new ActiveTestButtonListener(this);
        for (int i = 0; i < buttonList.size(); i++) {
            Button button = new Button(inflater.getContext());
            button.setText(buttonList.get(i).getTitle());
            // Each button carries its position i, so the shared listener can tell which one was
            // pressed.
            button.setOnClickListener(new ButtonRowClickListener(listener, i));
            buttonLayout.addView(button);
        }
        progressBar = (ProgressBar) view.findViewById(R.id.pb_diagnose_progress);
        // Built only for what its constructor does with the view; no reference is kept.
        new ActiveTestButtonHolder(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.active_test_title);
        initBottomView(new String[0], R.string.btn_datastream);
        // The data stream button works only when the test has values to show.
        resetBottomRightEnable(0, !valueList.isEmpty());
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        if (position == 0) {
            new ActiveTestBundleRunnable(this).run();
            // The values are added after the runnable has run. The target fragment is named as a
            // class in this same package.
            copyBundle.putSerializable("DataStream", valueList);
            addFragment(ActiveTestFragment.class.getPackage().getName() + ".DataStreamShowFragment", copyBundle);
        }
    }

    /** The buttons wait for the engine's answer to a press. */
    void lockButtons() {
        buttonsLocked = true;
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            buttonLayout.getChildAt(i).setEnabled(false);
        }
    }

    void unlockButtons() {
        buttonsLocked = false;
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            buttonLayout.getChildAt(i).setEnabled(true);
        }
    }

    /** The progress bar moves while the engine runs the step; then the buttons come back. */
    void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Posts ten messages of 121212 with arg1 running from 10 to 100. For example, i = 1 gives
        // 10 after 300 ms, and i = 10 gives 100 after 3000 ms.
        for (int i = 1; i <= 10; i++) {
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(121212, i * 10, 0), i * 300L);
        }
        // At 3300 ms, just after the last progress step at 3000 ms, the bar hides and the buttons
        // are enabled again.
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                unlockButtons();
            }
        }, 3300L);
    }

    /** Back ends the test: the engine goes back. */
    void exitTest() {
        if (diagnoseService != null) {
            diagnoseService.setState(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending progress messages and the unlock runnable, so none of them touches
        // views that are gone.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
