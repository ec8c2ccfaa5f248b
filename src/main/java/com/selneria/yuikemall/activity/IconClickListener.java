package com.selneria.yuikemall.activity;

/**
 * 使用表情的业务需要实现该回调接口
 */
public interface IconClickListener {
	/**
	 * 实现该方法进行点击表情的响应
	 * @param item--点击的表情对象(EmoticonItem)可以通过item获悉点击的表情资源ID等
	 */
	public void onIconClick(EmoticonItem item);
}
