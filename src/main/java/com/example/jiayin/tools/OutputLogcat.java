/*
 * Prints a long string to standard output in pieces of 990 characters, e.g. 2000 characters print
 * as 990, 990 and 20.
 */
package com.example.jiayin.tools;

public class OutputLogcat {
	public static void put_all_to_logcat(String to_log)
	{
		// For a length that is an exact multiple of 990, the inclusive loop adds one extra empty
		// line, e.g. 1980 gives two full pieces and one empty one.
		int count_time = to_log.length()/990;
		for(int i=0;i<=count_time;i++)
		{
			int start_index = i*990;
			int end_index = (i+1)*990;
			if(end_index>to_log.length())
			{
				end_index = to_log.length();
			}
	        System.out.println(to_log.substring(start_index, end_index));		
		}
	}	
}
