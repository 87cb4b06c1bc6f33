/*
 * Queries external storage: whether it is mounted, and its free and total space from StatFs block
 * counts.
 */
package com.http.fileutils;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {
    // 判断SD卡是否已挂载
    public static boolean ExistSDCard(){
        /**已挂载状态**/
        String  PathSD= Environment.MEDIA_MOUNTED;
        /**获取外部存储状态**/
        String  PathState=Environment.getExternalStorageState();
        /**对比  如果相等 返回true**/
        return   PathState.equals(PathSD);
    }
    // 获取SD卡的剩余空间
    public static long getSDFreeSize(){
        // The block size is widened to long before multiplying, so a large card doesn't overflow
        // int.
        StatFs fs=new StatFs(Environment.getExternalStorageDirectory().getPath());
        /**单个存储块大小**/
        long BlockSize=fs.getBlockSize();
        /**获取 存储块个数**/
        long AvaliableBlock=fs.getAvailableBlocks();
        /**计算字节数*/
           return (BlockSize*AvaliableBlock);
    }
    // 获取SD卡的完整空间大小
    public static long getSDAllSize(){
        // Unlike getSDFreeSize, which returns bytes, this returns whole megabytes: 4096-byte
        // blocks × 1,000,000 = 4,096,000,000 bytes, which truncating division turns into 3906 MB.
        StatFs fs=new StatFs(Environment.getExternalStorageDirectory().getPath());
        /**单个存储块大小**/
        long BlockSize=fs.getBlockSize();
        /**获取 存储块Zong 个数**/
        long AllBlock=fs.getBlockCount();
        /**计算MB*/
        return  (BlockSize*AllBlock)/1024/1024;
    }
}
