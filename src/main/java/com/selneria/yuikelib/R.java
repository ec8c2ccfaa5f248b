package com.selneria.yuikelib;

public final class R {
}
