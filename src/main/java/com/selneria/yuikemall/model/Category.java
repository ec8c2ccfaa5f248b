/*
 * Adds request-driven setup to the parsed category: mid and type are taken from a
 * DiscTagPropItem's request parameters or from a GCateConfig, and isValid checks that the fields a
 * request needs are set.
 */
package com.selneria.yuikemall.model;

import com.selneria.AppCore;

public class Category extends CategoryBase {
	private static final long serialVersionUID = 8232471030938765031L;

	public void applyRequest(DiscTagPropItem dtpi) {
		setMid(parseMid(dtpi));
		setType(parseType(dtpi));
	}
	
	public void applyCateConfig(GCateConfig gc) {
		if (gc != null) {
			setMid(AppCore.nineMid);
			setType(gc.getType());
		}
	}
	
	
	// 9kuai9 categories need a mid and cids, others a mid and a type
	public boolean isValid() {
		boolean result = true;
		if (getNineYuan()) {
			if (!(getMid() > 0) || !(getCids() != null))
				result = false;
		}
		else {
			if (!(getMid() > 0) || !(getType() != null))
				result = false;
		}
		return result;
	}

	/**
	 * Scans the parameters in order and takes the first key equal to mid, ignoring case. With no
	 * match, a null item or a null list, the result is AppCore.nineMid. A non-numeric value throws
	 * NumberFormatException.
	 */
	public long parseMid(DiscTagPropItem dtpi) {
		long result = AppCore.nineMid;
		if (dtpi != null && dtpi.getRequestParameters() != null) {
			for (DiscTagPropItemKV i : dtpi.getRequestParameters()) {
				if (i.getKey().equalsIgnoreCase("mid")) {
					result = Long.parseLong(i.getValue());
					break;
				}
			}
		}
		return result;
	}
	/**
	 * Returns an empty string, not null, when no type key is found, so after applyRequest the
	 * non-9kuai9 type check in isValid still passes.
	 */
	public String parseType(DiscTagPropItem dtpi) {
		String result = "";
		if (dtpi != null && dtpi.getRequestParameters() != null) {
			for (DiscTagPropItemKV i : dtpi.getRequestParameters()) {
				if (i.getKey().equalsIgnoreCase("type")) {
					result = i.getValue();
					break;
				}
			}
		}
		return result;
	}

}
