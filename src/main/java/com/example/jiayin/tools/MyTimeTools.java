/*
 * Returns the difference between two millisecond timestamps in whole seconds, start minus end,
 * truncated toward zero; e.g. 5500 and 1000 give 4.
 */
package com.example.jiayin.tools;

public class MyTimeTools {
	public static long dateDiffrentTime(long start_time_millions, 
			long end_time_millions) {
			//设置返回值的单位 ,默认为秒
			long result_time = 0;
			try {
			    result_time = (start_time_millions - end_time_millions) / 1000;
			} catch (Exception e) {
			    e.printStackTrace();
			}
			return result_time;
	}

}
