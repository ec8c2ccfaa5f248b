/*
 * Keeps the launch screen images cached. prefetchLaunchImages downloads every frame image into the
 * Launcher cache at low priority. It calls buildLaunchImages when a success callback brings the
 * count of finished downloads, failures included, up to the number started, or at once when none
 * were started. buildLaunchImages composes each content's frames through renderFrames into one
 * screen-sized PNG, then saveLaunchConfig stores the schedule as JSON for loadLaunchConfig.
 * preloadLaunchImages only fetches the general config's tail image.
 */
package com.selneria.yuikemall.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.AppCore;
import com.selneria.yuikemall.BaseApplication;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.control.ViewBase;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

public class LaunchImageManager
{
	/**
	 * Six names map to ImageView.ScaleType constants and two select YkImageView's own modes by
	 * code. An unknown name or a null argument leaves the view's scale type as it was.
	 */
	private static void applyScaleType(String scaleTypeString, YkImageView theImageView) 
	{
		if(scaleTypeString != null && theImageView != null)
		{
			// 设置图片的缩放模式
			if(scaleTypeString.equals("CENTER_CROP"))theImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			else if(scaleTypeString.equals("CENTER_INSIDE"))theImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			else if(scaleTypeString.equals("FIT_XY"))theImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			else if(scaleTypeString.equals("FIT_START"))theImageView.setScaleType(ImageView.ScaleType.FIT_START);
			else if(scaleTypeString.equals("FIT_END"))theImageView.setScaleType(ImageView.ScaleType.FIT_END);
			else if(scaleTypeString.equals("FIT_CENTER"))theImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			else if(scaleTypeString.equals("fitTop"))theImageView.setYkScaleType(10);
			else if(scaleTypeString.equals("fitLeft"))theImageView.setYkScaleType(13);
		}
	}
	
	/**
	 * The two keywords give the framework constants. Anything else goes through ViewBase.getDouble
	 * and is truncated, so a result of 12.7 gives 12. Zero, negative, null or unparsable input
	 * keeps defaultValue, and any parse exception is swallowed.
	 */
	private static int parseSize(String sizeString, int defaultValue)
	{
		int size = defaultValue;
		if(sizeString != null)
		{
			if(sizeString.equals("MATCH_PARENT"))size = LayoutParams.MATCH_PARENT;
			else if(sizeString.equals("WRAP_CONTENT"))size = LayoutParams.WRAP_CONTENT;
			else 
			{
				try{
					
					double value = ViewBase.getDouble(sizeString, null);
					if(value > 0)size = (int)value;
					
				} catch (Exception e) {}
			}
		}
		return size;
	}
	
	/**
	 * Both listener methods are empty, so nothing waits on or reacts to this download. It returns
	 * early when the session config or its general section is missing, or the URL is empty.
	 */
	public static final void preloadLaunchImages()
	{
		final LcConfig config = DeepLinkRouter.getSessionConfig();

		if(config == null)
		{
			return;
		}
		
		final LcConfigGeneral configGeneral = config.getGeneral();
		
		if(configGeneral == null)
		{
			return;
		}
		
		final String iconUrl = configGeneral.getTailImageUrl();
		
		if(!TextUtils.isEmpty(iconUrl))
		{
			final String cachedImagePath = ResourceUrls.getCachePath(BusinessType.Launcher, iconUrl, null);
			if(!FileUtil.isFileExists(cachedImagePath))
			{
				//file did not exist.
				ResourceUrls.downloadIfMissing(PageContext.config, BusinessType.Launcher, iconUrl, iconUrl, null, new LoadListener() {
					
					@Override
					public void onLoaded(LoadResult resource) {}
					
					@Override
					public void onError(String localId, Exception e) {}
				}, Priority.LOW, false);
			}
		}
	}
	
