/*
 * Accepts only paths that exist as plain files, so directories are rejected.
 */
package com.selneria.yuikemall.cache;

import java.io.File;
import java.io.FileFilter;

class FileOnlyFilter implements FileFilter{
	@Override
	public boolean accept(File pathname) {
		return pathname.isFile();
	}
}
