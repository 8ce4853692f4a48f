/*
 * Logs long error messages to logcat in pieces: short text goes out as one line, while longer text
 * is cut into byte-limited segments, numbered in order, with each cut kept on a whole character.
 */
package com.ixsalix.huixinxuan.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * 解决logcat部分内容不显示的问题
 */
public class LogUtils {

    /**
     * 4K分段打印
     *
     * @param LOG_TAG
     * @param log
     */
    public static void e(final String LOG_TAG, final String log) {
        int log_len = log.length();//需要打印的log内容的长度
        if (log_len < 1000) {//当{@param log}的可读长度小于1000时，直接打印出来！
            Log.println(Log.ERROR, LOG_TAG, log);
        } else {
            // Bytes use the platform default charset; text under 1000 chars, or at most 4000
            // bytes, is printed whole.
            byte[] encodeLog = log.getBytes();
            final int MAX_LOG_LENGTH = 4000;//分段长度
            if (MAX_LOG_LENGTH >= encodeLog.length) {//字节数不超过分段长度时直接打印
                Log.println(Log.ERROR, LOG_TAG, log);
                return;
            }
            int needPrintTime = 1;
            String logByteCuted;//截取log的片段
            while (MAX_LOG_LENGTH < encodeLog.length) {
                logByteCuted = cutStr(encodeLog, MAX_LOG_LENGTH);
                Log.println(Log.ERROR, LOG_TAG, String.format("分段打印(%s):%s", needPrintTime++, logByteCuted));
                // Advances by the byte length of the printed piece rather than by 4000, so any
                // bytes dropped by cutStr start the next segment.
                encodeLog = Arrays.copyOfRange(encodeLog, logByteCuted.getBytes().length, encodeLog.length);
            }
            Log.println(Log.ERROR, LOG_TAG, String.format("分段打印(%s):%s", needPrintTime, new String(encodeLog)));
        }
    }

    /**
     * 返回截取的字符串
     *
     * @param content          被截取的字符串
     * @param cutOutStringSize 需要截取多长的字节
     * @return 返回的内容是以达到需要截取的字节为前提，确保不会出现被裁切的现象
     */
    public static String cutStr(byte[] content, int cutOutStringSize) {
        if (content == null || cutOutStringSize < 1)//无法计算的摘要不执行，需求非法截取长度不执行
            return null;
        if (cutOutStringSize >= content.length) return new String(content);//内容短，无法截取直接返回全文
        String encodeStr = new String(Arrays.copyOf(content, cutOutStringSize));
        // Drops the last char because the cut may split a multibyte char; for example, with 3-byte
        // UTF-8 chars, 4000 bytes decode to 1333 chars plus a broken one, leaving 3999 bytes.
        return encodeStr.substring(0, encodeStr.length() - 1);//摘除冗余最后一个字符
    }


}
