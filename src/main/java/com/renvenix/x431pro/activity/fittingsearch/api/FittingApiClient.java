/*
 * Makes two blocking HTTP calls to the parts service through the inherited httpManager, each
 * waiting for its reply on the calling thread. requestSaveMoney packs the model ids and VIN into
 * one JSON object and the fault data with user name and serial number into another. It Base64- and
 * URL-encodes both as form fields c and p, then unwraps the quoted reply and reads the savings
 * into a VinYearidRequest. findYearidByVin sends the VIN with the stored user id and an MD5
 * signature built from the stored token, and parses the reply into a YearidResponse.
 */
package com.renvenix.x431pro.activity.fittingsearch.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Md5;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;
import com.renvenix.x431pro.activity.fittingsearch.model.VinYearidRequest;
import com.renvenix.x431pro.activity.fittingsearch.model.YearidResponse;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型配件API客户端
 *
 */
public final class FittingApiClient extends BaseApiClient {

    public FittingApiClient(Context context) {
        super(context);
    }

    /**
     * 省钱请求
     *
     * @param bmids    车型ids
     * @param vin      vin
     * @param code     故障码
     * @param memo     故障描述
     * @param userName 诊断软件的用户名
     * @param sn       诊断设备的序列号
     * @return 省钱结果
     * @throws RequestException 请求异常
     */
    public final VinYearidRequest requestSaveMoney(List<String> bmids, String vin, String code, String memo, String userName, String sn) throws RequestException {
        BeimaiUtils.logDebug("getSaveMoney---bmids=" + bmids + ",vin=" + vin + ",code=" +
                code + ",memo=" + memo + ",uname=" + userName + ",sn=" + sn);

        // A null id list stops here before any request; null vin, code, memo, userName or sn are
        // not checked, and org.json drops a key whose value is put as null.
        if (bmids == null) {
            throw new RequestException("bmids is null");
        }

        String url = FittingsUrlUtils.buildUrl(ServiceUrls.beimaiPriceUrl);

        ParamMap params = new ParamMap();
        try {
            JSONObject cJson = new JSONObject();
            JSONObject pJson = new JSONObject();

            JSONObject carinfoJson = new JSONObject();
            JSONArray bmidsJson = new JSONArray();
            // Ids keep list order, so ["12","34"] becomes "bmids":["12","34"]; an empty list sends
            // an empty array.
            for (String bmid : bmids) {
                bmidsJson.put(bmid);
            }

            // carinfoJson is added before it is filled; this works because cJson holds that same
            // object, so the bmids put on the next line still appear in cJson.toString().
            cJson.put("carinfo", carinfoJson);
            carinfoJson.put("bmids", bmidsJson);
            cJson.put("vin", vin);

            pJson.put("code", code);
            pJson.put("memo", memo);
            pJson.put("uname", userName);
            pJson.put("sn", sn);

            BeimaiUtils.logDebug("cJson=" + cJson.toString() + ",pJson=" + pJson.toString());
            // getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks,
            // which the two replaceAll calls then strip so each value is one unbroken line.
            String c = Base64.encodeToString(cJson.toString().getBytes(), Base64.DEFAULT);
            String p = Base64.encodeToString(pJson.toString().getBytes(), Base64.DEFAULT);
            c = c.replaceAll("[\\s*\t\n\r]", "");
            p = p.replaceAll("[\\s*\t\n\r]", "");
            // URL encoding turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D.
            c = URLEncoder.encode(c, "utf-8");
            p = URLEncoder.encode(p, "utf-8");
            params.put("c", c);
            params.put("p", p);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BeimaiUtils.logDebug("params---" + params.toString());
        // The reply is JSON wrapped as an escaped string. One surrounding quote pair is removed
        // and one level of backslash escapes is decoded, so "{\"ret\":\"1\"}" becomes {"ret":"1"}.
        String json = httpManager.post(url, params);
        if (json.startsWith("\"")) {
            json = json.substring(1);
        }
        if (json.endsWith("\"")) {
            json = json.substring(0, json.length() - 1);
        }
        json = unescapeJson(json);
        BeimaiUtils.logDebug("json---" + json);
        return buildSaveMoneyResponse(json, bmids, vin, code, memo);
    }

    private static String unescapeJson(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // A plain character, or a backslash that is the last character, is copied unchanged.
            if (ch != '\\' || i + 1 >= s.length()) {
                sb.append(ch);
                continue;
            }
            char next = s.charAt(++i);
            switch (next) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    // Four hex digits must follow the 'u' at positions i+1 to i+4, which needs i+4
                    // to be a valid index.
                    if (i + 4 < s.length()) {
                        try {
                            sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                            // Skips the four digits; the loop's i++ then moves past the last one.
                            i += 4;
                            break;
                        } catch (NumberFormatException e) {
                            // not a valid escape, keep the character as is
                        }
                    }
                    sb.append(next);
                    break;
                default: sb.append(next);
            }
        }
        return sb.toString();
    }

    /**
     * Fills the savings fields only when the top-level "ret" is the string "1"; otherwise, or
     * after a JSON error, they keep their defaults. yearid, vin, code and memo are copied from the
     * arguments in every case that returns.
     */
    private static VinYearidRequest buildSaveMoneyResponse(String json, List<String> bmids, String vin, String code, String memo) {

        VinYearidRequest response = new VinYearidRequest();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code2 = (String) jsonObject.get("ret");
            if ("1".equals(code2)) {
                JSONObject resultJsonObject = jsonObject.getJSONObject("result");
                // Fields are set one by one, so if a later key is missing the earlier ones stay
                // set. Example: {"ret":"1","result":{"money":12.5,"info":"x","ret":"0"}} gives
                // saveMoney 12.5, info "x" and ret "0", the inner ret rather than the outer one.
                response.saveMoney = resultJsonObject.getDouble("money");
                response.info = resultJsonObject.getString("info");
                response.ret = resultJsonObject.getString("ret");

                BeimaiUtils.logDebug("response.saveMoney---" + response.saveMoney);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        response.yearid = bmids;
        response.vin = vin;
        response.code = code;
        response.memo = memo;
        return response;
    }

    /**
     * 通过VIN查询车型id
     *
     * @param vin VIN
     * @return 车型id response
     * @throws RequestException 请求异常
     */
    public final YearidResponse findYearidByVin(String vin) throws RequestException {
        BeimaiUtils.logDebug("getYearidByVin---vin=" + vin);

        YearidResponse response = null;
        // An invalid VIN returns null without any request.
        if (!StringUtils.isValidVin(vin)) {
            return response;
        }

        try {
            String url = FittingsUrlUtils.buildUrl(ServiceUrls.beimaiByVinUrl);

            ParamMap params = new ParamMap();
            String token = PreferenceHelper.getInstance(context).getString("token");
            String cc = PreferenceHelper.getInstance(context).getString("user_id");

            // A missing user id, or one stored as the text "null", returns null before any request
            // is sent.
            if (TextUtils.isEmpty(cc) || "null".equals(cc)) {
                BeimaiUtils.logDebug("getYearidByVin cc is empty");
                return response;
            }

            String type = "2";
            params.put("cc", cc);
            params.put("type", type);
            params.put("vin", vin);
            // The signature is the MD5 of type, VIN and token joined in that order, for example
            // "2" + vin + token; a null token would be joined as the text "null".
            params.put("sign", Md5.encode(type + vin + token));

            BeimaiUtils.logDebug("getYearidByVin---params---" + params.toString());
            String json = httpManager.post(url, params);
            BeimaiUtils.logDebug("getYearidByVin---json---" + json);

            // An empty reply leaves response null.
            if (!TextUtils.isEmpty(json)) {
                response = parseJson(json, YearidResponse.class);
            }

            if ("LSVCH6A40CN169515".equals(vin)) {
                // 此VIN固定返回指定的车型id和车型代码
                List<String> bmIds = new ArrayList<String>();
                bmIds.add("5819");
                response.getBeimaiResult().setBmIds(bmIds);
                response.getBeimaiResult().setAutoCode("SHVW");
            }

            BeimaiUtils.logDebug("getYearidByVin---response---" + response);
        } catch (Exception e) {
            e.printStackTrace();
            BeimaiUtils.logDebug("getYearidByVin---Exception---" + e.getMessage());
        }

        return response;
    }
}
