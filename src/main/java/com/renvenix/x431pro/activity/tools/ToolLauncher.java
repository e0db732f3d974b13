/*
 * Maps integer tool type codes to the app or activity that opens each tool, then starts it from a
 * caller's Context. The shared instance builds a SparseArray of ToolItem entries on the first
 * launchTool call and reuses it afterwards. launchTool looks up the entry and takes one of three
 * paths: a web page for the browser entry, the platform still-image camera intent for the gallery
 * camera entry, or an install check followed by a package launch or an explicit component start.
 * When an app is missing, the user sees a toast, and non-hardware tools also get a store page.
 */
package com.renvenix.x431pro.activity.tools;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 启动工具的工具类
 *
 */
public final class ToolLauncher
{

	/**
	 * The one shared launcher, created by the first getInstance call.
	 */
	private static ToolLauncher instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ToolLauncher getInstance()
	{
		if (instance == null)
		{
			instance = new ToolLauncher();
		}
		return instance;
	}

	/**
	 * Type codes map to tool entries here. The map stays null until the first launchTool call and
	 * is built only once, so the isPadV, usesAospApps and usesCustomSettings checks below are read
	 * on that first call and fixed for the life of the instance.
	 */
	SparseArray<ToolItem> toolItems = null;

	public void launchTool(Context context, int type)
	{

		if (null == toolItems)
		{
			toolItems = new SparseArray<ToolItem>();

			ToolItem toolItem;


			// Each entry has four parts. The icon and title resources come first, and launchTool
			// uses the title only in the not-installed toast. The package name is used for the
			// install check, the store link and the launch. The class name is the last part, and
			// an empty one means "start the package's default launch activity".
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_oscilloscope);
			toolItem.setTitleResid(R.string.tool_item_name_oscillograph);
			toolItem.setPkgeName("com.renvenix.oscilloscope");
			toolItem.setClsName("com.renvenix.oscilloscope.OscilloscopeActivity");
			toolItems.put(262144, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_sensor);
			toolItem.setTitleResid(R.string.tool_item_name_sensor);
			toolItem.setPkgeName("com.renvenix.sensor");
			toolItem.setClsName("com.renvenix.sensor.SensorActivity");
			toolItems.put(2097152, toolItem);



			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_multimeter);
			toolItem.setTitleResid(R.string.tool_item_name_multimeter);
			toolItem.setPkgeName("com.renvenix.sensor");
			// The multimeter class lives in the sensor package, so the install check and the
			// component both use com.renvenix.sensor. The ignition entry shares the oscilloscope
			// package the same way.
			toolItem.setClsName("com.renvenix.multimeter.MultimeterActivity");
			toolItems.put(4194304, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_batterycheck);
			toolItem.setTitleResid(R.string.tool_item_name_battery_detection);
			toolItem.setPkgeName("com.renvenix.batterytest");
			toolItem.setClsName("com.renvenix.batterytest.BatteryTestActivity");
			toolItems.put(8388608, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_endoscopy);
			toolItem.setTitleResid(R.string.tool_item_name_endoscope);

			// On PadV the endoscope opens the UVC camera app. Otherwise the entry becomes the
			// gallery3d/CameraLauncher pair, which launchTool sends to the generic still-image
			// camera intent instead of this component.
			if (DeviceUtils.isPadV()) {
				toolItem.setPkgeName("com.renvenix.uvccamera");
				toolItem.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
			} else {
				toolItem.setPkgeName("com.android.gallery3d");
				toolItem.setClsName("com.android.camera.CameraLauncher");
			}
			toolItems.put(524288, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_photograph);
			toolItem.setTitleResid(R.string.tool_item_name_photograph);

			// The class name is the same on both devices, but only the non-PadV pair matches the
			// gallery3d check in launchTool. On PadV, type 1048576 with snapcam goes through the
			// install check and an explicit component start instead.
			if (DeviceUtils.isPadV()) {
				toolItem.setPkgeName("org.codeaurora.snapcam");
			} else {
				toolItem.setPkgeName("com.android.gallery3d");
			}
			toolItem.setClsName("com.android.camera.CameraLauncher");
			toolItems.put(1048576, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_browser);
			toolItem.setTitleResid(R.string.tool_item_name_browser);
			// "browser" is a marker matched in launchTool, not a real package. The class name of
			// this entry is never read.
			toolItem.setPkgeName("browser");
			toolItem.setClsName("browser");
			toolItems.put(8192, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_ignition);
			toolItem.setTitleResid(R.string.tool_item_name_ignitionanalysis);
			toolItem.setPkgeName("com.renvenix.oscilloscope");
			toolItem.setClsName("com.renvenix.ignition.IgnitionActivity");
			toolItems.put(16777216, toolItem);

