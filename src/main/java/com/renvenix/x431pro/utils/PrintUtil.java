/*
 * Starts Android print jobs for files, bitmaps and screenshots, and builds text test reports that
 * a report service turns into PDFs. Each print path passes its job name to startTimer, and the one
 * static timer runs a PrintStatusTimerTask every second until cancelTimer stops it. Report
 * printing is asynchronous: generateReport registers a ReportResultReceiver for the result
 * broadcast and only then asks ReportIntentService to save the PDF. Whether the system print
 * service is used is read from shared preferences.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.utils.image.ImageUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 画面打印 和 车辆信息报告
 */
public final class PrintUtil {
	/**
	 * PDFs from generateReport are written here under a timestamped name.
	 */
	private static String printCacheDir = PathUtils.joinPath(new String[]{
		PathUtils.getRootDir(),
		"printCache"
	});
	/**
	 * Shared by all jobs; starting a new job cancels the timer of the previous one.
	 */
	private static Timer timer;

	
	/**
	 * While this is false, logDebug and printDebugOnly write nothing.
	 */
	private static boolean debugEnabled = false;
	public static void printFile(final Context context, final String filePath) {
		printFileWithCallback(context, filePath, null);
	}
	/**
	 * Reads the "default_printer_is_system" flag and returns valueDefault when it was never
	 * stored.
	 */
	public static boolean getDefaultPrinterIsSystem(Context context,boolean valueDefault) {
		return PreferenceHelper.getInstance(context).getBoolean("default_printer_is_system", valueDefault);
	}


	/**
	 * The file path is also the print job name, and the same string is given to startTimer for its
	 * timer task.
	 */
	public static void printFileWithCallback(final Context context, final String filePath, PrintCallback callback) {
		PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
		PrintAttributes.Builder printBuilder = new PrintAttributes.Builder();
		printBuilder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
		PrintDocumentAdapterImpl printAdapter = new PrintDocumentAdapterImpl(context, filePath, callback);
		// The timer starts before print() so that it is running from the moment the job is
		// submitted.
		startTimer(context, filePath);
		printManager.print(filePath, printAdapter, printBuilder.build());
	}
	public static boolean isDefaultPrinterSystem(Context context) {
		// An unset preference counts as not using the system printer.
		return getDefaultPrinterIsSystem(context,false);
	}

	/** Printing goes through the system print service (rather than the Wi-Fi printer). */
	public static boolean isSystemPrint(Context context) {
		// Reads the same preference as isTextPrintMode, so the two always agree.
		return isDefaultPrinterSystem(context);
	}

	/** Reports are printed as text (a PDF of the text through the system print service). */
	public static boolean isTextPrintMode(Context context) {
		return isDefaultPrinterSystem(context);
	}

	/** Prints a text report: the report service makes a PDF of it, which is then printed. */
	public static void printText(Context context, String text, PrintCallback callback) {
		// No DiagnoseStatus is passed, so the report has no car name or version lines.
		generateReport(context, text, null, callback);
	}

	/** Whether a print job is still being watched. */
	public static boolean isPrinting(Context context) {
		// startTimer sets this field and cancelTimer clears it.
		return timer != null;
	}

	/**
	 * 打印屏幕截图
	 * 参数:Context,path(Filed观看路径),diagnoseStatus(版本状态)
	 * 方法调用示例:
	 * PrintUtil.printScreen(context, path, null, null);
	 */
	public static void printScreen(Context context,String path, final DiagnoseStatus diagnoseStatus,PrintCallback callback) {
		android.graphics.Bitmap bitmap = ImageUtils.createBitmap(context, path,diagnoseStatus);
		// The bitmap built from the screenshot path is combined with a header from
		// ImageUtils.createHeader before printing.
		android.graphics.Bitmap bt3 = ImageUtils.combineBitmaps(ImageUtils.createHeader(context), bitmap);
		printBitmapWithCallback(context, bt3, callback);
	}

	/**
	 * 打印图片
	 * @param context
	 * @param bitmap
	 */
	public static void printBitmap(final Context context, Bitmap bitmap) {
		printBitmapWithCallback(context, bitmap,null);
	}

