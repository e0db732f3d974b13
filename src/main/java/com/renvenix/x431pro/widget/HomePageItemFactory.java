/*
 * Turns an integer type code into a configured HomePageItem that is not yet built, with its icon,
 * title and click listener, and lays a list of items into a container. createItem returns null for
 * any code without a case, such as 0 or 10. Most cases launch a tool through ToolLauncher with a
 * fixed code. Codes 1, 2 and 5 instead open settings, the business screen after a login check, or
 * the testable models screen. bindItems builds each item, adds them in list order and routes their
 * clicks to a listener that receives the item's index.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

import java.util.List;

/**
 * 主页条目项目工厂类
 * 
 */
public final class HomePageItemFactory {
	/**
	 * 构造默认投放项目。
	 * 
	 */
	public static HomePageItem createItem(Activity activity, int type) {
		// Stays null when no case matches, so callers must check the result before building it.
		HomePageItem item = null;
		switch (type) {
		case 3:// 浏览器
			// Each case chains setters before build, so these values are only stored in the item's
			// style until build runs.
			item = new HomePageItem(activity).setIcon(R.drawable.tools_browser_normal)
					.setTitle(R.string.tool_item_name_browser).setOnClickListener(new BrowserClickListener(activity));
			break;
		case 33:// 日历
			item = new HomePageItem(activity).setIcon(R.drawable.tools_calendar_normal)
					.setTitle(R.string.tool_item_name_calendar).setOnClickListener(new CalendarClickListener(activity));
			break;
		case 4://相机
			item = new HomePageItem(activity).setIcon(R.drawable.tools_photograph_normal).setTitle(R.string.tool_item_name_photograph)
					.setOnClickListener(new PhotographClickListener(activity));
			break;
		case 5://车型列表
			// Opens the testable models screen directly rather than through ToolLauncher.
			item = new HomePageItem(activity).setIcon(R.drawable.home_page_car_model).setTitle(R.string.test_car_model)
					.setOnClickListener(new CarModelClickListener(activity));
			break;
		case 6://微信
			item = new HomePageItem(activity).setIcon(R.drawable.tools_wechat_normal).setTitle(R.string.tool_item_name_wechat)
					.setOnClickListener(new WeChatClickListener(activity));
			break;
        case 7://文件管理器
			item = new HomePageItem(activity).setIcon(R.drawable.tools_file_explorer_normal).setTitle(R.string.tool_item_name_file_explorer)
					.setOnClickListener(new FileExplorerClickListener(activity));
            break;
		case 8://DU录屏
			item = new HomePageItem(activity).setIcon(R.drawable.tools_du_recorder_normal).setTitle(R.string.tool_item_name_du_recorder)
					.setOnClickListener(new DuRecorderClickListener(activity));
			break;
        case 2://Golo商家版
            // Its listener casts the activity's parent to MainActivity, so this tile only works
            // for activities hosted by one.
            item = new HomePageItem(activity).setIcon(R.drawable.home_page_golo_seller).setTitle(R.string.home_golobusiness_text)
                    .setOnClickListener(new GoloSellerClickListener(activity));
            break;
		case 9://TeamViewer远程监控
			item = new HomePageItem(activity).setIcon(R.drawable.tools_team_viewer_normal).setTitle(R.string.tool_item_name_team_viewer)
					.setOnClickListener(new TeamViewerClickListener(activity));
			break;
        case 1://设置
            // Like case 2, its listener needs the activity's parent to be a MainActivity.
            item = new HomePageItem(activity).setIcon(R.drawable.home_page_setting).setTitle(R.string.action_settings).setOnClickListener(new SettingClickListener(activity));
            break;
		case 16://Golo钱包
			item = new HomePageItem(activity).setIcon(R.drawable.tools_wallet_normal).setTitle(R.string.tool_item_name_wallet)
					.setOnClickListener(new WalletClickListener(activity));
			break;
		case 17://邮箱
			item = new HomePageItem(activity).setIcon(R.drawable.tools_mail_normal).setTitle(R.string.tool_item_name_email)
					.setOnClickListener(new EmailClickListener(activity));
			break;
		case 18://相册
			item = new HomePageItem(activity).setIcon(R.drawable.tools_album_normal).setTitle(R.string.tool_item_name_album)
					.setOnClickListener(new AlbumClickListener(activity));
			break;
		case 19://在线升级
			item = new HomePageItem(activity).setIcon(R.drawable.tools_ota_upgrade_normal).setTitle(R.string.tool_item_name_ota_upgrade)
					.setOnClickListener(new OtaUpgradeClickListener(activity));
			break;
		case 20://视频播放
			item = new HomePageItem(activity).setIcon(R.drawable.tools_video_player_normal).setTitle(R.string.tool_item_name_video_player)
					.setOnClickListener(new VideoPlayerClickListener(activity));
			break;
		case 21://facebook
			item = new HomePageItem(activity).setIcon(R.drawable.tools_facebook_normal).setTitle(R.string.tool_item_name_facebook)
					.setOnClickListener(new FacebookClickListener(activity));
			break;
		case 22://GMS应用
			item = new HomePageItem(activity).setIcon(R.drawable.tools_gms_application_normal).setTitle(R.string.tool_item_name_gms_application)
					.setOnClickListener(new GmsClickListener(activity));
			break;
		case 23://计算器
			// Example: createItem(activity, 23) gives a calculator tile whose click calls
			// launchTool(activity, 1024).
			item = new HomePageItem(activity).setIcon(R.drawable.tools_calculator_normal).setTitle(R.string.tool_item_name_calculator)
					.setOnClickListener(new CalculatorClickListener(activity));
			break;
		case 24://电池检测
			item = new HomePageItem(activity).setIcon(R.drawable.tools_battery_monitor_normal).setTitle(R.string.tool_item_name_battery_monitor)
					.setOnClickListener(new BatteryMonitorClickListener(activity));
			break;
		case 25://MXPlayer
			item = new HomePageItem(activity).setIcon(R.drawable.tools_mxplayer_normal).setTitle(R.string.tool_item_name_mxplayer)
					.setOnClickListener(new MxPlayerClickListener(activity));
			break;
		case 32://无线升级
			// Shares the upgrade icon with case 19 but uses a different title and launch code.
			item = new HomePageItem(activity).setIcon(R.drawable.tools_ota_upgrade_normal).setTitle(R.string.tool_item_name_ota_wireless_upgrade)
					.setOnClickListener(new OtaWirelessClickListener(activity));
			break;
		default:
			break;
		}
		return item;
	}

	/**
	 * 在容器中绑定多个HomePageItem项目
	 * @param act
	 *           Context
	 * @param c2dElements
	 *           集合
	 * @param container
	 *           应用视图
	 * @param listener
	 *           Item选择器，不需要处理则提供null
	 */
	public static void bindItems(BaseTitleActivity act, List<HomePageItem> c2dElements,
			LinearLayout container, OnItemSelectListener listener) {
		// A null activity, or a null or empty list, adds nothing. Otherwise container must be
		// non-null.
		if (act == null || c2dElements == null || c2dElements.isEmpty()) {
			return;
		}

		int i = 0;
		int count = c2dElements.size();
		HomePageItem element;
		View itemView;
		for (; i < count; i++) {
			element = c2dElements.get(i);
			// build applies the stored style only once, so an item that is already built just
			// returns its existing root.
			itemView = element.build();
			container.addView(itemView);
			// The tag is the list index that ItemClickListener parses back, so it is set before
			// any click can arrive.
			itemView.setTag(i);
			// A view keeps only one click listener, so this replaces the one build bound from
			// setOnClickListener. Items bound here report only through listener, and with a null
			// listener their clicks do nothing.
			itemView.setOnClickListener(new ItemClickListener(listener));
		}
	}
}
