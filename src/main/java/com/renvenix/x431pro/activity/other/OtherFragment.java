/*
 * Builds the tile grid for the "other" screen, picking which home page tiles to show from theme
 * checks, edition flags and stored preferences. onActivityCreated sets the tile text style and
 * either builds a single ViewPager page (pager theme) or creates five row layouts and every tile
 * object. onResume and onConfigurationChanged clear the rows and rebuild them through
 * buildPortraitItems or buildLandscapeItems, chosen by the current orientation. Each build method
 * first gathers tiles into a list in display order, then spreads that list over fixed-size rows
 * and fills empty slots with blank tiles. Static open* helpers take the fragment as an argument
 * and open the training video, PDF help files or feedback screen. A broadcast receiver is
 * registered in onActivityCreated and unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.help.HelpFiles;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItemFactory;
import com.renvenix.x431pro.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他页面入口
 */
public class OtherFragment extends BaseFragment {
    private HomePageItem faqItem;
    private HomePageItem dataItem;
    private HomePageItem diagnoseItem;
    private HomePageItem reportItem;
	private HomePageItem trainingVideoItem;
	private HomePageItem productManualItem;
	private HomePageItem toolsBoxItem;
	/**
	 * Tile created by the factory in onActivityCreated and placed second in both portrait and
	 * landscape lists when its online-service conditions hold; left package-private while the
	 * other tiles are private.
	 */
	HomePageItem topItem;
	private HomePageItem sideItem1;
	private HomePageItem diagToolboxItem;

	private HomePageItem walletItem;

	private HomePageItem bindItem;
	private HomePageItem vehicleItem;
	private HomePageItem upgradeItem;
	private HomePageItem firmwareItem;
	private HomePageItem proItem;
	private HomePageItem specialItem;
	private HomePageItem onlineServiceItem;
	private HomePageItem remoteItem;
	private HomePageItem shareItem;
	private HomePageItem tipItem;
	/**
	 * Read by buildLandscapeItems: when true, tip and share tiles are appended and the grid grows
	 * to four rows of five. It changes only through setShowExtraItems, which keeps it false
	 * outside the other-container edition.
	 */
	boolean showExtraItems = false;

	/**
	 * Both flags are read from preferences in onActivityCreated, defaulting to false, and gate the
	 * toolbox and online tiles in each build method.
	 */
	private boolean enableOnlineProgramming;
	private boolean enableToolbox;
	private HomePageItem feedbackItem;
	private HomePageItem diagFeedbackItem;
	/**
	 * The margin, gravity, typeface and top padding below are set once per theme in
	 * onActivityCreated and passed to every setWeight and setTextStyle call, so each tile and
	 * blank slot shares one look.
	 */
	private int itemMargin;
	private int orientation;
	private int itemGravity;
	private int itemTopPadding;
	private Typeface itemTypeface;
	private HomePageItem extraItem;
	private HomePageItem supportItem;

	/**
	 * 竖屏模式下的图标
	 */
	List<View> primaryViews = new ArrayList<View>();
	/**
	 * 横屏模式下的图标
	 */
	List<View> secondaryViews = new ArrayList<View>();
	/**
	 * Only used by the pager theme branch of onActivityCreated, which holds the two rows of its
	 * single page.
	 */
	private LinearLayout pageRowTop;
	private LinearLayout pageRowBottom;


	/**
	 * Assigned in onActivityCreated; the same object is given to every row, and in the pager theme
	 * also to the pager and its page, so a change to it reaches all of them.
	 */
	private LinearLayout.LayoutParams layoutParams;
	public LayoutInflater inflater;

	private ViewPager viewPager = null;
	private CarPagerAdapter pagerAdapter = null;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private View indexView = null;

	/**
	 * Found by id in the host activity; every grid row is added to it. In the pager theme the row
	 * layouts stay null, which is why removeAllItemViews and the rebuild calls are skipped for
	 * that theme.
	 */
	private LinearLayout containerLayout;
	private LinearLayout row1Layout;
	private LinearLayout row2Layout;
	private LinearLayout row3Layout;
	private LinearLayout row4Layout;
	private LinearLayout row5Layout;

