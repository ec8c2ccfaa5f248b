package com.selneria.yuikemall;

/**
 * Login kinds, each with a numeric code in value. The codes skip 2, 4, 5 and 7, and -1 marks that
 * no one is logged in.
 */
public enum LoginType
{
  YkNotlogin(-1),
  YkSinaWeibo(0),
  YkQQSpace(1),
  YkAnonymous(3),
  YkRegister(6),
  YkWeiXinApp(8);

  public final int value;

  LoginType(int value) {
    this.value = value;
  }
}
