package com.selneria.yuikemall.control;

public interface PopupListener {
	public void onPopupShown(YkLoadingPopupW panel);
}
