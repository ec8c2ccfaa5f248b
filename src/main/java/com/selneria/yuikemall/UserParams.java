package com.selneria.yuikemall;

import java.util.ArrayList;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.ProfileSettings;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.model.DiscTagPropItemKV;

public class UserParams extends BaseApi {

  public static final int sectionCount = (DebugFlags.isApiSectionLimitOne() ? 1 : AppParameter.selneria_apiv_section_count.getInt(40));
  public static final int defaultPageSize = AppCore.pageSize;

  public static final void addUserParams(ArrayList<DiscTagPropItemKV> props){
    if(ProfileSettings.userRole != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("user_role");
      item.setValue(""+ProfileSettings.userRole);
      props.add(item);
    }
    if(ProfileSettings.ageType != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("age_type");
      item.setValue(""+ProfileSettings.ageType);
      props.add(item);
    }
    if(ProfileSettings.student != -1)
    {
      DiscTagPropItemKV item = new DiscTagPropItemKV();
      item.setKey("student");
      item.setValue(""+ProfileSettings.student);
      props.add(item);
    }
  }

  public static final String buildUserParamQuery(){
    String build = "";
    if(ProfileSettings.userRole != -1) {
      build += "&user_role="+ProfileSettings.userRole;
    }
    if(ProfileSettings.ageType != -1) {
      build += "&age_type="+ProfileSettings.ageType;
    }
    if(ProfileSettings.student != -1) {
      build += "&student="+ProfileSettings.student;
    }
    return build;
  }
}
