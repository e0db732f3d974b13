/*
 * Activity that shows the tools screen under the home_tool_text title, with ToolsFragmentNew as
 * its only content. In embedded mode it also tells the parent MainActivity when the back key goes
 * down.
 */
package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

public class ToolsActivity extends com.renvenix.x431pro.activity.BaseTitleActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithLayout(Integer.valueOf(R.string.home_tool_text), R.layout.layout_common_fragment, new int[0]);
        // The fragment is added only on a fresh start, not when saved state is being restored.
        if (savedInstanceState == null) {
            addFragmentWithBundle(ToolsFragmentNew.class.getName(), null);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In embedded mode a back key-down is first reported to the parent, which is cast to
        // MainActivity. The event still reaches super.onKeyDown afterwards.
        if (GDApplication.isEmbeddedMode() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((MainActivity) getParent()).onSubActivityBack(ToolsActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
