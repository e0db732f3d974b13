/*
 * Integer status codes given to SearchListener.onError, numbered 1 to 4, with values() returning
 * all four in declaration order.
 */
package com.renvenix.x431pro.activity.fittingsearch;

/**
 * 搜索状态定义
 *
 */
public final class SearchStatus {
    /**
     * Instantiates a new search status.
     */
    protected SearchStatus() {
        super();
    }

    /**
     * VIN为空异常状态码
     */
    public static final int VinIsEmpty = 1;

    /**
     * IO异常状态码
     */
    public static final int IOException = 2;

    /**
     * 网络请求失败异常状态码
     */
    public static final int NotSuccessful = 3;

    /**
     * 查询结果为空状态码
     */
    public static final int NoData = 4;

    private static final int[] codes = new int[] { VinIsEmpty, IOException,
            NotSuccessful, NoData };

    public static int[] values() {
        // Returns a copy, so a caller that changes the array cannot alter the shared one.
        return codes.clone();
    }
}
