/*
 * Immutable pair of object type and id, both set once in the constructor.
 */
package com.selneria.yuikemall.appx;

/**
 * The object a new comment was posted on; the payload of message 10041.
 */
public class CommentTarget {
	public final String objectType;
	public final long objectId;

	public CommentTarget(String objectType, long objectId) {
		this.objectType = objectType;
		this.objectId = objectId;
	}
}
