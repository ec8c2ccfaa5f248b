/*
 * A LocalizedText whose getName prefers the alternate name, and whose hash mixes its id with the
 * inherited hash.
 */
package com.selneria.yuikemall.model;

/**
 * 商品详情
 *
 */
public class ProductItem extends LocalizedText {
	private static final long serialVersionUID = -9610388712526000L;
	@Override public int hashCode() { return Long.valueOf(getId()^super.hashCode()).hashCode(); }
	/**
	 * Falls back to the other name when isZeroString flags the first one.
	 */
	public String getPrimaryName() { return !isZeroString(super.getName()) ? super.getName() : super.getAlternateName(); }
	public String getSecondaryName() { return !isZeroString(super.getAlternateName()) ? super.getAlternateName() : super.getName(); }
	@Override public String getName() { return !isZeroString(super.getAlternateName()) ? super.getAlternateName() : super.getName(); }
}
