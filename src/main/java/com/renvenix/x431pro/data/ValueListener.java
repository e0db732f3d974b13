/*
 * Callback that ListenerRegistry invokes with the integer passed to applyState.
 */
package com.renvenix.x431pro.data;

/**
 * 类描述：数值变化监听接口<br/>
 */
public interface ValueListener {

	void onValueChanged(int newValue);

}
