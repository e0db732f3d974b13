package com.renvenix.diagnosemodule.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN for the diagnostic engine and the vehicle behind the vehicle interface. The product
 * runs the vehicle package's native engine here; this plain simulated vehicle is bound by the
 * app in its place and talks the same Messenger protocol (DiagnoseConstants): it loads a
 * package only when its folder holds a LICENSE.DAT, then answers the app's commands with menus,
 * a system scan, fault codes (clearing them clears them; the first of each system has help and a
 * freeze frame), moving data streams (all, or the items the app picks), I/M readiness, a special
 * function that asks for input, the injectors' codes (a menu with their values; a code is entered
 * in a multi-input screen and written in a while that the app may cancel), the cylinders' power
 * balance at an engine speed the app gives in a list dialog, and a coding file the app picks.
 * As the engine does, it keeps the diagnosis history: each completed system scan adds the vehicle
 * and its fault codes to the history tables (VEHICLE_INFO, DTC_INFO) that the history screens read.
 * Loaded as the device's vehicle search (package AUTOSEARCH) it reports the vehicle's VIN and the
 * software that fits it (UI_TYPE_AUTO_SEARCH_RESULT).
 */
public class DiagnoseService extends Service {
    /** The simulated vehicle's VIN and the vehicle software that fits it. */
    public static final String VIN = "WDD2050461F123456";
    private static final String SEARCH_RESULT = "{\"vin\": \"" + VIN
            + "\", \"soft_list\": [{\"soft_id\": \"DEMO\", \"model\": \"C 200\", \"year\": \"2016\"}]}";
    private static final String[] SYSTEMS = {"Engine", "ABS", "Airbag", "Transmission"};
    private static final String[][] CODES = {
            {"P0301", "Cylinder 1 misfire detected", "P0420", "Catalyst efficiency below threshold"},
            {"C0035", "Left front wheel speed sensor circuit"},
            {},
            {"P0700", "Transmission control system malfunction"}};
    private static final String[] MAIN_MENU = {"System scan", "Engine", "ABS", "Airbag", "Transmission", "I/M readiness"};
    private static final String[] SYSTEM_MENU = {"Read fault codes", "Clear fault codes", "Data stream", "Special function",
            "Select data stream", "Injector coding", "Power balance", "Load coding file"};

