/*
 * Declares an empty package-private class with no members.
 */
package com.selneria.yuikemall;

class Placeholder {
}
