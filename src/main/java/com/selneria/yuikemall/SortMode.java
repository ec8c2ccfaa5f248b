/*
 * Sort modes keyed by a numeric value. getCurrent picks the mode whose value matches the default
 * sort type in the session config.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.appx.link.DeepLinkRouter;

public enum SortMode {
  kSort_Normal(-1),
  kSort_New(0),
  kSort_Hot(1),
  kSort_PriceDes(5),
  kSort_PriceAsc(6);

  public final int value;
  public final String enumName;

  public static final SortMode getCurrent() {
    // kSort_New is the fallback both when reading the config throws and when the stored number
    // matches no mode. For example, 5 gives kSort_PriceDes and 3 gives kSort_New. The int values
    // are widened to long for the comparison.
    long sortNum = kSort_New.value;
    try {
      sortNum = DeepLinkRouter.getSessionConfig().getGeneral().getSortTypeDefault();
    } catch(Exception e) {
      // keep kSort_New when the stored sort type can't be read
    }
    SortMode result = kSort_New;
    for(SortMode mode : values()) {
      if(mode.value == sortNum) {
        result = mode;
        break;
      }
    }
    return result;
  }

  private SortMode(int value) {
    this.value = value;
    enumName = name();
  }

  @Override
  public String toString() {
    return value + ": " + enumName;
  }
}