	/**
	 * It returns without building when the config, launch section, templates or contents are
	 * missing or empty, or when no network is available. In that case the schedule stored earlier
	 * stays in place.
	 */
	public static final void prefetchLaunchImages() 
	{
		final LcConfig config = DeepLinkRouter.getSessionConfig();

		if(config == null)
		{
			return;
		}
		
		final LcConfigLaunch configLaunch = config.getLaunch();
		
		if(configLaunch == null)
		{
			return;
		}
		
		if(configLaunch.getTemplates() == null || configLaunch.getTemplates().size() <= 0)
		{
			return;
		}
		
		if(configLaunch.getContents() == null || configLaunch.getContents().size() <= 0)
		{
			return;
		}
		
		//test enable network state.
		if(!NetworkUtils.isNetworkAvailable(AppCore.application))return;
		
		// counter counts finished downloads, successes and failures alike, while total counts
		// downloads started; both are shared between this loop and the listener.
		final AtomicInteger counter = new AtomicInteger(0);
		final AtomicInteger total = new AtomicInteger(0);
		final LoadListener impl = new LoadListener() {
			
			@Override
			public void onLoaded(LoadResult resource) 
			{
				if(counter.incrementAndGet() == total.get())
				{
					//prefetch successfully.
					buildLaunchImages(configLaunch);
				}
			}
			
			@Override
			public void onError(String localId, Exception e) 
			{
				//resource request failed.
				counter.incrementAndGet();
			}
		};
		
		for(LcConfigLaunchContent launchContent : configLaunch.getContents())
		{
			if(launchContent.getFrameImages() == null)
			{
				continue;
			}
			
			for(String imageId : launchContent.getFrameImages())
			{
				// Only requests for which downloadIfMissing returns true are added to total, the
				// count that counter must reach. The id is cached under BusinessType.Launcher, the
				// same key buildLaunchImages later passes to getCachePath.
				final boolean success = ResourceUrls.downloadIfMissing(PageContext.config, BusinessType.Launcher, imageId, imageId, null, impl, Priority.LOW, false);
				if(success)
				{
					total.incrementAndGet();
				}
			}
		}
		
		// With nothing counted, onLoaded can never see counter equal 0, so the build runs here at
		// once with whatever is already cached.
		if(total.get() == 0)
		{
			buildLaunchImages(configLaunch);
		}
	}
	
	public static String getCachedImagePath(final String imageId)
	{
		return ResourceUrls.getCachePath(BusinessType.Launcher, imageId, null);
	}
	
	/**
	 * Adds one LauncherConfig per content, in content order, even when nothing gets rendered for
	 * it. The composite is rendered only when the template index is in range, the template exists,
	 * both frame lists are non-empty, every non-empty frame id is cached and no composite file
	 * exists yet. Being static synchronized, calls run one at a time on the class lock.
	 */
	static synchronized void buildLaunchImages(final LcConfigLaunch configLaunch)
	{
		{
			//合成一张启动图
			ArrayList<LauncherConfig> configs = new ArrayList<LauncherConfig>();
			
			//遍历每一个启动图帧，然后创建一个对应的 LauncherConfig 对象，添加到启动帧列表里面
			for(LcConfigLaunchContent content : configLaunch.getContents())
			{
				final String imageId = content.getUniqueName();
				
				final String localImagePath = getCachedImagePath(imageId);
				
				LauncherConfig launcherConfig = new LauncherConfig();
				launcherConfig.setStartTime(content.getStartTime());
				launcherConfig.setEndTime(content.getEndTime());
				launcherConfig.setImageLocal(localImagePath);
				
				configs.add(launcherConfig);
				
				//绘制本地图片
				if(content.getUseTemplate() >= 0 && content.getUseTemplate() < configLaunch.getTemplates().size())
				{
					// The index is range-checked before the cast, so with two templates an index
					// of 2 or -1 renders nothing.
					LaunchTemplate template = configLaunch.getTemplates().get((int)content.getUseTemplate());
					if(template != null)
					{
						boolean isAllImagesExists = true;
						ArrayList<String> frameImages = content.getFrameImages();
						ArrayList<LaunchLayoutFrame> layoutFrames = template.getFrames();
						
						if(frameImages != null && frameImages.size() > 0
								&& layoutFrames != null && layoutFrames.size() > 0)
						{
							//确认在当前时刻所有的帧图片都已存在于本地
							
							for(String frameImage : frameImages)
							{
								if(!TextUtils.isEmpty(frameImage) && !FileUtil.isFileExists(ResourceUrls.getCachePath(BusinessType.Launcher, frameImage, null)))
								{
									isAllImagesExists = false;
									break;
								}
							}
							
							// An existing composite is kept, so a content whose unique name is
							// unchanged is not redrawn even if its frames or template change.
							if(isAllImagesExists && !FileUtil.isFileExists(localImagePath))
							{
								// A full-screen ARGB_8888 bitmap needs 1080 × 1920 × 4 = 8,294,400
								// bytes. Running out of memory only skips this content's image;
								// its schedule entry is already in the list.
								try
								{
									renderFrames(layoutFrames, frameImages, content);
								} catch (OutOfMemoryError e){}
							}
						}
					}
				}
			}
			
			//把需要的信息存储到本地
			saveLaunchConfig(configs);
		}
	}
	
