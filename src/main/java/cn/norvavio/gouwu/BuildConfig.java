package cn.norvavio.gouwu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
