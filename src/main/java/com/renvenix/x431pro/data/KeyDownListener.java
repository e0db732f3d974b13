/*
 * Callback that receives an Android key code and KeyEvent and returns a boolean.
 */
package com.renvenix.x431pro.data;

import android.view.KeyEvent;

/**
 * 类描述：按键按下事件监听接口<br/>
 */
public interface KeyDownListener {

	boolean onKeyDown(int keyCode, KeyEvent event);

}
