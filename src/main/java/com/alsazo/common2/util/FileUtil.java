/*
 * Deletes a file, recursively emptying directories first when force is true.
 */
package com.alsazo.common2.util;

import java.io.File;
import java.io.IOException;

public final class FileUtil 
{

	public static void delete(File file, boolean force) throws IOException
	{
		// listFiles gives null for plain files, which ends the recursion.
		File[] files = (force ? file.listFiles() : null);
		if (files != null) {
			for (File f : files) {
				delete(f, force);
			}
		}
		// A failed delete is an error only if the file still exists.
		if (!file.delete() && file.exists()) {
			throw new IOException("Cannot delete " + file);
		}
	}
	
	public static void delete(File file) throws IOException
	{
		delete(file, true);
	}
	
}
