/*
 * Holds an order's fields, each paired with a has-flag that records whether the field was given a
 * value. Values come in through setters, fromJson or mergeFrom, and each of these raises the
 * matching flag. toJson and toString read only flagged fields, and reset clears every value and
 * flag. self() is reached through asBase and fills in any missing nested object, then lets that
 * object initialise its own children. The address, price, promotion, coin, wallet and freight
 * objects and the OrderBrand list of shop groups are all held by reference.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends YkBase
{
	private static final long serialVersionUID = -3038651484301434609L;

	private long addressId;
	private ArrayList<OrderBrand> shopGroups;
	private long orderFrom;
	private Address address;
	private OrderPrice price;
	private CouponPromo promos;
	private long defaultPromoId;
	private OrderPromo mjsPromo;
	private YkCoin ykcoin;
	private YkWallet wallet;
	private long mid;
	private OrderFreight freight;
	private Boolean isIntegralBuy;

	/**
	 * Each flag starts false, is raised by a setter, fromJson or mergeFrom, and is lowered by
	 * reset. The flag, not the value, decides whether a field is written, so a field set to 0 is
	 * still serialised.
	 */
	private boolean hasAddressId = false;
	private boolean hasShopGroups = false;
	private boolean hasOrderFrom = false;
	private boolean hasAddress = false;
	private boolean hasPrice = false;
	private boolean hasPromos = false;
	private boolean hasDefaultPromoId = false;
	private boolean hasMjsPromo = false;
	private boolean hasYkcoin = false;
	private boolean hasWallet = false;
	private boolean hasMid = false;
	private boolean hasFreight = false;
	private boolean hasIsIntegralBuy = false;


	/**
	 * Returns the order only after self() has made sure every nested object exists.
	 */
	@Override
	public BaseEntity asBase()
	{
		return self();
	}

	/**
	 * Nested objects and the list are dropped rather than reset in place, and every flag goes
	 * down, so a following toJson gives an empty object.
	 */
	@Override
	public void reset()
	{
		addressId = 0L;
		hasAddressId = false;
		shopGroups = null;
		hasShopGroups = false;
		orderFrom = 0L;
		hasOrderFrom = false;
		address = null;
		hasAddress = false;
		price = null;
		hasPrice = false;
		promos = null;
		hasPromos = false;
		defaultPromoId = 0L;
		hasDefaultPromoId = false;
		mjsPromo = null;
		hasMjsPromo = false;
		ykcoin = null;
		hasYkcoin = false;
		wallet = null;
		hasWallet = false;
		mid = 0L;
		hasMid = false;
		freight = null;
		hasFreight = false;
		isIntegralBuy = DEFAULT_BOOLEAN;
		hasIsIntegralBuy = false;
	}

	/**
	 * Creates each missing nested object and runs its initialiser, and also reruns the initialiser
	 * on objects already present. The nested types use differently named initialisers: builder for
	 * the wallet and initNested for the freight. shopGroups is not created here. No flags are
	 * raised, so objects made here stay out of toJson and toString until something marks them
	 * present.
	 */
	public Order self()
	{
		if (address == null)
		{
			address = new Address();
			address.getSelf();
		}
		else
		{
			address.getSelf();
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
		if (promos == null)
		{
			promos = new CouponPromo();
			promos.self();
		}
		else
		{
			promos.self();
		}
		if (mjsPromo == null)
		{
			mjsPromo = new OrderPromo();
			mjsPromo.self();
		}
		else
		{
			mjsPromo.self();
		}
		if (ykcoin == null)
		{
			ykcoin = new YkCoin();
			ykcoin.self();
		}
		else
		{
			ykcoin.self();
		}
		if (wallet == null)
		{
			wallet = new YkWallet();
			wallet.builder();
		}
		else
		{
			wallet.builder();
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
		// Each key sits in its own try block, so a JSONException on one field drops only that key
		// and the rest are still written. Object-valued keys need both their flag and a non-null
		// reference.
		JSONObject result = new JSONObject();
		try
		{
			if (hasAddressId)
			{
				result.put("address_id", addressId);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasShopGroups)
			{
				result.put("shop_groups", listToJson(shopGroups));
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasOrderFrom)
			{
				result.put("order_from", orderFrom);
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasAddress && address != null)
			{
				result.put("address", address.toJson());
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
			if (hasMjsPromo && mjsPromo != null)
			{
				result.put("mjs_promo", mjsPromo.toJson());
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasYkcoin && ykcoin != null)
			{
				result.put("ykcoin", ykcoin.toJson());
			}
		}
		catch (JSONException e)
		{
		}
		try
		{
			if (hasWallet && wallet !=null)
			{
				result.put("wallet", wallet.toJson());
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
		try
		{
			if (hasIsIntegralBuy)
			{
				result.put("is_integral_buy", isIntegralBuy);
			}
		}
		catch (JSONException e)
		{
		}
		return result;
	}

	/**
	 * Copies onto this order each field that the other order has flagged and leaves unflagged
	 * fields here untouched. A null argument or the order itself returns at once. Example: if from
	 * has only mid = 7 flagged, afterwards this.mid is 7, hasMid is true and nothing else changes.
	 * Nested objects and the list are copied by reference, so later edits through either order
	 * show in both.
	 */
	public Order mergeFrom(BaseEntity entity)
	{
		if (entity == null || this == entity)
		{
			return this;
		}
		// The cast expects an Order, and any other BaseEntity throws ClassCastException here.
		Order from = (Order)entity;
		if (from.hasAddressId)
		{
			this.addressId = from.addressId;
			this.hasAddressId = true;
		}
		if (from.hasShopGroups)
		{
			this.shopGroups = from.shopGroups;
			this.hasShopGroups = true;
		}
		if (from.hasOrderFrom)
		{
			this.orderFrom = from.orderFrom;
			this.hasOrderFrom = true;
		}
		if (from.hasAddress)
		{
			this.address = from.address;
			this.hasAddress = true;
		}
		if (from.hasPrice)
		{
			this.price = from.price;
			this.hasPrice = true;
		}
		if (from.hasPromos)
		{
			this.promos = from.promos;
			this.hasPromos = true;
		}
		if (from.hasDefaultPromoId)
		{
			this.defaultPromoId = from.defaultPromoId;
			this.hasDefaultPromoId = true;
		}
		if (from.hasMjsPromo)
		{
			this.mjsPromo = from.mjsPromo;
			this.hasMjsPromo = true;
		}
		if (from.hasYkcoin)
		{
			this.ykcoin = from.ykcoin;
			this.hasYkcoin = true;
		}
		if (from.hasWallet)
		{
			this.wallet = from.wallet;
			this.hasWallet = true;
		}
		if (from.hasMid)
		{
			this.mid = from.mid;
			this.hasMid = true;
		}
		if (from.hasFreight)
		{
			this.freight = from.freight;
			this.hasFreight = true;
		}
		if (from.hasIsIntegralBuy)
		{
			this.isIntegralBuy = from.isIntegralBuy;
			this.hasIsIntegralBuy = true;
		}
		return this;
	}

	@Override
	public void fromJson(JSONObject object, boolean nested)
	{
		// When nested is true, the inherited parseBase reads the common fields from the same JSON
		// object before the order's own keys are read.
		if (nested)
		{
			super.parseBase(object);
		}
		// Each key is read in its own try block, so a missing or unconvertible key leaves that
		// field and its flag as they were. A partial JSON object therefore updates only the keys
		// it carries.
		try
		{
			addressId = object.getLong("address_id");
			hasAddressId = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			// Child objects receive both the caller's nested argument and this order's own
			// isNested() result.
			shopGroups = YkBase.parseList(object.getJSONArray("shop_groups"), OrderBrand.class, nested, isNested());
			hasShopGroups = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			orderFrom = object.getLong("order_from");
			hasOrderFrom = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			address = YkBase.parseObject(object.getJSONObject("address"), Address.class, nested, isNested());
			hasAddress = true;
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
			mjsPromo = YkBase.parseObject(object.getJSONObject("mjs_promo"), OrderPromo.class, nested, isNested());
			hasMjsPromo = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			ykcoin = YkBase.parseObject(object.getJSONObject("ykcoin"), YkCoin.class, nested, isNested());
			hasYkcoin = true;
		}
		catch (JSONException e)
		{
		}
		try
		{
			wallet = YkBase.parseObject(object.getJSONObject("wallet"), YkWallet.class, nested, isNested());
			hasWallet = true;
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
		try
		{
			freight = YkBase.parseObject(object.getJSONObject("freight"), OrderFreight.class, nested, isNested());
			hasFreight = true;
		}
		catch (JSONException e)
		{
		}
		// is_integral_buy is accepted in three forms, tried in turn: a boolean, then a number that
		// counts as true when above zero (1 gives true, 0 gives false), and finally the value's
		// string form passed to TruthParser.isTruthy. If the key is absent, the last get also
		// throws and the flag stays false.
		try
		{
			isIntegralBuy = object.getBoolean("is_integral_buy");
			hasIsIntegralBuy = true;
		}
		catch (JSONException e)
		{
			try
			{
				isIntegralBuy = (object.getInt("is_integral_buy") > 0);
				hasIsIntegralBuy = true;
			}
			catch (JSONException ex)
			{
				try
				{
					isIntegralBuy = TruthParser.isTruthy("" + object.get("is_integral_buy"));
					hasIsIntegralBuy = true;
				}
				catch (JSONException exx)
				{
				}
			}
		}
	}

	/**
	 * Each setter raises the field's flag along with the value.
	 */
	public void setAddressId(long addressId)
	{
		this.addressId = addressId;
		this.hasAddressId = true;
	}
	public ArrayList<OrderBrand> getShopGroups()
	{
		return shopGroups;
	}
	public void setShopGroups(ArrayList<OrderBrand> shopGroups)
	{
		this.shopGroups = shopGroups;
		this.hasShopGroups = true;
	}
	public void setOrderFrom(long orderFrom)
	{
		this.orderFrom = orderFrom;
		this.hasOrderFrom = true;
	}
	public Address getAddress()
	{
		return address;
	}
	public void setAddress(Address address)
	{
		this.address = address;
		this.hasAddress = true;
	}
	public OrderPrice getPrice()
	{
		return price;
	}
	public CouponPromo getPromos()
	{
		return promos;
	}
	public long getDefaultPromoId()
	{
		return defaultPromoId;
	}
	public void setDefaultPromoId(long defaultPromoId)
	{
		this.defaultPromoId = defaultPromoId;
		this.hasDefaultPromoId = true;
	}
	public OrderPromo getMjsPromo()
	{
		return mjsPromo;
	}
	public YkCoin getYkcoin()
	{
		return ykcoin;
	}
	public YkWallet getWallet()
	{
		return wallet;
	}
	public void setMid(long mid)
	{
		this.mid = mid;
		hasMid = true;
	}
	
	@Override
	public String toString()
	{
		// Prints only flagged fields. Object fields also need a non-null reference before they are
		// printed.
		StringBuilder buffer = new StringBuilder();
		buffer.append("=== class Order ===\n");
		if (hasAddressId)
		{
			buffer.append("address_id: ").append(addressId).append("\n");
		}
		if (hasShopGroups && shopGroups != null)
		{
			// Only the list size and the first OrderBrand are printed, so later groups never show
			// in this text.
			buffer.append("shop_groups<class OrderBrand> size: ").append(shopGroups.size()).append("\n");
			if (shopGroups.size() > 0)
			{		
				buffer.append("--- the first OrderBrand begin ---\n");
				buffer.append((shopGroups.get(0)).toString()).append("\n");
				buffer.append("--- the first OrderBrand end -----\n");
			}
		}
		if (hasOrderFrom)
		{
			buffer.append("order_from: ").append(orderFrom).append("\n");
		}
		if (address != null && hasAddress)
		{
			buffer.append("--- the class Address begin ---\n");
			buffer.append(address.toString()).append("\n");
			buffer.append("--- the class Address end -----\n");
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
		if (mjsPromo != null && hasMjsPromo)
		{
			buffer.append("--- the class OrderPromo begin ---\n");
			buffer.append(mjsPromo.toString()).append("\n");
			buffer.append("--- the class OrderPromo end -----\n");
		}
		if (ykcoin != null && hasYkcoin)
		{
			buffer.append("--- the class YkCoin begin ---\n");
			buffer.append(ykcoin.toString()).append("\n");
			buffer.append("--- the class YkCoin end -----\n");
		}
		if (wallet != null && hasWallet)
		{
			buffer.append("--- the class YkWallet begin ---\n");
			buffer.append(wallet.toString()).append("\n");
			buffer.append("--- the class YkWallet end -----\n");
		}
		if (hasMid)
		{
			buffer.append("mid: ").append(mid).append("\n");
		}
		if (freight != null && hasFreight)
		{
			buffer.append("--- the class OrderFreight begin ---\n");
			buffer.append(freight.toString()).append("\n");
			buffer.append("--- the class OrderFreight end -----\n");
		}
		if (hasIsIntegralBuy && isIntegralBuy != null)
		{
			buffer.append("is_integral_buy: ").append(isIntegralBuy).append("\n");
		}
		// The trim removes the trailing newline left by the last appended field.
		return buffer.toString().trim();
	}

}
