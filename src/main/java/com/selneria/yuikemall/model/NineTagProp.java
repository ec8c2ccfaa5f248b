/*
 * After the parent's JSON parsing, sets the content items to a single product_list request item.
 * Its parameters are the user parameters, followed by mid, get_new, an optional channel_id and
 * category_ids.
 */
package com.selneria.yuikemall.model;

import com.selneria.AppCore;
import com.selneria.yuikemall.UserParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class NineTagProp extends NineTagProp2 {
	private static final long serialVersionUID = 76539020773714500L;

	@SuppressWarnings("unused")
	@Override
	public void fromJson(JSONObject j, boolean withBase) {
		// The parent parse must run first, because the request built below reads getId and
		// getCids.
		super.fromJson(j, withBase);
		ArrayList<DiscTagPropItem> list = new ArrayList<DiscTagPropItem>();
		{
			// the banner item is built but not added to the list
			DiscTagPropItem ci = new DiscTagPropItem(); {
				ci.setContentType("banner_list");
				ci.setUrlType("gmall");
				ci.setRequestUrl("ninenine/banner_list.php");
				ArrayList<DiscTagPropItemKV> extraParams = new ArrayList<DiscTagPropItemKV>(); {
					DiscTagPropItemKV tci = null;
					tci = new DiscTagPropItemKV();
					tci.setKey("mid");
					tci.setValue(AppCore.nineMid + "");
					extraParams.add(tci);
					
				}
				ci.setRequestParameters(extraParams);
			}
		}
		{
			DiscTagPropItem ci = new DiscTagPropItem(); {
				ci.setContentType("product_list");
				ci.setUrlType("gmall");
				ci.setRequestUrl("ninenine/list.php");
				ArrayList<DiscTagPropItemKV> extraParams = new ArrayList<DiscTagPropItemKV>(); {
					DiscTagPropItemKV tci = null;
					// User parameters go in first, so the fixed keys below follow them in the
					// list.
					UserParams.addUserParams(extraParams);
					
					tci = new DiscTagPropItemKV();
					tci.setKey("mid");
					tci.setValue(AppCore.nineMid + "");
					extraParams.add(tci);
					
					tci = new DiscTagPropItemKV();
					tci.setKey("get_new");
					tci.setValue("true");
					extraParams.add(tci);
					
					// channel_id is sent only for a positive id, so an id of 0 or below is left
					// out. category_ids is always added, even when getCids returns null.
					if (getId() > 0) {
						tci = new DiscTagPropItemKV();
						tci.setKey("channel_id");
						tci.setValue(getId() + "");
						extraParams.add(tci);
					}
					
					
					tci = new DiscTagPropItemKV();
					tci.setKey("category_ids");
					tci.setValue(getCids());
					extraParams.add(tci);
					
				}
				ci.setRequestParameters(extraParams);
			}
			list.add(ci);
		}
		setContentItems(list);
	}

}
