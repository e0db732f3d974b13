/*
 * Abstract exit-confirming screen that shows the page from getUrl in a NormalWebFragment. Callers
 * record the launching class with createLastActivityIntent or putLastActivityExtra. onCreate reads
 * that class back into lastActivityClass, so exiting inside MainActivity returns to it. Exit
 * always asks for confirmation first.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WebContainerActivity extends ExitConfirmActivity {

    protected void openWebPage() {
        addFragmentWithBundle(NormalWebFragment.class.getName(), NormalWebFragment.buildUrlArgs(getUrl()));
    }

    protected abstract String getUrl();

    public static Intent createLastActivityIntent(Activity activity) {
        Intent intent = new Intent();
        putLastActivityExtra(activity, intent);
        return intent;
    }

    public static Intent putLastActivityExtra(Activity activity, Intent intent) {
        // Only BaseTitleActivity callers are recorded; for others the intent comes back unchanged,
        // null included.
        if (activity instanceof BaseTitleActivity) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("intent_extra_key_last_activity_class", activity.getClass());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            // The extra is absent when the launcher wasn't recorded, which leaves
            // lastActivityClass null so exit goes to the home page.
            this.lastActivityClass = (Class<? extends BaseTitleActivity>) data.getSerializableExtra("intent_extra_key_last_activity_class");
        }
        // Runs after super.onCreate has set the content view and the title.
        openWebPage();
    }

    @Override
    protected boolean needConfirmExit() {
        return true;
    }
}
