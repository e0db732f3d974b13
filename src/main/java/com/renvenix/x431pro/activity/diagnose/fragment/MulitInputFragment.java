/*
 * Builds one input per engine entry, either a free text box or a tappable text that offers a
 * choice list, plus one button per engine button. A row button sends its index followed by every
 * field's text, the bottom Confirm sends the texts alone, and Clear is passed to
 * ClearCommandClickListener. Both sends go through texts(), which joins the fields in inputList
 * order, so the engine reads them by position. Back hides the choice popups before handing control
 * back.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.widget.button.ButtonClickListener;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Several inputs at once (args MulitInput: one field per entry, "label|choice|choice..." gives a
 * list to choose from; MulitInputButton: the buttons; Type). A button sends its index and the
 * fields' texts, each ended by a zero byte; the bottom bar sends the texts alone, or clears.
 */
public class MulitInputFragment extends BaseDiagnoseFragment {
    Context context;
    /**
     * Taken from diagnoseService when the view is built; both sendInputs overloads send through
     * it.
     */
    DiagnoseMenuCallback diagnoseController;
    /** The input fields, in the engine's order. */
    ArrayList<TextView> inputList = new ArrayList<TextView>();
    /** The open choice list of each choice field. */
    HashMap<TextView, SpinnerPopup> spinnerPopups = new HashMap<TextView, SpinnerPopup>();
    /**
     * Command type of every send, from the "Type" argument; empty when the argument is absent.
     */
    private String inputType = "";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        diagnoseController = diagnoseService;
        View view = inflater.inflate(R.layout.fragment_mulit_input, container, false);
        // The fragment instance outlives its view, so the old fields are dropped before the new
        // ones are added.
        inputList.clear();
        LinearLayout fields = (LinearLayout) view.findViewById(R.id.ll_mulit_input_fields);
        Bundle args = getBundle();
        ArrayList<BasicSpeciaFunctionBean> inputs = null;
        ArrayList<BasicSpeciaFunctionBean> buttons = null;
        if (args != null) {
            inputs = (ArrayList<BasicSpeciaFunctionBean>) args.getSerializable("MulitInput");
            buttons = (ArrayList<BasicSpeciaFunctionBean>) args.getSerializable("MulitInputButton");
            inputType = args.getString("Type", "");
        }
        for (int i = 0; inputs != null && i < inputs.size(); i++) {
            // The pipe is a regex metacharacter, hence the escape. For "Mode|Low|High" the label
            // reads "Mode", the field starts at "Low" and the choices are Low and High; a title
            // with no pipe, or one ending in a single pipe (split drops trailing empty parts),
            // gets a text box.
            String[] parts = inputs.get(i).getTitle().split("\\|");
            TextView label = new TextView(context);
            label.setText(parts[0]);
            fields.addView(label);
            TextView field;
            if (parts.length > 1) {
                field = new TextView(context);
                field.setText(parts[1]);
                List<String> choices = new ArrayList<String>(Arrays.asList(parts).subList(1, parts.length));
                field.setOnClickListener(new SpinnerPopupClickListener(this, field, choices));
            } else {
                field = new EditText(context);
            }
            fields.addView(field);
            inputList.add(field);
        }
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.ll_diagnose_buttons);
        ButtonClickListener listener = new MulitInputKeyListener(this);
        // The loop index becomes the button's number, so the first button sends 0.
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            Button button = new Button(context);
            button.setText(buttons.get(i).getTitle());
            button.setOnClickListener(new ButtonRowClickListener(listener, i));
            buttonLayout.addView(button);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mulit_input_title);
        // No left buttons; the right ones are Confirm at position 0 and Clear at position 1.
        initBottomView(new String[0], R.string.btn_confirm, R.string.btn_clear);
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        if (position == 0) {
            new MulitInputClickListener(this).onClick(view);
        } else if (position == 1) {
            new ClearCommandClickListener(this).onClick(view);
        }
    }

    void hidePopups() {
        // Hides every popup recorded in spinnerPopups.
        for (SpinnerPopup popup : spinnerPopups.values()) {
            popup.hide();
        }
    }

    /** Sends the texts of the fields. */
    void sendInputs(List<TextView> inputs) {
        diagnoseController.sendCommand(inputType, texts(new ByteArrayOutputStream(), inputs));
    }

    /** Sends the index of the pressed button and the texts of the fields. */
    void sendInputs(int index, List<TextView> inputs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The index takes one byte: write(int) keeps only its low eight bits.
        out.write(index);
        diagnoseController.sendCommand(inputType, texts(out, inputs));
    }

    private static byte[] texts(ByteArrayOutputStream out, List<TextView> inputs) {
        try {
            // Each text is written as UTF-8 and ended by a zero byte: fields "12" and "" give 31
            // 32 00 00, and after button 2 the whole send is 02 31 32 00 00.
            for (TextView input : inputs) {
                byte[] text = input.getText().toString().getBytes("UTF-8");
                out.write(text, 0, text.length);
                out.write(0);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            // Popups are hidden before the state change so none stays open over the next screen.
            hidePopups();
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
