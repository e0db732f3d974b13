/*
 * Runs a two-pane messaging screen: the left container and the right container each hold one
 * fragment, and each fragment is tagged with its class name. In landscape both panes show and the
 * left pane has a fixed width. In portrait the right pane is hidden, and showRightFragment hands
 * off to showLeftFragment. Before each decision, saveCurrentFragments reloads leftFragmentClass
 * and rightFragmentClass from what the containers hold. Rotation and the back key then pop the
 * back stack, or move the visible fragment between panes with its arguments. Activity results and
 * broadcasts are routed here for the lifetime of the activity.
 */
package com.renvenix.im;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.im.callback.OnFragmentChangeListener;
import com.renvenix.im.callback.OnFragmentSwitchListener;
import com.renvenix.im.fragment.AddRemarksFragment;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.UserDetailFragment;
import com.renvenix.im.fragment.VerificationFragment;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;
import com.renvenix.x431pro.activity.mine.PDFReportFragment;
import com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;

/**
 * Acts as the ImManager switch and change listener, so other code can ask for fragments in either
 * pane, and as the callback host that receives activity results.
 */
public class IMActivity extends BaseTitleActivity implements OnFragmentSwitchListener, OnFragmentChangeListener, CallbackHostActivity {
	/**
	 * set when the right fragment should be reset to the default fragment on resume
	 */
	static boolean defaultPending = false;
	/**
	 * left fragment class name
	 */
	public String leftFragmentClass = null;
	/**
	 * right fragment class name
	 */
	private String rightFragmentClass = null;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = null;
	public static boolean active = false;
	/**
	 * Receives every activity result while set, whatever its request code; it is cleared only
	 * through removeActivityResultListener with a matching request id.
	 */
	private ActivityResultListener pendingCallback = null;
 	/**
 	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
 	 * receiver leaks or unregistering throws.
 	 */
 	private BroadcastReceiver goloReceiver = new CallbackReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before any UI is built, so broadcasts can arrive as soon as
		// the activity exists.
		registerReceiver(goloReceiver, new GoloIntentFilter());
		setContentView(R.layout.layout_common_fragment_pad);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// mainLayout belongs to the base title activity; here it is forced to fill its parent so
		// the two-pane layout can take the whole window.
		mainLayout.setLayoutParams(params);
		// A single right menu button is set, so position 0 in notifyItemChanged is this home
		// button.
		setRightMenu(new int[] {
				R.drawable.select_right_top_btn_home
		});

		// The guide overlay is read with a default of false, so it appears until something stores
		// true under this key.
		if (!PreferenceHelper.getInstance(activityContext).getBoolean("fun_guide_info", false)) {
			guideStep1Layout = (RelativeLayout) findViewById(R.id.guide_1);
			guideStep2Layout = (RelativeLayout) findViewById(R.id.guide_2);
			guideStep3Layout = (RelativeLayout) findViewById(R.id.guide_3);
			guideKnowButton1 = (RelativeLayout) findViewById(R.id.guide_i_know_1);
			guideKnowButton2 = (RelativeLayout) findViewById(R.id.guide_i_know_2);
			jumpButton = (RelativeLayout) findViewById(R.id.button_jump);
			guideTip1Text = (TextView) findViewById(R.id.im_guide_tip_1);
			guideTip2Text = (TextView) findViewById(R.id.im_guide_tip_2);
			guideTip3Text = (TextView) findViewById(R.id.im_guide_tip_3);
			
			// Only step one and the jump button start visible; the later steps are left to the
			// click listeners.
			guideStep1Layout.setVisibility(View.VISIBLE);
			jumpButton.setVisibility(View.VISIBLE);
			
			// modify typeface for CN only
			String codeString = LanguageUtils.getLocale(activityContext).toString();
			// For example, a locale string such as zh_CN contains CN, so tips one and three get
			// the font loaded from assets; other locales keep the default typeface.
			if (codeString.contains("CN")) {
				AssetManager am = activityContext.getAssets();
				guideTip1Text.setTypeface(Typeface.createFromAsset(am, "TTFSource/STXINGKA.TTF"));
				guideTip3Text.setTypeface(Typeface.createFromAsset(am, "TTFSource/STXINGKA.TTF"));
			}

			// Both listeners take the activity itself, so they can reach the guide views held in
			// its fields.
			guideKnowButton1.setOnClickListener(new GuideKnowClickListener(this));
			jumpButton.setOnClickListener(new InitCarIconTask(this));
		}
		
