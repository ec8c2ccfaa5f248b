/*
 * Column heights whose columns split the width left after both offsets evenly, e.g. 720 wide with
 * offsets of 10 over 3 columns gives about 233.3 each. Head height becomes the base height and
 * foot height becomes the extra height.
 */
package com.selneria.yuikemall.control;

public class EvenColumnHeights extends ColumnHeights {
	public EvenColumnHeights(int containerWidth, int columnCount, int startOffset, int endOffset, int headHeight, int footHeight) {
		super(evenWeights(containerWidth - startOffset - endOffset, columnCount), startOffset, endOffset, headHeight, footHeight);
	}
	
	private static float[] evenWeights(float width, int columnCount) {
		float[] weights = new float[columnCount];
		for (int i = 0; i < columnCount; i++) {
			weights[i] = width / columnCount;
		}
		return weights;
	}
}
