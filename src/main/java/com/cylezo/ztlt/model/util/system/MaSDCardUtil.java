/*
 * Helpers that query external storage state, free space and standard directories through
 * Environment and StatFs.
 */
package com.cylezo.ztlt.model.util.system;

import android.os.Environment;
import android.os.StatFs;

import com.cylezo.ztlt.model.util.tip.L;

import java.io.File;

public class MaSDCardUtil
{
    public static boolean isSDCardUsable()
    {
        // Starts false, so any state not named in these checks, such as a read-only mount, leaves
        // it false.
        boolean result = false;
        // 判断是否存在一个合法的外部存储设备并且有读的权限
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            result = true;
        }
        
        // These checks only ever clear result, and each one rereads the state, so true is returned
        // only when the first read says mounted and no later read matches these states.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_NOFS))
        {
            result = false;
        }
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED))
        {
            result = false;
        }
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_SHARED))
        {
            result = false;
        }
        
        return result;
    }
    
    public static long getSDCardRemainSize()
    {
        // 获取外部存储目录单位大小
        File file = Environment.getExternalStorageDirectory();
        StatFs statfs = new StatFs(file.getPath());
        // Block size times available blocks gives free bytes; for example 4096-byte blocks with
        // 1000 free give 4,096,000. Both values are held as long, so the product is computed in
        // long range.
        long blockSize = statfs.getBlockSize();
        
        // 获取外部存储可用块数
        long availableBlocks = statfs.getAvailableBlocks();
        
        return blockSize * availableBlocks;
    }
    
    public static String getRootDirectoryPath()
    {
        // This is the system root directory from Environment, not the external storage directory
        // returned by getSDCardPath.
        String path = Environment.getRootDirectory().getAbsolutePath();
        
        L.i("MaSDCardUtil", "当前存储路径：" + path);
        
        return path;
    }
    
    public static File getSDCardPath()
    {
        return Environment.getExternalStorageDirectory();
    }
}
