/*
 * Four numbered levels with one-step moves that clamp at the ends: Level1.lower() and
 * Level4.higher() return themselves.
 */
package com.selneria.yuikemall.cache;

public enum PriorityLevel {
	
	/**
	 * Declaration order puts Level4 before Level3, so ordinal(), compareTo and values() follow
	 * that order, not value.
	 */
	Level1(1),
	Level2(2),
	Level4(4),
	Level3(3);
	
	public final int value;
	
	public PriorityLevel lower() {
		if (this == PriorityLevel.Level1) {
			return PriorityLevel.Level1;
		} else if (this == PriorityLevel.Level2) {
			return PriorityLevel.Level1;
		} else if (this == PriorityLevel.Level3) {
			return PriorityLevel.Level2;
		} else if (this == PriorityLevel.Level4) {
			return PriorityLevel.Level3;
		}
		// Unreachable for the four constants and serves only as the fallback.
		return PriorityLevel.Level1;
	}
	public PriorityLevel higher() {
		if (this == PriorityLevel.Level1) {
			return PriorityLevel.Level2;
		} else if (this == PriorityLevel.Level2) {
			return PriorityLevel.Level3;
		} else if (this == PriorityLevel.Level3) {
			return PriorityLevel.Level4;
		} else if (this == PriorityLevel.Level4) {
			return PriorityLevel.Level4;
		}
		return PriorityLevel.Level4;
	}
	
	private PriorityLevel(int value) {
		this.value = value;
	}
	
	/**
	 * Prints, for example, 'level3'.
	 */
	@Override
	public String toString() {
		return "level" + this.value;
	}
	
}
