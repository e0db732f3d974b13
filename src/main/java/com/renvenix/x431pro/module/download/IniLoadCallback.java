package com.renvenix.x431pro.module.download;

import com.renvenix.x431pro.module.base.Callback;

/**
 * Result of loading a vehicle package's ini text: the bundle of its title and text, or an error
 * code, as a Callback gives them.
 */
public interface IniLoadCallback extends Callback {
}
