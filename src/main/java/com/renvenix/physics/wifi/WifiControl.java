/*
 * Drives WiFi through extra WifiManager and ConnectivityManager methods, which are called by
 * reflection after the constructor probes which ones exist. Each wrapper of such a call first
 * checks its flag and returns a failure value when the method is missing. A connect powers WiFi
 * on, sends ADD_NETWORK, SET_NETWORK and SELECT_NETWORK supplicant commands, sets a fixed static
 * IP and a route rule, then polls STATUS. The outcome is recorded per SSID in a shared map that
 * getState and WifiStateMonitor read: 2 on start, 3 once STATUS reports connected, and 0 on any
 * failure. In debug builds every step is also appended to a timestamped log file.
 */
package com.renvenix.physics.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.physics.SettingsStore;
import com.renvenix.physics.utils.DebugLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定制WiFi控制
 */
public final class WifiControl {
    
    /**
     * Created on the first getInstance call; the Context given then is kept, and later calls
     * return this object whatever context they pass.
     */
    private static WifiControl instance = null;
    
    /**
     * Read by WifiStateMonitor when it sends its disconnect broadcast.
     */
    Context context;
    
    // 标记是否有此方法
    /**
     * 是否存在 WifiManager.doCustomSupplicantCommandRlt 方法
     */
    boolean hasSupplicantCommand = false;

    /**
     * 以下标记对应的定制系统方法是否存在
     */
    boolean hasSetIpRuleAdd;
    boolean hasDeleteIpRule; 
    boolean hasSetWifiEnabled;
    boolean hasGetWifiEnabled; 
    
    /**
     * Fetched once in the constructor; callVendor invokes the extra methods on these exact
     * objects.
     */
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    
    /**
     * Used only inside writeLog, which is synchronized, so this SimpleDateFormat is never used by
     * two calls at once.
     */
    private SimpleDateFormat timeFormat;
    /**
     * logWriter is reopened and closed on every writeLog call; logFilePath stays null unless
     * DebugLog.isDebug was true at construction.
     */
    BufferedWriter logWriter;
    String logFilePath;
    
    /**
     * Per-SSID progress codes written by setSsidState and read by getState and the monitor thread;
     * the map is concurrent and both accessors also lock this object.
     */
    private ConcurrentHashMap<String, Integer> ssidStates;
    /**
     * Public so the monitor can be installed from outside; stopStateMonitor asks it to stop and
     * clears this field.
     */
    public WifiStateMonitor stateMonitor;
    
