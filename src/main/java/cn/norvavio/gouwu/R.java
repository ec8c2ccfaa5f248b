package cn.norvavio.gouwu;

public final class R {}
