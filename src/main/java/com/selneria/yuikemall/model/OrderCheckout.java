/*
 * Holds a trade id together with a nested pay type and price, each guarded by a has-flag. fromJson
 * fills fields and flags them, mergeFrom overlays another object's flagged fields, and toJson and
 * toString emit only what is flagged. self() is reached through asBase and creates and initialises
 * payType and price without flagging them.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckout extends YkBase
{
	private static final long serialVersionUID = -5346082722679596207L;

	/**
	 * tradeId enters only through fromJson or mergeFrom and leaves only through toJson and
	 * toString.
	 */
	private long tradeId;
	private OrderPayType payType;
	private OrderPrice price;

	private boolean hasTradeId = false;
	private boolean hasPayType = false;
	private boolean hasPrice = false;


	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	@Override
	public void reset()
	{
		tradeId = 0L;
		hasTradeId = false;
		payType = null;
		hasPayType = false;
		price = null;
		hasPrice = false;
	}

	/**
	 * payType is initialised with initNested and price with self. Existing objects are
	 * reinitialised rather than replaced.
	 */
	public OrderCheckout self()
	{
		if (payType == null)
		{
			payType = new OrderPayType();
			payType.initNested();
		}
		else
		{
			payType.initNested();
		}
		if (price == null)
		{
			price = new OrderPrice();
			price.self();
		}
		else
		{
			price.self();
		}
		return this;
	}

	@Override
	public JSONObject toJson()
	{
		JSONObject result = new JSONObject();
		try
		{
			if (hasTradeId)
			{
				result.put("trade_id", tradeId);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasPayType && payType != null)
			{
				result.put("pay_type", payType.toJson());
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasPrice && price != null)
			{
				result.put("price", price.toJson());
			}
		}
		catch (JSONException e)
		{
		}
		return result;
	}

	/**
	 * Copies only the fields flagged on the other object, by reference, so both objects then share
	 * payType and price. A null argument or this same object returns it unchanged, and a
	 * non-OrderCheckout argument fails the cast.
	 */
	public OrderCheckout mergeFrom(BaseEntity entity)
	{
		if (entity == null || this == entity)
		{
			return this;
		}
		OrderCheckout from = (OrderCheckout)entity;
		if (from.hasTradeId)
		{
			this.tradeId = from.tradeId;
			this.hasTradeId = true;
		}
		if (from.hasPayType)
		{
			this.payType = from.payType;
			this.hasPayType = true;
		}
		if (from.hasPrice)
		{
			this.price = from.price;
			this.hasPrice = true;
		}
		return this;
	}

	@Override
	public void fromJson(JSONObject object, boolean nested)
	{
		// With nested true, parseBase reads the inherited fields first. Each key after that is
		// optional and read independently of the others.
		if (nested)
		{
			super.parseBase(object);
		}
		try
		{
			tradeId = object.getLong("trade_id");
			hasTradeId = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			payType = YkBase.parseObject(object.getJSONObject("pay_type"), OrderPayType.class, nested, isNested());
			hasPayType = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			price = YkBase.parseObject(object.getJSONObject("price"), OrderPrice.class, nested, isNested());
			hasPrice = true;
		}
		catch (JSONException e)
		{
		}
	}

	public OrderPayType getPayType()
	{
		return payType;
	}
	public OrderPrice getPrice()
	{
		return price;
	}
	
	@Override
	public String toString()
	{
		// Nested objects are printed between begin and end markers only when flagged and non-null,
		// and the final trim drops the trailing newline.
		StringBuilder buffer = new StringBuilder();
		buffer.append("=== class OrderCheckout ===\n");
		if (hasTradeId)
		{
			buffer.append("trade_id: ").append(tradeId).append("\n");
		}
		if (payType != null && hasPayType)
		{
			buffer.append("--- the class OrderPayType begin ---\n");
			buffer.append(payType.toString()).append("\n");
			buffer.append("--- the class OrderPayType end -----\n");
		}
		if (price != null && hasPrice)
		{
			buffer.append("--- the class OrderPrice begin ---\n");
			buffer.append(price.toString()).append("\n");
			buffer.append("--- the class OrderPrice end -----\n");
		}
		return buffer.toString().trim();
	}

}
