/*
 * Stores byte arrays as one file per key in a directory named after the cache under getRootDir().
 * Reads load a whole file and keep it only if BytesUtil.isValid accepts it. Writes go to a
 * temporary file that is renamed onto the key after closing. trim deletes files in the order
 * ModifiedTimeComparator gives, weighing age against ttl, then calls onTrimmed. Every operation
 * does nothing, or returns null, while the root directory is empty.
 */
package com.selneria.yuikemall.cache;

import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.StatsKey;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.util.BytesUtil;
import com.selneria.yuikemall.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

abstract class FileCache extends AbstractCache<String, byte[]> {
	protected abstract void onTrimmed();
	private String cacheDir = null;
	public abstract String getRootDir();

    @Override
    protected byte[] read(String key) throws IOException {
        return loadBytes(key);
    }

    @Override
    protected void write(String key, byte[] data) throws IOException {
        saveBytes(key, data);
    }

    public FileCache(String name, int maxSize, boolean disabled, int ttl) {
		super(name, maxSize, disabled, ttl);
	}
    
    private String getCacheDir() {
    	// A cached non-empty path is returned without re-checking the disk, so after clear() the
    	// directory stays gone until saveBytes recreates it. An empty root caches nothing and is
    	// retried on the next call.
    	if (!TextUtils.isEmpty(cacheDir)) return cacheDir;
    	
    	String rootDir = getRootDir();
    	if (TextUtils.isEmpty(rootDir)) return null;
    	
		cacheDir = rootDir + File.separator + name + File.separator;
    	File d = new File(cacheDir);
    	if (!d.exists()) d.mkdirs();
		return cacheDir;
    }
    
    public String getFilePath(String uniqueName) {
    	String tempDir = getCacheDir();
    	if (TextUtils.isEmpty(tempDir)) return null;
		
		File todelete = new File(tempDir, uniqueName);
		return todelete.getAbsolutePath();
    }

    @Override
    public void clear() {
    	FileUtil.deleteDirectory(getCacheDir());
    }
    
    @Override
    public void logStats() {
    	String tempDir = getCacheDir();
    	if (tempDir == null) return;

        File file = new File(tempDir);
        if (!file.exists() || !file.isDirectory()) return;

        File[] files = file.listFiles(new FileOnlyFilter());
        if (files == null || files.length <= 0) return;
    	
        // Rounds to the nearest thousand: 1499 files report 1000, 1500 report 2000 and 300 report
        // 0.
        int count = Math.round(files.length*1.0f/1000) * 1000;
        StatsReporter.onStatEvent(AppCore.context, StatsKey.Performance_LocalFileCountv3, "FileCountv2", String.format("%d", count), "FileCache", name);
    }
    
    @Override
    public void trim(boolean aggressive) {
    	String tempDir = getCacheDir();
    	if (tempDir == null) return;

        File file = new File(tempDir);
        if (!file.exists() || !file.isDirectory()) return;

        File[] files = file.listFiles(new FileOnlyFilter());
        if (files == null || files.length<=0) return;

        try {
			Arrays.sort(files, new ModifiedTimeComparator());
		} catch (IllegalArgumentException e) {
			//排序可能抛出Comparison method violates general contract!，重新整理一次
			trim(aggressive);
			return;
		}
        
		// Age cutoff in milliseconds: with ttl 7 it lies 604,800,000 ms before now.
		long unModifiedTime = System.currentTimeMillis() - 86400000L * getTtl();
        // Walks from the last sorted entry down and never below index maxSize, so the first
        // maxSize entries always survive; entries at index 800 or more are deleted whatever their
        // age.
        for (int i=files.length-1; i>=getMaxSize(); i--) {
        	if (i < 0) break;
        	File test = files[i];
        	// A file inside the ttl stops the walk, except that aggressive mode keeps deleting
        	// such files in the upper half (with 100 files, indices 50 and up).
        	if (test.lastModified() > unModifiedTime && i<800) {
        		if (aggressive && i >= files.length/2 && i >= getMaxSize()) { //aggressive时多删一些
        			test.delete();
        			continue;
        		}
        		break;
        	}
			test.delete();
			if (!aggressive) {
				// 400L / files.length is whole-number division: 100 files give 4, capped to 0.7,
				// so a pass stops at index 70; more than 400 files give 0, so only the age check
				// or the maxSize bound ends the walk.
				float a = 400L / files.length; //文件数小的时候阈值放大一些，防止总删不完
				if (a >= 0.7f) a = 0.7f;
				if (i<=a*files.length) break;
			}
        }
        onTrimmed();
    }
    
    protected byte[] loadBytes(String key) throws IOException{
    	String tempDir = getCacheDir();
    	if (tempDir == null) return null;

		byte[] result = null;
		File file = new File(tempDir, key);
		
	    if (file.exists()) {
		    FileInputStream inStream = null;
	    	byte[] buffer;
	    	try {
	        	inStream = new FileInputStream(file);
				// The buffer is sized from file.length() and filled by one read call; missing
				// files, rejected content and swallowed read errors all give null.
				buffer = new byte[(int)file.length()];
				inStream.read(buffer);

		    	if (! BytesUtil.isValid(buffer)) return result;
		    	else result = buffer;
		    	
			} catch (IOException e) {
				return result;
			} finally {
				if (inStream != null) {
		    		try { inStream.close(); } catch (Exception e) {}
		    	}
			}
		}
		return result;
    }

    protected void saveBytes(String key, byte[] buffer) throws IOException {
    	if (! BytesUtil.isValid(buffer)) return;
    	
    	String tempDir = getCacheDir();
    	if (tempDir == null) return;

		// Writing under key + "temp" and renaming after close means the key's file appears only
		// once the whole buffer is written.
		File file = new File(tempDir, key + "temp");
		FileOutputStream outStream = null;
		try {
			if (file.exists()) file.delete();
			// Needed because getCacheDir() does not recreate a directory that clear() removed.
			if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
			outStream = new FileOutputStream(file);
			outStream.write(buffer);
			outStream.flush();
		} catch (IOException e) {
			// The temp file is removed on failure, so the rename below finds nothing and the old
			// entry stays.
			file.delete();
		} finally {
			long btime, etime;
			if (outStream != null) {
		    	try {
					outStream.close();
			    	file = new File(tempDir, key + "temp");
			    	File torename = new File(tempDir, key);
			    	if (file.exists()) {
			    		if (torename.exists()) torename.delete();
				    	btime = System.currentTimeMillis();
			    		file.renameTo(torename);
				    	etime = System.currentTimeMillis();
			    	}
		    	} catch (Exception e) {}
        	}
		}
    }
}
