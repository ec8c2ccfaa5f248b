/*
 * Something that can be told to refresh itself.
 */
package com.selneria.yuikemall.control;

public interface Refreshable {
    void refresh();
}
