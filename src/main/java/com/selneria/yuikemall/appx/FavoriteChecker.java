/*
 * Adds login-gate checks to LoaderHost, one overload per model type, each returning a boolean the
 * caller acts on. The album, activity and product overloads also take the BusinessType of the
 * action; the user and brand overloads take only the model.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;

/***
 * 由界面宿主实现的收藏状态查询接口。
 */
public interface FavoriteChecker extends LoaderHost {
	public boolean requireLogin(Album albm, BusinessType type);
	public boolean requireLogin(ActivityInfo acif, BusinessType type);
	public boolean requireLogin(ProductItem prdt, BusinessType type);
	
	public boolean requireLogin(UserInfo usin);
	public boolean requireLogin(Brand brand);
}
