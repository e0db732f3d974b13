/*
 * Name dialog for ModifySampleDSFragment's sample data. A confirmed name is saved only if it is a
 * valid file name and no sample file with that name exists; otherwise a toast gives the reason.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.SamplePaths;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.SimpleInputDialog;

final class RenameCallback extends SimpleInputDialog {
final ModifySampleDSFragment fragment;

	RenameCallback(ModifySampleDSFragment fragment, Context context, String title, String defaultText) {
        super(context, title, defaultText);
        
        this.fragment = fragment;
    }

    @SuppressWarnings("static-access")
    @Override
	public final void onConfirm(String name) {
        if(StringUtils.isValidFileName(name)) {
            // Existence is checked at sampleDir + name + sampleSuffix; a match leaves the
            // fragment's name unchanged.
            if(FileUtils.isFileExists(SamplePaths.sampleDir + name 
            		+ SamplePaths.sampleSuffix)) {
                ToastUtils.show(fragment.getActivity(), R.string.duplicate_rename, 17);
            }
            else {
                // Set before the sample is saved under it.
                fragment.fileNameNoSuffix = name;
                fragment.saveSampleDataStream();
            }
        }
        else {
            ToastUtils.show(fragment.getActivity(), R.string.invalid_rename, 17);
        }
    }

    /**
     * Cancel changes neither the name nor the data.
     */
    @Override
    public final void onCancel() {
    }
}
