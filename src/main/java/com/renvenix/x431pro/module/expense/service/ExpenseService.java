/*
 * Client that asks the server how much time a tool has left and has used. It looks up the
 * configured URL, posts the tool code and parses the JSON reply into a RemainingTimeResponse.
 */
package com.renvenix.x431pro.module.expense.service;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.expense.model.RemainingTimeResponse;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 时长业务
 */
public final class ExpenseService extends BaseApiClient {


    public ExpenseService(Context context) {
        super(context);
    }

    /**
     * 查询可用与已使用时间
     * @param toolCode 工具编码
     * @return RemainingTimeResponse 业务响应信息，响应为空时返回 null
     * @throws HttpException 请求失败
     */
    public RemainingTimeResponse queryRemainingTime(String toolCode) throws HttpException {
        String url = getServiceUrl("qryMspZdAppTime");
        // When no service URL is configured for this key, a fixed test-host address is used
        // instead.
        if (StringUtils.isEmpty(url)) {
            url = "http://share-repair.test.example:8000/repair/ws_admin_app/qryMspZdAppTime";
        }
        // A new map is built on each call and holds only toolCode.
        params = new ParamMap();
        params.put("toolCode", toolCode);
        String response = httpManager.post(url, params);
        // An empty or null body returns null without any parse attempt, so callers must check for
        // it.
        return !TextUtils.isEmpty(response) ? parseJson(response, RemainingTimeResponse.class) : null;
    }
}
