/*
 * Holds the int identifiers of style resources; every field is a literal constant, so all of them
 * can serve as switch case labels.
 */
package com.selneria.yuikelib;

public final class R$style {
  public static final int Animation_Popup = 2131361792;
  public static final int AppBaseTheme = 2131361793;
  public static final int AppBaseTheme_yuikelib = 2131361802;
  public static final int AppTheme = 2131361794;
  public static final int AppTheme_yuikelib = 2131361803;
  public static final int MD = 2131361799;
  public static final int YkListView = 2131361801;
  public static final int crouton = 2131361800;
}
