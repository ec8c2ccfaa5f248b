/*
 * Base for serializable size rules that map an ImageSize to a scaled one, identified by a name and
 * a target width and height.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.control.ImageSize;

import java.io.Serializable;

public abstract class ImageScale implements Serializable {
	private static final long serialVersionUID = -3678062488017706808L;
	protected final String name;
	protected final int width;
	protected final int height;
	public abstract ImageSize scale(ImageSize size);
	public String describe() {
		// Negative dimensions print as "-", so name "fitx", width 720 and height -1 give
		// "fitx!720,-".
		return name + "!" + (width<0?"-":width) + "," + (height<0?"-":height);
	}
	@Override
	public String toString() {
		return describe();
	}
	
	ImageScale(String name, int width, int height){
		this.name = name;
		this.width = width;
		this.height = height;
	}
}
