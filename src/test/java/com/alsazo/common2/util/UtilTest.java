package com.alsazo.common2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.Test;

public class UtilTest {
	
	@Test
	public void deletesTree() throws Exception {
		File root = Files.createTempDirectory("common2").toFile();
		File sub = new File(root, "a/b");
		assertTrue(sub.mkdirs());
		Files.write(new File(root, "a/one.txt").toPath(), new byte[] {1});
		Files.write(new File(sub, "two.txt").toPath(), new byte[] {2});
		FileUtil.delete(root);
		assertFalse(root.exists());
	}
	
	@Test
	public void convertsToLocalTime() {
		long hour = 60 * 60 * 1000L;
		// 10:00 at GMT+7 is 03:00 GMT
		assertEquals(Long.valueOf(3 * hour + TimeZone.getDefault().getRawOffset()), TimeUtil.getLocalTimeInMillis(10 * hour, 7 * hour));
	}
	
}
