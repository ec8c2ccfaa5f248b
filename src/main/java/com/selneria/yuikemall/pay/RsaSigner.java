/*
 * Turns a Base64 PKCS#8 key into an RSA private key, runs a Signature named by the local algorithm
 * string over the UTF-8 bytes of data, and Base64-encodes the result; any exception in these steps
 * makes it return null.
 */
package com.selneria.yuikemall.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static String sign(String data, String key) {
        // 从字符串中得到私钥
        String signed = null;

        try {
            // A key that Base64Codec.decode rejects comes back as null, and the key spec
            // constructor throws on null, so the method returns null.
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(key));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            PrivateKey priKey;

            priKey = keyFactory.generatePrivate(pkcs8KeySpec);

            String algorithm = "";
            // 用私钥对信息生成数字签名
            Signature signet = Signature.getInstance(algorithm);
            signet.initSign(priKey);
            signet.update(data.getBytes("UTF-8"));

            byte[] signature = signet.sign();

            signed = Base64Codec.encode(signature);
        } catch (Exception e) {
        }
        return signed;
    }
}
