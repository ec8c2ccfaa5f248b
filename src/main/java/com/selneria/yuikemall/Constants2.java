/*
 * A final class with no members; it cannot be subclassed and holds no state.
 */
package com.selneria.yuikemall;

public final class Constants2 {
}