	private int itemSpacing;
	private int itemPadding;

	/**
	 * Listens for the shop statistics action registered in onActivityCreated; it must stay
	 * registered until onDestroy, which unregisters it.
	 */
	BroadcastReceiver shopStatusReceiver=new ShopStatusReceiver(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Rebuilds the portrait grid of five rows of three. The callers run removeAllItemViews first,
	 * because adding a tile or row that still has a parent throws IllegalStateException.
	 */
	private void buildPortraitItems() {

		// Cleared first so tiles from an earlier build are not listed twice; the tile objects
		// themselves are reused across builds.
		primaryViews.clear();

		//add toolbox item
		if((false == ThemeUtils.isOnlineServiceTheme(mContext) && false == GDApplication.isOnlineServiceEdition() && enableToolbox && false == ThemeUtils.isPagerTheme(mContext))
				|| true == ThemeUtils.isPortraitToolboxTheme(mContext)){
		// The diagnostic toolbox tile is first when no online-service theme or edition is active,
		// the toolbox preference is on and the pager theme is off, or whenever the portrait
		// toolbox theme is active.
		primaryViews.add(diagToolboxItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
		}

		//onlineProgramming item
		if (ThemeUtils.isOnlineServiceTheme(mContext) || GDApplication.isOnlineServiceEdition()
				||  (enableOnlineProgramming && ThemeUtils.hasTrainingVideo())
				|| ( PreferenceHelper.getInstance(mContext).getBoolean("enable_home_page_online_service", false) && ThemeUtils.hasTrainingVideo()  )) {
			// Added by the online-service theme or edition, or when training video exists and
			// either the online programming flag or the home page online service preference is on.
			primaryViews.add(topItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}

		//add training video item
		if (true == ThemeUtils.hasTrainingVideo()) {
			primaryViews.add(trainingVideoItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}

		//add product manual item
		if(false == ThemeUtils.hidesPortraitHelpItems(mContext)){
			// Product manual and FAQ share the portrait help check; the FAQ also needs the FAQ
			// theme check to be false.
			primaryViews.add(productManualItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
		}

		//add FAQ item
		if(!ThemeUtils.hidesFaq(mContext) && false == ThemeUtils.hidesPortraitHelpItems(mContext)){
			primaryViews.add(faqItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
		}

        // The extended edition appends nine fixed tiles, plus the online service tile when
        // training video exists. With all five earlier tiles present that is at most 5 + 10 = 15,
        // exactly the number of slots below.
        if(true == GDApplication.isExtendedEdition()){

            //add remote item
            primaryViews.add(remoteItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(extraItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());


            //add vehicle item
            primaryViews.add(vehicleItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(dataItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(upgradeItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            if (true == ThemeUtils.hasTrainingVideo()) {
                primaryViews.add(onlineServiceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
            }

            primaryViews.add(reportItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(diagnoseItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(firmwareItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

            primaryViews.add(supportItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());

        }


		/**组建界面 总共需要5行*/
		for(int i=0; i<15; i++){

			// Slot i goes to row i / 3. For example, with seven tiles, row 1 gets tiles 0 to 2,
			// row 2 gets 3 to 5, row 3 gets tile 6 and two blanks, and rows 4 and 5 are all
			// blanks. Any tile past index 14 would not be placed.
			switch (i) {
			case 0:
			case 1:
			case 2:
				//------------ 第1行  3个图标-------------
				if(i < primaryViews.size()){
					row1Layout.addView(primaryViews.get(i));
				}else{
					// A blank tile keeps the weighted column width, so a short row still lines up
					// with full rows.
					row1Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}

				break;
			case 3:
			case 4:
			case 5:
				//------------ 第2行  3个图标--------------
				if(i < primaryViews.size()){
					row2Layout.addView(primaryViews.get(i));
				}else{
					row2Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}

				break;
			case 6:
			case 7:
			case 8:
				//------------ 第3行  3个图标------------
				if(i < primaryViews.size()){
					row3Layout.addView(primaryViews.get(i));
				}else{
					row3Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}

				break;

			case 9:
			case 10:
			case 11:
				//------------ 第4行  3个图标------------
				if(i < primaryViews.size()){
					row4Layout.addView(primaryViews.get(i));
				}else{
					// Blank tiles in rows 4 and 5 only get weight and margin; no text style is
					// applied to them.
					row4Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).build());
				}
				break;
			case 12:
			case 13:
			case 14:
				if(i < primaryViews.size()){
					row5Layout.addView(primaryViews.get(i));
				}else{
					row5Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).build());
				}
				break;
			}
		}
		// Rows are attached only after they are filled and always in top-to-bottom order, so the
		// container shows all five rows even when some hold only blanks.
		containerLayout.addView(row1Layout);
		containerLayout.addView(row2Layout);
		containerLayout.addView(row3Layout);
		containerLayout.addView(row4Layout);
		containerLayout.addView(row5Layout);

	}
    /**
     * 横屏布局
     */
	final void buildLandscapeItems() {

		// Cleared so a rebuild starts from an empty list, the same as the portrait build.
		secondaryViews.clear();
		/**添加工具箱*/
		if((enableToolbox && false == ThemeUtils.isPagerTheme(mContext) &&
				false == ThemeUtils.isFourColumnTheme(mContext) || true == ThemeUtils.isLandscapeToolboxTheme(mContext)) &&
				false == ThemeUtils.isOnlineServiceTheme(mContext) && false== GDApplication.isOnlineServiceEdition()
                && false == ThemeUtils.hidesLandscapeToolbox(mContext) && false == GDApplication.isLandscapeServiceEdition()){
				// The toolbox needs either the toolbox preference without the pager or four-column
				// theme, or the landscape toolbox theme. In both cases every online-service,
				// hidden-toolbox and landscape-service check must also be false.
				secondaryViews.add(diagToolboxItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
		}
		//onlineProgramming item
		if (ThemeUtils.isOnlineServiceTheme(mContext) || GDApplication.isOnlineServiceEdition()
				||  (enableOnlineProgramming && (ThemeUtils.hasTrainingVideo() || ThemeUtils.isFourColumnTheme(mContext)) )
				|| ( PreferenceHelper.getInstance(mContext).getBoolean("enable_home_page_online_service", false) && ThemeUtils.hasTrainingVideo()  )
                || GDApplication.isLandscapeServiceEdition()) {
			// Besides the portrait conditions, online programming also counts under the
			// four-column theme, and the landscape service edition always adds this tile.
			secondaryViews.add(topItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}

		if (true == ThemeUtils.hasTrainingVideo()) {
			secondaryViews.add(trainingVideoItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}

		/**添加产品手册**/
		secondaryViews.add(productManualItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());

		/**添加常见问题***/
		if(false == ThemeUtils.hidesFaq(mContext)){
			// The product manual tile is added in landscape with no condition; only the FAQ
			// depends on the FAQ theme check.
			secondaryViews.add(faqItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}
		// Editions that are not landscape and have no special item get the same extended list as
		// portrait. Otherwise a different order follows, with feedback, wallet and bind tiles and
		// special or pro tiles where enabled.
		if(!GDApplication.isLandscapeEdition() && !ThemeUtils.hasSpecialItem(mContext)){

			if(true == GDApplication.isExtendedEdition()){
				secondaryViews.add(remoteItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(extraItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(vehicleItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(dataItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(upgradeItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				if (true == ThemeUtils.hasTrainingVideo()) {
					secondaryViews.add(onlineServiceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}
				secondaryViews.add(reportItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(diagnoseItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(firmwareItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(supportItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			}

		}else{

			// Without training video, feedback, online service and bind tiles appear early. With
			// training video, online service is added further down, so it is listed only once in
			// either case.
			if (false == ThemeUtils.hasTrainingVideo()) {
				secondaryViews.add(feedbackItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				secondaryViews.add(onlineServiceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				/**添加钱包**/
				if (PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false)){
					// The wallet tile appears in both training-video cases, but only when the
					// "enable_cars_Wallet" preference is set (default false).
					secondaryViews.add(walletItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}
				secondaryViews.add(bindItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			}else{
				if (PreferenceHelper.getInstance(mContext).getBoolean("enable_cars_Wallet", false)){
					secondaryViews.add(walletItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
				}
			}

			secondaryViews.add(vehicleItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			secondaryViews.add(dataItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			secondaryViews.add(upgradeItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());


            secondaryViews.add(firmwareItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());

			// Special and pro tiles appear only under their own theme or edition check, which
			// matches the condition that chose this branch.
			if(ThemeUtils.hasSpecialItem(mContext)){
				secondaryViews.add(specialItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			}

            if(GDApplication.isLandscapeEdition()){
                secondaryViews.add(proItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
            }
            if (ThemeUtils.hasTrainingVideo()) {
                secondaryViews.add(onlineServiceItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
            }

			secondaryViews.add(remoteItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
            secondaryViews.add(reportItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());

			// The extra tile closes the list in landscape or special-item setups.
			if(GDApplication.isLandscapeEdition() || ThemeUtils.hasSpecialItem(mContext)){
                secondaryViews.add(extraItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
            }

		}

		// Tip and share are appended after all other tiles, so they take the last slots of the
		// 20-slot grid used when this flag is on.
		if(showExtraItems){
			secondaryViews.add(tipItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			secondaryViews.add(shareItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
		}

		// 只显示工具箱和一键反馈
        if (ThemeUtils.isToolboxFeedbackOnlyTheme(mContext)) {
            // This theme discards everything gathered above and shows only the toolbox and one-key
            // feedback tiles, so the check has to come after all the other additions.
            secondaryViews.clear();
            secondaryViews.add(toolsBoxItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
            secondaryViews.add(diagFeedbackItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
        }

        // The layout is chosen here: the four-column theme uses 12 slots in three rows of four,
        // showExtraItems uses 20 slots in four rows of five, and otherwise 15 slots in three rows
        // of five. Slot i goes to row i / 4 or i / 5, and tiles past the last slot are not shown.
        // For example, 14 tiles under the four-column theme leave tiles 12 and 13 out.
        if(ThemeUtils.isFourColumnTheme(mContext)){
			for(int i=0; i<12; i++){
				switch (i) {
				case 0:
				case 1:
				case 2:
				case 3:
					//------------ 第1行 4个图标--------------
					if(i < secondaryViews.size()){
						row1Layout.addView(secondaryViews.get(i));
					}else{
						row1Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					//------------ 第2行 4个图标--------------
					if(i < secondaryViews.size()){
						row2Layout.addView(secondaryViews.get(i));
					}else{
						row2Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				case 8:
				case 9:
				case 10:
				case 11:
					//------------ 第3行 4个图标--------------
					if(i < secondaryViews.size()){
						row3Layout.addView(secondaryViews.get(i));
					}else{
						row3Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				}
			}
        }else if(showExtraItems){
			// With extras, 15 regular tiles plus tip and share make 17, leaving three blanks in
			// row 4.
			for(int i=0; i<20; i++){
				switch (i) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					//------------ 第1行 5个图标--------------
					if(i < secondaryViews.size()){
						row1Layout.addView(secondaryViews.get(i));
					}else{
						row1Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}
					break;
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					//------------ 第2行 5个图标--------------
					if(i < secondaryViews.size()){
						row2Layout.addView(secondaryViews.get(i));
					}else{
						row2Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					//------------ 第3行 5个图标--------------
					if(i < secondaryViews.size()){
						row3Layout.addView(secondaryViews.get(i));
					}else{
						row3Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;

				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					//------------ 第4行 5个图标--------------
					if(i < secondaryViews.size()){
						row4Layout.addView(secondaryViews.get(i));
					}else{
						row4Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				}
			}
		}else{

			for(int i=0; i<15; i++){
				switch (i) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					//------------ 第1行 5个图标--------------
					if(i < secondaryViews.size()){
						row1Layout.addView(secondaryViews.get(i));
					}else{
						row1Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}
					break;
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					//------------ 第2行 5个图标--------------
					if(i < secondaryViews.size()){
						row2Layout.addView(secondaryViews.get(i));
					}else{
						row2Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					//------------ 第3行 5个图标--------------
					if(i < secondaryViews.size()){
						row3Layout.addView(secondaryViews.get(i));
					}else{
						row3Layout.addView(new HomePageItem((BaseTitleActivity)getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
					}

					break;
				}
			}
		}

		// Landscape never uses row 5, and row 4 is attached only when showExtraItems is set.
		containerLayout.addView(row1Layout);
		containerLayout.addView(row2Layout);
		containerLayout.addView(row3Layout);
		if(showExtraItems){
			containerLayout.addView(row4Layout);
		}
	}

	/**
	 * Opens the training video screen by passing its fragment class name to addFragment.
	 */
	static void openTrainingVideo(OtherFragment fragment) {
		fragment.addFragment(TrainingVideoFragment.class.getName());
	}

	/**
	 * Looks up the product manual file through PathUtils. An empty path shows the "feature not
	 * supported" toast; otherwise PdfSearchActivity opens with the path and the manual title as
	 * extras. Any exception is printed and swallowed, so a failed lookup or launch only logs.
	 */
	static void openProductManual(OtherFragment fragment) {
		try {
			String filePath = PathUtils.findHelpFile(fragment.mContext, HelpFiles.PRODUCT_MANUAL, true);
			if (!StringUtils.isEmpty(filePath)) {
				Intent intent = new Intent(fragment.mContext, PdfSearchActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("file_path", filePath);
				intent.putExtra("title", fragment.getString(R.string.product_manual));
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			} else {
				ToastUtils.show(fragment.mContext, R.string.feature_nonsupport);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as openProductManual, but for the FAQ help file and the FAQ title.
	 */
	static void openFaq(OtherFragment fragment) {
		try {
			String filePath = PathUtils.findHelpFile(fragment.mContext, HelpFiles.FAQ, true);
			if (!StringUtils.isEmpty(filePath)) {
				Intent intent = new Intent(fragment.mContext, PdfSearchActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("file_path", filePath);
				intent.putExtra("title", fragment.getString(R.string.help_common_question_answer));
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			} else {
				ToastUtils.show(fragment.mContext, R.string.feature_nonsupport);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the device needs a login check, nothing happens unless checkLogin returns true. After
	 * that, the "is_show_diaglog_tip" preference (default true) decides between a tip dialog with
	 * a confirm listener and opening FeedbackActivity directly. Direct opening casts the host to
	 * OtherActivity, so another host activity would throw ClassCastException.
	 */
	static void openFeedback(OtherFragment fragment) {
		if (DeviceUtils.isLoginCheckNeeded(fragment.mContext)) {
			if (LoginHelper.checkLogin(fragment.mContext, 1)) {
				if (PreferenceHelper.getInstance(fragment.mContext).getBoolean("is_show_diaglog_tip", true)) {
					TipDialog tipDialog = new FeedbackTipDialog(fragment, fragment.mContext);
					tipDialog.setPositiveButton(R.string.btn_confirm, true, new FeedbackConfirmListener(fragment));
					tipDialog.show();
				} else {
					((OtherActivity) fragment.getActivity()).openInMainActivity(FeedbackActivity.class);
				}
			}
		} else {
			((OtherActivity) fragment.getActivity()).openInMainActivity(FeedbackActivity.class);
		}
	}

	/**
	 * 先清空所有的子布局，方便下一次重新布局
	 */
	final void removeAllItemViews() {
        // The pager theme never creates the row layouts, so clearing is skipped there; this also
        // leaves the pager page attached.
        if (false == ThemeUtils.isPagerTheme(mContext)) {
            containerLayout.removeAllViews();
            row1Layout.removeAllViews();
            row2Layout.removeAllViews();
            row3Layout.removeAllViews();
            row4Layout.removeAllViews();
            row5Layout.removeAllViews();
        }
	}


	/**
	 * Only the other-container edition honours the request; elsewhere the flag is forced to false.
	 * The new value takes effect at the next landscape build.
	 */
	public final void setShowExtraItems(boolean showExtraItems)
	{
		if (GDApplication.isOtherContainerEdition()) {
			this.showExtraItems = showExtraItems;
		} else {
			this.showExtraItems = false;
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// The top middle title area toggles the extra items, and only in the other-container
		// edition.
		if (GDApplication.isOtherContainerEdition()) {
			setTopMiddleAreaListener(new ExtraItemsToggleListener(this));
		}
		// The first matching theme wins, so the check order matters. The pager theme uses zero
		// margin, while the other themes read the margin from the dimension resource.
		if(ThemeUtils.isWidePaddingTheme(mContext)){
			itemMargin = (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
			itemGravity = Gravity.CENTER;
			itemTypeface = Typeface.DEFAULT;
			itemTopPadding = 22;
			itemSpacing = 10;
			itemPadding = 25;
		}else if(ThemeUtils.isCenteredBoldTheme(mContext)){
			itemMargin = (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
			itemGravity = Gravity.CENTER;
			itemTypeface = Typeface.DEFAULT_BOLD;
			itemTopPadding = 0;
			itemSpacing = 15;
			itemPadding = 15;
		}else if(ThemeUtils.isPagerTheme(mContext)){
			itemMargin = 0;
			itemGravity = Gravity.CENTER;
			itemTypeface = Typeface.DEFAULT_BOLD;
			itemTopPadding = 0;
			itemSpacing = 15;
			itemPadding = 15;
		}else if(ThemeUtils.isFourColumnTheme(mContext)){
			itemMargin = (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
			itemGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			itemTypeface = Typeface.DEFAULT;
			itemTopPadding = 0;
			itemSpacing = 15;
			itemPadding = 15;
		}else{
			itemMargin = (int)mContext.getResources().getDimension(R.dimen.home_page_item_margin_value);
			itemGravity = Gravity.BOTTOM;
			itemTypeface = Typeface.DEFAULT_BOLD;
			itemTopPadding = 0;
			itemSpacing = 15;
			itemPadding = 15;
		}

		// Both preferences default to false, so the toolbox and online programming tiles stay
		// hidden until they are enabled.
		enableOnlineProgramming = PreferenceHelper.getInstance(mContext).getBoolean("enable_online_programming", false);
		enableToolbox = PreferenceHelper.getInstance(mContext).getBoolean("enable_Toolbox", false);

		orientation = getResources().getConfiguration().orientation;


        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});

        // The pager branch below looks the container up again. Either way it must exist in the
        // inflated layout before tiles are added.
        containerLayout = (LinearLayout) getActivity().findViewById(R.id.container);

		// The pager theme builds one page of two rows of three: product manual, FAQ and one blank
		// on top, and three blanks below.
		if (ThemeUtils.isPagerTheme(mContext)) {
			inflater = LayoutInflater.from(mContext);
			containerLayout = (LinearLayout) getActivity().findViewById(R.id.container);
			productManualItem = new HomePageItem(getActivity()).inflateArtipad(getActivity())
					.setIcon(R.drawable.home_page_product_manual)
					.setTitle(R.string.product_manual)
					.setOnClickListener(new ProductManualClickListener(this));
			faqItem = new HomePageItem(getActivity())
					.inflateArtipad(getActivity())
					.setIcon(R.drawable.home_page_frequently_asked_questions)
					.setTitle(R.string.help_common_question_answer)
					.setOnClickListener(new FaqClickListener(this));

			viewPager = new ViewPager(mContext);
			pageViews = new ArrayList<View>();
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT,1);
			layoutParams.setMargins(20,20,20,20);
			viewPager.setLayoutParams(layoutParams);

			pageRowTop = new LinearLayout(mContext);
			pageRowBottom = new LinearLayout(mContext);
			layoutParams.setLayoutDirection(LinearLayout.HORIZONTAL);
			layoutParams.setMargins(0, 0, 0, 0);
			pageRowTop.setLayoutParams(layoutParams);
			pageRowBottom.setLayoutParams(layoutParams);

			pageRowTop.addView(productManualItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
			pageRowTop.addView(faqItem.setWeight(1.0f, itemMargin).setTextStyle(itemGravity,itemTypeface,itemTopPadding).build());
			pageRowTop.addView(new HomePageItem(getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			pageRowBottom.addView(new HomePageItem(getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			pageRowBottom.addView(new HomePageItem(getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());
			pageRowBottom.addView(new HomePageItem(getActivity(), true).setWeight(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTopPadding).build());

			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(layoutParams);
			layout.addView(pageRowTop);
			layout.addView(pageRowBottom);

			pageViews.add(layout);
			pagerAdapter = new CarPagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);

			// Both page indicators are hidden because the adapter holds a single page.
			indexView = inflater.inflate(R.layout.layout_root_index, null);
			indexView.findViewById(R.id.index_1).setVisibility(View.INVISIBLE);
			indexView.findViewById(R.id.index_2).setVisibility(View.INVISIBLE);

			containerLayout.addView(viewPager);
			containerLayout.addView(indexView);

		}else{

			// The container edition gives each row a fixed height of 320 px with weight 0;
			// otherwise rows fill the parent with weight 1 and split the height equally.
			if(GDApplication.isOtherContainerEdition()){
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 320, 0);
			}else{
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}
			row1Layout = new LinearLayout(mContext);
			row2Layout = new LinearLayout(mContext);
			row3Layout = new LinearLayout(mContext);
			row4Layout = new LinearLayout(mContext);
			row5Layout = new LinearLayout(mContext);

			row1Layout.setLayoutParams(layoutParams);
			row2Layout.setLayoutParams(layoutParams);
			row3Layout.setLayoutParams(layoutParams);
			row4Layout.setLayoutParams(layoutParams);
			row5Layout.setLayoutParams(layoutParams);


			// Most tiles come from the factory by numeric type; the tiles created with explicit
			// icons, titles and listeners in this file are built directly instead.
			topItem = HomePageItemFactory.createItem(getActivity(), 2);
			trainingVideoItem = new HomePageItem(getActivity())
					.setIcon(R.drawable.home_page_training_video)
					.setTitle(R.string.train_video)
					.setOnClickListener(new TrainingVideoClickListener(this));
			productManualItem = new HomePageItem(getActivity())
					.setIcon(R.drawable.home_page_product_manual)
					.setTitle(R.string.product_manual)
					.setOnClickListener(new ProductManualClickListener(this));
			faqItem = new HomePageItem(getActivity())
					.setIcon(R.drawable.home_page_frequently_asked_questions)
					.setTitle(R.string.help_common_question_answer)
					.setOnClickListener(new FaqClickListener(this));
            sideItem1 = HomePageItemFactory.createItem(getActivity(), 1);
			dataItem = HomePageItemFactory.createItem(getActivity(), 3);
			diagnoseItem = HomePageItemFactory.createItem(getActivity(), 4);
			diagToolboxItem = HomePageItemFactory.createItem(getActivity(), 5);
			walletItem = HomePageItemFactory.createItem(getActivity(), 16);
            feedbackItem = HomePageItemFactory.createItem(getActivity(), 22);
			vehicleItem = HomePageItemFactory.createItem(getActivity(), 9);
			upgradeItem = HomePageItemFactory.createItem(getActivity(), 17);
			firmwareItem = HomePageItemFactory.createItem(getActivity(), 18);
			proItem = HomePageItemFactory.createItem(getActivity(), 19);
			specialItem = HomePageItemFactory.createItem(getActivity(), 32);
			onlineServiceItem = HomePageItemFactory.createItem(getActivity(), 7);
            remoteItem = HomePageItemFactory.createItem(getActivity(), 8);
            reportItem = HomePageItemFactory.createItem(getActivity(), 20);
            bindItem = HomePageItemFactory.createItem(getActivity(), 21);
            extraItem = HomePageItemFactory.createItem(getActivity(),23);
			tipItem =  HomePageItemFactory.createItem(getActivity(),24);
			shareItem =  HomePageItemFactory.createItem(getActivity(),25);
			supportItem = HomePageItemFactory.createItem(getActivity(), 33);

			// The toolbox and one-key feedback tiles are used only by the toolbox-feedback-only
			// theme in buildLandscapeItems.
			toolsBoxItem = new HomePageItem(getActivity())
			.setIcon(R.drawable.home_page_box)
			.setTitle(R.string.home_tool_text)
			.setOnClickListener(new ToolboxClickListener(this));
            diagFeedbackItem = new HomePageItem(getActivity())
                    .setIcon(R.drawable.home_page_diag_feedback)
                    .setTitle(R.string.setting_onekey_feedback_txt)
                    .setOnClickListener(new FeedbackClickListener(this));

		}

		// 注册shop统计广播
		IntentFilter receiverFilter = new IntentFilter();
		// Registered against the activity; onDestroy unregisters it with the same activity, so
		// both calls need a non-null host.
		receiverFilter.addAction("notifyShopStatisticsChanged");
		getActivity().registerReceiver(shopStatusReceiver, receiverFilter);

		// 打印所有启动器Activity的信息
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = mContext.getPackageManager().queryIntentActivities(resolveIntent, 0);
		for(int i=0; i<apps.size(); i++){
			String launcherActivityName = apps.get(i).activityInfo.name;
			String packageName = apps.get(i).activityInfo.packageName;

			Logger.debug("dev", i+"OtherFragment->launcherActivityName: "+launcherActivityName);
			Logger.info("dev", i+"OtherFragment->packageName: "+packageName);
		}

		// onResume skips rebuilding for the landscape edition, so its grid is built once here on
		// fresh, empty rows.
		if(GDApplication.isLandscapeEdition()){
			buildLandscapeItems();
		}

    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

            // Android calls this only when the host activity handles configuration changes itself.
            // The rows are cleared and rebuilt for the new orientation; an orientation that is
            // neither portrait nor landscape leaves the grid empty.
            super.onConfigurationChanged(newConfig);
            removeAllItemViews();
            if (false == ThemeUtils.isPagerTheme(mContext)) {
                orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    buildPortraitItems();
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    buildLandscapeItems();
                }
            }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The other-container edition inflates its own layout; both layouts must provide the
		// container id used in onActivityCreated.
		View view = null;
		if (GDApplication.isOtherContainerEdition()) {
			view = inflater.inflate(R.layout.other_container, container, false);
		} else {
			view = inflater.inflate(R.layout.home_page_activity, container, false);
		}
		return view;
    }

	@Override
	public void rightTitleClickEvent(int viewId, View view) {
		super.rightTitleClickEvent(viewId, view);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onActivityCreated; unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		super.onDestroy();
		// 注销shop统计广播
		getActivity().unregisterReceiver(shopStatusReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking is paired with multitasking being disabled here and enabled again in
		// onResume.
		PageTracker.trackPause(getActivity(), "OtherFragment");

		setEnableMultitasking(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setEnableMultitasking(true);

		resetTitleLeftMenu(R.string.other);
		// Non-landscape editions rebuild on every resume, so preference and showExtraItems changes
		// made while the screen was away appear on return.
		if(!GDApplication.isLandscapeEdition()) {

			removeAllItemViews();
			if (false == ThemeUtils.isPagerTheme(mContext)) {
				orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {

					buildPortraitItems();

				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					buildLandscapeItems();
				}
			}
		}
	}


}
