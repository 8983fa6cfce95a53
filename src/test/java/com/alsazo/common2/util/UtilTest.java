/*
 * Checks FileUtil's recursive delete on a temporary tree, and checks TimeUtil's offset conversion
 * with the default zone switched to Berlin for both winter and summer instants. The original zone
 * is restored in finally, so that other tests still see it.
 */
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
		// mkdirs creates both a and b, so the tree below has files at two depths.
		assertTrue(sub.mkdirs());
		Files.write(new File(root, "a/one.txt").toPath(), new byte[] {1});
		Files.write(new File(sub, "two.txt").toPath(), new byte[] {2});
		// The root goes away even though it is not empty.
		FileUtil.delete(root);
		assertFalse(root.exists());
	}
	
	@Test
	public void convertsTimes() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			long hour = 60 * 60 * 1000L;
			// 10:00 at GMT+7 is 03:00 GMT, 04:00 in Berlin in winter and 05:00 in summer
			assertEquals(Long.valueOf(4 * hour), TimeUtil.getLocalTimeInMillis(10 * hour, 7 * hour));
			long july = 1593561600000L;
			// A July instant, where Berlin is two hours ahead of GMT: 10:00 at GMT+7 is 03:00 GMT,
			// which is 05:00 there.
			assertEquals(Long.valueOf(july + 5 * hour), TimeUtil.getLocalTimeInMillis(july + 10 * hour, 7 * hour));
			
			long before = System.currentTimeMillis();
			long gmt = TimeUtil.getGMTTimeInMillis();
			// Bracketing the call between two clock reads allows for any delay between them.
			assertTrue(before <= gmt && gmt <= System.currentTimeMillis());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
	
}