    /** The fault codes each system holds now. */
    private final ArrayList<ArrayList<BasicFaultCodeBean>> faults = new ArrayList<ArrayList<BasicFaultCodeBean>>();
    private Messenger client;
    private boolean loaded;
    /** the loaded package's version folder (.../<serial>/DIAGNOSTIC/VEHICLES/<soft>/<version>) */
    private File packageDir;
    /** what the app is looking at: menu, system menu, scan, codes, stream, readiness, function, input */
    private String screen = "";
    private int system = -1;
    private int scanIndex;
    private int tick;
    private String config = "";
    /** The data-stream items shown, '1' each (null: all). */
    private String streamMask;
    /** The code stored in each injector, and the injector being coded. */
    private final String[] injectorCodes = {"A1B2C3", "A1B2C4", "A1B2C5", "A1B2C6"};
    private int injector;
    private final Handler timer = new Handler(Looper.getMainLooper());
    /** Writing an injector's code takes a while; the app may cancel it meanwhile. */
    private String code = "";
    private final Runnable startStream = new Runnable() {
        @Override
        public void run() {
            screen = "stream";
            send(DiagnoseConstants.UI_TYPE_DATASTREAM, DiagnoseConstants.UI_TYPE_DATASTREAM, dataStream(), null);
        }
    };
    private final Runnable writeCode = new Runnable() {
        @Override
        public void run() {
            injectorCodes[injector] = code;
            screen = "written";
            messageBox("Injector coding", "Injector " + (injector + 1) + ": code " + code + " written.");
        }
    };
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.replyTo != null) {
                client = msg.replyTo;
            }
            onCommand(msg);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void onCommand(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case DiagnoseConstants.MSG_LOAD_LIB:
                load(data.getString("libPath"));
                break;
            case DiagnoseConstants.MSG_CONFIG:
                config = data.getString("config", "");
                break;
            case DiagnoseConstants.MSG_SEND_STRING:
                answer(data.getString("type", ""), data.getString("cmd", ""));
                break;
            case DiagnoseConstants.MSG_SEND_BYTES: {
                byte[] cmd = data.getByteArray("cmd");
                StringBuilder hex = new StringBuilder();
                for (int i = 0; cmd != null && i < cmd.length; i++) {
                    hex.append(String.format("%02X", cmd[i] & 0xFF));
                }
                answer(data.getString("type", ""), hex.toString());
                break;
            }
            case DiagnoseConstants.MSG_STOP:
            case DiagnoseConstants.MSG_EXIT_REMOTE:
                timer.removeCallbacks(writeCode);
                timer.removeCallbacks(startStream);
                screen = "";
                loaded = loaded && msg.what != DiagnoseConstants.MSG_STOP; // a stop leaves the package
                state(loaded ? 1 : 0);
                break;
            default:
                break;
        }
    }

    private void load(String libPath) {
        File lib = libPath == null ? null : new File(libPath);
        File dir = lib == null ? null : (lib.isDirectory() ? lib : lib.getParentFile());
        File licence = dir == null ? null : new File(dir, "LICENSE.DAT");
        if (licence == null || !licence.isFile() || licence.length() == 0) {
            loaded = false;
            state(0);
            messageBox("Error", "The vehicle package has no licence (LICENSE.DAT).");
            screen = "exit";
            return;
        }
        loaded = true;
        packageDir = dir;
        faults.clear();
        for (String[] codes : CODES) {
            ArrayList<BasicFaultCodeBean> list = new ArrayList<BasicFaultCodeBean>();
            for (int i = 0; i + 1 < codes.length; i += 2) {
                BasicFaultCodeBean bean = new BasicFaultCodeBean();
                bean.setId(codes[i]);
                bean.setTitle(codes[i]);
                bean.setContext(codes[i + 1]);
                bean.setStatus("Current");
                bean.setFreeze(i == 0); // the first code of a system stored a freeze frame, and has help
                bean.setHelp(i == 0 ? "Check the wiring and connectors of the component." : "");
                list.add(bean);
            }
            faults.add(list);
        }
        state(1);
        if (dir.getParentFile().getName().equalsIgnoreCase("AUTOSEARCH")) {
            ArrayList<Serializable> result = new ArrayList<Serializable>();
            result.add(SEARCH_RESULT);
            send(DiagnoseConstants.UI_TYPE_AUTO_SEARCH_RESULT, DiagnoseConstants.UI_TYPE_AUTO_SEARCH_RESULT, result, null);
            return;
        }
        mainMenu();
    }

    /** The app's answer to the screen it shows: "FF" goes back, "82" goes on. */
    private void answer(String type, String cmd) {
        boolean back = cmd.equalsIgnoreCase(DiagnoseConstants.CMD_BACK);
        if (!loaded) {
            screen = "";
            send(DiagnoseConstants.UI_TYPE_EXIT, DiagnoseConstants.UI_TYPE_EXIT, new ArrayList<Serializable>(), null);
            return;
        }
        if (screen.equals("menu")) {
            if (back) {
                screen = "";
                send(DiagnoseConstants.UI_TYPE_EXIT, DiagnoseConstants.UI_TYPE_EXIT, new ArrayList<Serializable>(), null);
                return;
            }
            int item = parseIndex(cmd);
            if (item == 0) {
                scanIndex = 0;
                screen = "scan";
                scanStep();
            } else if (item >= 1 && item <= SYSTEMS.length) {
                system = item - 1;
                systemMenu();
            } else if (item == SYSTEMS.length + 1) {
                screen = "readiness";
                send(DiagnoseConstants.UI_TYPE_READINESS, DiagnoseConstants.UI_TYPE_READINESS, readiness(), null);
            }
        } else if (screen.equals("system")) {
            if (back) {
                mainMenu();
                return;
            }
            int item = parseIndex(cmd);
            if (item == 0) {
                screen = "codes";
                send(DiagnoseConstants.UI_TYPE_FAULTCODE, DiagnoseConstants.UI_TYPE_FAULTCODE, copy(faults.get(system)), null);
            } else if (item == 1) {
                faults.get(system).clear();
                screen = "cleared";
                messageBox(SYSTEMS[system], "Fault codes cleared.");
            } else if (item == 2 || item == 4) {
                streamMask = null;
                tick = 0;
                if (item == 4) {
                    screen = "select";
                    ArrayList<String> titles = new ArrayList<String>();
                    for (Serializable bean : dataStream()) {
                        titles.add(((BasicDataStreamBean) bean).getTitle());
                    }
                    send(DiagnoseConstants.UI_TYPE_DATASTREAM_SELECT, DiagnoseConstants.UI_TYPE_DATASTREAM_SELECT,
                            menu(titles.toArray(new String[0])), null);
                    return;
                }
                screen = "stream";
                send(DiagnoseConstants.UI_TYPE_DATASTREAM, DiagnoseConstants.UI_TYPE_DATASTREAM, dataStream(), null);
            } else if (item == 3) {
                screen = "function";
                ArrayList<Serializable> functions = new ArrayList<Serializable>();
                BasicSpeciaFunctionBean reset = new BasicSpeciaFunctionBean();
                reset.setTitle("Service interval reset");
                functions.add(reset);
                send(DiagnoseConstants.UI_TYPE_SPECIAL_FUNCTION, DiagnoseConstants.UI_TYPE_SPECIAL_FUNCTION, functions, null);
            } else if (item == 5) {
                injectorMenu();
            } else if (item == 6) {
                screen = "balance";
                Bundle extra = new Bundle();
                extra.putString("title", "Power balance");
                extra.putStringArrayList("items", new ArrayList<String>(java.util.Arrays.asList("Engine speed (rpm)")));
                send(DiagnoseConstants.UI_TYPE_LIST_INPUT, DiagnoseConstants.UI_TYPE_LIST_INPUT, new ArrayList<Serializable>(), extra);
            } else if (item == 7) {
                screen = "file";
                ArrayList<Serializable> folder = new ArrayList<Serializable>();
                folder.add(packageDir.getAbsolutePath());
                send(DiagnoseConstants.UI_TYPE_CHOOSE_FILE, DiagnoseConstants.UI_TYPE_CHOOSE_FILE, folder, null);
            }
        } else if (screen.equals("select")) {
            if (back) {
                systemMenu();
            } else if (cmd.matches("[01]+")) {
                // a page of the items picked: the stream starts once the pages sent with it are in
                if (streamMask == null) {
                    timer.post(startStream);
                }
                StringBuilder mask = new StringBuilder(streamMask == null ? cmd : streamMask);
                for (int i = 0; i < cmd.length() && i < mask.length(); i++) {
                    if (cmd.charAt(i) == '1') {
                        mask.setCharAt(i, '1');
                    }
                }
                streamMask = mask.toString();
            }
        } else if (screen.equals("injectors")) {
            if (back) {
                systemMenu();
            } else if (parseIndex(cmd) >= 0 && parseIndex(cmd) < injectorCodes.length) {
                injector = parseIndex(cmd);
                codeInput();
            }
        } else if (screen.equals("code")) {
            byte[] bytes = bytes(cmd);
            // the Write button (index 0) comes before the fields' texts; the bottom bar sends them alone
            int start = type.equals(DiagnoseConstants.UI_TYPE_MULTI_INPUT) && bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
            code = text(bytes, start).trim();
            if (back) {
                injectorMenu();
            } else if (type.equals(DiagnoseConstants.UI_TYPE_MULTI_INPUT) && code.length() > 0) {
                screen = "writing";
                Bundle extra = new Bundle();
                extra.putString("title", "Injector coding");
                extra.putString("text", "Writing the code of injector " + (injector + 1) + "...");
                send(DiagnoseConstants.UI_TYPE_CANCEL, DiagnoseConstants.UI_TYPE_CANCEL, new ArrayList<Serializable>(), extra);
                timer.postDelayed(writeCode, 2000);
            } else {
                codeInput(); // cleared ("84"), or no code: the fields again, empty
            }
        } else if (screen.equals("writing")) {
            if (type.equals(DiagnoseConstants.UI_TYPE_CANCEL)) {
                timer.removeCallbacks(writeCode);
                injectorMenu();
            }
        } else if (screen.equals("written")) {
            injectorMenu();
        } else if (screen.equals("balance")) {
            byte[] bytes = bytes(cmd);
            if (back || bytes.length < 5 || bytes[0] != 1) {
                systemMenu();
                return;
            }
            int rpm = digits(text(bytes, 4));
            screen = "balanced";
            send(DiagnoseConstants.UI_TYPE_POWER_BALANCE, DiagnoseConstants.UI_TYPE_POWER_BALANCE, powerBalance(rpm), null);
        } else if (screen.equals("balanced")) {
            systemMenu();
        } else if (screen.equals("file")) {
            File file = new File(cmd.length() > 2 ? cmd.substring(2) : "");
            if (cmd.startsWith("01") && file.isFile()) {
                screen = "cleared";
                messageBox("Load coding file", "Coding file " + file.getName() + " loaded (" + file.length() + " bytes).");
            } else {
                systemMenu();
            }
        } else if (screen.equals("scan")) {
            if (back) {
                mainMenu();
            } else if (scanIndex < SYSTEMS.length) {
                scanStep();
            } else if (type.equals(DiagnoseConstants.UI_TYPE_CONTINUE) && cmd.startsWith("00000204")) {
                // read one system of the scan result: its index follows
                system = parseIndex(cmd.substring(8));
                if (system >= 0 && system < SYSTEMS.length) {
                    systemMenu();
                }
            } else {
                scanResult();
            }
        } else if (screen.equals("codes")) {
            if (back) {
                systemMenu();
            } else if (cmd.equalsIgnoreCase(DiagnoseConstants.CMD_CLEAR_CODES)) {
                faults.get(system).clear();
                send(DiagnoseConstants.UI_TYPE_FAULTCODE, DiagnoseConstants.UI_TYPE_FAULTCODE, copy(faults.get(system)), null);
            } else if (cmd.startsWith("02")) {
                // "02" + the code's row: the values stored when the code was set
                screen = "freeze";
                send(DiagnoseConstants.UI_TYPE_DATASTREAM, DiagnoseConstants.UI_TYPE_DATASTREAM, freezeFrame(), null);
            }
        } else if (screen.equals("freeze")) {
            if (back) {
                screen = "codes";
                send(DiagnoseConstants.UI_TYPE_FAULTCODE, DiagnoseConstants.UI_TYPE_FAULTCODE, copy(faults.get(system)), null);
            } else {
                send(DiagnoseConstants.UI_TYPE_DATASTREAM, DiagnoseConstants.UI_TYPE_DATASTREAM, freezeFrame(), null);
            }
        } else if (screen.equals("stream")) {
            if (back) {
                systemMenu();
            } else {
                tick++;
                send(DiagnoseConstants.UI_TYPE_DATASTREAM, DiagnoseConstants.UI_TYPE_DATASTREAM, dataStream(), null);
            }
        } else if (screen.equals("readiness")) {
            if (back) {
                mainMenu();
            } else {
                send(DiagnoseConstants.UI_TYPE_READINESS, DiagnoseConstants.UI_TYPE_READINESS, readiness(), null);
            }
        } else if (screen.equals("function")) {
            if (back) {
                systemMenu();
            } else {
                screen = "input";
                Bundle extra = new Bundle();
                extra.putString("title", "Service interval (km)");
                extra.putString("text", "15000");
                extra.putInt("min", 1);
                extra.putInt("max", 6);
                send(DiagnoseConstants.UI_TYPE_INPUT, DiagnoseConstants.UI_TYPE_INPUT, new ArrayList<Serializable>(), extra);
            }
        } else if (screen.equals("input")) {
            screen = "cleared";
            if (cmd.toLowerCase().startsWith("ff")) {
                messageBox("Service interval reset", "Service interval set to " + cmd.substring(2) + " km.");
            } else {
                messageBox("Service interval reset", "Cancelled.");
            }
        } else if (screen.equals("cleared")) {
            systemMenu();
        } else if (screen.equals("exit")) {
            send(DiagnoseConstants.UI_TYPE_EXIT, DiagnoseConstants.UI_TYPE_EXIT, new ArrayList<Serializable>(), null);
        }
    }

    private void mainMenu() {
        screen = "menu";
        system = -1;
        send(DiagnoseConstants.UI_TYPE_MENU, DiagnoseConstants.UI_TYPE_MENU, menu(MAIN_MENU), null);
    }

    private void systemMenu() {
        screen = "system";
        send(DiagnoseConstants.UI_TYPE_MENU, DiagnoseConstants.UI_TYPE_MENU, menu(SYSTEM_MENU), null);
    }

    /** The injectors, each with its code. */
    private void injectorMenu() {
        screen = "injectors";
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        for (int i = 0; i < injectorCodes.length; i++) {
            BasicCombineMenuBean bean = new BasicCombineMenuBean();
            bean.setTitle("Injector " + (i + 1));
            bean.setValue(injectorCodes[i]);
            list.add(bean);
        }
        send(DiagnoseConstants.UI_TYPE_COMBINE_MENU, DiagnoseConstants.UI_TYPE_COMBINE_MENU, list, null);
    }

    /** The code of the injector: one field and the Write button. */
    private void codeInput() {
        screen = "code";
        ArrayList<Serializable> fields = new ArrayList<Serializable>();
        BasicSpeciaFunctionBean field = new BasicSpeciaFunctionBean();
        field.setTitle("Injector " + (injector + 1) + " code");
        fields.add(field);
        ArrayList<Serializable> buttons = new ArrayList<Serializable>();
        BasicSpeciaFunctionBean write = new BasicSpeciaFunctionBean();
        write.setTitle("Write");
        buttons.add(write);
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        list.add(fields);
        list.add(buttons);
        send(DiagnoseConstants.UI_TYPE_MULTI_INPUT, DiagnoseConstants.UI_TYPE_MULTI_INPUT, list, null);
    }

    /** Each cylinder's share in percent; a misfiring cylinder 1 gives less, the more so at idle. */
    private ArrayList<Serializable> powerBalance(int rpm) {
        boolean misfire = false;
        for (BasicFaultCodeBean bean : faults.get(0)) {
            misfire |= bean.getId().equals("P0301");
        }
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        for (int i = 0; i < 4; i++) {
            int share = i == 0 && misfire ? (rpm >= 2000 ? 82 : 71) : 97 + i % 2;
            list.add(stream(String.valueOf(i + 1), "Cylinder " + (i + 1), String.valueOf(share), "%", "90-100"));
        }
        return list;
    }

    private static int digits(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The UTF-8 text from start up to its closing 0 (or the end). */
    private static String text(byte[] bytes, int start) {
        int end = start;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, start, end - start, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private void scanStep() {
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        list.add(systemStatus(scanIndex));
        scanIndex++;
        send(DiagnoseConstants.UI_TYPE_SCAN_PROGRESS, DiagnoseConstants.UI_TYPE_SCAN_PROGRESS, list, null);
    }

    private void scanResult() {
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        for (int i = 0; i < SYSTEMS.length; i++) {
            list.add(systemStatus(i));
        }
        // "3000" + continue flag 0: the scan is complete
        send("30000", DiagnoseConstants.UI_TYPE_SYSTEM_STATUS, list, null);
        saveHistory();
    }

    private void saveHistory() {
        File soft = packageDir.getParentFile();
        String serialNo = soft.getParentFile().getParentFile().getParentFile().getName();
        HistoryDataManager.getInstance(this); // makes the history tables
        Database db = SdCardDbManager.getInstance(this).database;
        int count = 0;
        for (ArrayList<BasicFaultCodeBean> codes : faults) {
            count += codes.size();
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // the session's VIN: the one the app gave, else the one the engine reads from its vehicle
        String vin = DiagnoseConstants.VIN_CODE.isEmpty() ? VIN : DiagnoseConstants.VIN_CODE;
        db.execSQL("INSERT INTO VEHICLE_INFO (SERIAL_NO, VIN, MARK, MODEL, VEHICLE_UID, CAR_NAME, TIME_STAMP, NUM_DTC,"
                + " SYS_NUMBER, DIAG_SOFT_VERSION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{serialNo,
                vin, soft.getName(), soft.getName(), soft.getName(), soft.getName(), stamp,
                String.valueOf(count), String.valueOf(SYSTEMS.length), packageDir.getName()});
        Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
        cursor.moveToFirst();
        long vehicleId = cursor.getLong(0);
        cursor.close();
        for (int i = 0; i < SYSTEMS.length; i++) {
            for (BasicFaultCodeBean code : faults.get(i)) {
                db.execSQL("INSERT INTO DTC_INFO (VEHICLE_ID, DTC, DESCRIPTION, STATUS, SYSTEM_NAME, IS_SHOW_SYSTEM)"
                        + " VALUES (?, ?, ?, ?, ?, 1)", new Object[]{vehicleId, code.getTitle(), code.getContext(),
                        code.getStatus(), SYSTEMS[i]});
            }
        }
    }

    private BasicSystemStatusBean systemStatus(int index) {
        BasicSystemStatusBean bean = new BasicSystemStatusBean();
        bean.setSystemID(String.valueOf(index));
        bean.setSystemName(SYSTEMS[index]);
        bean.setCurrentNum(index);
        bean.setTotleCount(SYSTEMS.length);
        bean.setIsNew(1);
        bean.setSystemFaultCodeBean(copy(faults.get(index)));
        return bean;
    }

    private ArrayList<Serializable> menu(String[] titles) {
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        for (int i = 0; i < titles.length; i++) {
            BasicSelectMenuBean bean = new BasicSelectMenuBean();
            bean.setId(String.format("%02X", i));
            bean.setNum(i);
            bean.setTitle(titles[i]);
            list.add(bean);
        }
        return list;
    }

    /** Values move with each frame the app asks for. */
    private ArrayList<Serializable> dataStream() {
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        double wave = Math.sin(tick / 3.0);
        boolean engine = system == 0;
        list.add(stream("1", "Engine speed", String.valueOf(engine ? 800 + (int) (150 * wave) : 0), "rpm", "650-900"));
        list.add(stream("2", "Coolant temperature", String.valueOf(Math.min(90, 20 + tick * 2)), "°C", "80-105"));
        list.add(stream("3", "Vehicle speed", String.valueOf((int) (30 + 10 * wave)), "km/h", "0-250"));
        list.add(stream("4", "Battery voltage", String.format(java.util.Locale.US, "%.1f", 13.8 + 0.2 * wave), "V", "12.0-14.8"));
        for (int i = list.size() - 1; streamMask != null && i >= 0; i--) {
            if (i >= streamMask.length() || streamMask.charAt(i) != '1') {
                list.remove(i);
            }
        }
        return list;
    }

    /** The freeze frame: the data stream as it stood when the code was set; it does not move. */
    private ArrayList<Serializable> freezeFrame() {
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        list.add(stream("1", "Engine speed", "2450", "rpm", "650-900"));
        list.add(stream("2", "Coolant temperature", "92", "°C", "80-105"));
        return list;
    }

    private BasicDataStreamBean stream(String id, String title, String value, String unit, String range) {
        BasicDataStreamBean bean = new BasicDataStreamBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setValue(value);
        bean.setUnit(unit);
        bean.setStandardvalue(range);
        bean.doConversion();
        return bean;
    }

    /** Monitors are complete only while no code is stored. */
    private ArrayList<Serializable> readiness() {
        int count = 0;
        for (ArrayList<BasicFaultCodeBean> list : faults) {
            count += list.size();
        }
        ArrayList<Serializable> list = new ArrayList<Serializable>();
        list.add(im("1", String.valueOf(count), "1"));
        list.add(im("2", count > 0 ? "16" : "17", "1"));
        list.add(im("18", "13.8V", "1"));
        list.add(im("19", "ISO 15765-4 CAN", "1"));
        list.add(im("3", count > 0 ? "2" : "1", "1"));
        list.add(im("4", "1", "1"));
        list.add(im("5", count > 0 ? "2" : "1", "1"));
        list.add(im("6", "255", "0"));
        return list;
    }

    private BasicAITHDIMData im(String currNo, String title, String value) {
        BasicAITHDIMData data = new BasicAITHDIMData();
        data.setCurrNo(currNo);
        data.setTitle(title);
        data.setValue(value);
        return data;
    }

    private ArrayList<BasicFaultCodeBean> copy(ArrayList<BasicFaultCodeBean> codes) {
        return new ArrayList<BasicFaultCodeBean>(codes);
    }

    private void messageBox(String title, String text) {
        Bundle extra = new Bundle();
        extra.putString("title", title);
        extra.putString("text", text);
        send(DiagnoseConstants.UI_TYPE_MESSAGE_BOX, DiagnoseConstants.UI_TYPE_MESSAGE_BOX, new ArrayList<Serializable>(), extra);
    }

    private static int parseIndex(String cmd) {
        try {
            return Integer.parseInt(cmd.trim(), 16);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void state(int state) {
        Message msg = Message.obtain(null, DiagnoseConstants.MSG_STATE, state, 0);
        deliver(msg);
    }

    private void send(String type, String dataType, ArrayList<? extends Serializable> list, Bundle extra) {
        Message msg = Message.obtain(null, DiagnoseConstants.MSG_UI_DATA);
        Bundle data = extra == null ? new Bundle() : extra;
        data.putString("type", type);
        data.putString("dataType", dataType);
        data.putSerializable("data", new ArrayList<Serializable>(list));
        msg.setData(data);
        deliver(msg);
    }

    private void deliver(Message msg) {
        if (client == null) {
            return;
        }
        try {
            client.send(msg);
        } catch (RemoteException e) {
            client = null;
        }
    }
}
