/*
 * Reports whether a path names a file that exists and is readable; a null or empty path counts as
 * absent.
 */
package com.lorbera.lorbera.file;

import android.text.TextUtils;

import java.io.File;

public class FileCheck {


  public static boolean exist(String path){
    if (TextUtils.isEmpty(path)){
      return false;
    }

    File file = new File(path);

    return file.exists() && file.canRead();
  }

  public static boolean notExist(String path){
    return !exist(path);
  }
}
