/*
 * Reads an InputStream to its end in 4096-byte chunks into a memory buffer and decodes all the
 * bytes as UTF-8 at once, so a multibyte character split across two chunks still decodes
 * correctly. The stream is left open.
 */
package com.example.jiayin.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MyInputstreamToString {
    static final int BUFFER_SIZE = 4096;  
    public static String InputStreamTOString(InputStream in) throws Exception{  
          
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] data = new byte[BUFFER_SIZE];  
        int count = -1;  
        while((count = in.read(data,0,BUFFER_SIZE)) != -1) 
        {
        	outStream.write(data, 0, count);  
        }
              
        return new String(outStream.toByteArray(),"utf-8");  
    } 
}
