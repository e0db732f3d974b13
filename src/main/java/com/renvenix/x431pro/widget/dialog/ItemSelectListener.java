package com.renvenix.x431pro.widget.dialog;

/**
 * 当列表中的子项被选择时的回调函数
 *
 */
public interface ItemSelectListener {
	/**
	 * 
	 * @param Position  返回被选位置
	 */
	public void onItemSelected(int Position);
}
