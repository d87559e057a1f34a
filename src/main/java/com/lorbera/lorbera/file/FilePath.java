/*
 * Prefixes a file name with the external storage directory path and a slash.
 */
package com.lorbera.lorbera.file;

import android.os.Environment;

public class FilePath {
  public static String addSdCardPathToFile(String fileName){
    return Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
  }
}