	private static void saveLaunchConfig(ArrayList<LauncherConfig> configs)
	{
		AppCore.putString("KEY_LAUNCHER_xxy", YkBase.listToJson(configs).toString());
	}
	
	/**
	 * Reads from an empty JSON array when nothing was stored, and returns null when the stored
	 * text is not a valid JSON array.
	 */
	public static ArrayList<LauncherConfig> loadLaunchConfig()
	{
		ArrayList<LauncherConfig> result = null;
		String jsonString = AppCore.getString("KEY_LAUNCHER_xxy", "[]");
		
		try
		{
			result = YkBase.parseList(new JSONArray(jsonString), LauncherConfig.class, false, true);
		} catch (JSONException e){}
		
		return result;
	}
	
	//渲染图片
	private static void renderFrames(ArrayList<LaunchLayoutFrame> layoutFrames, ArrayList<String> frameImages, LcConfigLaunchContent content)
	{
		// Draws the frames into an off-screen layout and writes it as a PNG to the content's
		// composite path. Nothing is written when either list is null or empty or the screen size
		// is not positive.
		if(frameImages == null || frameImages.size() <= 0 || layoutFrames == null || layoutFrames.size() <= 0)
			return ;
		
		//获取当前设备的宽高
		int clientWidth = AppCore.getScreenWidth();
		int clientHeight = AppCore.getScreenHeight(-1);
		if(clientHeight <= 0 || clientWidth <= 0)
			return;
		
		// Frames and image ids pair up by index, so three layout frames with two image ids give
		// two views.
		int size = Math.min(frameImages.size(), layoutFrames.size());
		BaseApplication app = AppCore.application;
		RelativeLayout layout = new RelativeLayout(app);
		for(int i = 0; i < size; i ++)
		{
			LaunchLayoutFrame layoutFrame = layoutFrames.get(i);
			String imageId = frameImages.get(i);

			YkImageView iv = new YkImageView(app);
			iv.setDrawImageviewBorder(false);
			if(layoutFrame.getScaleType() != null)
				applyScaleType(layoutFrame.getScaleType(), iv);
			
			//parse LayoutParams
			int width = LayoutParams.WRAP_CONTENT;
			int height = LayoutParams.WRAP_CONTENT;
			
			if(layoutFrame.getWidth() != null)
				width = parseSize(layoutFrame.getWidth(), width);
			
			if(layoutFrame.getHeight() != null)
				height = parseSize(layoutFrame.getHeight(), height);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			
			int marginLeft = 0;
			int marginRight = 0;
			int marginTop = 0;
			int marginBottom = 0;
			
			if(layoutFrame.getMarginLeft() != null)
				marginLeft = (int)Math.round(ViewBase.getDouble(layoutFrame.getMarginLeft(), null));
			
			if(layoutFrame.getMarginRight() != null)
				marginRight = (int)Math.round(ViewBase.getDouble(layoutFrame.getMarginRight(), null));
			
			if(layoutFrame.getMarginTop() != null)
				marginTop = (int)Math.round(ViewBase.getDouble(layoutFrame.getMarginTop(), null));
			
			if(layoutFrame.getMarginBottom() != null)
				marginBottom = (int)Math.round(ViewBase.getDouble(layoutFrame.getMarginBottom(), null));
			
			params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
			
			// The boolean getters never return null, so every rule is added. A value of -1 is
			// RelativeLayout.TRUE and turns the rule on, while 0 leaves it off.
			if(layoutFrame.getAlignParentLeft() != null)
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, layoutFrame.getAlignParentLeft() ? -1 : 0);
			
			if(layoutFrame.getAlignParentRight() != null)
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, layoutFrame.getAlignParentRight() ? -1 : 0);
			
