package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * The engine's challenge: a mode and a random number the app answers from.
 */
public class BasicGetFTSysCfg implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mode;
	private int romNum;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getRomNum() {
		return romNum;
	}

	public void setRomNum(int romNum) {
		this.romNum = romNum;
	}
}
