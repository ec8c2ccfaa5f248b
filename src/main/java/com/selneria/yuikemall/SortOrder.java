/*
 * Sort orders, each with the text code used for it. fromCode maps a code back to its order and
 * falls back to a given default.
 */
package com.selneria.yuikemall;

public enum SortOrder
{
  kSort_Default("default"),
  kSort_Time("time"),
  kSort_Sales("sales"),
  kSort_Asc("price_asc"),
  kSort_Desc("price_desc");

  public final String code;
  public final String enumName;

  public static final SortOrder getDefault() {
    return kSort_Default;
  }

  private SortOrder(String code)
  {
    this.code = code;
    enumName = name();
  }

  @Override
  public String toString() {
    return code + ": " + enumName;
  }

  public boolean matches(SortOrder other) {
    // Orders are compared by code, and null never matches. Since no two constants share a code,
    // this gives the same result as comparing the constants themselves.
    if(other == null) return false;
    return other.code.equals(code);
  }

  public static SortOrder fromCode(String code, SortOrder defaultValue) {
    // A null or unknown code matches nothing, so the defaultValue passed in is returned. For
    // example, "sales" gives kSort_Sales, while "popular" gives the default.
    for(SortOrder sort : values()) {
      if(sort.code.equals(code)) {
        defaultValue = sort;
        break;
      }
    }
    return defaultValue;
  }
}
