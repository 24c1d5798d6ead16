/*
 * Creates a directory path, including any missing parent directories, when it does not already
 * exist, and logs the path only when it tries to create it.
 */
package com.garnorio.util;

import android.util.Log;

import java.io.File;

/**
 * 파일 관련 공통함수
 */
public class FileUtils {
    
    private static final String TAG = FileUtils.class.getSimpleName();
    /*
        @ 디렉토리를 만드는 함수
     */
    public static void createDirectory (String path){
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            Log.d(TAG, "- createDirectory path = " + path);
            fileDir.mkdirs();
        }

    }
}