	private static void printBitmapWithCallback(Context context, Bitmap bitmap, PrintCallback callback) {
		// The job is named "bitmap-" plus the time to the second, so two jobs started in the same
		// second get the same name.
		final String jobName = "bitmap-"+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Long.valueOf(System.currentTimeMillis()));
		android.support.v4.print.PrintHelper photoPrinter = new android.support.v4.print.PrintHelper(context);
		startTimer(context, jobName);
		// Without a callback no finish listener is set; otherwise the wrapper forwards the finish
		// event.
		if (callback == null)
			photoPrinter.printBitmap(jobName,bitmap, null);
		else
			photoPrinter.printBitmap(jobName,bitmap, new PrintCallbackWrapper(callback));
	}

	private static void startTimer(Context context,String jobName) {
		// Cancelling first keeps at most one timer alive.
		cancelTimer();
		logDebug("startTimer");
		PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
		timer = new Timer();
		// Runs once at once, then every 1000 ms until cancelTimer is called.
		timer.schedule(new PrintStatusTimerTask(printManager, jobName), 0, 1000);
	}

	// 打印截图，不附带诊断状态
	public static void generateReportWithCallback(final Context context,final String testResult,final PrintCallback callback) {
		// testResult is passed to printScreen as the screenshot path.
		printScreen(context, testResult, null,callback);
	}

	public static void generateReport(final Context context,final String testResult,final DiagnoseStatus diagnoseStatus,final PrintCallback callback) {
		LoadingDialog.show(context, context.getString(R.string.print_preparing));
		// The same path goes to the receiver and to the DiagReport, so both point at one file,
		// printCacheDir/<yyyy-MM-dd_HHmmss>.pdf.
		String pdfPath = printCacheDir+File.separator+TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HHmmss") + ".pdf";
		// 报告生成结果通过广播返回
		IntentFilter intentFilter = new IntentFilter("com.renvenix.report.action_result");
		ReportResultReceiver receiver = new ReportResultReceiver(pdfPath, callback, testResult, diagnoseStatus);
		// Registered before the service starts, so a result broadcast sent right away still
		// reaches it.
		context.registerReceiver(receiver, intentFilter);


		// ShopInfoStore.getValue gives "" rather than null for a missing key. The plate number
		// from preferences is also defaulted to "" below.
		final String companyName = ShopInfoStore.getInstance().getValue("companyName");
		final String companyAddress = ShopInfoStore.getInstance().getValue("companyAddress");
		final String companyZipcode = ShopInfoStore.getInstance().getValue("company_zipcode");
		final String companyPhone = ShopInfoStore.getInstance().getValue("companyPhoneNumber");
		final String companyEmail = ShopInfoStore.getInstance().getValue("companyEmail");
		final String plateNumber = PreferenceHelper.getInstance(context).getString("licensePlateNumberDiagnew");
		final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
		final String testTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String name = companyName == null ? "" : companyName;
		String address = companyAddress == null ? "" : companyAddress;
		String zipcode = companyZipcode == null ? "" : companyZipcode;
		String phoneNumber = companyPhone == null ? "" : companyPhone;
		String email = companyEmail == null ? "" : companyEmail;
		String number = plateNumber == null ? "" : plateNumber;

		StringBuffer messageBuffer = new StringBuffer();
		messageBuffer.append(context.getResources().getString(R.string.print_test_time)+ testTime + "\n");
		messageBuffer.append(context.getResources().getString(R.string.diagnose_report_serialnum)+ serialNo + "\n");
		messageBuffer.append(context.getResources().getString(R.string.diagnose_report_repairplant)+ name + "\n");
		messageBuffer.append(context.getResources().getString(R.string.diagnose_report_address)+ address + "\n");
		messageBuffer.append(context.getResources().getString(R.string.diagnose_report_zipcode)+ zipcode + "\n");
		messageBuffer.append(context.getResources().getString(R.string.diagnose_report_tel)+ phoneNumber + "\n");
		messageBuffer.append(context.getResources().getString(R.string.register_hint_email) + " :" + email + "\n");
		// The plate line is added only when a plate number was stored.
		if (!TextUtils.isEmpty(number)) {
			messageBuffer.append(context.getString(R.string.diagnose_report_plate_number) + number + "\n");
		}
		if(diagnoseStatus!=null){
			if("" != diagnoseStatus.getSoftVersion() && ""!= diagnoseStatus.getCarSoftName()){
				String carname = diagnoseStatus.getCarSoftName(); //完整车型名称
				String carver = diagnoseStatus.getSoftVersion();
				messageBuffer.append(context.getString(R.string.diagnose_report_carname) + carname + "\n");
				messageBuffer.append(context.getString(R.string.diagnose_report_carver) + carver + "\n");
			}
		}
		
		// A blank line separates the header fields from the test result.
		messageBuffer.append("\n").append(testResult);
		DiagReport diagReport = new DiagReport();
		diagReport.setTitle(context.getString(R.string.print_automobile_fault_diagnosis_test_report));
		diagReport.setPdfText(messageBuffer.toString());
		diagReport.setPdfFileName(pdfPath);
		Intent intent = new Intent(context, ReportIntentService.class);
		// The action and the extra keys, spelling included, must match what ReportIntentService
		// reads.
		intent.setAction("com.renvenix.report.action_save");
		intent.putExtra("txt_content", diagReport);
		intent.putExtra("reprot_type", "txt_pdf");
		context.startService(intent);
	}

	static void cancelTimer() {
		logDebug("cancelTimer");
		// Only logs when no timer is running; clearing the field makes isPrinting return false.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static void logDebug(String message) {
		if (debugEnabled) {
			Log.e("PrintLog", "PrintUtil---" + message);
		}
	}

	/**
	 * Created when the class is initialized, so it is bound to the Looper of that thread, and
	 * postMainThreadRunnable runs its task there.
	 */
	static Handler handler = new Handler();

	static void printDebugOnly(String message) {
		logDebug(message);
	}

	static void postMainThreadRunnable() {
		handler.post(new MainThreadRunnable());
	}
	
	/**
	 * Reads "support_setting_default_printer", which is false when unset.
	 */
	public static boolean supportsDefaultPrinterSetting(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean("support_setting_default_printer", false);
	}
}
