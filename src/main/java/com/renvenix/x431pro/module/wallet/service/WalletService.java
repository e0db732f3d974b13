/*
 * Client for the wallet and points web calls, plus local keystore key creation. Each network
 * method looks up its endpoint with `getServiceUrl` and, apart from the version query, falls back
 * to a fixed address when the lookup is empty. It then reassigns the shared `params` field, sends
 * the signed or default parameters, and parses the JSON body into a response type, returning null
 * on an empty body. Because `params` is one field reassigned by every call, concurrent calls on
 * one instance share it. `createPrivateKey` is static and touches only the keystore directory.
 */
package com.renvenix.x431pro.module.wallet.service;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.common.core.json.JsonHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.wallet.model.PointDetailResponse;
import com.renvenix.x431pro.module.wallet.model.WalletBalanceResponse;
import com.renvenix.x431pro.module.wallet.model.WalletAddressResponse;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.wallet.GenerateKey;

import java.io.File;

/**
 * 钱包相关接口类
 */
public final class WalletService extends BaseApiClient {

    /**
     * This is evaluated once when the class loads, as the external storage root followed by
     * blockwallet/.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory() + "/blockwallet/";

    public WalletService(Context context) {
        super(context);
    }



    /**
     * 生成钥匙
     *
     * @param password 钱包密码
     * @return 从密钥库读取的结果，失败时为 null
     */
    public static String createPrivateKey(String password) {
        String walletAddress = null;
        final GenerateKey generateKey = new GenerateKey();

        // The trailing separator lets the generated file names be appended directly to this path.
        String roadPath = PathUtils.getKeystoreDir() + File.separator;
        File fileRoad = new File(roadPath);  //文件下生成
        String wallefile = null;
        try {
            // `createKeystore` returns the name of the file it wrote inside `fileRoad`.
            wallefile = generateKey.createKeystore(password, fileRoad);
            File File2 = new File(roadPath + wallefile);
            File File1 = new File(roadPath + "priv.json");
            // The rename result is only logged, and the key is then read from priv.json whether or
            // not the rename succeeded.
            boolean walletAdss = File2.renameTo(File1);
            walletAddress = generateKey.getPrikeyFromKeystore(password, File1);
            Logger.debug("msp", "renameFile " + walletAdss + "  path:" + File1.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from key generation, rename or reading, is printed and turned into a
            // null return.
            walletAddress = null;
        }
        return walletAddress;
    }


    /**
     * 保存用户地址
     *
     * @throws HttpException
     */
    public final BaseResponse saveAddressRelation(String addr) throws HttpException {
        String saveAddressRelationUrl = getServiceUrl("saveUserVsAddrRelation");


        // The fallback is used when the service configuration has no entry for this key.
        if(StringUtils.isEmpty(saveAddressRelationUrl)) {
            saveAddressRelationUrl = "https://chain.service.example/Home/Block/saveUserVsAddrRelation";
        }

        // Starts from a fresh map rather than `getDefaultParams`, so the request carries only addr
        // plus whatever `signParams` adds.
        params = new ParamMap();
        params.put("addr", addr);
        String json = httpManager.post(saveAddressRelationUrl, signParams(params));
        // A null or empty body returns null, so callers must check for null before reading the
        // response.
        if (!TextUtils.isEmpty(json)) {
            BaseResponse entity = parseJson(json, BaseResponse.class);
            return entity;
        }
        return null;
    }

    /**
     * 查询版本信息
     *
     * @param vision_no 版本号
     * @return vision_no信息
     * @throws HttpException
     */
    public final LatestVersionResponse queryVisionInfo(final String vision_no) throws HttpException {
        // This query has no fallback address, unlike the other network calls here.
        String queryVisionInfoUrl = getServiceUrl(ServiceKeys.VERSION_INFO);
        params = getDefaultParams();
        params.put("vision_no", vision_no);
        // The parameters go both into the query string built by `buildUrl`, together with the
        // device URL argument, and into the `get` call itself.
        String json = httpManager.get(buildUrl(queryVisionInfoUrl, params, DeviceUtils.getUrlArgument(context)), params);
        LatestVersionResponse entity = null;
        if (!TextUtils.isEmpty(json)) {
            JsonHelper.getInstance();
            // Parses with `JsonHelper` directly instead of `parseJson`, and a null or empty body
            // leaves `entity` null.
            entity = JsonHelper.fromJson(json, LatestVersionResponse.class);
        }
        return entity;
    }


    /**
     * 获取积分详情列表
     *
     * @return 积分明细响应对象
     * @throws HttpException
     */
    public final PointDetailResponse getPointDetailList(String time, int currentPage) throws HttpException {

        String walletAddressInfoUrl = getServiceUrl("getPointDetailList");


        if(StringUtils.isEmpty(walletAddressInfoUrl)) {
            walletAddressInfoUrl = "https://chain.service.example/Home/Block/getPointDetailList";
        }


        params = new ParamMap();
        // `time` is sent unchanged as the month parameter.
        params.put("month", time);// 月份
        // The page number is sent as text, so currentPage 2 becomes "2".
        String pageNo = String.valueOf(currentPage);
        params.put("page", pageNo);// 页码
        // The page size is fixed at 10 for every request.
        params.put("size", "10");// 返回结果的数量
        String json = httpManager.post(walletAddressInfoUrl, signParams(params));
        if (!TextUtils.isEmpty(json)) {
            PointDetailResponse entity = parseJson(json, PointDetailResponse.class);
            return entity;
        }
        return null;
    }


    /**
     * 查询用户地址关系对应地址信息
     *
     * @return 查询给用户钱包地址
     * @throws HttpException
     */
    public final WalletAddressResponse queryAddressRelation() throws HttpException {
        String url = getServiceUrl("queryUserVsAddrRelation");
        if(StringUtils.isEmpty(url)) {
            url = "https://chain.service.example/Home/Block/queryUserVsAddrRelation";
        }

        // No parameters are added beyond those that `signParams` supplies.
        params = new ParamMap();
        String json = httpManager.post(url,signParams(params));

        if (!TextUtils.isEmpty(json)) {
            // Every "[]" anywhere in the body becomes "{}", so {"data":[]} becomes {"data":{}} and
            // can map onto the `WalletAddressInfo` object type.
            json = json.replace("[]", "{}");
            WalletAddressResponse entity = parseJson(json, WalletAddressResponse.class);
            return entity;
        }
        return null;
    }

    /**
     * 获取用户账户可用余额
     *
     * @return 余额响应对象
     * @throws HttpException
     */
    public final BaseResponse queryBalance() throws HttpException {
        String url = getServiceUrl("balanceInquiries");
        if(StringUtils.isEmpty(url)) {
            url = "https://chain.service.example/Home/Block/balanceInquiries";
        }

        params = new ParamMap();
        String json = httpManager.post(url,signParams(params));
        // The replace runs before the empty check, so a null body throws here. Otherwise
        // {"data":[]} becomes {"data":0}, giving a numeric zero balance.
        json = json.replace("[]", "0");

        // Logs the body after the substitution, not the raw server reply.
        Logger.info("msp", "json: " + json);

        if (!TextUtils.isEmpty(json)) {
            // A WalletBalanceResponse is returned under the base type, so callers must cast it to read
            // the balance.
            WalletBalanceResponse entity = parseJson(json, WalletBalanceResponse.class);
            return entity;
        }
        return null;
    }


}
