package com.artifex.mupdflib;

/**
 * STAND-IN for the MuPDF fork's MuPDFView: a page view of a reader, whose bitmaps can be let go.
 */
public interface MuPDFView {
	void releaseBitmaps();
}
