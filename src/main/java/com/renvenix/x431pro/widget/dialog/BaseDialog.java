/*
 * Base for the app's dialogs. The constructor inflates a shared frame that holds a title, a
 * message panel, a content frame, a warning icon and three buttons, and onCreate fills the frame
 * from a subclass's getContentView or getExtraContentView. All button clicks arrive at onClick,
 * which sends each button to its handler. A handler runs the listener stored by the matching
 * setter, then dismisses if that button's flag allows it. show and dismiss keep one count, shared
 * by every instance, of dialogs open at once, and isAnyShowing reads it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	protected TextView messageView;

	private ImageView warningIcon;

	public TextView titleView;

	private FrameLayout contentFrame;

	Button positiveButton;

	public Button negativeButton;

	private Button thirdButton;

	protected View contentPanel;

	public static final int BUTTON1_STYLE = 1;

	public static final int BUTTON2_STYLE = 2;

	public static final int BUTTON3_STYLE = 3;

	private View.OnClickListener positiveListener;

	public View.OnClickListener negativeListener;

	private View.OnClickListener thirdListener;

	/**
	 * Each dismiss flag starts true, so a button closes the dialog after running its listener
	 * unless a setter passes false.
	 */
	private boolean positiveDismiss = true;

	public boolean negativeDismiss = true;

	private boolean thirdDismiss = true;

	public abstract View getContentView();

	/**
	 * Static, so it counts open dialogs of every subclass together; show and dismiss change it
	 * only when the showing state actually changes.
	 */
	private static int showingCount = 0;

	public BaseDialog(Context context) {
		super(context);
		
		this.getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		// super.setContentView is used because this class's own setContentView adds views into the
		// content frame, which exists only once this layout is set.
		super.setContentView(R.layout.layout_dialog_base);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		contentFrame = (FrameLayout) this.findViewById(R.id.fl_content);
		messageView = (TextView) this.findViewById(R.id.dialog_message);
		contentPanel = this.findViewById(R.id.linear_contentPanel);
		warningIcon = (ImageView) findViewById(R.id.dialog_warnning);
		positiveButton = (Button) this.findViewById(R.id.button1);
		negativeButton = (Button) this.findViewById(R.id.button2);
		thirdButton = (Button) this.findViewById(R.id.button3);
		// All three buttons share this object as their listener; onClick tells them apart by view
		// id.
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);

		// 窗口背景设为透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}
	
	/**
	 * True while at least one counted dialog is still open; for example, two shown and one
	 * dismissed leaves a count of 1, so the result is true.
	 */
	public static boolean isAnyShowing() {
		return showingCount != 0;
	}

	/**
	 * The style constants are passed on as whichButton; the handlers here ignore it, but overrides
	 * may use it.
	 */
	public void onClick(View view) {
		final int id = view.getId();
		switch (id) { 
		case R.id.button1:
			onPositiveClick(view, BUTTON1_STYLE);
			break;
		case R.id.button2:
			onNegativeClick(view, BUTTON2_STYLE);
			break;
		case R.id.button3:
			onThirdClick(view, BUTTON3_STYLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null content view replaces the message panel. Otherwise an extra view, if there is
		// one, goes into the frame while the message panel stays. With neither, the empty frame is
		// hidden.
		View contentView = getContentView();

		if (contentView != null) {
			contentPanel.setVisibility(View.GONE);
			this.setContentView(contentView);
		} else {
			View extraContentView = getExtraContentView();
			if (extraContentView != null) {
				contentFrame.setVisibility(View.VISIBLE);
				this.setContentView(extraContentView);
			} else {
				contentFrame.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setContentView(View contentView) {
		// Overridden to add the view as a MATCH_PARENT child of the content frame instead of
		// replacing the window content; each call adds another child rather than swapping out the
		// previous one.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);

		contentFrame.addView(contentView);
	}

	@Override
	public void setTitle(int titleRes) {
		setTitleText(getContext().getResources().getString(titleRes));
	}

	public final void setTitleText(String text) {
		// Null or empty text leaves the current title unchanged.
		if (!TextUtils.isEmpty(text)) {
			titleView.setText(text);
		}
	}

	@Override
	public void show() {
		// Counts only a change from hidden to shown, so calling show on an open dialog does not
		// count it twice.
		if (!isShowing()) {
			showingCount ++ ;
		}
		super.show();
	}

	public void onPositiveClick(View view, int whichButton) {
		// The listener runs first, while the dialog is still showing; only after that is the
		// dismiss flag checked.
		if (positiveListener != null) {
			positiveListener.onClick(view);
		}
		if (positiveDismiss) {
			dismiss();
		}
		
	}

	public void onNegativeClick(View view, int whichButton) {
		if (negativeListener != null) {
			negativeListener.onClick(view);
		}
		if (negativeDismiss) {
			dismiss();
		}
	}

	public void onThirdClick(View view, int whichButton) {
		if (thirdListener != null) {
			thirdListener.onClick(view);
		}
		if (thirdDismiss) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// Decrements only for a dialog that is showing, and never below zero, mirroring show;
		// repeated dismiss calls leave the count alone.
		if (showingCount > 0 && isShowing()) {
			showingCount --;
		}
		super.dismiss();
	}

	public void dismissDialog() {
		dismiss();
	}

	public final void setMessage(CharSequence text) {
		messageView.setText(text);
	}

	public final void setMessageRes(int stringRes) {
		messageView.setText(stringRes);
	}

	public final void setNegativeButton(int textRes, boolean dismiss, android.view.View.OnClickListener listener) {
		negativeButton.setText(textRes);
		negativeDismiss = dismiss;
		negativeButton.setVisibility(View.VISIBLE);
		negativeListener = listener;
		// Unlike the positive setters, this one also gives the negative button the themed
		// background.
		setButtonStyle(BaseDialog.BUTTON2_STYLE);
	}

	public final void setPositiveButton(int textRes, boolean dismiss, android.view.View.OnClickListener listener) {
		positiveButton.setText(textRes);
		positiveButton.setVisibility(View.VISIBLE);
		positiveDismiss = dismiss;
		positiveListener = listener;
	}

	public final void setPositiveButton(String text, android.view.View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveDismiss = true;
		positiveListener = listener;
	}

	public final void setThirdButton(int textRes, android.view.View.OnClickListener listener) {
		thirdButton.setText(textRes);
		thirdDismiss = true;
		thirdButton.setVisibility(View.VISIBLE);
		thirdListener = listener;
	}

	public final void setButtonStyle(int style) {
		Drawable buttonBg;
		// In the blue theme, every call sets white text on all three buttons, whichever style is
		// passed; the background goes to one button only, and a style outside the three constants
		// sets none.
		if (GDApplication.isBlueTheme()) {
			buttonBg = ThemeUtils.getBlueButtonDrawable(getContext());
			positiveButton.setTextColor(getContext().getResources().getColor(R.color.white));
			negativeButton.setTextColor(getContext().getResources().getColor(R.color.white));
			thirdButton.setTextColor(getContext().getResources().getColor(R.color.white));
		} else {
			buttonBg = ThemeUtils.getDefaultButtonDrawable(getContext());
		}
		if (style == BUTTON1_STYLE) {
			positiveButton.setBackgroundDrawable(buttonBg);
		} else if (style == BUTTON2_STYLE) {
			negativeButton.setBackgroundDrawable(buttonBg);
		} else if (style == BUTTON3_STYLE) {
			thirdButton.setBackgroundDrawable(buttonBg);
		}
	}

	public final void showWarningIcon() {
		warningIcon.setVisibility(View.VISIBLE);
	}

	public View getExtraContentView() {
		return null;
	}

	public final void hideBottomButtons() {
		findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.GONE);
	}

	public final void showBottomButtons() {
		findViewById(R.id.linearlayout_bottom_btn).setVisibility(View.VISIBLE);
	}

	public final void showCenteredIcon() {
		ImageView iconView = (ImageView) findViewById(R.id.linear_contentIconIndicator);
		// Does nothing when the layout has no centered icon view. Otherwise it shows the warning
		// drawable centered and centers the message's parent, which must be a ScrollView with
		// LinearLayout params for the casts to hold.
		if (iconView != null) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.warning);
			LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
			iconParams.gravity = Gravity.CENTER;
			iconView.setLayoutParams(iconParams);
			ScrollView view = (ScrollView) findViewById(R.id.dialog_message).getParent();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
		}
	}

	public final void showPrintFailure(){
		String content = getContext().getResources().getString(R.string.print_failure_dialog_content);
		// The string resource is parsed as HTML, so its markup is rendered rather than shown as
		// text.
		messageView.setText(Html.fromHtml(content));
	}
}