			if(layoutFrame.getAlignParentTop() != null)
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, layoutFrame.getAlignParentTop() ? -1 : 0);
			
			if(layoutFrame.getAlignParentBottom() != null)
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, layoutFrame.getAlignParentBottom() ? -1 : 0);
			
			if(layoutFrame.getCenterHorizontal() != null)
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, layoutFrame.getCenterHorizontal() ? -1 : 0);
			
			if(layoutFrame.getCenterVertical() != null)
				params.addRule(RelativeLayout.CENTER_VERTICAL, layoutFrame.getCenterVertical() ? -1 : 0);
			
			if(layoutFrame.getCenterInParent() != null)
				params.addRule(RelativeLayout.CENTER_IN_PARENT, layoutFrame.getCenterInParent() ? -1 : 0);
			
			//读取并设置帧图片，并根据这张图更新所有的宽高和WRAP_CONTENT
			Bitmap bitmap = com.selneria.BitmapDecoder.decodeFile(ResourceUrls.getCachePath(BusinessType.Launcher, imageId, null));
			
			// WRAP_CONTENT is scaled from a 640-pixel-wide design to the screen width, height
			// included to keep the aspect ratio. A 320 × 100 bitmap on a 1080-wide screen gets 540
			// × 168, since 108000 / 640 = 168.75 truncates to 168. A null bitmap leaves
			// WRAP_CONTENT in place.
			if(params.width == LayoutParams.WRAP_CONTENT && bitmap != null)
				params.width = bitmap.getWidth()*clientWidth/640;
			
			if(params.height == LayoutParams.WRAP_CONTENT && bitmap != null)
				params.height = bitmap.getHeight()*clientWidth/640;
			
			iv.setImageBitmap(bitmap);
			
			//添加该图片到layout
			layout.addView(iv, params);
		}

		//set views and draw
		layout.measure(View.MeasureSpec.makeMeasureSpec(clientWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(clientHeight, View.MeasureSpec.EXACTLY));
		// The layout is never attached to a window, so it is measured at exactly the screen size
		// and laid out by hand before draw can place its views.
		layout.layout(0, 0, clientWidth, clientHeight);
		Bitmap bitmap = com.selneria.BitmapDecoder.createBitmap(clientWidth, clientHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		layout.draw(canvas);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		
		//Store to local file
		final String targetPath = getCachedImagePath(content.getUniqueName());
		// The PNG goes to the target name plus the thread id, for example <target>.12 on thread
		// 12. It is renamed onto the target only after closing, so the target never holds a
		// half-written file.
		final String tempPath = targetPath + "." + Thread.currentThread().getId();
		FileUtil.deleteFile(tempPath);
		
		FileOutputStream fos = null;
		
		try
		{
			fos = new FileOutputStream(tempPath);
			
		} catch (FileNotFoundException e) {
			
			// No file is written here, so the composite stays absent and a later build tries
			// again.
			return ;
		}
		
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

		try {
			
			fos.flush();
			fos.close();
			
		} catch (IOException e) {

			return ;
		}
		
		bitmap.recycle();
		
		FileUtil.deleteFile(targetPath);
		new File(tempPath).renameTo(new File(targetPath));
	}
}
