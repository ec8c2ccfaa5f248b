/*
 * Holds a machine id string and a long mid, each with an assigned flag, and converts them to and
 * from a JSONObject under machine_id and mid. toJson and toString include a field only once a
 * setter or fromJson has assigned it.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LcAnonymousUser extends YkBase {
	private static final long serialVersionUID = -4890124185421132012L;

	private String machineId;
	private long mid;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		machineIdSet = false;
		machineId = DEFAULT_STRING;
		midSet = false;
		mid = 0;
	}

	public LcAnonymousUser() {
	}

	public LcAnonymousUser getSelf() {
		return this;
	}

	// whether each field has been assigned
	private boolean machineIdSet = false;
	private boolean midSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		if (machineIdSet) {
			try {
				obj.put("machine_id", machineId);
			} catch (JSONException e) {
			}
		}
		if (midSet) {
			try {
				obj.put("mid", mid);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		try {
			machineId = obj.getString("machine_id");
			machineIdSet = true;
		} catch (JSONException e) {
		}
		// getLong throws for an absent or non-numeric mid, leaving mid and midSet as they were.
		try {
			mid = obj.getLong("mid");
			midSet = true;
		} catch (JSONException e) {
		}
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
		this.machineIdSet = true;
	}

	/**
	 * setMid(0) still raises the flag, so toJson writes mid as 0.
	 */
	public void setMid(long mid) {
		this.mid = mid;
		this.midSet = true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class LcAnonymousUser ===");
		sb.append("\n");
		if (machineIdSet && machineId != null) {
			sb.append("machine_id" + ": " + machineId);
			sb.append("\n");
		}
		// mid is printed on its flag alone, since a long cannot be null, so a mid set to 0 still
		// appears.
		if (midSet) {
			sb.append("mid" + ": " + mid);
			sb.append("\n");
		}
		return sb.toString().trim();
	}
}