		// The left pane starts with the friend list and the right pane with the default
		// placeholder; the name fields are set to match, so the first switch has a correct
		// starting point.
		addFragmentWithBundle(FriendListFragment.class.getName(), null);
		addFragment(DefaultFragment.class.getName());
		leftFragmentClass = FriendListFragment.class.getName();
		rightFragmentClass = DefaultFragment.class.getName();
		// Registering here lets ImManager drive pane switches; onDestroy clears both references.
		ImManager.getInstance(this).switchListener = this;
		ImManager.getInstance(this).changeListener = this;

		
		// These views must be looked up before updateLayout, which resizes and hides them.
		dividerLine = findViewById(R.id.divLine);

		rightContainer = (FrameLayout) findViewById(R.id.layout_fragment_contanier_right);
		leftContainer = (FrameLayout) findViewById(R.id.layout_fragment_contanier);

		// With isInit true no fragments are moved; only the containers are sized for the current
		// orientation.
		updateLayout(true);
	}
	
	/**
	 * Sizes the panes for the current orientation. When isInit is false it also moves the fragment
	 * that belongs to the other layout: a detail fragment shown on the right goes to the left in
	 * portrait, and a detail fragment on the left goes back to the right in landscape. Each move
	 * reuses the arguments of the existing tagged fragment.
	 */
	private void updateLayout(boolean isInit){
		int orientation = getResources().getConfiguration().orientation;
		// The names are reloaded first, because the checks below must see the fragments actually
		// present, not the last requested ones.
		saveCurrentFragments();

		// 屏幕为竖屏，转换fragment，只显示左边布局，隐藏右边布局
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isInit) {

			} else {
				// The detail fragment is only moved when it still exists with arguments; otherwise
				// the right pane is just hidden.
				if (rightFragmentClass == ProMessageFragment.class.getName() || rightFragmentClass == UserDetailFragment.class.getName()
						|| rightFragmentClass == PDFReportFragment.class.getName()) {
					if ((getFragmentManager().findFragmentByTag(rightFragmentClass) != null)
							&& getFragmentManager().findFragmentByTag(rightFragmentClass).getArguments() != null) {
						if (getFragmentManager().getBackStackEntryCount() > 0) {
							getFragmentManager().popBackStack();
						}
						// In portrait showRightFragment forwards to showLeftFragment, so this
						// shows the same class, with the same arguments, in the left pane.
						showRightFragment(rightFragmentClass, getFragmentManager().findFragmentByTag(rightFragmentClass).getArguments());
					}
				} else if (rightFragmentClass == AddRemarksFragment.class.getName()) {
					// Unlike the other cases, this pops without checking the back stack count.
					getFragmentManager().popBackStack();
					showRightFragment(rightFragmentClass, getFragmentManager().findFragmentByTag(rightFragmentClass).getArguments());
				} else if (rightFragmentClass == VerificationFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					}

					showRightFragment(rightFragmentClass, getFragmentManager().findFragmentByTag(rightFragmentClass)
					.getArguments());
				}
			}
			// In portrait the right pane and the divider are hidden, and the left pane takes the
			// full width and height.
			rightContainer.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			leftContainer.setLayoutParams(params2);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 屏幕为横屏字，转换fragment，显示左右布局
			if (isInit) {
			} else {
				// The left fragment is read straight from its container, because the portrait
				// layout may have put a detail fragment there.
				Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
				leftFragmentClass = fragment.getClass().getName();
				// 当左边是ProMessageFragment 并且ProMessageFragment在fragament栈中，
				if (leftFragmentClass == ProMessageFragment.class.getName()
						&& getFragmentManager().findFragmentByTag(leftFragmentClass) != null
						&& getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments() != null) {

					// Moves the message detail from the left pane back to the right.
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
				// 当左边是UserDetailFragment 并且UserDetailFragment在fragament栈中，
				// 或者当右边是UserDetailFragment 并且UserDetailFragment在fragament栈中，
				else if (leftFragmentClass == UserDetailFragment.class.getName()
						|| rightFragmentClass == UserDetailFragment.class.getName()) {
					// If the right pane already holds the user detail, its tag wins over the left
					// pane's.
					String tag = leftFragmentClass;
					if (rightFragmentClass == UserDetailFragment.class.getName()) {
						tag = rightFragmentClass;
					}
					if ((getFragmentManager().findFragmentByTag(tag) != null)
							&& getFragmentManager().findFragmentByTag(tag).getArguments() != null) {
						if (getFragmentManager().getBackStackEntryCount() > 0) {
							getFragmentManager().popBackStack();
						}

						showRightFragment(tag, getFragmentManager().findFragmentByTag(
								tag).getArguments());
					}
				}
				// 当左边是VerificationFragment 并且VerificationFragment存在时，
				else if (leftFragmentClass == VerificationFragment.class.getName()
						&& getFragmentManager().findFragmentByTag(leftFragmentClass) != null) {
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
				// 当左边是AddRemarksFragment 并且AddRemarksFragment存在时，
				else if (leftFragmentClass == AddRemarksFragment.class.getName()
						&& getFragmentManager().findFragmentByTag(leftFragmentClass) != null) {
					// With the placeholder on the right, two entries are popped, one for the
					// placeholder and one for the remarks page; otherwise only one is popped.
					if (rightFragmentClass == DefaultFragment.class.getName()) {
						getFragmentManager().popBackStack();
					}
					getFragmentManager().popBackStack();
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
                
                
				// 当左边是PDFReportFragment 并且PDFReportFragment存在时
				if (leftFragmentClass == PDFReportFragment.class.getName()
						&& getFragmentManager().findFragmentByTag(leftFragmentClass) != null
						&& getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments() != null) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					}
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
				
				if(leftFragmentClass == DiagnosisPlaybackFragment.class.getName() && getFragmentManager().findFragmentByTag(leftFragmentClass) != null
						&& getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments() != null) {
					// popBackStack only queues the pop, so the count stays the same during this
					// loop; one pop is queued per entry present, which empties the stack.
					for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
						getFragmentManager().popBackStack();
					}
					
					// For playback classes, showRightFragment puts a default placeholder in the
					// right pane rather than the playback page.
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
				
				if(leftFragmentClass == DataStreamReplayFragment.class.getName() && getFragmentManager().findFragmentByTag(leftFragmentClass) != null
						&& getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments() != null) {
					for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
						getFragmentManager().popBackStack();
					}
					showRightFragment(leftFragmentClass, getFragmentManager().findFragmentByTag(leftFragmentClass).getArguments());
				}
				
			}
			// The landscape left pane width comes from the im_left_width dimension, and the right
			// pane takes what remains.
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					(int) activityContext.getResources().getDimension(R.dimen.im_left_width),
					ViewGroup.LayoutParams.FILL_PARENT);
			leftContainer.setLayoutParams(params2);
			rightContainer.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The panes are rebuilt for the new orientation, with fragments moved as well as resized.
		updateLayout(false);
	}

	/**
	 * Recorded in onPause and compared in onResume, so a rotation that happened while paused is
	 * still applied.
	 */
	private int lastOrientation;

	private RelativeLayout guideStep1Layout;
	private RelativeLayout guideStep2Layout;
	private RelativeLayout guideStep3Layout;
	private RelativeLayout guideKnowButton1;
	private RelativeLayout guideKnowButton2;
	private RelativeLayout jumpButton;
	
	private TextView guideTip1Text;
	private TextView guideTip2Text;
	private TextView guideTip3Text;

	@Override
	public void onPause() {
		super.onPause();
		// Saved so that onResume can tell whether the orientation changed in the meantime.
		lastOrientation = getResources().getConfiguration().orientation;
		PageTracker.onPageEnd(this, "FriendListFragment");
		// Swipe is turned off while paused and back on in onResume.
		setSwipeEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setSwipeEnabled(true);
		String loginState = PreferenceHelper.getInstance(activityContext).getString("login_state", "0");
		if (null != loginState)
			loginState.equals("1");
		// The static flag is consumed once: it is cleared, and the placeholder is requested for
		// the right pane.
		if (defaultPending) {
			defaultPending = false;
			showRightFragment(DefaultFragment.class.getName(), null);
		}
		// updateLayout(false) runs only when the orientation differs from the one seen at pause.
		if (lastOrientation != getResources().getConfiguration().orientation)
			updateLayout(false);
	}

	private FrameLayout rightContainer;
	private FrameLayout leftContainer;
	private View dividerLine;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener references are dropped, so ImManager does not call into a destroyed
		// activity.
		ImManager.getInstance(this).switchListener = null;
		ImManager.getInstance(this).changeListener = null;
		unregisterReceiver(goloReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The names are reloaded before the back key logic, so the branches match what the
		// containers show.
		saveCurrentFragments();
		int orientation = getResources().getConfiguration().orientation;	
		
		// In portrait only ACTION_DOWN of the back key is handled. Where no branch returns, the
		// key goes to the base class.
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// A detail page in the left pane with a back stack entry is popped once, and
					// the friend list is recorded as the left fragment.
					if ((leftFragmentClass == ProMessageFragment.class.getName() || leftFragmentClass == UserDetailFragment.class.getName() || leftFragmentClass == VerificationFragment.class.getName())
							&& getFragmentManager().getBackStackEntryCount() > 0){
						leftFragmentClass = FriendListFragment.class.getName();
						getFragmentManager().popBackStack();
						return true;
					}

					// Leaving a report pops one entry, if there is one, and records the message
					// detail as the page underneath.
					if(leftFragmentClass == PDFReportFragment.class.getName()){
						if(getFragmentManager().getBackStackEntryCount() > 0){
							getFragmentManager().popBackStack();
						}
						leftFragmentClass = ProMessageFragment.class.getName();
						return true;
					}
					// For playback pages only the name is updated; no return follows, so the key
					// reaches super.onKeyDown.
					if(leftFragmentClass == DiagnosisPlaybackFragment.class.getName()){
						leftFragmentClass = ProMessageFragment.class.getName();
					}else if(leftFragmentClass == DataStreamReplayFragment.class.getName()){
						// When the playback page was skipped, two entries are popped to go
						// straight back to the message detail.
						if(DiagnosisPlaybackFragment.skipPlaybackPage){
							getFragmentManager().popBackStack();
							getFragmentManager().popBackStack();
							leftFragmentClass = ProMessageFragment.class.getName();
							return true;
						}else{
							leftFragmentClass = DiagnosisPlaybackFragment.class.getName();
						}
					}else{
						// With an empty back stack, this activity is destroyed inside the parent's
						// local activity manager. The parent must be a MainActivity, which then
						// shows either the small ecology diagnosis screen or home.
						if(getFragmentManager().getBackStackEntryCount() > 0){
							getFragmentManager().popBackStack();
						}else{
							((MainActivity) getParent()).getLocalActivityManager().destroyActivity(IMActivity.class.getSimpleName(), true);
							
							if(ThemeUtils.isSmallEcology(activityContext)){
								((MainActivity) getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
							}else{
								((MainActivity) getParent()).goHome();								
							}
						}

						return true;
					}
				}
			}
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// In landscape, leaving a playback page pops one entry and records the friend list
				// on the left.
				if(leftFragmentClass == DiagnosisPlaybackFragment.class.getName() && getFragmentManager().getBackStackEntryCount() > 0){
					if(getFragmentManager().getBackStackEntryCount() > 0){
						getFragmentManager().popBackStack();
						leftFragmentClass = FriendListFragment.class.getName();
						return true;
					}
				}else if(leftFragmentClass == DataStreamReplayFragment.class.getName() && getFragmentManager().getBackStackEntryCount() > 0){
					if(DiagnosisPlaybackFragment.skipPlaybackPage){
						getFragmentManager().popBackStack();
						getFragmentManager().popBackStack();
						leftFragmentClass = ProMessageFragment.class.getName();
						return true;
					}else{
						leftFragmentClass = DiagnosisPlaybackFragment.class.getName();
					}
				}else{
					// A report in the right pane is popped, and the message detail is recorded as
					// the right fragment.
					if(rightFragmentClass == PDFReportFragment.class.getName()){
						if(getFragmentManager().getBackStackEntryCount() > 0){
							getFragmentManager().popBackStack();
						}
						rightFragmentClass = ProMessageFragment.class.getName();
						return true;
					}else{
						if(getFragmentManager().getBackStackEntryCount() > 0){
							getFragmentManager().popBackStack();
						}else{
							((MainActivity) getParent()).getLocalActivityManager().destroyActivity(IMActivity.class.getSimpleName(), true);
							if(ThemeUtils.isSmallEcology(activityContext)){
								((MainActivity) getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
							}else{
								((MainActivity) getParent()).goHome();								
							}
						}
						
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * super is not called, so neither fragment manager state nor view state is written to
	 * outState, and a recreated activity starts again from onCreate's default panes.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// intentionally does not save any state
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// With no listener set, results go to the base activity; otherwise only the listener sees
		// them.
		if (pendingCallback == null) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			pendingCallback.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public final void notifyItemChanged(int position, View data) {
		// super runs first; then position 0, the single home button set in onCreate, sends the
		// parent MainActivity home.
		super.notifyItemChanged(position, data);
		switch (position) {
			case 0:
				((MainActivity) getParent()).goHome();
				break;

			default:
				break;
		}
	}

	@Override
	public final void setActivityResultListener(ActivityResultListener pendingCallback) {
		// Replaces any earlier listener; only one pending request is tracked at a time.
		this.pendingCallback = pendingCallback;
	}

	@Override
	public final void removeActivityResultListener(long pendingRequestId) {
		// The listener is cleared only if its id matches, so removing a stale request cannot drop
		// a newer listener.
		if (pendingCallback == null) {
			return;
		}
		if (pendingCallback.getRequestId() == pendingRequestId) {
			pendingCallback = null;
		}
	}

	/**
	 * Shows fragmentClass with data in the right pane. The current instance is popped or detached
	 * as needed, a new instance gets the arguments, and the change is pushed onto the back stack.
	 * In portrait everything goes to the left pane instead.
	 */
	@Override
	public final void showRightFragment(String fragmentClass, Bundle data) {
		saveCurrentFragments();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showLeftFragment(fragmentClass, data);
			return;
		}

		// The lookup works because every transaction here tags a fragment with its class name.
		Fragment fragment = getFragmentManager().findFragmentByTag(fragmentClass);

		// No tagged instance exists, so only switches between detail pages need the current right
		// fragment removed first. For example, going from verification to message detail pops one
		// entry, or detaches the verification fragment when the stack is empty.
		if (fragment == null) {
			// 判断可能被detach掉的fragment
			if (rightFragmentClass == VerificationFragment.class.getName() && fragmentClass == ProMessageFragment.class.getName()) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					getFragmentManager().beginTransaction().detach(getFragmentManager().findFragmentByTag(rightFragmentClass)).commitAllowingStateLoss();
				}
			} else if (rightFragmentClass == ProMessageFragment.class.getName() && fragmentClass == VerificationFragment.class.getName()) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					getFragmentManager().beginTransaction().detach(getFragmentManager().findFragmentByTag(rightFragmentClass)).commitAllowingStateLoss();
				}
			} else if (rightFragmentClass == ProMessageFragment.class.getName() && fragmentClass == UserDetailFragment.class.getName()) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					getFragmentManager().beginTransaction().detach(getFragmentManager().findFragmentByTag(rightFragmentClass)).commitAllowingStateLoss();
				}
			} else if (rightFragmentClass == UserDetailFragment.class.getName() && fragmentClass == ProMessageFragment.class.getName()) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				} else {
					getFragmentManager().beginTransaction().detach(getFragmentManager().findFragmentByTag(rightFragmentClass)).commitAllowingStateLoss();
				}
			} else if (rightFragmentClass == AddRemarksFragment.class.getName() && fragmentClass == ProMessageFragment.class.getName()) {
				// The remarks page sits above another entry, so both are popped to return to the
				// message detail.
				getFragmentManager().popBackStack();
				getFragmentManager().popBackStack();
			}
			
			fragment = Fragment.instantiate(activityContext, fragmentClass);
		} else {
			// if click back but the fragment maybe replaced !
			if (rightFragmentClass == fragmentClass) {
				if (fragmentClass == ProMessageFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == UserDetailFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == VerificationFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				}else if(fragmentClass == PDFReportFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				}
				else if (fragmentClass == AddRemarksFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else {
					// other fragment
					return;
				}
			} else {

				// The right pane holds a different class: each known class clears the old entry
				// its own way, and unknown classes are ignored.
				if (fragmentClass == ProMessageFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == DefaultFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						// The pop is only queued, so findFragmentById still sees the current right
						// fragment. If it is a message detail while the message list is on the
						// left, the method returns and the detail stays.
						getFragmentManager().popBackStack();
						// keep the ProMessageFragment on the right while the message list is on the left
						if (leftFragmentClass == MessageListFragment.class.getName()) {
							Fragment f = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
							if (f != null && f instanceof ProMessageFragment) {
								return;
							}
						}
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == UserDetailFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == AddRemarksFragment.class.getName()) {
					// No pop or detach is done here, so the remarks page stacks on top of the
					// current right fragment; this is why other paths pop twice to leave it.
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == VerificationFragment.class.getName()) {
					if (rightFragmentClass == AddRemarksFragment.class.getName()) {
						getFragmentManager().popBackStack();
						getFragmentManager().popBackStack();
					} else if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == PDFReportFragment.class.getName()) {
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				}else if (fragmentClass == DiagnosisPlaybackFragment.class.getName()) {
					// Playback classes place a default placeholder on the right, yet the tag and
					// rightFragmentClass still take the playback class name below.
					fragment = Fragment.instantiate(activityContext, DefaultFragment.class.getName());
				}
				else if (fragmentClass == DataStreamReplayFragment.class.getName()) {
					fragment = Fragment.instantiate(activityContext, DefaultFragment.class.getName());
				}
				else {
					// other fragment
					return;
				}
			}
		}
		// The name is recorded before the commit, so later calls see the new state even before the
		// transaction runs.
		rightFragmentClass = fragmentClass;
		fragment.setArguments(data);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The message list and the friend list are never shown on the right; an untagged default
		// placeholder fills the slot instead.
		if (!fragmentClass.equalsIgnoreCase(MessageListFragment.class.getName())
				&& !fragmentClass.equalsIgnoreCase(FriendListFragment.class.getName())) {
			transaction.replace(R.id.layout_fragment_contanier_right, fragment, fragmentClass);
		} else {
			transaction.replace(R.id.layout_fragment_contanier_right,
					Fragment.instantiate(activityContext, DefaultFragment.class.getName()));
		}
		// Each call adds one back stack entry named after the class, which is what the back key
		// and the pops above undo.
		transaction.addToBackStack(fragmentClass);
		// Allowing state loss keeps commits made after the state has been saved from throwing.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * A container that is empty leaves its name unchanged, so the last known class remains
	 * recorded.
	 */
	private void saveCurrentFragments() {
		Fragment leftF = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if (leftF != null) {
			leftFragmentClass = leftF.getClass().getName();
		}
		Fragment rightF = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);

		if (rightF != null) {
			rightFragmentClass = rightF.getClass().getName();
		}
	}

	/**
	 * Shows fragmentClass with data in the left pane, using the same pop or detach, then
	 * instantiate, replace and push sequence as showRightFragment, with its own rules for each
	 * class.
	 */
	@Override
	public final void showLeftFragment(String fragmentClass, Bundle data) {
		saveCurrentFragments();
		Fragment fragment = getFragmentManager().findFragmentByTag(fragmentClass);

		if (fragment == null) {
			fragment = Fragment.instantiate(activityContext, fragmentClass);
		} else {
			// if click back but the fragment maybe replaced !
			if (leftFragmentClass == fragmentClass) {
				if (fragmentClass == ProMessageFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						// Re-showing the message detail pops an entry only in landscape; in
						// portrait the stack is kept, and the new instance is pushed on top.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							getFragmentManager().popBackStack();
						}
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == UserDetailFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == VerificationFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				}else if (fragmentClass == PDFReportFragment.class.getName()) {
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else {
					return;
				}
			} else {
				if (fragmentClass == ProMessageFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == MessageListFragment.class.getName()) {
					// The message list always detaches the old instance, even after queuing a pop,
					// before a fresh one is added.
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					}
					getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == DefaultFragment.class.getName()) {
					// The placeholder is never put in the left pane; the request only pops one
					// entry.
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					}
					return;

				} else if (fragmentClass == UserDetailFragment.class.getName()) {
					// These pages are created without removing anything, so each stacks above the
					// current left fragment and the back key can return to it.
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == VerificationFragment.class.getName()) {
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == AddRemarksFragment.class.getName()) {
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == PDFReportFragment.class.getName()) {
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else if (fragmentClass == FriendListFragment.class.getName()) {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						getFragmentManager().popBackStack();
					} else {
						getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
					}
					fragment = Fragment.instantiate(activityContext, fragmentClass);
				} else {
					// other fragment
					return;
				}
			}
		}

		leftFragmentClass = fragmentClass;
		fragment.setArguments(data);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.layout_fragment_contanier, fragment, fragmentClass);
		transaction.addToBackStack(fragmentClass);
		transaction.commitAllowingStateLoss();
	}
}
