/*
 * Flips one row's check flag in the fragment's sampleFiles, redraws the list and lets the fragment
 * update its select label. The position is fixed at construction, so getView builds a new listener
 * on every bind.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

final class SampleDsCheckClickListener implements View.OnClickListener
{
  final int position;
  final SampleDsFileAdapter adapter;

  SampleDsCheckClickListener(SampleDsFileAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
	  SampleDsFileAdapter adapter = this.adapter;
      int position = this.position;
      boolean checked = !adapter.fragment.sampleFiles.get(position).isCheck();
      adapter.fragment.sampleFiles.get(position).setCheck(checked);
      adapter.notifyDataSetChanged();
      this.adapter.fragment.updateSelectText();
  }
}
