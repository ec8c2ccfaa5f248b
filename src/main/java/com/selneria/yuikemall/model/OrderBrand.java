/*
 * Holds one entry of an order's shop_groups list: a brand id and title, a buyer message, a list of
 * Sku and the entry's own price, promotions and freight. It uses the same has-flag scheme as
 * Order. Setters and fromJson raise a field's flag, toJson and toString emit only flagged fields,
 * and reset clears them all. self() is reached through asBase and creates and initialises the
 * price, promos and freight objects without flagging them.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBrand extends YkBase
{
	private static final long serialVersionUID = -8841115018699224847L;

	private long brandId;
	private String buyerMessage;
	private ArrayList<Sku> skus;
	private String brandTitle;
	private OrderPrice price;
	private CouponPromo promos;
	private long defaultPromoId;
	private OrderFreight freight;

	private boolean hasBrandId = false;//brand_id
	private boolean hasBuyerMessage = false;//buyer_message
	private boolean hasSkus = false;//skus
	private boolean hasBrandTitle = false;//brand_title
	private boolean hasPrice = false;//price
	private boolean hasPromos = false;//promos
	private boolean hasDefaultPromoId = false;//default_promo_id
	private boolean hasFreight = false;//freight


	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	@Override
	public void reset()
	{
		brandId = 0L;
		hasBrandId = false;
		buyerMessage = DEFAULT_STRING;
		hasBuyerMessage = false;
		skus = null;
		hasSkus = false;
		brandTitle = DEFAULT_STRING;
		hasBrandTitle = false;
		price = null;
		hasPrice = false;
		promos = null;
		hasPromos = false;
		defaultPromoId = 0L;
		hasDefaultPromoId = false;
		freight = null;
		hasFreight = false;
	}

	/**
	 * Only price, promos and freight are created here, and skus stays null if it was never set. An
	 * object that already exists is reinitialised in place rather than replaced, so outside
	 * references to it remain valid.
	 */
	public OrderBrand self()
	{
		if (price == null)
		{
			price = new OrderPrice();
			price.self();
		}
		else
		{
			price.self();
		}
		if (promos == null)
		{
			promos = new CouponPromo();
			promos.self();
		}
		else
		{
			promos.self();
		}
		if (freight == null)
		{
			freight = new OrderFreight();
			freight.initNested();
		}
		else
		{
			freight.initNested();
		}
		return this;
	}

	@Override
	public JSONObject toJson()
	{
		// One try block per key keeps a failing put from losing the other keys. Object fields are
		// written only when they are both flagged and non-null.
		JSONObject result = new JSONObject();
		try
		{
			if (hasBrandId)
			{
				result.put("brand_id", brandId);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasBuyerMessage)
			{
				result.put("buyer_message", buyerMessage);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasSkus)
			{
				result.put("skus", listToJson(skus));
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasBrandTitle)
			{
				result.put("brand_title", brandTitle);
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
		try
		{
			if (hasPromos && promos != null)
			{
				result.put("promos", promos.toJson());
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasDefaultPromoId)
			{
				result.put("default_promo_id", defaultPromoId);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasFreight && freight != null)
			{
				result.put("freight", freight.toJson());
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
		// When nested is true, parseBase first reads the inherited fields. Each key is then read
		// on its own, and a missing or mistyped key leaves that field and its flag unchanged.
		if (nested)
		{
			super.parseBase(object);
		}
		try
		{
			brandId = object.getLong("brand_id");
			hasBrandId = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			buyerMessage = object.getString("buyer_message");
			hasBuyerMessage = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			// Each SKU element is parsed through parseList with the same two nested arguments used
			// for the object fields.
			skus = YkBase.parseList(object.getJSONArray("skus"), Sku.class, nested, isNested());
			hasSkus = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			brandTitle = object.getString("brand_title");
			hasBrandTitle = true;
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
		try
		{
			promos = YkBase.parseObject(object.getJSONObject("promos"), CouponPromo.class, nested, isNested());
			hasPromos = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			defaultPromoId = object.getLong("default_promo_id");
			hasDefaultPromoId = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			freight = YkBase.parseObject(object.getJSONObject("freight"), OrderFreight.class, nested, isNested());
			hasFreight = true;
		}
		catch (JSONException e)
		{
		}
	}

	/**
	 * Setters set the flag together with the value. brandTitle has no setter, so it gets its value
	 * only through fromJson or reset. price, promos and freight can also be created by self(), but
	 * only fromJson flags them.
	 */
	public void setBrandId(long brandId)
	{
		this.brandId = brandId;
		hasBrandId = true;
	}
	public String getBuyerMessage()
	{
		return buyerMessage;
	}
	public void setBuyerMessage(String buyerMessage)
	{
		this.buyerMessage = buyerMessage;
		hasBuyerMessage = true;
	}
	public ArrayList<Sku> getSkus()
	{
		return skus;
	}
	public void setSkus(ArrayList<Sku> skus)
	{
		this.skus = skus;
		hasSkus = true;
	}
	public String getBrandTitle()
	{
		return brandTitle;
	}
	public OrderPrice getPrice()
	{
		return price;
	}
	public CouponPromo getPromos()
	{
		return promos;
	}
	public void setDefaultPromoId(long defaultPromoId)
	{
		this.defaultPromoId = defaultPromoId;
		hasDefaultPromoId = true;
	}
	public OrderFreight getFreight()
	{
		return freight;
	}
	
	@Override
	public String toString()
	{
		// Null strings are skipped even when flagged. Like Order, only the size of skus and its
		// first Sku are printed.
		StringBuilder buffer = new StringBuilder();
		buffer.append("=== class OrderBrand ===\n");
		if (hasBrandId)
		{
			buffer.append("brand_id: ").append(brandId).append("\n");
		}
		if (hasBuyerMessage && buyerMessage != null)
		{
			buffer.append("buyer_message: ").append(buyerMessage).append("\n");
		}
		if (hasSkus && skus != null)
		{
			buffer.append("skus<class Sku> size: ").append(skus.size()).append("\n");
			if (skus.size() > 0)
			{		
				buffer.append("--- the first Sku begin ---\n");
				buffer.append((skus.get(0)).toString()).append("\n");
				buffer.append("--- the first Sku end -----\n");
			}
		}
		if (hasBrandTitle && brandTitle != null)
		{
			buffer.append("brand_title: ").append(brandTitle).append("\n");
		}
		if (price != null && hasPrice)
		{
			buffer.append("--- the class OrderPrice begin ---\n");
			buffer.append(price.toString()).append("\n");
			buffer.append("--- the class OrderPrice end -----\n");
		}
		if (promos != null && hasPromos)
		{
			buffer.append("--- the class CouponPromo begin ---\n");
			buffer.append(promos.toString()).append("\n");
			buffer.append("--- the class CouponPromo end -----\n");
		}
		if (hasDefaultPromoId)
		{
			buffer.append("default_promo_id: ").append(defaultPromoId).append("\n");
		}
		if (freight != null && hasFreight)
		{
			buffer.append("--- the class OrderFreight begin ---\n");
			buffer.append(freight.toString()).append("\n");
			buffer.append("--- the class OrderFreight end -----\n");
		}
		// Trimming drops the newline after the last printed field.
		return buffer.toString().trim();
	}

}
