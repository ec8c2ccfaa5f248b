/*
 * Carries an order id with flat text and number fields (reason, buyer memo, qq, weixin and mid),
 * each guarded by a has-flag. Setters and fromJson raise the flags, toJson writes only flagged
 * keys, and reset clears values and flags together. There are no nested objects, so self() and
 * asBase simply return the object itself.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderChange extends YkBase
{
	private static final long serialVersionUID = 1560753386534995918L;

	private long orderId;
	private String reason;
	private String buyerMemo;
	private String qq;
	private String weixin;
	private long mid;

	private boolean hasOrderId = false;
	private boolean hasReason = false;
	private boolean hasBuyerMemo = false;
	private boolean hasQq = false;
	private boolean hasWeixin = false;
	private boolean hasMid = false;


	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	@Override
	public void reset()
	{
		orderId = 0L;
		hasOrderId = false;
		reason = DEFAULT_STRING;
		hasReason = false;
		buyerMemo = DEFAULT_STRING;
		hasBuyerMemo = false;
		qq = DEFAULT_STRING;
		hasQq = false;
		weixin = DEFAULT_STRING;
		hasWeixin = false;
		mid = 0L;
		hasMid = false;
	}

	public OrderChange self()
	{
		return this;
	}

	@Override
	public JSONObject toJson()
	{
		// Only flagged fields are written. Each put has its own try block, so one failure does not
		// stop the remaining keys.
		JSONObject result = new JSONObject();
		try
		{
			if (hasOrderId)
			{
				result.put("order_id", orderId);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasReason)
			{
				result.put("reason", reason);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasBuyerMemo)
			{
				result.put("buyer_memo", buyerMemo);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasQq)
			{
				result.put("qq", qq);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasWeixin)
			{
				result.put("weixin", weixin);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasMid)
			{
				result.put("mid", mid);
			}
		}
		catch (JSONException e)
		{
		}
		return result;
	}

	@Override
	public void fromJson(JSONObject object, boolean nested)
	{
		// Keys are read independently, and a missing or mistyped key leaves its field and flag as
		// they were. For example, {"order_id": 5} sets only orderId to 5 and hasOrderId to true,
		// while every other field keeps its earlier value.
		if (nested)
		{
			super.parseBase(object);
		}
		try
		{
			orderId = object.getLong("order_id");
			hasOrderId = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			reason = object.getString("reason");
			hasReason = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			buyerMemo = object.getString("buyer_memo");
			hasBuyerMemo = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			qq = object.getString("qq");
			hasQq = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			weixin = object.getString("weixin");
			hasWeixin = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			mid = object.getLong("mid");
			hasMid = true;
		}
		catch (JSONException e)
		{
		}
	}

	/**
	 * Each setter flags its field, so the value is included in the next toJson even when it equals
	 * the default.
	 */
	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
		hasOrderId = true;
	}
	public String getReason()
	{
		return reason;
	}
	public void setReason(String reason)
	{
		this.reason = reason;
		hasReason = true;
	}
	public String getBuyerMemo()
	{
		return buyerMemo;
	}
	public void setBuyerMemo(String buyerMemo)
	{
		this.buyerMemo = buyerMemo;
		hasBuyerMemo = true;
	}
	public String getQq()
	{
		return qq;
	}
	public void setQq(String qq)
	{
		this.qq = qq;
		hasQq = true;
	}
	public String getWeixin()
	{
		return weixin;
	}
	public void setWeixin(String weixin)
	{
		this.weixin = weixin;
		hasWeixin = true;
	}
	public void setMid(long mid)
	{
		this.mid = mid;
		hasMid = true;
	}
	
	@Override
	public String toString()
	{
		// String fields are printed only when flagged and non-null, and the final trim removes the
		// trailing newline.
		StringBuilder buffer = new StringBuilder();
		buffer.append("=== class OrderChange ===\n");
		if (hasOrderId)
		{
			buffer.append("order_id: ").append(orderId).append("\n");
		}
		if (hasReason && reason != null)
		{
			buffer.append("reason: ").append(reason).append("\n");
		}
		if (hasBuyerMemo && buyerMemo != null)
		{
			buffer.append("buyer_memo: ").append(buyerMemo).append("\n");
		}
		if (hasQq && qq != null)
		{
			buffer.append("qq: ").append(qq).append("\n");
		}
		if (hasWeixin && weixin != null)
		{
			buffer.append("weixin: ").append(weixin).append("\n");
		}
		if (hasMid)
		{
			buffer.append("mid: ").append(mid).append("\n");
		}
		return buffer.toString().trim();
	}

}
