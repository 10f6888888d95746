/*
 * Recursively empties a directory: delAllFile deletes each plain file in it and, for each
 * subdirectory, empties it and then removes it, leaving the top directory itself in place. Paths
 * that do not exist or are not directories are ignored.
 */
package com.example.jiayin.tools;

import java.io.File;

public class DeleteFolderAllFile {    
	public static void delAllFile(String path) {     
        File file = new File(path);     
        if (!file.exists()) {     
            return;     
        }     
        if (!file.isDirectory()) {     
            return;     
        }     
        String[] tempList = file.list();     
        File temp = null;     
        for (int i = 0; i < tempList.length; i++) {     
            // Avoids a doubled separator when path already ends with one, e.g. "/a/" plus "b"
            // gives "/a/b".
            if (path.endsWith(File.separator)) {     
                temp = new File(path + tempList[i]);     
            } else {     
                temp = new File(path + File.separator + tempList[i]);     
            }     
            if (temp.isFile()) {     
                temp.delete();     
            }     
            if (temp.isDirectory()) {     
                delAllFile(temp.getPath());// 先删除文件夹里面的文件   
                delFolder(temp.getPath());// 再删除空文件夹   
            }     
        }     
    }     
      
    private static void delFolder(String folderPath) {     
        try {     
            // Empties the folder again before deleting it, because a directory can only be deleted
            // once it has no contents; the boolean result of delete is not checked.
            delAllFile(folderPath); // 删除完里面所有内容   
            String filePath = folderPath.toString();     
            File myFilePath = new File(filePath);     
            myFilePath.delete(); // 删除空文件夹   
        } catch (Exception e) {     
            System.out.println("");     
            e.printStackTrace();    
        }     
    } 
}
