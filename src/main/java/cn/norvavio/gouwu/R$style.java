/*
 * Holds one int constant per style, each naming a style resource by a fixed integer id. Because
 * each value is a compile-time constant, Java copies the number into any class that reads it, so
 * no lookup happens at run time. The class runs no code; it only gives callers a name for each id
 * to pass wherever Android expects a style or theme resource.
 */
package cn.norvavio.gouwu;

/**
 * Since callers hold copies of these numbers, changing a value here has no effect on classes that
 * are already compiled until they are rebuilt.
 */
public final class R$style {
    public static final int AnimationActivity = 2131361829;
    /**
     * Constants are sorted by name, not by value, so the ids are not in order down the file; for
     * example Animation_Popup holds the smallest value here, 2131361792, while AnimationActivity
     * above it holds 2131361829.
     */
    public static final int Animation_Popup = 2131361792;
    public static final int AppBaseTheme = 2131361793;
    public static final int AppBaseTheme_yuikelib = 2131361802;
    public static final int AppStartTheme = 2131361827;
    public static final int AppTheme = 2131361794;
    public static final int AppTheme_yuikelib = 2131361803;
    public static final int ContentOverlay = 2131361818;
    public static final int CustomActionBar = 2131361823;
    public static final int CustomActionButtonOverflow = 2131361824;
    public static final int CustomTabPageIndicator = 2131361822;
    public static final int CustomWindowTitleBackground = 2131361797;
    public static final int DataSheetAnimation = 2131361826;
    public static final int MD = 2131361799;
    public static final int StyledIndicators = 2131361820;
    public static final int StyledIndicatorsAlpha = 2131361821;
    public static final int ThemeActivity = 2131361828;
    public static final int Theme_CustomDialog = 2131361817;
    public static final int Theme_Translucent = 2131361830;
    public static final int YkImageLT = 2131361809;
    public static final int YkImageLike = 2131361808;
    public static final int YkImageRB = 2131361814;
    public static final int YkImageRT = 2131361810;
    public static final int YkImageRT2 = 2131361811;
    public static final int YkImageRT_notify = 2131361812;
    public static final int YkImageRT_notify2 = 2131361813;
    public static final int YkInputText = 2131361816;
    public static final int YkListView = 2131361801;
    public static final int YkSearchText = 2131361815;
    public static final int SelneriaTheme_DataSheet = 2131361825;
    public static final int com_sina_weibo_sdk_loginview_default_style = 2131361804;
    public static final int com_sina_weibo_sdk_loginview_silver_style = 2131361805;
    public static final int crouton = 2131361800;
    public static final int feedback_title = 2131361796;
    public static final int popdialog = 2131361819;
    public static final int popup_goup = 2131361806;
    public static final int popup_tofall = 2131361807;
    public static final int popup_window = 2131361798;
    public static final int tae_sdk_login_qr_activity_style = 2131361795;
}