			// 文件管理器
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_file_explorer_normal);
			toolItem.setTitleResid(R.string.tool_item_name_file_explorer);
			toolItem.setPkgeName("com.estrongs.android.pop");
			// An empty class name selects the PackageManager launch-intent path in launchTool.
			toolItem.setClsName("");
			toolItems.put(134217728, toolItem);

			// 微信
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_wechat_normal);
			toolItem.setTitleResid(R.string.tool_item_name_wechat);
			toolItem.setPkgeName("com.tencent.mm");
			toolItem.setClsName("");
			toolItems.put(268435456, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_du_recorder_normal);
			toolItem.setTitleResid(R.string.tool_item_name_du_recorder);
			toolItem.setPkgeName("com.screeclibinvoke");
			toolItem.setClsName("");
			toolItems.put(8, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_team_viewer_normal);
			toolItem.setTitleResid(R.string.tool_item_name_team_viewer);
			toolItem.setPkgeName("com.teamviewer.quicksupport.market");
			toolItem.setClsName("");
			toolItems.put(4, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_wallet_normal);
			toolItem.setTitleResid(R.string.tool_item_name_wallet);
			toolItem.setPkgeName("com.project.wallet");
			toolItem.setClsName("com.project.wallet.ui.activity.assets.UserGudieActivity");
			toolItems.put(536870912, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_mail_normal);
			toolItem.setTitleResid(R.string.tool_item_name_email);
			toolItem.setPkgeName("com.android.email");
			toolItem.setClsName("");
			toolItems.put(128, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_gmail_normal);
			toolItem.setTitleResid(R.string.tool_item_name_gmail);
			toolItem.setPkgeName("com.google.android.gm");
			toolItem.setClsName("com.google.android.gm.ConversationListActivityGmail");
			toolItems.put(48, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_album_normal);
			toolItem.setTitleResid(R.string.tool_item_name_album);

			if (DeviceUtils.isPadV()) {
				toolItem.setPkgeName("org.codeaurora.gallery");
			} else {
				toolItem.setPkgeName("com.android.gallery3d");
			}
			toolItem.setClsName("com.android.gallery3d.app.GalleryActivity");
			toolItems.put(16, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_ota_upgrade_normal);
			toolItem.setTitleResid(R.string.tool_item_name_ota_upgrade);
			toolItem.setPkgeName("com.renvenix.otaupgrade");
			toolItem.setClsName("");
			toolItems.put(32, toolItem);

			// 无线升级
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_ota_upgrade_normal);
			toolItem.setTitleResid(R.string.tool_item_name_ota_wireless_upgrade);
			toolItem.setPkgeName("com.adups.fota");
			toolItem.setClsName("com.adups.fota.GoogleOtaClient");
			toolItems.put(384, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_video_player_normal);
			toolItem.setTitleResid(R.string.tool_item_name_video_player);

			// The video player entry picks between two packages. The AOSP package is opened
			// through a named activity. The other package has no class name, so it is opened
			// through its default launch intent.
			if(GDApplication.usesAospApps()){
				toolItem.setPkgeName("com.android.music");
				toolItem.setClsName("com.android.music.VideoBrowserActivity");
			}else{
				toolItem.setPkgeName("com.mxtech.videoplayer.ad");
				toolItem.setClsName("");
			}
			toolItems.put(64, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_facebook_normal);
			toolItem.setTitleResid(R.string.tool_item_name_facebook);
			toolItem.setPkgeName("com.facebook.katana");
			toolItem.setClsName("");
			toolItems.put(256, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_gms_application_normal);
			toolItem.setTitleResid(R.string.tool_item_name_gms_application);
			toolItem.setPkgeName("com.google.android.gms");
			toolItem.setClsName("");
			toolItems.put(512, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_calculator_normal);
			toolItem.setTitleResid(R.string.tool_item_name_calculator);
			toolItem.setPkgeName("com.android.calculator2");
			toolItem.setClsName("");
			toolItems.put(1024, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_memo_normal);
			toolItem.setTitleResid(R.string.tool_item_name_memo);
			toolItem.setPkgeName("com.example.android.notepad");
			toolItem.setClsName("");
			toolItems.put(2048, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_calendar_normal);
			toolItem.setTitleResid(R.string.tool_item_name_calendar);

			if(GDApplication.usesAospApps()){
				toolItem.setPkgeName("com.android.calendar");
				toolItem.setClsName("");
			}else{
				toolItem.setPkgeName("com.google.android.calendar");
				toolItem.setClsName("");
			}
			toolItems.put(4096, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_clock_normal);
			toolItem.setTitleResid(R.string.tool_item_name_clock);
			toolItem.setPkgeName("com.android.deskclock");
			toolItem.setClsName("");
			toolItems.put(6, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_typewriting_normal);
			toolItem.setTitleResid(R.string.tool_item_name_typewriting);
			toolItem.setPkgeName("com.google.android.inputmethod.pinyin");
			toolItem.setClsName("");
			toolItems.put(12, toolItem);

			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_system_setting_normal);
			toolItem.setTitleResid(R.string.tool_item_name_system_setting);

			// Custom-settings builds open their own settings activity. All other builds open the
			// platform Settings component.
			if(GDApplication.usesCustomSettings()){
				toolItem.setPkgeName("com.bsk.settings");
				toolItem.setClsName("com.bsk.settings.MainActivity");
			}else{
				toolItem.setPkgeName("com.android.settings");
				toolItem.setClsName("com.android.settings.Settings");
			}
			toolItems.put(24, toolItem);

			// 电池监控
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_battery_monitor_normal);
			toolItem.setTitleResid(R.string.tool_item_name_battery_monitor);
			// Both names are empty, so this entry reaches the install check with an empty package
			// name.
			toolItem.setPkgeName("");
			toolItem.setClsName("");
			toolItems.put(96, toolItem);

			// MX视频播放
			toolItem = new ToolItem();
			toolItem.setImageResid(R.drawable.tools_mxplayer_normal);
			toolItem.setTitleResid(R.string.tool_item_name_mxplayer);
			toolItem.setPkgeName("com.mxtech.videoplayer.ad");
			toolItem.setClsName("");
			// This entry uses the same package as the non-AOSP video player entry, but it is
			// stored under its own type code.
			toolItems.put(192, toolItem);

		}

		// type must be one of the keys put above, because the lookup and the log line that reads
		// the item run before any try block.
		ToolItem item = toolItems.get(type);
		Log.d("ToolLauncher", "comp:" + item.getPkgeName() + " " + item.getClsName());

		Intent intent = new Intent();

		// The browser entry skips the install check and opens a fixed web address with
		// ACTION_VIEW. Any failure here is only printed.
		if ("browser".equals(item.getPkgeName()))
		{
			try
			{
				intent.setAction(Intent.ACTION_VIEW);
				Uri url = Uri.parse("http://www.vendor.example/");
				// Alternate-brand themes swap in a different start address.
				if(ThemeUtils.isAlternateBrand(context)){
					url = Uri.parse("http://www.partner.example");
				}
				intent.setData(url);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else if ("com.android.gallery3d".equals(item.getPkgeName())
				&& "com.android.camera.CameraLauncher".equals(item.getClsName()))
		{
			try
			{
				// This replaces the empty intent with a request for any still-image camera
				// activity, so the stored component is never used. For example, type 524288 or
				// 1048576 on a non-PadV device lands here.
				intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		else
		{
			try
			{
				// A missing package stops the launch. The user is told, possibly sent to a store,
				// and the method returns.
				if (!ThemeUtils.isAppInstalled(context, item.getPkgeName()))
				{
					// The tips_not_installed string is formatted with the tool's own title as its
					// argument.
					ToastUtils.show(context, String.format(context.getResources().getString(R.string.tips_not_installed), context.getResources().getString(item.getTitleResid())));
					// 硬件相关的工具不跳转应用商店
					if (type != 262144
							&& type != 524288
							&& type != 2097152
							&& type != 4194304
							&& type != 8388608
							&& type != 16777216)
					{
						// For software tools, the store page is looked up by the item's package
						// name. For example, type 1024 with the calculator package missing opens
						// the store listing for com.android.calculator2.
						Uri uri = Uri.parse("market://details?id=" + item.getPkgeName());
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						try
						{
							context.startActivity(intent2);
						}
						catch (ActivityNotFoundException e)
						{
							e.printStackTrace();
							// If no app handles the store URI, a short toast is shown and a fixed
							// web page is opened instead. If that also has no handler, the
							// exception reaches the outer catch and is only printed.
							Toast.makeText(context,"打开应用商店失败", Toast.LENGTH_SHORT).show();
							Intent it = new Intent(Intent.ACTION_VIEW);
							it.setData(Uri.parse("http://app.mi.com/detail/163525?ref=search"));
							context.startActivity(it);
						}
					}
					// This return also runs after a store page has been opened, so the tool itself
					// is never started in the same call.
					return;
				}
				// An empty class name means the package's default launcher activity is resolved
				// through PackageManager. Type 1024 (calculator) is one example.
				if (item.getClsName().equals(""))
				{// 打开第三方软件
					PackageManager packageManager = context.getPackageManager();
					intent = packageManager.getLaunchIntentForPackage(item.getPkgeName());
					context.startActivity(intent);

				} else
				{
					// ComponentName takes the package and class exactly as stored, so the class
					// prefix does not need to match the package.
					intent.setComponent(new ComponentName(item.getPkgeName(), item.getClsName()));
					intent.setAction(Intent.ACTION_MAIN);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
					// setFlags replaces any flags already on the intent.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			catch (Exception e)
			{
				// Every failure on the launch path is only printed here, and the user sees no
				// message.
				e.printStackTrace();
			}
		}
	}
}
