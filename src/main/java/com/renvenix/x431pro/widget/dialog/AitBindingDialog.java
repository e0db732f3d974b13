/*
 * Builds a binding dialog whose pager always holds an SN page, with a language dropdown, serial
 * and verification fields. An account page with account and password fields is added only when
 * inTabMode is false. When inTabMode is true, the tab strip is hidden and detached and the dialog
 * title is shown. Otherwise the tab strip drives the pager and the title view is hidden. The two
 * bind buttons get SnClickListener and AccountClickListener, and subclasses act on the input
 * through onSnBind and onAccountBind.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;

import java.util.ArrayList;

/**
 * 帐号绑定框架，支持SN绑定和账号绑定两个页面，选择使用哪个页面在用构造方法里传递参数设置。
 */
public abstract class AitBindingDialog extends SoftInputDialog implements ViewPager.OnPageChangeListener{
	private View contentView = null;
	private View snBindingView = null;
	private View accountBindingView = null;
	private ViewPager viewPager = null;
	private TitledPagerAdapter pagerAdapter = null;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<String> languageNames = new ArrayList<String>();
	/**
	 * Filled from ait_language_en_array in resource order, alongside the display names in
	 * languageNames. It is public so code outside the dialog can look up a code for a chosen name.
	 */
	public ArrayList<String> languageCodes = new ArrayList<String> ();
	private int currentPage = 0;
	private boolean inTabMode = false;
	Context context;

	//SN绑定页面控件
	public ClearEditText snInput;
	public ClearEditText verificationInput;
	public ListDropDownEditText languageSelector;
	private Button snBindButton;

	//账户绑定页面控件
	public ClearEditText accountInput;
	public ClearEditText passwordInput;
	private Button accountBindButton;
	private PagerSlidingTabStripMatco tabStrip;

	/**
	 * When isTabModule is true the pager has one page, the SN page. When it is false it has two
	 * pages, SN then account.
	 */
	public AitBindingDialog(Context context, boolean isTabModule) {
		super(context);
		this.context = context;
		this.inTabMode = isTabModule;

		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ait_binding, null);
		snBindingView = LayoutInflater.from(context).inflate(R.layout.layout_ait_sn_binding, null);
		languageSelector = (ListDropDownEditText) snBindingView.findViewById(R.id.edit_select_language);
		snInput = (ClearEditText) snBindingView.findViewById(R.id.edit_ait_sn);
		verificationInput = (ClearEditText) snBindingView.findViewById(R.id.edit_verification_code);
		snBindButton = (Button) snBindingView.findViewById(R.id.btn_binging_sn);

		languageSelector.setView(languageSelector);
		String[] languageNameArray = this.context.getResources().getStringArray(R.array.ait_language_array);
		if(languageNameArray != null){
			int length = languageNameArray.length;
			for(int i=0;i<length;i++){
				languageNames.add(languageNameArray[i]);
			}
		}
		String[] languageCodeArray = this.context.getResources().getStringArray(R.array.ait_language_en_array);
		if(languageCodeArray != null){
			for(String languageCode:languageCodeArray){
				languageCodes.add(languageCode);
			}
		}

		languageSelector.setList(languageNames);
		accountBindingView = LayoutInflater.from(context).inflate(R.layout.layout_ait_account_binding, null);
		accountInput = (ClearEditText) accountBindingView.findViewById(R.id.edit_account);
		passwordInput = (ClearEditText) accountBindingView.findViewById(R.id.edit_password);
		accountBindButton = (Button) accountBindingView.findViewById(R.id.btn_binging_account);
		// Replaces the list created at the field, so the pages are added fresh in the order SN,
		// then account.
		pageViews = new ArrayList<View>();
		pageViews.add(snBindingView);
		
		// The strip is configured before the mode check, so both branches start from the same
		// setup.
		tabStrip = (PagerSlidingTabStripMatco) contentView.findViewById(R.id.ait_binging_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setIsdividerPaddingShow(false);
    	tabStrip.setCurrentTab(0);
    	tabStrip.setTextColor(ThemeUtils.getAttrColor(context,R.attr.matco_text_color));
        tabStrip.setIndicatorColor(ThemeUtils.getAttrColor(context,R.attr.matco_text_color));
        tabStrip.setIndicatorHeight(5);
        tabStrip.setTextSize(18);
		if (!inTabMode) {
			pageViews.add(accountBindingView);
			findViewById(R.id.view_title).setVisibility(View.GONE);
		}
		else {
			tabStrip.setVisibility(View.GONE);
			// Removing the listener stops page changes reaching this dialog's OnPageChangeListener
			// methods through the hidden strip.
			tabStrip.setOnPageChangeListener(null);
			this.setTitle(R.string.ait_binding);
		}
		// Both page titles are passed, whether the pager has one page or two.
		pagerAdapter = new TitledPagerAdapter(pageViews, this.context.getString(R.string.ait_binding_by_serial), this.context.getString(R.string.ait_binding_by_account));
		viewPager = (ViewPager) contentView.findViewById(R.id.ait_pager);
		viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTab(0);
        snBindButton.setOnClickListener(new SnClickListener(this));
        // The account button gets its listener in both modes, even when the account page is not in
        // the pager.
        accountBindButton.setOnClickListener(new AccountClickListener(this));
	}
	
	@Override
	public View getContentView() {
		return contentView;
	}
	
	/**
	 * These are the callbacks for the two bind actions. Subclasses implement them and receive the
	 * field contents as strings.
	 */
	public abstract void onSnBind(String languageCode, String snString, String verificationString);
	public abstract void onAccountBind(String accountString, String passwordString);
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Focus goes to the pager child at the same index as the selected page, if one exists.
		if(viewPager != null){
			View currentView = viewPager.getChildAt(position);
			if(currentView != null){
				currentView.requestFocus();
			}
		}
		currentPage = position;
	}
}
