/*
 * Reads a text file line by line in the platform default charset and returns its text, or null for
 * a directory, a missing file or a read error.
 */
package com.example.jiayin.tools;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadTextFile {
	public static String ReadTxtFile(String filePath) 
	{
		String content = "";   
		File file = new File(filePath);
		if (file.isDirectory()) {
			//检查此路径名的文件是否是一个目录（文件夹）
			return null;
		} else {
			try { 
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				//分行读取
				while (( line = buffreader.readLine()) != null)
				{
					// Adds a newline after every line, including the last, so a file without a
					// trailing newline gains one; concatenation copies the growing content on each
					// line.
					content += line + "\n";					
				} 
				instream.close();
			}
			catch (FileNotFoundException e) 
			{
				return null;
			}
			catch (IOException e) 
			{
				Log.d("TestFile", e.getMessage());
				// Any read error gives null, so callers cannot tell a failed read from a directory
				// or a missing file.
				return null;//读取中途出错：不返回不完整的内容
			}
		}
		return content;
	}
}
