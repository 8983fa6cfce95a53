package com.alsazo.common2.util;

import java.io.File;
import java.io.IOException;

public final class FileUtil 
{

	public static void delete(File file, boolean force) throws IOException
	{
		// Children are removed first, since File.delete fails on non-empty directories.
		if (force && file.isDirectory()) {
			for (File f : file.listFiles()) {
				delete(f, force);
			}
		}
		file.delete();
	}
	
	public static void delete(File file) throws IOException
	{
		delete(file, true);
	}
	
}
