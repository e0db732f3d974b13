/*
 * Supplies the OSS SDK with temporary credentials whenever it asks for a federation token. It
 * calls the owning OssStorage's stsClient for an STS response and converts the returned map into
 * an OSSFederationToken. A status code other than 200 becomes a ClientException, while an
 * unsuccessful result or a RequestException yields null.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.ApiResult;

import java.util.HashMap;

/**
 * 通过访问STS服务，获取临时的访问凭证
 */
final class OssCredentialProvider extends OSSFederationCredentialProvider {
    /**
     * Read only to reach owner.stsClient, so OssStorage must assign stsClient before the SDK first
     * asks for a token.
     */
    final OssStorage owner;

    OssCredentialProvider(OssStorage owner) {
        this.owner = owner;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            // The request runs inside the SDK's credential call; a RequestException from it is
            // caught below, and the method then falls through to return null.
            ApiResult httpResult = owner.stsClient.requestStsToken();
            if (httpResult.isSuccess()) {
                // The payload is expected to be a map keyed by StatusCode, AccessKeyId,
                // AccessKeySecret, SecurityToken and Expiration, or by ErrorCode and ErrorMessage.
                HashMap<String, Object> map = (HashMap<String, Object>) httpResult.getData();

                // Only status 200 builds a token; any other status takes the error branch.
                if (((Integer) map.get("StatusCode")) == 200 && httpResult.getData() != null) {
                    String akId = (String) map.get("AccessKeyId");
                    String akScrect = (String) map.get("AccessKeySecret");
                    String token = (String) map.get("SecurityToken");
                    String experation = (String) map.get("Expiration");
                    // The four strings go into the token as received, including the Expiration
                    // text.
                    OSSFederationToken ossfToken = new OSSFederationToken(akId, akScrect, token, experation);
                    return ossfToken;
                } else {
                    int errorCode = (Integer) map.get("ErrorCode");
                    String errorMessage = (String) map.get("ErrorMessage");
                    // For example, ErrorCode 5 with ErrorMessage "x" gives the message "ErrorCode:
                    // 5| ErrorMessage: x".
                    throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Reached when isSuccess() is false or a RequestException was caught.
        return null;
    }

}
