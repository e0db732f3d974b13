package com.renvenix.x431pro.activity.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class UpgradeNoticeDialog represents second version of UI for notice information about upgrade
 */
/**
 * 类UpgradeNoticeDialog作为软件提醒的第二版UI
 *
 */
public final class UpgradeNoticeDialog extends Dialog {

    /**
     * webView represents view to show notice information
     */
    private WebView webView = null;

    /**
     * url represents the url to show
     */
    private String url = null;

    /**
     * noticeUrl represents the address of the notice page
     */
    String noticeUrl = null;

    /**
     * onNoticePage represents whether the shown page comes from the site of the notice page
     */
    volatile boolean onNoticePage = false;

    /**
     * context represents the context of this UI
     */
    Context context = null;

    /**
     * serialNo represents current serial number of tool
     */
    String serialNo = null;

    /**
     * progressBar represents the progress view of webView
     */
    private ProgressBar progressBar = null;

    /**
     * loadingIndicator represents the loading view of webView
     */
    ProgressBarCircularIndeterminate loadingIndicator = null;


    /**
     * uiHandler represents handler for UI
     */
    final Handler uiHandler = new NoticeHandler(this);

    /**
     * pageClient represents to notice web of its status
     */
    private NoticeWebViewClient pageClient;


    /**
     * Constructor
     * 
     * @param context
     *            represents the context of this UI
     * @param url
     *            represents the url to show
     */
    public UpgradeNoticeDialog(Context context, String url) {
        super(context);
        // Touches outside the dialog do not close the notice.
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        this.url = url;
        // Its origin is the one NoticeWebViewClient accepts as the notice site. JsBridge calls
        // that open screens or return the token work only there.
        this.noticeUrl = url;
        // Example: "...?serialNo=12345&sign=..." yields "12345". Only the first match is used, and
        // JsBridge passes it to the pay screen.
        this.serialNo = extractSerialNo(this.url);

        // Set before the layout is inflated so the theme applies to it.
        this.getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.show_upgrade_notice_view);

        // 设置Dialog的背景为透明
        (this.getWindow().getDecorView()).getBackground().setAlpha(0);
        webView = (WebView) findViewById(R.id.WebViewUpgradeNotice);
        webView.setBackgroundColor(Color.TRANSPARENT);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        progressBar.setMax(100);
        loadingIndicator = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
        pageClient = new NoticeWebViewClient(this);
        
        // 定义JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(new NoticeWebChromeClient(this));

        // register JsBridge
        webView.addJavascriptInterface(new JsBridge(this), "android");

        // 加载URL
        if (this.url != null) {
            String target = this.url;
            if (webView != null)
                this.webView.loadUrl(target);
        }
    }

    /**
     * Extract serial number from expression like "serialNo=&lt;digits&gt;"
     * 
     * @param url
     *            represents expression contains serial number
     * @return Serial number, or an empty string if none is found
     */
    /**
     * 从一个url地址中提取序列号
     * @param url URL串
     * @return 序列号
     */
    private static String extractSerialNo(String url) {
        // With no match, m0.group() throws IllegalStateException. The catch keeps the empty
        // result.
        String sno = "";
        Pattern p0 = Pattern.compile("serialNo=\\d+");
        Matcher m0 = p0.matcher(url);
        m0.find();
        try {
            String referString = m0.group();
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(referString);
            m.find();
            sno = m.group();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return sno;
    }

    /**
     * KeyEvent deal with this
     * 
     * @param keyCode
     *            represents KeyCode
     * @param event
     *            represents KeyEvent
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first; the default dialog handling runs only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
