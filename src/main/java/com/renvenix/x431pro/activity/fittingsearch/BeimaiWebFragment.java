/*
 * Hosts the parts-search web page in a WebView and exposes JavaScript-callable methods that give
 * the page location, login name and serial number, scan a VIN, record microphone audio and play
 * audio back. createBeimaiBundle builds the start URL from Base64-encoded JSON payloads plus a
 * cached SaveMoneyManager result, and setupWebView reads the fault code and system back out of
 * those arguments. Recording runs on a RecordTask thread that shares recordPath, audioRecord,
 * recording and volume with this fragment: startRecord launches it, getVolume reads its level, and
 * endRecord stops the loop and returns the PCM file as Base64. Playback decodes Base64 into a
 * cache file and plays it through a single MediaPlayer.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;
import com.renvenix.x431pro.activity.fittingsearch.model.VinYearidRequest;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.LocationUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BeimaiWebFragment extends NormalWebFragment implements ActivityResultListener {
    /**
     * Tag of the title-bar button registered in setupWebView and matched in
     * rightTitleClickEventPlus.
     */
    private static final String BTN_TAG_RELEASE_REQ = "BTN_TAG_RELEASE_REQ";

    /**
     * Path of the raw PCM file that RecordTask writes and endRecord reads; it is only set in
     * setupWebView, so recording before the view is set up has no target.
     */
    String recordPath;
    /**
     * Shared with the recording thread: audioRecord is created there and released by stopRecord,
     * recording is the loop flag that stopRecord clears, and volume holds the last level computed
     * there in decibels.
     */
    AudioRecord audioRecord;
    boolean recording;
    double volume;

    private MediaPlayer mediaPlayer;
    private File cacheDir;
    /**
     * Set by scanVin and later used as the JavaScript function name when onResultReceived passes
     * the scan result back to the page.
     */
    private String vin;
    protected String system;
    protected String faultCode;

    /**
     * Builds the launch arguments: c carries vin and data as JSON, p carries code and memo, and
     * each is Base64-encoded, stripped of whitespace and URL-encoded before being added to the
     * fault URL, together with r, the ret of any cached SaveMoneyManager entry for this memo. Any
     * exception, such as a null data or a data whose toString is not JSON, yields an empty Bundle.
     */
    public static Bundle createBeimaiBundle(Context context, String vin, String code, String memo, FittingSearchItem data, String system) {
        Bundle bundle;
        try {
            JSONObject cJson = new JSONObject();
            JSONObject pJson = new JSONObject();
            cJson.put("vin", vin);
            cJson.put("data", new JSONObject(data.toString()));
            pJson.put("code", code);
            pJson.put("memo", memo);
            log("cJson---" + cJson.toString());
            log("pJson---" + pJson.toString());
            String cBase64 = Base64.encodeToString(cJson.toString().getBytes(), Base64.DEFAULT);
            String pBase64 = Base64.encodeToString(pJson.toString().getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; removing
            // them keeps each parameter on one URL line.
            cBase64 = cBase64.replaceAll("[\\s*\t\n\r]", "");
            pBase64 = pBase64.replaceAll("[\\s*\t\n\r]", "");
            cBase64 = URLEncoder.encode(cBase64, "utf-8");
            pBase64 = URLEncoder.encode(pBase64, "utf-8");
            // show Beimai web
            String baseUrl = BeimaiUtils.appendTheme(context, FittingsUrlUtils.resolveUrl(ServiceUrls.beimaiFaultUrl));
            // buildKey gives null when there is no valid VIN or the memo is empty; the lookup then
            // finds nothing and r is passed as null.
            VinYearidRequest vinYearidRequest = SaveMoneyManager.getInstance(context).saveMoneyCache.get(SaveMoneyManager.buildKey(memo));
            String url = FittingsUrlUtils.buildUrl(new String[]{baseUrl, "c", cBase64, "p", pBase64, "r", vinYearidRequest == null ? null : vinYearidRequest.ret});
            log("url---" + url);
            bundle = NormalWebFragment.buildUrlArgs(url);
            // With no system the memo doubles as the system name; otherwise the code is also kept
            // as the fault code. setupWebView reads both keys.
            if (TextUtils.isEmpty(system)) {
                bundle.putString("KEY_SYSTEM", memo);
            } else {
                bundle.putString("KEY_FAULT_CODE", code);
                bundle.putString("KEY_SYSTEM", system);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle = new Bundle();
        }
        return bundle;
    }

    static void log(String msg) {
        BeimaiUtils.logDebug("BeimaiWebFragment---" + msg);
    }

    @Override
    public final String getUrl() {
        // When the arguments carry no URL, falls back to a default page with the theme parameter
        // appended: the custom-edition page only if there is no bundle at all, otherwise the home
        // page.
        String url = super.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (GDApplication.isCustomEdition() && getBundle() == null) {
                url = BeimaiUtils.appendTheme(mContext, FittingsUrlUtils.resolveUrl(ServiceUrls.beimaiCustomEditionUrl));
            } else {
                url = BeimaiUtils.appendTheme(mContext, FittingsUrlUtils.resolveUrl(ServiceUrls.beimaiHomeUrl));
            }
        }
        return url;
    }

    @Override
    protected final void onResultReceived(int requestCode, Intent intent) {
        // Request code 1003 is the one scanVin passes to the scanner; a non-empty result is sent
        // to the page function whose name scanVin stored.
        log("onResult");
        String result;
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            result = extras.getString("result");
            log("onResult---" + result);
        } else {
            result = null;
        }
        switch (requestCode) {
            case 1003:
                // vin 扫描页面回调
                if (!TextUtils.isEmpty(result)) {
                    callJavaScript(vin, result, null);
                }
                break;
        }
    }

    @Override
    protected final void setupWebView(WebView webView) {
        // 更改右侧按钮
        LinkedHashMap<String, Integer> btnList = new LinkedHashMap<>();
        // The release-request button is registered here but hidden below until onWebReady shows
        // it, so it cannot be pressed before the page is ready.
        btnList.put(BTN_TAG_RELEASE_REQ, R.string.release_req);
        resetTitleRightPlus(btnList);

        // These arguments come from createBeimaiBundle; either key may be absent, leaving the
        // field null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            faultCode = bundle.getString("KEY_FAULT_CODE");
            system = bundle.getString("KEY_SYSTEM");
        }

        hideTitleRightPlus();
        super.setupWebView(webView);
        setTitle(R.string.homepage_smalleco_fittings_search);
        // Recording and playback share this directory; clearRecordCache empties all of it,
        // play.audio included.
        cacheDir = new File(PathUtils.joinPath(new String[]{PathUtils.getRootPath(), "recorderCache"}));
        cacheDir.mkdirs();
        recordPath = cacheDir.getAbsolutePath() + File.separator + "temp.pcm";
    }

    @JavascriptInterface
    public void clearHistory() {
        log("clearHistory");
        Activity activity = getActivity();
        if (activity != null) {
            // WebView methods must run on the UI thread, while JavaScript interface calls arrive
            // on a different thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }
    }

    @Override
    public final void onWebReady() {
        super.onWebReady();
        showTitleRightPlus();
    }

    @JavascriptInterface
    public String endRecord() {
        log("endRecord");
        // Stopping first ends the recording loop before the file is read; if reading fails the
        // page receives null. The cache is emptied afterwards, so a second call returns null.
        stopRecord();

        String result = null;
        try {
            byte[] bytes = FileUtils.readBytes(recordPath);
            result = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearRecordCache();
        log("endRecord---" + result);
        return result;
    }

    @JavascriptInterface
    public String getAreaGps() {
        log("getAreaGps");
        // Returns a JSON object with x as longitude and y as latitude.
        LocationInfo locationInfo = LocationUtils.getLocation(mContext);
        JSONObject json = new JSONObject();
        try {
            json.put("x", locationInfo.getLon());
            json.put("y", locationInfo.getLat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log("getAreaGps---" + json.toString());
        return json.toString();
    }

    @JavascriptInterface
    public String getLoginInfo() {
        log("getLoginInfo");
        String result = null;
        // Returns null when no login name is stored; otherwise a JSON object with the name and the
        // device serial number.
        String userId = PreferenceHelper.getInstance(mContext).getString("login_username");
        if (!TextUtils.isEmpty(userId)) {
            String serial = ThemeUtils.getSerialNo(mContext);
            try {
                JSONObject json = new JSONObject();
                json.put("username", userId);
                json.put("sn", serial);
                log("getLoginInfo---" + json);
                result = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @JavascriptInterface
    public double getVolume() {
        // Reports 0 once the recorder has been released, rather than the last level of a finished
        // recording.
        double volume = audioRecord == null ? 0 : this.volume;
        log("getVolume---" + volume);
        return volume;
    }

    @JavascriptInterface
    public void login() {
        log("login");
        LoginHelper.startLoginActivity(mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both the player and the recorder so neither outlives the view.
        stop();
        stopRecord();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @JavascriptInterface
    public void play(String base64) {
        log("play---" + base64);
        // Only one player exists at a time; each play call releases the previous one first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            // The decoded audio is written to play.audio and played from that path; prepareAsync
            // returns at once and the prepared listener is called when the player is ready.
            File playFile = new File(cacheDir, "play.audio");
            FileOutputStream out = new FileOutputStream(playFile);
            try {
                out.write(Base64.decode(base64, Base64.DEFAULT));
            } finally {
                out.close();
            }
            mediaPlayer.setDataSource(playFile.getPath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
            mediaPlayer.setOnPreparedListener(new PlayPreparedListener(this));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void rightTitleClickEventPlus(String tag, View v) {
        super.rightTitleClickEventPlus(tag, v);
        switch (tag) {
            case BTN_TAG_RELEASE_REQ:
                //发布需求
                callJavaScript("beimai.getpartsData", null, new FittingsValueCallback(this));
                break;
        }
    }

    @JavascriptInterface
    public void scanVin(String vin) {
        log("scanVin---" + vin);
        this.vin = vin;
        // When no scanner can be started, a tip dialog is shown instead and no result will arrive.
        if (!StringUtils.startScanner(getActivity(), 1003, 0)) {
            new ConfirmDialog(mContext).showMessage(R.string.common_title_tips, R.string.beimai_no_vin_scan_app_tip);
        }
    }

    @JavascriptInterface
    public void startRecord() {
        log("startRecord");
        // Any running recording is stopped and the cache emptied before a new thread starts
        // writing temp.pcm.
        stopRecord();

        clearRecordCache();
        Thread recordThread = new Thread(new RecordTask(this));
        recordThread.start();
    }

    private void stopRecord() {
        log("stopRecord");
        // Clearing the flag ends the RecordTask loop; the release runs under this fragment's lock
        // so concurrent callers release the recorder once.
        recording = false;
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    private void clearRecordCache() {
        // Deletes every file in the cache directory, which covers both temp.pcm and play.audio.
        if (cacheDir.exists()) {
            File[] cachedFiles = cacheDir.listFiles();
            for (File cachedFile : cachedFiles) {
                cachedFile.delete();
            }
        }
    }

    @JavascriptInterface
    public void stop() {
        log("stopPlay");
        // Nulling the player after release lets stop and play be called repeatedly.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
