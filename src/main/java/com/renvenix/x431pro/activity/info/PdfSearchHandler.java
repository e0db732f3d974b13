/*
 * Handler for PdfSearchFragment. Its only handled code, 40994, calls postSettle on the reader view
 * when the view exists, and it ignores every other code.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Handler;
import android.os.Message;

final class PdfSearchHandler extends Handler {
		final PdfSearchFragment fragment;

		PdfSearchHandler(PdfSearchFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 40994:
					if (fragment.readerView != null) {
						fragment.readerView.postSettle();
					}
					break;

				default:
					break;
			}
		}
	}
