/*
 * An empty interface that declares no methods.
 */
package com.selneria.yuikemall.control;

public interface Marker {
}
