/*
 * File-system and package helpers: deleting files and directory trees, checking, reading and
 * copying files, hex-encoding bytes, and starting the Android install and uninstall screens.
 * Errors are mostly swallowed, so callers learn of failure only through boolean or null returns,
 * or not at all for the delete methods. readText builds on readFileBytes, and copyFile checks its
 * paths before handing File objects to copyFileStreams.
 */
package com.selneria.yuikemall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	public static void deleteFile(String path) {
		File file=new File(path);
		file.delete();
	}
	
	
	public static void deleteDirectory(String path) {
		if(path!=null) {
			// Trailing slashes are stripped so the ".fordelete" suffix is appended to the
			// directory name itself.
			while(path.endsWith("/")) {
				path = path.substring(0, path.length()-1);
			}
			
			File dir = new File(path);
			if(dir.isFile()) {
				dir.delete();
			}
			else if(dir.isDirectory()) {
				// Rename first so the directory disappears from its original path at once
				if(!path.endsWith(".fordelete")) {
					try
					{
						// Any leftover at the target name from an earlier run is cleared first so
						// the rename can take that name.
						File dest = new File(path+".fordelete/");
						deleteDirectory(dest.getAbsolutePath());
						dest.delete();
						long start =  System.currentTimeMillis();
						dir.renameTo(dest);
						// From here on, deletion works on the renamed path. The recursive call
						// sees the suffix and skips renaming.
						path = dest.getAbsolutePath();
						dir = new File(path);
					}
					catch(Exception ex)
					{
					}
				}
				
				try
				{
					if(dir.exists() && dir.isDirectory())
					{  
						File[] files = dir.listFiles();

						{
							// Subdirectories are emptied recursively before their own delete. An
							// unreadable listing yields null, and the resulting exception is
							// caught and ends the pass.
							for(File file : files){
					            if(file.isDirectory()) {
					            	deleteDirectory(file.getAbsolutePath());
					            }
				            	file.delete();
				            }
						}

						dir.delete();
					}
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
	
	
	public static boolean isFileExists(String path){
		boolean result=false;
		if(!TextUtils.isEmpty(path)){
			File file=new File(path);
			// Directories count as absent, and null or empty paths return false.
			if(file.isFile() && file.exists()) {
				result=true;
			}
		}
		return result;
	}
	
	
	public static void installApk(Context appContext,String apkPath){
		Intent install=new Intent();
		install.setAction(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The path is parsed as a URI, so callers pass a URI string rather than a bare file path.
		// NEW_TASK is needed when starting from a non-activity context.
		install.setDataAndType(Uri.parse(apkPath), "application/vnd.android.package-archive");
		appContext.startActivity(install);
	}
	
	
	private static char[] hexChars = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	public static String bytesToHex(byte[] data) {
		if(data!=null && data.length>0) {
			StringBuffer hex = new StringBuffer(); 
			
			for(byte d : data) {
				// Masking before the unsigned shift drops the sign extension of negative bytes: -1
				// becomes 0xf0 and then 15, giving 'f'. Each byte therefore yields exactly two
				// lowercase digits.
				hex.append(hexChars[(d & 0xf0)>>>4]);
				hex.append(hexChars[(d & 0x0f)]);
			}
			
			return hex.toString();
		}
		
		return "";
	}
	
	
	
	
	public static byte[] readFileBytes(String path) {
		byte[] ret = null;
		
		File file = new File(path);
		
		if(file.exists() && file.isFile()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// The buffer is sized to the file length and filled by a single read. Null is
				// returned when the file is missing or reading throws.
				ret = new byte[(int) file.length()];
				fis.read(ret);
			} catch (FileNotFoundException ex) {
				ret = null;
			} catch (IOException ex) {
				ret = null;
			}
			finally {
				if(fis!=null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
		return ret;
	}
	
	public static File getFile(String path) {
		return new File(path);
	}
	
	/**
	 * The file's text as UTF-8; "" when it cannot be read.
	 */
	public static String readText(File file) {
		byte[] bytes = readFileBytes(file.getPath());
		try {
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
	
	
	public static void uninstallPackage(Context context, String pkgName) {
        Intent installIntent = new Intent(Intent.ACTION_DELETE);
        installIntent.setData(Uri.parse("package:" +pkgName));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);
	}
	
	
	
	
	
	public static boolean copyFile(String fileSrc, String fileDest, boolean needDeleteSeedWhileFailed) {
		if(!TextUtils.isEmpty(fileSrc) && !TextUtils.isEmpty(fileDest)) {
			return FileUtil.copyFileStreams(new File(fileSrc), new File(fileDest), needDeleteSeedWhileFailed);
		}
		
		return false;
	}
	
	public static boolean copyFileStreams(File fileSrc, File fileDest, boolean needDeleteSeedWhileFailed) {
		boolean success = false;
		
		if(fileSrc.exists() && fileSrc.isFile() && fileSrc.canRead()) {
			if(!fileDest.getParentFile().exists()) {
				fileDest.getParentFile().mkdirs();
			}
			// An existing destination is deleted only when the flag is set; otherwise
			// FileOutputStream truncates it when opened.
			if(fileDest.exists()) {
				if(needDeleteSeedWhileFailed) {
					fileDest.delete();
				} else {
					// 文件已经存在了
				}
			}
			
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(fileSrc);
				out = new FileOutputStream(fileDest);
				
				byte[] buf = new byte[1024];
				int sz = 0;
				while ((sz = in.read(buf)) > 0) {
					out.write(buf, 0, sz);
				}
				out.flush();
				
				success = true;
			}
			catch(Exception ex) {
				success = false;
				// On any failure the partial destination is removed, whatever the flag says.
				fileDest.delete();
			}
			finally {
				if(in!=null) {
					try {
						in.close();
					}
					catch(IOException e) {}
				}
				if(out!=null) {
					try {
						out.close();
					}
					catch(IOException e) {}
				}
			}
		}
		
		return success;
	}
	

}
