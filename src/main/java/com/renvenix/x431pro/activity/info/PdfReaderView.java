/*
 * MuPDF reader view for PdfSearchFragment that runs the base page-change handling only while the
 * fragment's document core is non-null.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;

import com.artifex.mupdflib.MuPDFCore.Callback;
import com.artifex.mupdflib.MuPDFReaderView;

final class PdfReaderView extends MuPDFReaderView {
			final PdfSearchFragment fragment;

			PdfReaderView(PdfSearchFragment fragment, Context context, Callback callback) {
				super(context, callback);
				this.fragment = fragment;
			}

			@Override
			protected final void onMoveToChild(int i) {
				if (fragment.core != null) {
					super.onMoveToChild(i);
				}
			}
		}
