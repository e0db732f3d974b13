package com.renvenix.x431pro.module.download;

import com.renvenix.x431pro.module.base.Callback2;

/**
 * Result of loading a vehicle package's ini text: the bundle of its title and text, or an error
 * code, as a Callback2 gives them.
 */
public interface IniLoadCallback extends Callback2 {
}
