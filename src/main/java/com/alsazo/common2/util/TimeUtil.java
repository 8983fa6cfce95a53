package com.alsazo.common2.util;

import java.util.TimeZone;

public final class TimeUtil 
{
	
	private TimeUtil() {}

	/**
	 * Get LocalTime in Milliseconds
	 * @param time Time in milliseconds
	 * @param offset GMT Offset in Milliseconds
	 * @return Local Time in Milliseconds
	 */
	public static Long getLocalTimeInMillis(long time, long offset)
	{
		// Example: 10:00 at offset +7h is 03:00 GMT, shown as 05:00 under a +2h zone.
		long gmtTime = time - offset;
		TimeZone tz = TimeZone.getDefault();
		// The offset at that instant, daylight saving included.
		long localoffset = tz.getOffset(gmtTime);
		return gmtTime + localoffset;
	}
	
	/**
	 * @return Get GMT Time in Milliseconds
	 */
	public static Long getGMTTimeInMillis()
	{
		// The epoch time is already GMT, whatever the default zone.
		return System.currentTimeMillis();
	}
	
}
