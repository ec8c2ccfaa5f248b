/*
 * Carries four string settings read from the keys partner, seller, priv_key and pub_key, each with
 * a flag that fromJson raises only when getString succeeds. toJson and toString include a setting
 * only when its flag is up. reset returns all four to DEFAULT_STRING and lowers the flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayConfig extends BaseEntity {

    private static final long serialVersionUID = 1080919926573362198L;

    private String partner;
    private boolean partnerSet = false;

    private String seller;
    private boolean sellerSet = false;

    private String privKey;
    private boolean privKeySet = false;

    private String pubKey;
    private boolean pubKeySet = false;

    public AlipayConfig() {
    }

    @Override
    public BaseEntity asBase() {
        // asSelf only returns this, so asBase hands back the same object with no setup.
        return asSelf();
    }

    @Override
    public void reset() {

        partner = DEFAULT_STRING;
        partnerSet = false;

        seller = DEFAULT_STRING;
        sellerSet = false;

        privKey = DEFAULT_STRING;
        privKeySet = false;

        pubKey = DEFAULT_STRING;
        pubKeySet = false;
    }

    public AlipayConfig asSelf() {
        return this;
    }

    @Override
    public JSONObject toJson() {

        JSONObject b = new JSONObject();

        // A put failure loses only this key; the other three are still tried.
        try {
            if(partnerSet) {
                b.put("partner", partner);
            }
        }
        catch(JSONException e) {}

        try {
            if(sellerSet) {
                b.put("seller", seller);
            }
        }
        catch(JSONException e) {}

        try {
            if(privKeySet) {
                b.put("priv_key", privKey);
            }
        }
        catch(JSONException e) {}

        try {
            if(pubKeySet) {
                b.put("pub_key", pubKey);
            }
        }
        catch(JSONException e) {}

        return b;
    }

    @Override
    public void fromJson(JSONObject b, boolean nested) {

        if(nested) {
            super.parseBase(b);
        }

        try {
            // getString throws JSONException when the key is absent. The field and its flag then
            // keep whatever they held before, so repeated calls merge rather than replace.
            partner = b.getString("partner");
            partnerSet = true;
        }
        catch(JSONException e) {}
        try {
            seller = b.getString("seller");
            sellerSet = true;
        }
        catch(JSONException e) {}
        try {
            privKey = b.getString("priv_key");
            privKeySet = true;
        }
        catch(JSONException e) {}
        try {
            pubKey = b.getString("pub_key");
            pubKeySet = true;
        }
        catch(JSONException e) {}
    }



    // getters

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getPrivKey() {
        return privKey;
    }

    public String getPubKey() {
        return pubKey;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("=== class LcConfigAlipay ===\n");

        // The null check covers fields never assigned, which start out null until reset or
        // fromJson runs.
        if(partnerSet && partner != null) {
            sb.append("partner: " + partner + "\n");
        }
        if(sellerSet && seller != null) {
            sb.append("seller: " + seller + "\n");
        }
        if(privKeySet && privKey != null) {
            sb.append("priv_key: " + privKey + "\n");
        }
        if(pubKeySet && pubKey != null) {
            sb.append("pub_key: " + pubKey + "\n");
        }

        // An object with no flagged settings yields just the header line.
        return sb.toString().trim();
    }
}
