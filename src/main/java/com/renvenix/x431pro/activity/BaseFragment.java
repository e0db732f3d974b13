package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.golo3.utils.AppUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.menu.ItemSelectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments. A fragment lives in a BaseTitleActivity (often a child of
 * MainActivity) and drives that activity's title bar and bottom bar: the title's right buttons
 * report to rightTitleClickEvent, the bottom buttons to rightBottomClickEvent. Requests run through
 * RequestManager with this fragment as the listener (doInBackground, onSuccess, onFailure).
 */
public class BaseFragment extends Fragment implements ResponseListener {
    public Context mContext;
    public View mContentView;
    /** The tab host when the activity is its child, else null. */
    public MainActivity mainActivity;
    protected Bundle bundle;
    /** True once this fragment has put its own buttons in the title's right area. */
    protected boolean bsetRightTopBtn;
    /** The title's right buttons this fragment put there, by position. */
    private int[] rightMenuIds;
    public ItemSelectListener rightTitleClickInterface = new FragmentTitleClickListener(this);
    public ItemActionListener rightBottomClickInterface = new FragmentBottomClickListener(this);
    private RequestManager requestManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        if (activity.getParent() instanceof MainActivity) {
            mainActivity = (MainActivity) activity.getParent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle == null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        // A diagnosing host hides its bottom bar (BaseTitleActivity.isDiagnosing), so the page
        // gets a bar of its own under its view, which the bottom bar methods below then fill.
        if (mContentView != null && isBaseActivity() && titleActivity().isDiagnosing()
                && mContentView.findViewById(R.id.bottom_layout) == null) {
            LinearLayout page = (LinearLayout) inflater.inflate(R.layout.bottom_layout_by_fragment, container, false);
            page.addView(mContentView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return page;
        }
        return mContentView;
    }

    /**
     * Subclasses build their view here; onCreateView keeps it in mContentView.
     */
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle != null ? bundle : getArguments();
    }

    /**
     * Back key from the activity; true when the fragment consumed it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * How long (ms) this page may stay idle before the app leaves it; 0 means it never times out.
     */
    public long getTimeout() {
        return 0L;
    }

    public final boolean isBaseActivity() {
        return getActivity() instanceof BaseTitleActivity;
    }

    private BaseTitleActivity titleActivity() {
        return isBaseActivity() ? (BaseTitleActivity) getActivity() : null;
    }

    // ---- requests ----

    public final void request(int requestCode) {
        request(requestCode, true);
    }

