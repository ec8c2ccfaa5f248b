/*
 * Returns the MD5 text of one Alipay field from the session config, chosen by type: 1 partner, 2
 * seller, 3 private key, 4 public key. It returns "" when there is no session config or Alipay
 * section, when type is any other value, or when hashing throws.
 */
package com.selneria.yuikemall.pay;

import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.AlipayConfig;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.Md5Util;

public final class OrderFieldText {
    public static final String getOrderField(final int type) {
        LcConfig config = DeepLinkRouter.getSessionConfig();
        if (config == null) {
            return "";
        }
        AlipayConfig alipay = config.getAlipay();
        if (alipay == null) {
            return "";
        }
        String out = "";
        try {
            if (type == 1) {
                out = Md5Util.md5(alipay.getPartner());
            } else if (type == 2) {
                out = Md5Util.md5(alipay.getSeller());
            } else if (type == 3) {
                out = Md5Util.md5(alipay.getPrivKey());
            } else if (type == 4) {
                out = Md5Util.md5(alipay.getPubKey());
            }
        } catch (Exception e) {
            out = "";
        }
        return out;
    }
}
