package com.renvenix.framework.network.download;

import android.content.Context;

import com.renvenix.framework.network.http.ParamMap;

/**
 * One file to download: the address and its parameters, and where to save it. With
 * breakpointResume a partly saved file is continued instead of started again.
 */
public class DownloadRequest {
    public Context context;
    public String url;
    public ParamMap params;
    public String savePath;
    public String fileName;
    public boolean breakpointResume;
}
