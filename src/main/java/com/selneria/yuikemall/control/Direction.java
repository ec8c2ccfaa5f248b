/*
 * The two horizontal directions, left and right.
 */
package com.selneria.yuikemall.control;

enum Direction {
	LEFT, RIGHT
}
