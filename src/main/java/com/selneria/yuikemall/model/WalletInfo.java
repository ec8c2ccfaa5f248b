/*
 * Keeps a wallet snapshot (currency symbol, balances held as strings, pay-phone binding,
 * pay-password state and the owning user id) and moves it between objects and snake_case JSON.
 * Each value travels with a has-flag. reset() clears all nine flags, and fromJson sets a flag only
 * for a key it manages to read. merge copies only flagged values from another WalletInfo, and
 * toJson and toString output only flagged values. So a value counts as present only after it came
 * from JSON or a merge, never just because it holds a default.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletInfo extends YkBase {
    /**
     * When instances go through Java serialization, this fixed id must match between writer and
     * reader; changing it makes wallets serialized earlier fail to load.
     */
    private static final long serialVersionUID = -1244148157512465107L;

    // 货币符号
    private String moneySymbol; private boolean hasMoneySymbol = false;
    // 余额
    private String balance; private boolean hasBalance = false;
    // 是否绑定支付手机
    private Boolean isBindPayPhone; private boolean hasIsBindPayPhone = false;
    // 支付手机号
    private String payPhone; private boolean hasPayPhone = false;
    // 提现中的余额
    private String withdrawingBalance; private boolean hasWithdrawingBalance = false;
    // 钱包对应的用户id
    private long ykUserId; private boolean hasYkUserId = false;
    // 冻结金额
    private String freezeBalance; private boolean hasFreezeBalance = false;
    // 是否已经设置支付密码
    private Boolean isSetPayPwd; private boolean hasIsSetPayPwd = false;
    // 可用余额
    private String availableBalance; private boolean hasAvailableBalance = false;

    
    @Override
    public BaseEntity asBase() {
        return self();
    }

    @Override
    public void reset() {
        // The currency symbol defaults to the yen/yuan sign rather than DEFAULT_STRING. After
        // reset(), getMoneySymbol() returns that sign, yet toJson() leaves money_symbol out until
        // a value is read or merged.
        moneySymbol = "\u00a5"; hasMoneySymbol = false;
        balance = DEFAULT_STRING; hasBalance = false;
        isBindPayPhone = DEFAULT_BOOLEAN; hasIsBindPayPhone = false;
        payPhone = DEFAULT_STRING; hasPayPhone = false;
        withdrawingBalance = DEFAULT_STRING; hasWithdrawingBalance = false;
        ykUserId = 0; hasYkUserId = false;
        freezeBalance = DEFAULT_STRING; hasFreezeBalance = false;
        isSetPayPwd = DEFAULT_BOOLEAN; hasIsSetPayPwd = false;
        availableBalance = DEFAULT_STRING; hasAvailableBalance = false;
    }
    
    public WalletInfo self() {
        return this;
    }
    
    /**
     * Builds a new object under the same keys fromJson reads, so a parse followed by toJson keeps
     * exactly the keys that parsed. A put that throws is swallowed, and only that key is lost.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasMoneySymbol) json.put("money_symbol", moneySymbol); } catch (JSONException e) {}
        try { if (hasBalance) json.put("balance", balance); } catch (JSONException e) {}
        try { if (hasIsBindPayPhone) json.put("is_bind_pay_phone", isBindPayPhone); } catch (JSONException e) {}
        try { if (hasPayPhone) json.put("pay_phone", payPhone); } catch (JSONException e) {}
        try { if (hasWithdrawingBalance) json.put("withdrawing_balance", withdrawingBalance); } catch (JSONException e) {}
        try { if (hasYkUserId) json.put("yk_user_id", ykUserId); } catch (JSONException e) {}
        try { if (hasFreezeBalance) json.put("freeze_balance", freezeBalance); } catch (JSONException e) {}
        try { if (hasIsSetPayPwd) json.put("is_set_pay_pwd", isSetPayPwd); } catch (JSONException e) {}
        try { if (hasAvailableBalance) json.put("available_balance", availableBalance); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Overlays obj onto this wallet. Each field flagged in obj replaces the local value and sets
     * the local flag, and unflagged fields stay as they are. For example, merging an update that
     * carries only balance keeps every other field, and flags are never cleared here. A null obj,
     * or obj being this, returns this unchanged. An obj that is not a WalletInfo fails the cast
     * with ClassCastException.
     */
    public WalletInfo merge(final BaseEntity obj) {
        if (obj == null || this == obj) return this;
        final WalletInfo other = (WalletInfo)obj;
        
        if (other.hasMoneySymbol) {
            this.moneySymbol = other.moneySymbol;
            this.hasMoneySymbol = true;
        }
        
        if (other.hasBalance) {
            this.balance = other.balance;
            this.hasBalance = true;
        }
        
        if (other.hasIsBindPayPhone) {
            this.isBindPayPhone = other.isBindPayPhone;
            this.hasIsBindPayPhone = true;
        }
        
        if (other.hasPayPhone) {
            this.payPhone = other.payPhone;
            this.hasPayPhone = true;
        }
        
        if (other.hasWithdrawingBalance) {
            this.withdrawingBalance = other.withdrawingBalance;
            this.hasWithdrawingBalance = true;
        }
        
        if (other.hasYkUserId) {
            this.ykUserId = other.ykUserId;
            this.hasYkUserId = true;
        }
        
        if (other.hasFreezeBalance) {
            this.freezeBalance = other.freezeBalance;
            this.hasFreezeBalance = true;
        }
        
        if (other.hasIsSetPayPwd) {
            this.isSetPayPwd = other.isSetPayPwd;
            this.hasIsSetPayPwd = true;
        }
        
        if (other.hasAvailableBalance) {
            this.availableBalance = other.availableBalance;
            this.hasAvailableBalance = true;
        }
        
        return this;
    }
    
    /**
     * Each key is read in its own try block, so a missing or unreadable key leaves only that field
     * and its flag as they were. No reset happens first, so values from an earlier call survive
     * when the new JSON lacks their keys. With isNested true, parseBase(json) runs before the
     * fields.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            moneySymbol = json.getString("money_symbol");
            hasMoneySymbol = true;
        } catch (JSONException e) {
        }
        
        try {
            balance = json.getString("balance");
            hasBalance = true;
        } catch (JSONException e) {
        }
        
        // Three attempts in turn: a boolean via getBoolean, then an integer where anything above
        // zero is true, then the value's text passed to TruthParser.isTruthy. For example, 2 gives
        // true at the second step, and 0 or -1 gives false. A missing key makes json.get throw at
        // the last step, so the flag stays unset.
        try {
            isBindPayPhone = json.getBoolean("is_bind_pay_phone");
            hasIsBindPayPhone = true;
        } catch (JSONException e) {
            try {
                 isBindPayPhone = json.getInt("is_bind_pay_phone") > 0;
                 hasIsBindPayPhone = true;
            } catch (JSONException e1) {
                try {
                    // Concatenating with an empty string turns any value into text; a JSON null
                    // arrives here as "null".
                    isBindPayPhone = TruthParser.isTruthy("" + json.get("is_bind_pay_phone"));
                    hasIsBindPayPhone = true;
                } catch (JSONException e2) {
                }
            }
        }
        
        try {
            payPhone = json.getString("pay_phone");
            hasPayPhone = true;
        } catch (JSONException e) {
        }
        
        try {
            withdrawingBalance = json.getString("withdrawing_balance");
            hasWithdrawingBalance = true;
        } catch (JSONException e) {
        }
        
        try {
            ykUserId = json.getLong("yk_user_id");
            hasYkUserId = true;
        } catch (JSONException e) {
        }
        
        try {
            freezeBalance = json.getString("freeze_balance");
            hasFreezeBalance = true;
        } catch (JSONException e) {
        }
        
        // Same boolean, integer, then text fallback as is_bind_pay_phone, so 1 reads as true and 0
        // as false.
        try {
            isSetPayPwd = json.getBoolean("is_set_pay_pwd");
            hasIsSetPayPwd = true;
        } catch (JSONException e) {
            try {
                isSetPayPwd = json.getInt("is_set_pay_pwd") > 0; 
                hasIsSetPayPwd = true;
            } catch (JSONException e1) {
                try {
                    isSetPayPwd = TruthParser.isTruthy("" + json.get("is_set_pay_pwd"));
                    hasIsSetPayPwd = true;
                } catch (JSONException e2) {
                }
            }
        }
        
        try {
            availableBalance = json.getString("available_balance");
            hasAvailableBalance = true;
        } catch (JSONException e) {
        }
    }
    
    /**
     * Getters ignore the has-flags and return the field as stored, so an unread field yields its
     * reset() default. The two Boolean getters below turn a null field into false and so never
     * return null.
     */
    public String getMoneySymbol() { return this.moneySymbol; }
    public String getBalance() { return this.balance; }
    /// 是否已经绑定支付手机
    public Boolean getIsBindPayPhone() { return isBindPayPhone == null ? false : isBindPayPhone.booleanValue(); }
    public String getPayPhone() { return this.payPhone; }
    public String getWithdrawingBalance() { return this.withdrawingBalance; }
    /// 是否已经设置过支付密码
    public Boolean getIsSetPayPwd() { return isSetPayPwd == null ? false : isSetPayPwd.booleanValue(); }
    public String getAvailableBalance() { return availableBalance; }
    
    
    /**
     * Prints a header and then one "key: value" line per field that is flagged and non-null.
     * trim() drops the last newline, so an empty wallet prints only the header. ykUserId is a
     * primitive, so it needs only its flag.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WalletInfo ===\n"); 
        
        if (hasMoneySymbol && moneySymbol != null) sb.append("money_symbol: " + moneySymbol + "\n");
        if (hasBalance && balance != null) sb.append("balance: " + balance + "\n");
        if (hasIsBindPayPhone && isBindPayPhone != null) sb.append("is_bind_pay_phone: " + isBindPayPhone + "\n");
        if (hasPayPhone && payPhone != null) sb.append("pay_phone: " + payPhone + "\n");
        if (hasWithdrawingBalance && withdrawingBalance != null) sb.append("withdrawing_balance: " + withdrawingBalance + "\n");
        if (hasYkUserId) sb.append("yk_user_id: " + ykUserId + "\n");
        if (hasFreezeBalance && freezeBalance != null) sb.append("freeze_balance: " + freezeBalance + "\n");
        if (hasIsSetPayPwd && isSetPayPwd != null) sb.append("is_set_pay_pwd: " + isSetPayPwd + "\n");
        if (hasAvailableBalance && availableBalance != null) sb.append("available_balance: " + availableBalance + "\n");
        
        return sb.toString().trim();
    }
}
