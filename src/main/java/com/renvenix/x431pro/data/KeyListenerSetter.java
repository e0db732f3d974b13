/*
 * Lets a component accept a KeyDownListener for key-down events.
 */
package com.renvenix.x431pro.data;

/**
 * 类描述：设置按键监听的接口<br/>
 */
public interface KeyListenerSetter {

	void setKeyDownListener(KeyDownListener listener);

}
