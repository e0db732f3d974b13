/*
 * Drives the settings screens of the standard and custom editions under Robolectric. It clicks
 * menu rows and page controls, then checks which fragment fills the container, what lands in
 * PreferenceHelper and which activity is started next. setUp clears the PreferenceHelper singleton
 * and the NetworkUtils click clock before every test, so stored values and click throttling start
 * fresh. The page, click and confirmLatestDialog helpers idle the main looper through UiWait, so
 * fragment swaps and posted work finish before anything is asserted. The language test installs
 * NoExit as the security manager so that the process exit can be observed.
 */
package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.WebActivity;
import com.renvenix.x431pro.activity.mine.EmailInformationFragment;
import com.renvenix.x431pro.activity.mine.MyOrderFragment;
import com.renvenix.x431pro.activity.mine.SerialNumberFragment;
import com.renvenix.x431pro.activity.setting.fragment.DefaultPageFragment;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.IconSizeFragment;
import com.renvenix.x431pro.activity.setting.fragment.ThemeSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.usb.DPUUSBLinkModeSettings;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.security.Permission;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The settings screens of both editions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingMenuTest {
	/**
	 * ROWS and PAGES run in parallel: the row at index i must open the page class at the same
	 * index in PAGES. The loop in the first test walks both by one index, so adding or reordering
	 * a row means the same change in both arrays.
	 */
	private static final int[] ROWS = { R.id.ll_print_info, R.id.ll_wifi_printset, R.id.ll_language,
			R.id.ll_color_theme, R.id.ll_timeout_remind, R.id.ll_identifix, R.id.ll_usb_mode, R.id.ll_email,
			R.id.ll_disclaimer, R.id.ll_about };
	private static final Class<?>[] PAGES = { PrintEditInfoFragment.class, WifiPrintSettingFragmentForMacto.class,
			LanguageSettingFragment.class, ThemeSettingFragment.class, TimeOutRemindFragment.class,
			IdentifixSettingsFragment.class, DPUUSBLinkModeSettings.class, EmailInformationFragment.class,
			DisclaimerFragment.class, AboutFragment.class };

	/**
	 * Set anew by setUp for each test; prefs is rebuilt from this application after its singleton
	 * is cleared.
	 */
	private Application app;
	private PreferenceHelper prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The settings singleton of an earlier test keeps that test's application.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		prefs = PreferenceHelper.getInstance(app);
		// The click throttle keeps the last click's clock time; each test's clock starts anew.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
	}

	/**
	 * Reads the fragment in the container that both settings activities use, so its class tells
	 * which row's page is showing. If the container is empty this returns null and the caller's
	 * getClass throws.
	 */
	private static Fragment page(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
	}

	/**
	 * Idling after the click gives the fragment transaction and any posted work half a second of
	 * looper time, so page() sees the new page. An id missing from the current layout makes
	 * findViewById return null and the click throw.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		UiWait.idle();
	}

	/**
	 * Presses button1 of the most recently shown dialog, whatever opened it, so the caller must
	 * have just triggered the dialog it means to confirm.
	 */
	private static void confirmLatestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.button1).performClick();
		UiWait.idle();
	}

	@Test
	public void plainMenuRowsOpenTheirPagesAndLoginRowLogsOut() {
		// The stored login state makes the login row offer to log out, which the end of this test
		// relies on.
		prefs.put("login_state", "1");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UiWait.idle();
		// The standard edition opens on the print-info page, so the company-name field and save
		// button are in the layout for the next steps.
		assertEquals(PrintEditInfoFragment.class, page(activity).getClass());
		((android.widget.EditText) activity.findViewById(R.id.edit_company_name)).setText("Main Street Garage");
		click(activity, R.id.btn_save);
		assertEquals("Main Street Garage", com.renvenix.x431pro.utils.ShopInfoStore.getInstance().getValue("companyName"));
		// after a restart the company info from the cloud is kept beside it
		ReflectionHelpers.setStaticField(com.renvenix.x431pro.utils.ShopInfoStore.class, "INSTANCE",
				ReflectionHelpers.callConstructor(com.renvenix.x431pro.utils.ShopInfoStore.class));
		// A freshly built CompanyInfo is saved into a new store, and the next assertion shows the
		// locally saved name survives that merge.
		com.renvenix.x431pro.utils.ThemeUtils.saveCompanyInfo(new com.renvenix.x431pro.module.report.model.CompanyInfo());
		assertEquals("Main Street Garage", com.renvenix.x431pro.utils.ShopInfoStore.getInstance().getValue("companyName"));
		// Every row is clicked on the same activity, so each one must still be reachable whatever
		// page the previous click left showing.
		for (int i = 0; i < ROWS.length; i++) {
			click(activity, ROWS[i]);
			assertEquals(PAGES[i], page(activity).getClass());
		}
		assertEquals(app.getString(R.string.exit_login), ((TextView) activity.findViewById(R.id.btn_login)).getText());
		// While logged in, the row asks for confirmation first; confirming clears the login and
		// flips the row's text.
		click(activity, R.id.ll_login);
		confirmLatestDialog();
		assertFalse(com.renvenix.x431pro.data.LoginHelper.isLoggedIn(app));
		assertEquals(app.getString(R.string.login_right), ((TextView) activity.findViewById(R.id.btn_login)).getText());
		// Logged out, the row leads to the login screen.
		click(activity, R.id.ll_login);
		// getNextStartedActivity removes the intent it returns, so each check consumes exactly one
		// started activity.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void customMenuRowsOpenTheirPagesBehindTheLoginGate() {
		// The edition flag goes into GDApplication's static flags set before the activity is
		// built, so the activity's setup sees it.
		ReflectionHelpers.<Set<String>>getStaticField(GDApplication.class, "flags").add("isCustomEdition");
		// This serial number is expected later as the serialNo argument that the order page
		// receives.
		prefs.put("serialNo", "986990000001");
		SettingActivityForMacto activity = Robolectric.buildActivity(SettingActivityForMacto.class).setup().get();
		UiWait.idle();
		assertEquals(GeneralFragmentForMacto.class, page(activity).getClass());
		int[] rows = { R.id.ll_connector, R.id.ll_icon_size, R.id.ll_color_theme, R.id.ll_default_page,
				R.id.ll_print_info, R.id.ll_wifi_printset, R.id.ll_general };
		Class<?>[] pages = { SerialNumberFragment.class, IconSizeFragment.class, ThemeSettingFragmentForMacto.class,
				DefaultPageFragment.class, PrintEditInfoFragment.class, WifiPrintSettingFragmentForMacto.class,
				GeneralFragmentForMacto.class };
		for (int i = 0; i < rows.length; i++) {
			click(activity, rows[i]);
			assertEquals(pages[i], page(activity).getClass());
		}
		// The order row hands the stored serial number to its page through the fragment's
		// arguments.
		click(activity, R.id.ll_my_order);
		assertEquals("986990000001", page(activity).getArguments().getString("serialNo"));
		// Personal rows need a login: logged out, the login screen opens and the page stays.
		click(activity, R.id.ll_personinfo);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MyOrderFragment.class, page(activity).getClass());
		// The settings row leaves the custom screen for the standard SettingActivity rather than
		// swapping a fragment.
		click(activity, R.id.ll_setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void generalPageStoresUnitAndSwitches() {
		SettingActivityForMacto activity = Robolectric.buildActivity(SettingActivityForMacto.class).setup().get();
		UiWait.idle();
		// The general page opens with the metric unit selected.
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_metric)).isChecked());
		click(activity, R.id.item_diagunit);
		// The getInt default of 0 differs from the expected 1, so this passes only if the click
		// actually wrote the value; the checks below use defaults the same way.
		assertEquals(1, prefs.getInt("Measuresion", 0));
		click(activity, R.id.item_timeout_remind);
		assertFalse(prefs.getBoolean("expired_remind", true));
		click(activity, R.id.item_identifix_setting);
		assertEquals("0", prefs.getString("show_identifix_tips"));
		((Switch) activity.findViewById(R.id.switch_auto_update)).toggle();
		((Switch) activity.findViewById(R.id.switch_auto_connect)).toggle();
		((Switch) activity.findViewById(R.id.switch_diagnose_mode)).toggle();
		// Each switch is stored as soon as it is toggled, with no save step. The diagnose-mode
		// switch writes under a key that differs from its view id.
		assertEquals("0", prefs.getString("switch_auto_update"));
		assertEquals("0", prefs.getString("switch_auto_connect"));
		assertEquals("0", prefs.getString("switch_auto_connect_diagnose_mode"));
		click(activity, R.id.item_orientationsetting);
		assertEquals(OrientationSetting.class, page(activity).getClass());
	}

	@Test
	public void appearanceStoresIconSizeDefaultPageAndRestartsWithTheNewTheme() {
		// The fragmentName extra opens the activity directly on the named page instead of the
		// default one.
		Intent intent = new Intent(app, SettingActivityForMacto.class).putExtra("fragmentName", IconSizeFragment.class.getName());
		SettingActivityForMacto activity = Robolectric.buildActivity(SettingActivityForMacto.class, intent).setup().get();
		UiWait.idle();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.sb_icon_size);
		assertEquals(50, bar.getProgress());
		bar.setProgress(100);
		// Moving the bar from 50 to 100 stores 5; the default of 6 proves the value was written.
		assertEquals(5, prefs.getInt("matco_icon_size", 6));

		click(activity, R.id.ll_default_page);
		click(activity, R.id.management_check);
		click(activity, R.id.pervious_sessions_check);
		// The management choice stores 0 under default_module and the previous-sessions choice
		// stores 2 under default_diag_content_item.
		assertEquals(0, prefs.getInt("default_module", 1));
		assertEquals(2, prefs.getInt("default_diag_content_item", 0));

		click(activity, R.id.ll_color_theme);
		click(activity, R.id.rb_theme_green);
		assertTrue(activity.findViewById(R.id.rb_theme_green).isActivated());
		// Picking green only marks the radio; the stored theme still reads 4, the default passed
		// here, until the dialog is confirmed.
		assertEquals(4, prefs.getInt("theme_type", 4));
		confirmLatestDialog();
		// After confirmation the theme is stored as 13, and the package's launch activity is
		// started so the app restarts with it.
		assertEquals(13, prefs.getInt("theme_type", 4));
		Intent relaunch = shadowOf(app).getNextStartedActivity();
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				relaunch.getComponent());
	}

	@Test
	public void languageRelaunchesAndTogglesAndOrientationAreStored() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UiWait.idle();
		click(activity, R.id.ll_timeout_remind);
		CheckBox remind = (CheckBox) activity.findViewById(R.id.btn_timeout_remind);
		assertTrue(remind.isChecked());
		// Clicking the checkbox stores the reminder as off at once and relabels it with the off
		// text.
		remind.performClick();
		assertFalse(prefs.getBoolean("expired_remind", true));
		assertEquals(app.getString(R.string.setting_reminder_off), remind.getText());

		click(activity, R.id.ll_identifix);
		activity.findViewById(R.id.btn_identifix_switch).performClick();
		assertEquals("0", prefs.getString("show_identifix_tips"));

		click(activity, R.id.ll_language);
		ListView list = (ListView) activity.findViewById(R.id.languages_list);
		// English keeps the language of the system: stored, no relaunch.
		list.performItemClick(null, 1, 1);
		assertEquals(1, prefs.getInt("cust_lang", 0));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// German relaunches the app and ends the process.
		SecurityManager previous = System.getSecurityManager();
		// NoExit turns the process exit inside performItemClick into a SecurityException. The
		// previous manager is restored in finally, even if the click does not exit.
		System.setSecurityManager(new NoExit());
		boolean exited = false;
		try {
			list.performItemClick(null, 4, 4);
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(exited);
		// The language was stored and the relaunch started before the exit was attempted.
		assertEquals(4, prefs.getInt("cust_lang", 0));
		assertNotNull(shadowOf(app).getNextStartedActivity());

		Intent general = new Intent(app, SettingActivityForMacto.class).putExtra("fragmentName", OrientationSetting.class.getName());
		SettingActivityForMacto macto = Robolectric.buildActivity(SettingActivityForMacto.class, general).setup().get();
		UiWait.idle();
		// Save stays disabled until the orientation choice changes; checking portrait enables it.
		assertFalse(macto.findViewById(R.id.btn_save).isEnabled());
		((RadioButton) macto.findViewById(R.id.radio_portrait)).setChecked(true);
		UiWait.idle();
		assertTrue(macto.findViewById(R.id.btn_save).isEnabled());
		click(macto, R.id.btn_save);
		confirmLatestDialog();
		// Saving needs the dialog confirmation; then 1 is stored, and the default of 2 proves the
		// write.
		assertEquals(1, prefs.getInt("Orientation", 2));
	}

	@Test
	public void aboutShowsVersionAgreementsAndDisclaimer() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UiWait.idle();
		click(settings, R.id.ll_about);
		// The expected suffix comes from the installed package's version name, so the page must
		// end its text with " V" plus that name.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertTrue(((TextView) page(settings).getView().findViewById(R.id.tv_version_info)).getText().toString()
				.endsWith(" V" + version));
		click(settings, R.id.ll_version_info);
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

		// AboutActivity is built from the exact intent the row started, as the platform would
		// launch it.
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		UiWait.idle();
		assertEquals(VersionInfoFragmentForMacto.class, page(activity).getClass());
		click(activity, R.id.rl_service_agreement);
		Intent agreement = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(app.getString(R.string.service_agreement), agreement.getStringExtra("title"));
		click(activity, R.id.rl_privacy_policy);
		assertEquals(app.getString(R.string.privacy_policy), shadowOf(app).getNextStartedActivity().getStringExtra("title"));
		click(activity, R.id.ll_disclaimer);
		// Inside AboutActivity the disclaimer row shows DisclaimerFragmentForMacto, not the
		// DisclaimerFragment of the standard settings screen.
		assertEquals(DisclaimerFragmentForMacto.class, page(activity).getClass());
	}

	/** Turns the process's end into an exception the test can see. */
	private static final class NoExit extends SecurityManager {
		/**
		 * Both checkPermission overrides allow everything, so swapping the security manager and
		 * the rest of the test keep working; only checkExit refuses.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// The message carries the exit status, so an unexpected exit shows its code.
			throw new SecurityException("exit " + status);
		}
	}
}
