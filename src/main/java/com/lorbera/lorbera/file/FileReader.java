/*
 * Reads a whole file into a byte array sized from the file's length; on any error it closes the
 * stream, logs the error and still returns the array.
 */
package com.lorbera.lorbera.file;

import android.util.Log;

import com.lorbera.lorbera.stream.StreamU;

import java.io.File;
import java.io.FileInputStream;

public class FileReader {
  public static byte[] readBytes(String filePath){
    File file = new File(filePath);
    byte[] bytes = new byte[(int) file.length()];


    FileInputStream fis = null;
    try {

      fis = new FileInputStream(file);
      fis.read(bytes);
      fis.close();
    } catch (Exception e) {
      StreamU.closeSafe(fis);
      Log.e("MmsU", "Cant send mms. Error" + e.getLocalizedMessage());
    }

    return  bytes;
  }

}
