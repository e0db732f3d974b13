package org.vudroid.core.events;

/**
 * STAND-IN for VuDroid's DecodingProgressListener (VuDroid is not served): told which page a PDF
 * view is decoding.
 */
public interface DecodingProgressListener {
    void decodingProgressChanged(int currentlyDecodingPage);
}
