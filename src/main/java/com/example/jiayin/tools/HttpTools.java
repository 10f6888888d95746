/*
 * Wraps a string's UTF-8 bytes in an in-memory stream so string content can be handed to code that
 * expects an InputStream.
 */
package com.example.jiayin.tools;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HttpTools {
	
	//将字符串转成inputstream 输入流
	public static InputStream StringTOInputStream(String instr) throws Exception 
	{
		return new ByteArrayInputStream(instr.getBytes("UTF-8"));  
    }

}
