/*
 * Declares one method that returns a title as a string.
 */
package com.selneria.yuikemall.appx.fragment;

public interface TitleProvider {
    String getTitle();
}
