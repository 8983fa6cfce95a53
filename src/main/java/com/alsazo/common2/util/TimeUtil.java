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
		// Raw offset leaves out daylight saving shifts.
		long localoffset = tz.getRawOffset();
		long localtime = gmtTime + localoffset;
		
		return localtime;
	}
	
	/**
	 * @return Get GMT Time in Milliseconds
	 */
	public static Long getGMTTimeInMillis()
	{
		TimeZone tz = TimeZone.getDefault();
		long offset = tz.getRawOffset();
		long gmtTime = System.currentTimeMillis() - offset;
		
		return gmtTime;
	}
	
}