    public final void request(int requestCode, boolean needResult) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(getActivity() != null ? getActivity() : mContext);
        }
        requestManager.request(requestCode, needResult, this);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (isAdded() && isBaseActivity()) {
            titleActivity().onFailure(requestCode, state, result);
        }
    }

    /**
     * The server answers 0 for success.
     */
    public boolean isSuccess(int code) {
        return code == 0;
    }

    // ---- title bar ----

    public void setTitle(String title) {
        if (isBaseActivity()) {
            titleActivity().setTitleText(title);
        }
    }

    public void setTitle(int titleId) {
        if (isBaseActivity()) {
            titleActivity().setTitleContent(titleId);
        }
    }

    public void resetTitleLeftMenu(int titleId) {
        setTitle(titleId);
    }

    public void resetTitleRightMenu(int... rightResIds) {
        if (isBaseActivity()) {
            titleActivity().setRightMenu(rightResIds);
            rightMenuIds = rightResIds;
            if (rightResIds != null && rightResIds.length > 0) {
                bsetRightTopBtn = true;
                titleActivity().callbackListener = rightTitleClickInterface;
            }
        }
    }

    public void resetTitleRightMenu(View rightView) {
        if (isBaseActivity()) {
            titleActivity().resetTitleRightMenu(rightView);
            bsetRightTopBtn = true;
            titleActivity().callbackListener = rightTitleClickInterface;
        }
    }

    public void resetTitleMiddleMenu(View menu) {
        if (isBaseActivity()) {
            titleActivity().resetTitleMiddleMenu(menu);
        }
    }

    public void resetRightTitleMenuVisible(boolean visible) {
        setTopRightMenuVisibility(visible);
    }

    public void setTopRightMenuVisibility(boolean visible) {
        if (isBaseActivity()) {
            titleActivity().setTitleRightLayoutVisible(visible);
        }
    }

    public void setTopMiddleMenuVisibility(boolean visible) {
        if (isBaseActivity()) {
            titleActivity().setTitleMiddleVisible(visible);
        }
    }

    public void setTopLeftMenuVisibility(boolean visible) {
        if (isBaseActivity()) {
            titleActivity().setTitleLeftLayoutVisible(visible);
        }
    }

    public void setLetfMenuVisibility(int visibility) {
        if (isBaseActivity()) {
            titleActivity().setHomeMenuVisibility(visibility);
        }
    }

    /**
     * Shows the drawable at the left of the title bar, before the title.
     */
    public void setLeftImage(Drawable drawable) {
        if (isBaseActivity() && titleActivity().titleLeftLayout != null) {
            ImageView image = new ImageView(mContext);
            image.setImageDrawable(drawable);
            titleActivity().titleLeftLayout.removeAllViews();
            titleActivity().titleLeftLayout.addView(image);
        }
    }

    /**
     * A click on the middle of the title bar goes to the listener.
     */
    public void setTopMiddleAreaListener(View.OnClickListener listener) {
        if (isBaseActivity() && titleActivity().titleMiddleView != null) {
            titleActivity().titleMiddleView.setOnClickListener(listener);
        }
    }

    public int getTitleBarHeight() {
        return isBaseActivity() && titleActivity().headLayout != null ? titleActivity().headLayout.getHeight() : 0;
    }

    public void showSession() {
        if (isBaseActivity()) {
            titleActivity().showNewSessionIcons();
        }
    }

    public void disableSession() {
        if (isBaseActivity()) {
            titleActivity().hideNewSessionIcons();
        }
    }

    /**
     * The right title button at position was clicked.
     */
    public void rightTitleClickEvent(int position, View view) {
        if (rightMenuIds != null && position < rightMenuIds.length
                && rightMenuIds[position] == R.drawable.select_right_top_btn_home) {
            gotoHomePage();
        }
    }

    /**
     * The "more" entry (position 999) of the title menu was clicked; tag names the entry.
     */
    protected void rightTitleClickEventPlus(String tag, View view) {
    }

    /**
     * Puts one text button per entry (tag -> string id) in the title's second right area; a click
     * reaches rightTitleClickEventPlus with the entry's tag.
     */
    public void resetTitleRightPlus(LinkedHashMap<String, Integer> buttons) {
        if (!isBaseActivity()) {
            return;
        }
        BaseTitleActivity activity = titleActivity();
        LinearLayout layout = activity.titleRightLayoutPlus;
        layout.removeAllViews();
        for (Map.Entry<String, Integer> entry : buttons.entrySet()) {
            View button = activity.viewFactory.createTitleLayout(entry.getValue());
            button.setTag(entry.getKey());
            button.setOnClickListener(new ConstantTagClickListener(activity));
            layout.addView(button);
        }
        activity.callbackListener = rightTitleClickInterface;
        layout.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showTitleRightPlus() {
        if (isBaseActivity()) {
            titleActivity().titleRightLayoutPlus.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleRightPlus() {
        if (isBaseActivity()) {
            titleActivity().titleRightLayoutPlus.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the fragment's own view in the title's right area.
     */
    public void setTitleRightMenu(View rightView) {
        resetTitleRightMenu(rightView);
    }

    // ---- bottom bar of the activity ----

    /**
     * The page's own bar (R.id.bottom_layout of its view) while the host hides its bar for a
     * diagnosis, else null; the bottom bar methods then work on it in place of the activity's.
     */
    private LinearLayout ownBottomLayout() {
        return getView() != null && isBaseActivity() && titleActivity().isDiagnosing()
                ? (LinearLayout) getView().findViewById(R.id.bottom_layout) : null;
    }

    /**
     * Shows the texts on the left of the bottom bar and one button per string id on the right;
     * their clicks come to rightBottomClickEvent.
     */
    public void initBottomView(String[] leftTexts, int... rightTextIds) {
        LinearLayout own = ownBottomLayout();
        if (own != null) {
            resetBottomRightMenuByFragment(own, rightBottomClickInterface, rightTextIds);
            showOwnBottomTexts(leftTexts);
        } else if (isBaseActivity()) {
            BaseTitleActivity activity = titleActivity();
            activity.setBottomTexts(leftTexts);
            activity.callback = rightBottomClickInterface;
            activity.setBottomButtonsByIds(rightTextIds);
        }
    }

    public void updataBottomLeftText(String[] texts) {
        if (ownBottomLayout() != null) {
            showOwnBottomTexts(texts);
        } else if (isBaseActivity()) {
            titleActivity().setBottomTexts(texts);
        }
    }

    /** The left texts on the page's own bar, on one line; empty ones are left out. */
    private void showOwnBottomTexts(String[] texts) {
        StringBuilder line = new StringBuilder();
        for (String text : texts == null ? new String[0] : texts) {
            if (text != null && text.trim().length() > 0) {
                line.append(line.length() > 0 ? "   " : "").append(text.trim());
            }
        }
        TextView view = (TextView) getView().findViewById(R.id.bottom_left_text);
        view.setText(line);
        view.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBottomMenuVisibility(boolean visible) {
        if (isBaseActivity()) {
            titleActivity().setBottomLayoutVisible(visible);
        }
    }

    /**
     * The bottom button at position was clicked.
     */
    public void rightBottomClickEvent(int position, View view) {
    }

    public View getBottomRightView(int index) {
        LinearLayout own = ownBottomLayout();
        if (own != null) {
            return own.getChildAt(index);
        }
        if (isBaseActivity()) {
            List<View> items = titleActivity().bottomMenuItems;
            if (index >= 0 && index < items.size()) {
                return items.get(index);
            }
        }
        return null;
    }

    public String getBottomRightViewText(int index) {
        return itemText(getBottomRightView(index));
    }

    public void resetBottomRightViewText(int index, String text) {
        TextView textView = itemTextView(getBottomRightView(index));
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void resetBottomRightEnable(int index, boolean enabled) {
        LinearLayout own = ownBottomLayout();
        if (own != null) {
            setItemEnabled(own.getChildAt(index), enabled);
        } else if (isBaseActivity()) {
            titleActivity().setBottomItemEnabledAt(index, enabled);
        }
    }

    public void resetBottomRightEnableByText(String text, boolean enabled) {
        LinearLayout own = ownBottomLayout();
        if (own != null) {
            resetBottomRightEnableByText(own, text, enabled);
        } else if (isBaseActivity()) {
            titleActivity().setBottomItemEnabled(text, enabled);
        }
    }

    public void resetBottomRightVisibility(int index, boolean visible) {
        View view = getBottomRightView(index);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A checked bottom button shows as selected.
     */
    public void setBottomRightCheck(int index, boolean checked) {
        View view = getBottomRightView(index);
        if (view != null) {
            view.setSelected(checked);
        }
    }

    // ---- a bottom bar of the fragment's own layout ----

    /**
     * Fills layout with one button per string id; a click reports the button's position to
     * listener.
     */
    public void resetBottomRightMenuByFragment(LinearLayout layout, ItemActionListener listener, int... textIds) {
        if (layout == null || !isBaseActivity()) {
            return;
        }
        layout.removeAllViews();
        int count = textIds == null ? 0 : textIds.length;
        layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            View button = titleActivity().viewFactory.createTitleLayout(textIds[i]);
            button.setTag(i);
            button.setOnClickListener(new FragmentTagClickListener(this, listener));
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item), 1f));
        }
    }

    public String getBottomRightViewText(ViewGroup layout, int index) {
        if (layout != null && index >= 0 && index < layout.getChildCount()) {
            return itemText(layout.getChildAt(index));
        }
        return null;
    }

    /**
     * Renames the button of layout that shows oldText to newText.
     */
    public void resetBottomRightViewTextByStrId(ViewGroup layout, String oldText, String newText) {
        TextView textView = itemTextView(findItemByText(layout, oldText));
        if (textView != null) {
            textView.setText(newText);
        }
    }

    public void resetBottomRightEnableByText(ViewGroup layout, String text, boolean enabled) {
        setItemEnabled(findItemByText(layout, text), enabled);
    }

    private static void setItemEnabled(View item, boolean enabled) {
        if (item != null) {
            item.setEnabled(enabled);
            TextView textView = itemTextView(item);
            if (textView != null) {
                textView.setEnabled(enabled);
            }
        }
    }

    public void resetBottomRightVisibilityByText(ViewGroup layout, String text, boolean visible) {
        View item = findItemByText(layout, text);
        if (item != null) {
            item.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBottomRightCheckByText(ViewGroup layout, String text, boolean checked) {
        View item = findItemByText(layout, text);
        if (item != null) {
            item.setSelected(checked);
        }
    }

    private View findItemByText(ViewGroup layout, String text) {
        if (layout != null && text != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (text.equals(itemText(layout.getChildAt(i)))) {
                    return layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * A bottom button is a TextView, or a layout whose first child is its TextView.
     */
    private static TextView itemTextView(View item) {
        if (item instanceof TextView) {
            return (TextView) item;
        }
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 0
                && ((ViewGroup) item).getChildAt(0) instanceof TextView) {
            return (TextView) ((ViewGroup) item).getChildAt(0);
        }
        return null;
    }

    private static String itemText(View item) {
        TextView textView = itemTextView(item);
        return textView == null ? null : textView.getText().toString();
    }

    // ---- fragments and pages ----

    /**
     * Replaces this page with the fragment named by class name.
     */
    public void replaceFragment(String fragmentName) {
        replaceFragment(fragmentName, null, false);
    }

    public void replaceFragment(String fragmentName, Bundle args) {
        replaceFragment(fragmentName, args, false);
    }

    /**
     * Shows the named fragment in the activity's fragment container (the right pane of a split
     * page, so a menu on the left stays); with addToBackStack, back returns here.
     */
    public void replaceFragment(String fragmentName, Bundle args, boolean addToBackStack) {
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentName, args);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setBundle(args);
        }
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(getActivity().findViewById(R.id.layout_fragment_contanier) != null
                        ? R.id.layout_fragment_contanier : getId(), fragment, fragmentName);
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the named fragment at a page level: the first level (0) replaces the page, deeper
     * levels are added to the back stack so back returns to the level above.
     */
    public void replaceFragment(String fragmentName, int level) {
        replaceFragment(fragmentName, null, level);
    }

    public void replaceFragment(String fragmentName, Bundle args, int level) {
        replaceFragment(fragmentName, args, level > 0);
    }

    /**
     * Removes this fragment and shows the named one; with addToBackStack, back returns here.
     */
    public void deleteAndAddFragment(String fragmentName, Bundle args, boolean addToBackStack) {
        replaceFragment(fragmentName, args, addToBackStack);
    }

    public void deleteAndAddFragment(String fragmentName, Bundle args) {
        replaceFragment(fragmentName, args, false);
    }

    /**
     * Opens the named fragment over this one, back returning here.
     */
    public void addFragment(String fragmentName) {
        addFragment(fragmentName, null);
    }

    public void addFragment(String fragmentName, Bundle args) {
        if (getActivity() == null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentName, args);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setBundle(args);
        }
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment, fragmentName)
                .addToBackStack(fragmentName)
                .commitAllowingStateLoss();
    }

    /**
     * Whether the edge swipe may open the multitasking screen while this page shows.
     */
    public void setEnableMultitasking(boolean enabled) {
        Activity activity = getActivity();
        if (activity instanceof BaseSwipeActivity) {
            ((BaseSwipeActivity) activity).setSwipeEnabled(enabled);
        }
        // A page being left leaves its snapshot for the multitasking screen, named by its tag.
        View view = getView();
        if (!enabled && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            view.draw(new Canvas(snapshot));
            File dir = AppUtils.getRecentTasksDir(activity);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, getClass().getSimpleName() + ".png"))) {
                snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            snapshot.recycle();
        }
    }

    /**
     * Back to the home page of the tab host, or to MainActivity from a separate activity.
     */
    public void gotoHomePage() {
        if (mainActivity != null) {
            mainActivity.showHomePage();
        } else if (isBaseActivity()) {
            titleActivity().goHome();
        }
    }
}
