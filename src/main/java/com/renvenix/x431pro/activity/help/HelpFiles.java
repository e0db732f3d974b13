package com.renvenix.x431pro.activity.help;

/**
 * Base names of the PDF help files in the help folder (a language's copy is <name>_<language>.pdf).
 */
public final class HelpFiles {
	public static final String PRODUCT_MANUAL = "ProductManual";
	public static final String FAQ = "FAQ";

	private HelpFiles() {
	}
}