    private WifiControl(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        logWriter = null;
        logFilePath = null;
        stateMonitor = null;
        // In debug builds, prepare the log directory, prune older logs and start a logcat dump
        // beside this class's own log file.
        if (DebugLog.isDebug) {
            String path = Environment.getExternalStorageDirectory().getPath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            // Debug logs go to <external storage>/renvenix/dual_wifi_log.
            String directoryPath = String.format("%s%s%s%s%s", path, File.separator, "renvenix",File.separator, "dual_wifi_log");
            File directory = new File(directoryPath);
            // Pruning runs only when the directory already existed, since a new one holds no logs
            // yet.
            if (!directory.exists()) {
                directory.mkdirs();
            } else {
                cleanOldLogs(directoryPath);
            }
            // The log file is named after the current second in yyyyMMddHHmmss form.
            logFilePath = String.format("%s%s%s%s", directoryPath, File.separator, dateFormat.format(new Date()), ".log");
            // logcat writes to a sibling file with the same timestamp plus 01, so the two files
            // sort together; Runtime.exec splits the line on whitespace, so the repeated spaces
            // are harmless.
            String logcatCommandLine = String.format("logcat  -v  threadtime  -f   %s &",String.format("%s%s%s%s", directoryPath, File.separator, dateFormat.format(new Date()) + "01", ".log"));
            try {
                Runtime.getRuntime().exec(logcatCommandLine);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ssidStates = new ConcurrentHashMap<String, Integer>();
        
        // Each extra method is probed once, by name; these flags decide which operations are
        // attempted for the life of the instance.
        hasSetIpRuleAdd = checkClassMethodExists("android.net.ConnectivityManager", "SetIpRuleAdd");
        hasDeleteIpRule = checkClassMethodExists("android.net.ConnectivityManager", "DeleteIpRule");
        hasSupplicantCommand = checkClassMethodExists("android.net.wifi.WifiManager", "doCustomSupplicantCommandRlt");
        hasSetWifiEnabled = checkClassMethodExists("android.net.wifi.WifiManager", "setWifiEnabledRlt");
        hasGetWifiEnabled = checkClassMethodExists("android.net.wifi.WifiManager", "getWifiEnabledRlt");
        
        Log.d("CustomWiFiControl", 
        ",isExistsMethod_ConnectivityManager_SetIpRuleAdd=" + hasSetIpRuleAdd + 
        ",isExistsMethod_ConnectivityManager_DeleteIpRule=" + hasDeleteIpRule + 
        ",isExistsMethod_WifiManager_doCustomSupplicantCommandRlt=" + hasSupplicantCommand + 
        ",isExistsMethod_WifiManager_setWifiEnabledRlt=" + hasSetWifiEnabled + 
        ",isExistsMethod_WifiManager_getWifiEnabledRlt=" + hasGetWifiEnabled);
    }
    
    /**
     * 
     * Description:获取单例实例
     */
    public static WifiControl getInstance(Context context) {
        if (instance == null) {
            instance = new WifiControl(context);
        }
        return instance;
    }
    
    /**
     * 
     * Description:设置ssid的状态
     */
    synchronized void setSsidState(String ssid, int state) {
        // The connect paths and the monitor thread all write here; the codes used are 0, 2 and 3,
        // and each write replaces the SSID's earlier code.
        ssidStates.put(ssid, state);
    }
    
    /**
     * 获取ssid状态
     */
    public final synchronized int getState(String ssid) {
        // An SSID never set reads as 0, the same code a failure stores, so callers cannot tell
        // unknown from failed.
        Integer integer = ssidStates.get(ssid);
        if (integer != null) {
            return integer.intValue();
        }
        return 0;
    }
    
    public final synchronized void stopStateMonitor() {
        // The thread exits at its next loop check, which can be up to one status poll and a
        // 2-second sleep later; the field is cleared at once.
        if (stateMonitor != null) {
            stateMonitor.requestStop();
            stateMonitor = null;
        }
    }
    
    /**
     * 异步连接
     * @param ssid      SSID名称
     * @param password  SSID的对应密码
     */
    public final void connectAsync(String ssid, String password) {
        // Storing 2 first means getState reports it while the status check and the background
        // thread run.
        setSsidState(ssid, 2);
        WifiStatus wiFiState = getCurrentWifiState(ssid);
        // The STATUS reply is not matched against this SSID, so any reported CONNECTED stores 3
        // and starts no thread.
        if (wiFiState.state == WifiState.CONNECTED) {
            setSsidState(ssid, 3);
        } else {
            // The task repeats connectSync's steps but waits for at most 6 polls.
            new Thread(new WifiConnectTask(this, ssid, password)).start();
        }
    }
    
    /**
     * 同步连接
     */
    public final void connectSync(String ssid, String password) {
        // Runs the same steps as WifiConnectTask on the caller's thread with up to 12 one-second
        // polls, so it can block for more than 12 seconds plus the command time.
        setSsidState(ssid, 2);
        WifiStatus wiFiState = getCurrentWifiState(ssid);
        if (wiFiState.state == WifiState.CONNECTED) {
            setSsidState(ssid, 3);
        } else if (!isWifiEnabled() && !setWifiEnabled(true)) {
            setSsidState(ssid, 0);
        } else if (!addNetwork(ssid, password)) {
            setSsidState(ssid, 0);
        } else if (!setStaticIp()) {
            setSsidState(ssid, 0);
        } else if (!setIpRule()) {
            setSsidState(ssid, 0);
        } else {
            waitForConnection(ssid, true);
        }
    }
    
    /**
     * 等待连接成功
     */
    void waitForConnection(String ssid, boolean isSync) {
        writeLog("waitWiFiConnectStateAfterSelectNetwork ssid=" + ssid);
        int connectCount = 0;
        int waitCount = 0;
        // 最多轮询次数（每次间隔1秒）：同步调用12次，异步调用6次
        if (isSync) {
            waitCount = 12;
        } else {
            waitCount = 6;
        }
        // One check before the loop, then one after each second of sleep: an asynchronous call
        // makes up to 7 checks (1 + 6) and sleeps about 6 seconds.
        WifiStatus wiFiState = getCurrentWifiState(ssid);
        while (wiFiState.state != WifiState.CONNECTED && connectCount < waitCount) {
            String logString = String.format("waitWiFiConnectStateAfterSelectNetwork Tools.isSupportDualWiFi wiFiState=%s connectCount=%d",
                    wiFiState.state, connectCount);
            if (DebugLog.isDebug) {
                DebugLog.log("CustomWiFiControl", logString);
            }
            writeLog(logString);
            try {
                // An interrupt is only printed; the loop keeps polling until its count runs out.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wiFiState = getCurrentWifiState(ssid);
            connectCount++;
        }
        // The final code depends only on the last poll: 3 if CONNECTED, otherwise 0.
        if (WifiState.CONNECTED == wiFiState.state) {
            setSsidState(ssid, 3);
        } else {
            setSsidState(ssid, 0);
        }
    }
    
    /**
     * Keeps only the newest .log files in the directory, skipping subdirectories; when there are 3
     * or more, all but the two newest are deleted before the constructor creates its new files.
     */
    private static void cleanOldLogs(String directoryName) {
        File[] logFiles = (new File(directoryName)).listFiles();
        Vector<File> fileVector = new Vector<File>();
        if (logFiles != null) {
            for (File logFile : logFiles) {
                if (!logFile.isDirectory() && logFile.getName().endsWith(".log")) {
                    fileVector.add(logFile);
                }
            }
            // Exchange sort by lastModified, oldest first: after pass i, slot i holds the oldest
            // of the files from i onward.
            for (int i = 0; i < fileVector.size() - 1; i++) {
                File file = fileVector.elementAt(i);
                for (int j = i + 1; j < fileVector.size(); j++) {
                    if (file.lastModified() > fileVector.elementAt(j).lastModified()) {
                        fileVector.setElementAt(fileVector.elementAt(j), i);
                        fileVector.setElementAt(file, j);
                        // Re-read slot i so the following comparisons use the smaller value just
                        // moved there.
                        file = fileVector.elementAt(i);
                    }
                }
            }
        }
        if (fileVector.size() >= 3) {
            // k = size + 1 - 3: for example, 5 files give k = 3, deleting the three oldest and
            // keeping two, and 3 files delete one.
            int k = (fileVector.size() + 1) - 3;
            for (int l = 0; l < k; l++) {
                File logFile = fileVector.elementAt(l);
                if (logFile != null) {
                    logFile.delete();
                }
            }
        }
    }
    
    /**
     * Matches on name only, among methods declared by that exact class (inherited ones are not
     * searched), whatever their parameter types; any exception, such as a missing class, gives
     * false.
     */
    private static boolean checkClassMethodExists(String className, String methodName) {
        boolean isExists = false;
        try {
            Log.e("CustomWiFiControl", " checkClassMethodExists " + className + "   " +  methodName);
            Class<?> clazz = Class.forName(className);
            Method[] methods = clazz.getDeclaredMethods();
            for (int index = 0; index < methods.length; index++) {
                Log.e("CustomWiFiControl", className + " method= " +  methods[index].getName());
                if (methods[index].getName().equals(methodName)) {
                    isExists = true;
                    Log.e("CustomWiFiControl", className + " find method= " +  methods[index].getName());
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("CustomWiFiControl", "checkClassMethodExists error: " + e.toString());
        }
        return isExists;
    }
    
    /**
     * Opens the file in append mode for each message and closes it after one line, so each entry
     * is on disk when this returns; the lock keeps lines from the connect thread and the monitor
     * from interleaving.
     */
    final synchronized void writeLog(String message) {
        if (!DebugLog.isDebug) {
            return;
        }
        try {
            // If the file cannot be opened, this message is dropped and nothing else fails.
            logWriter = new BufferedWriter(new FileWriter(logFilePath, true));
        } catch (IOException e) {
            logWriter = null;
            e.printStackTrace();
        }
        if (logWriter != null) {
            try {
                logWriter.write(timeFormat.format(new Date()));
                logWriter.write("     CustomWiFiControl:");
                logWriter.write(message);
                logWriter.newLine();
                logWriter.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    logWriter.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return;
            }
        }
        return;
    }

    /**
     * Parses STATUS as key=value lines, keeping ssid and wpa_state; COMPLETED maps to CONNECTED
     * and every other wpa_state to NONE. getScanResults uses it to mark the connected entry.
     */
    @Deprecated
    private synchronized WifiStatus getSupplicantStatus() {
        
        WifiStatus wiFiState = new WifiStatus();
        if (!hasSupplicantCommand) {
            return wiFiState;
        }
        try {
            writeLog("STATUS start");
            String result = doCustomSupplicantCommandRlt("STATUS");
            writeLog("STATUS " + result);
            if (!TextUtils.isEmpty(result)) {
                BufferedReader reader = new BufferedReader(new StringReader(result));
                try {
                    String line = reader.readLine();
                    while (line != null) {
                        // split drops trailing empty strings, so "ssid=" gives length 1 and is
                        // ignored; a value containing '=' gives more than 2 parts and is ignored
                        // too.
                        String[] resultSplitArray = line.split("=");
                        writeLog("STATUS resultSplitArray.size " + resultSplitArray.length);
                        if (resultSplitArray.length == 2) {
                            if (resultSplitArray[0].equalsIgnoreCase("ssid")) {
                                wiFiState.ssid = resultSplitArray[1];
                                writeLog("STATUS result ssid=" + resultSplitArray[1]);
                            } else if (resultSplitArray[0].equalsIgnoreCase("wpa_state")) {
                                if (resultSplitArray[1].equalsIgnoreCase("COMPLETED")) {
                                    wiFiState.state = WifiState.CONNECTED;
                                } else if (resultSplitArray[1].equalsIgnoreCase("DISCONNECTED")) {
                                    wiFiState.state = WifiState.NONE;
                                } else {
                                    wiFiState.state = WifiState.NONE;
                                }
                                writeLog("STATUS result wpa_state=" + resultSplitArray[1]);
                            }                                
                        }
                        line = reader.readLine();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            writeLog(" STATUS Exception message=" + e1.getMessage());
        }
        return wiFiState;
    }
    
    /**
     * 获取当前WiFi状态
     */
    public final WifiStatus getCurrentWifiState(String ssid) {
        
        // The ssid is only copied into the result; the STATUS reply is compared as a whole string,
        // case-insensitively, against CONNECTED and CONNECTEDING.
        WifiStatus wiFiState = new WifiStatus();
        wiFiState.ssid = ssid;
        // Without the supplicant command the state stays NONE, so a connect never sees CONNECTED.
        if (!hasSupplicantCommand) {
            return wiFiState;
        }
        
        try {
            writeLog("STATUS start");
            String result = doCustomSupplicantCommandRlt("STATUS");
            writeLog("STATUS " + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equalsIgnoreCase("CONNECTED")) {
                    wiFiState.state = WifiState.CONNECTED;
                    writeLog("getCurrentWiFiState state is WPAState.CONNECTED");   
                 } else if (result.equalsIgnoreCase("CONNECTEDING")) {
                     wiFiState.state = WifiState.CONNECTING;
                     writeLog("getCurrentWiFiState state is WPAState.CONNECTEDING");
                } else {
                    wiFiState.state = WifiState.NONE;
                    writeLog("getCurrentWiFiState state is WPAState.NONE");
                }
            } else {
                wiFiState.state = WifiState.NONE;
                writeLog("getCurrentWiFiState state is WPAState.NONE");
            } 
        } catch (Exception e) {
            e.printStackTrace();
            writeLog(" GET_NETWORK ssid Exception message=" + e.getMessage());
        }
        return wiFiState;
    }
    
    /**
     * 获取WiFi模块是否打开
     * @return
     */
    public final boolean isWifiEnabled() {
        boolean isEnabled = false;
        // A missing query method reads as disabled, which makes the connect paths try to power
        // WiFi on.
        if (!hasGetWifiEnabled) {
            return isEnabled;
        }
        try {
            isEnabled = getWifiEnabledRlt();
            writeLog(" isEnabled() =" + isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            writeLog(" isEnabled() Exception message=" + e.getMessage());
        }
        return isEnabled;
    }
    
    /**
     * WiFi模块上电或断电，断电时删除路由规则
     * @param isEnabled WiFi模块是否打开
     * @return
     */
    public final boolean setWifiEnabled(boolean isEnabled) {
        boolean isSuccess = true;
        // Both the power method and DeleteIpRule must exist in either direction, even though only
        // power-off calls DeleteIpRule.
        if (!hasSetWifiEnabled || !hasDeleteIpRule) {
            return false;
        }
        try {
            if (isEnabled) {
                writeLog("setWifiEnabledRlt(true) start");
                // The vendor call returns nothing here, so success means only that nothing threw.
                setWifiEnabledRlt(true);
                writeLog(" setWifiEnabledRlt(true)");
            } else {
                writeLog("setWifiEnabledRlt(true) false");
                setWifiEnabledRlt(false);
                writeLog(" setWifiEnabledRlt(false)");
                DeleteIpRule();
                writeLog(" cm.DeleteIpRule()");            
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            writeLog(" setWifiEnabled Exception message=" + e.getMessage());
        }
        return isSuccess;
    }
    
    /**
     * 添加配置信息
     * @param ssid      SSID名称
     * @param password  SSID的对应密码
     * @return
     */
    public final boolean addNetwork(String ssid, String password) {
        boolean isSuccess = true;
        if (!hasSupplicantCommand) {
            return false;
        }
        try {
            // The ADD_NETWORK reply is used verbatim as the network id in every following command.
            String addNetworkResult = doCustomSupplicantCommandRlt("ADD_NETWORK");

            if (!TextUtils.isEmpty(addNetworkResult)) {
                SettingsStore settingsStore = SettingsStore.getInstance();
                SettingsStore.getInstance();
                // The id is also stored in the settings store under the SSID, a dot and
                // AP_NETWORK_ID, with the value parsed by SettingsStore.toInt.
                int networkID = SettingsStore.toInt(addNetworkResult);
                String key = String.format("%1s.%2s", ssid, "AP_NETWORK_ID");
                String value = String.format("%d", networkID);
                settingsStore.preferences.put(key, value);
                writeLog("ADD_NETWORK " + addNetworkResult);
                String setNetworkSSIDRult = doCustomSupplicantCommandRlt("SET_NETWORK " + addNetworkResult + " ssid \"" + ssid + "\"");
                writeLog("SET_NETWORK " + addNetworkResult + " ssid \"" + ssid + "\"" + setNetworkSSIDRult);
                // Key management is always WPA-PSK, whatever security the scan reported.
                String setNetworkkeyManagementRult = doCustomSupplicantCommandRlt("SET_NETWORK " + addNetworkResult + " key_mgmt WPA-PSK");
                writeLog("SET_NETWORK " + addNetworkResult + " key_mgmt WPA-PSK " + setNetworkkeyManagementRult);
                // The password is sent quoted, as a passphrase; the logged copy masks it.
                String setNetworkPSKRlt = doCustomSupplicantCommandRlt("SET_NETWORK " + addNetworkResult + " psk \"" + password + "\"");
                writeLog("SET_NETWORK " + addNetworkResult + " psk \"******\"" + setNetworkPSKRlt);
                // scan_ssid 1 makes the supplicant probe for the SSID by name.
                String setNetworkScanSSIDRlt = doCustomSupplicantCommandRlt("SET_NETWORK " + addNetworkResult + " scan_ssid 1");
                writeLog("SET_NETWORK " + addNetworkResult + " scan_ssid 1" + setNetworkScanSSIDRlt);
                String selectNetworkRult = doCustomSupplicantCommandRlt("SELECT_NETWORK " + addNetworkResult);
                writeLog("SELECT_NETWORK " + selectNetworkRult);
                // Only the ADD_NETWORK and SELECT_NETWORK replies decide success; the SET_NETWORK
                // replies are logged but not checked.
                if (TextUtils.isEmpty(selectNetworkRult)) {
                    isSuccess = false;
                } 
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLog(" addNetwork Exception message=" + e.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }
    
    /**
     * 执行wifi扫描动作
     * @return
     */
    public final boolean startScan() {
        boolean isSuccess = false;
        if (!hasSupplicantCommand) {
            return isSuccess;
        }
        try {
            writeLog("SCAN TYPE=ONLY start");
            // The reply is ignored; true means only that the call did not throw.
            doCustomSupplicantCommandRlt("SCAN TYPE=ONLY");
            writeLog("SCAN TYPE=ONLY");
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            writeLog(" SCAN TYPE=ONLY Exception message=" + e.getMessage());
        }
        return isSuccess;
    }
    
    /**
     * 获取WiFi列表
     * @return
     */
    public final List<WifiScanResult> getScanResults() {
        
        List<WifiScanResult> tempWifiScanResultList = new ArrayList<WifiScanResult>();
        if (!hasSupplicantCommand) {
            return tempWifiScanResultList;
        }
        try {
            writeLog("SCAN_RESULTS start");
            String result = doCustomSupplicantCommandRlt("SCAN_RESULTS");
            writeLog("SCAN_RESULTS \n " + result);
            // A null reply makes the StringReader throw, and the outer catch then returns the list
            // empty.
            BufferedReader reader = new BufferedReader(new StringReader(result));
            try {
                // The first line is a header and is read only for the log.
                writeLog("SCAN_RESULTS result " +reader.readLine());
                String line = reader.readLine();
                while (line != null) {
                    writeLog("SCAN_RESULTS result " +line);
                    String[] resultValue = line.split("\t");
                    writeLog("SCAN_RESULTS resultValue.size " + resultValue.length);
                    // FC94E3F9E95B     2412	    0	[WPA2-PSK-CCMP]	EXTBLE_v3
                    // BSSID   Frequency      RSSI     flags   SSID
                    if(resultValue.length >= 5){
                        WifiScanResult wr = new WifiScanResult();
                        wr.bssid = resultValue[0];
                        wr.frequency = resultValue[1];
                        try{
                            // A non-numeric RSSI is stored as Integer.MAX_VALUE.
                            wr.level = Integer.parseInt(resultValue[2]);
                        }catch(Exception e){
                            wr.level = Integer.MAX_VALUE;
                        }
                        // 加密方式
                        String flags = resultValue[3];
                        // Tested in the order WEP, PSK, EAP, so flags such as
                        // [WPA2-EAP-CCMP][WPA2-PSK-CCMP] contain PSK and get 2.
                        if (flags.contains("WEP")) {
                            wr.security = 1;
                        } else if (flags.contains("PSK")) {
                            wr.security = 2;
                        } else if (flags.contains("EAP")) {
                            wr.security = 3;
                        } else {
                            wr.security = 0;
                        }
                        // PSK类型
                        String pskFlags = resultValue[3];
                        // The sample's [WPA2-PSK-CCMP] sets only hasWpa2, giving pskType 2;
                        // "WPA-PSK" is not a substring of "WPA2-PSK", so the two tests stay
                        // separate.
                        boolean hasWpa = pskFlags.contains("WPA-PSK");
                        boolean hasWpa2 = pskFlags.contains("WPA2-PSK");
                        if (hasWpa2 && hasWpa) {
                            wr.pskType = 3;
                        } else if (hasWpa2) {
                            wr.pskType = 2;
                        } else if (hasWpa) {
                            wr.pskType = 1;
                        } else {
                            Log.d("getPskType", "Received abnormal flag string: " + pskFlags);
                            wr.pskType = -1;
                        }
                        wr.ssid = resultValue[4];
                        wr.isConnected = false;
                        // Only SSIDs of exactly twelve digits are kept, so the sample's EXTBLE_v3
                        // would be dropped; a blank SSID leaves 4 fields after split and is
                        // skipped earlier.
                        if(wr.ssid.matches("([0-9]{12})")){
                            tempWifiScanResultList.add(wr);
                        }
                    }                  
                    line = reader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Uses the key=value STATUS parse, not getCurrentWifiState, and flags every kept entry
            // whose SSID matches.
            WifiStatus wifiState = getSupplicantStatus();
            if (!TextUtils.isEmpty(wifiState.ssid)) {
                for (int i=0; i<tempWifiScanResultList.size(); i++) {
                    if (tempWifiScanResultList.get(i).ssid.equals(wifiState.ssid)) {
                        tempWifiScanResultList.get(i).isConnected = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLog(" SCAN_RESULTS Exception message=" + e.getMessage());
        }   
        return tempWifiScanResultList;
    }
    
    /**
     * 设置静态IP
     * @return
     */
    public final boolean setStaticIp() {
        if (!hasSupplicantCommand) {
            return false;
        }
        try {
            writeLog("STATIC start");
            // The address is fixed in the command and the reply is only logged; any call that does
            // not throw counts as success.
            String setStaticIpResult = doCustomSupplicantCommandRlt("STATIC 192.168.100.144");
            writeLog("STATIC " + setStaticIpResult);
        } catch (Exception e) {
            e.printStackTrace();
            writeLog("STATIC Exception message=" + e.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * 路由配置
     * @return
     */
    public final boolean setIpRule() {
        boolean isSuccess = false;
        // Only SetIpRuleAdd is probed at construction; SetIpRouteAdd is looked up at call time, so
        // if it throws, the rule has already been added and false is returned.
        if (!hasSetIpRuleAdd) {
            return isSuccess;
        }
        try {
            writeLog("setIpRule start");  
            SetIpRuleAdd("192.168.100.0/24","192.168.100.1");
            SetIpRouteAdd("192.168.100.1");    
            writeLog(" setIpRule success");  
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace(); 
            writeLog(" setIpRule Exception message=" + e.getMessage());  
        }
        return isSuccess;
    }
    

    // The vendor ROM's own calls, made by reflection: where the ROM lacks one, it fails with
    // NoSuchMethodException, which the callers above catch and report as a failed step.

    private static Object callVendor(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        // getMethod finds public methods, inherited ones included, with these exact parameter
        // types, unlike the name-only probe; a vendor exception is rethrown unwrapped so callers
        // log its own message, while an Error cause stays wrapped.
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    private String doCustomSupplicantCommandRlt(String command) throws Exception {
        return (String) callVendor(wifiManager, "doCustomSupplicantCommandRlt", new Class<?>[]{String.class}, command);
    }

    /**
     * A null result would fail the Boolean unboxing, and isWifiEnabled's catch then reports
     * disabled.
     */
    private boolean getWifiEnabledRlt() throws Exception {
        return (Boolean) callVendor(wifiManager, "getWifiEnabledRlt", new Class<?>[0]);
    }

    private void setWifiEnabledRlt(boolean enabled) throws Exception {
        callVendor(wifiManager, "setWifiEnabledRlt", new Class<?>[]{boolean.class}, enabled);
    }

    private void DeleteIpRule() throws Exception {
        callVendor(connectivityManager, "DeleteIpRule", new Class<?>[0]);
    }

    private void SetIpRuleAdd(String network, String gateway) throws Exception {
        callVendor(connectivityManager, "SetIpRuleAdd", new Class<?>[]{String.class, String.class}, network, gateway);
    }

    private void SetIpRouteAdd(String gateway) throws Exception {
        callVendor(connectivityManager, "SetIpRouteAdd", new Class<?>[]{String.class}, gateway);
    }
}
