/*
 * Single-method callback invoked on an index change with one int argument.
 */
package com.renvenix.x431pro.data;

public interface IndexListener {
	public void onIndexChanged(int oldIndex);
}
