// Stand-in for com.huawei.android.hms.agent.pay.PaySignUtil (Huawei HMS agent): RSA (SHA256withRSA) signing of pay data.
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

public final class PaySignUtil {

    private static final String ALGORITHM = "SHA256withRSA";

    public static String getStringForSign(PayReq request) {
        Map<String, Object> params = new TreeMap<>();
        try {
            for (Field f : PayReq.class.getFields()) {
                Object value = f.get(request);
                if (value != null && !"sign".equals(f.getName())) {
                    params.put(f.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return join(params);
    }

    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            HMSAgentLog.e("rsaSign error: " + e);
            return null;
        }
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        if (info == null || info.getSign() == null) {
            return false;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("returnCode", info.getReturnCode());
        params.put("userName", info.getUserName());
        params.put("orderID", info.getOrderID());
        params.put("amount", info.getAmount());
        params.put("errMsg", info.getErrMsg());
        params.put("time", info.getTime());
        params.put("requestId", info.getRequestId());
        params.put("withholdID", info.getWithholdID());
        params.values().removeIf(v -> v == null);
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            signature.update(join(params).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(info.getSign(), Base64.DEFAULT));
        } catch (Exception e) {
            HMSAgentLog.e("checkSign error: " + e);
            return false;
        }
    }

    private static String join(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
