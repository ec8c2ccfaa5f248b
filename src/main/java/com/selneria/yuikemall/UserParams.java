/*
 * Holds shared request settings and adds the user's profile fields to requests. The profile fields
 * are user role, age type and student flag, taken from ProfileSettings and sent either as
 * key/value items or as a query fragment. A field equal to -1 counts as unset and is left out.
 */
package com.selneria.yuikemall;

import java.util.ArrayList;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.ProfileSettings;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.model.DiscTagPropItemKV;

public class UserParams extends BaseApi {

  /**
   * The value is 1 when the debug section limit is on. Otherwise it is the configured section
   * count, read with 40 as the argument. Being a static final, it is read once when the class
   * loads, so later changes are not picked up.
   */
  public static final int sectionCount = (DebugFlags.isApiSectionLimitOne() ? 1 : AppParameter.selneria_apiv_section_count.getInt(40));
  public static final int defaultPageSize = AppCore.pageSize;

  public static final void addUserParams(ArrayList<DiscTagPropItemKV> props){
    // Each field is added as its own key/value item in the order role, age, student. props must
    // not be null, even when every field is unset and nothing is added.
    if(ProfileSettings.USER_ROLE != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("user_role");
      item.setValue(""+ProfileSettings.USER_ROLE);
      props.add(item);
    }
    if(ProfileSettings.AGETYPE != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("age_type");
      item.setValue(""+ProfileSettings.AGETYPE);
      props.add(item);
    }
    if(ProfileSettings.STUDENT != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("student");
      item.setValue(""+ProfileSettings.STUDENT);
      props.add(item);
    }
  }

  public static final String buildUserParamQuery(){
    // Every part starts with '&', so the result is meant to follow an existing query. It is empty
    // when all fields are unset; for example, role 2 and student 0 give "&user_role=2&student=0".
    String build = "";
    if(ProfileSettings.USER_ROLE != -1) {
      build += "&user_role="+ProfileSettings.USER_ROLE;
    }
    if(ProfileSettings.AGETYPE != -1) {
      build += "&age_type="+ProfileSettings.AGETYPE;
    }
    if(ProfileSettings.STUDENT != -1) {
      build += "&student="+ProfileSettings.STUDENT;
    }
    return build;
  }
}
