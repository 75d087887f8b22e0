/*
 * Reads a whole file into memory and returns its contents as a Base64 string, or null if anything
 * fails.
 */
package com.selvivia.android.market.model.share.media;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class VideoEncoder {
	private final static String TAG = "VideoUtil";

	/**
	 * 获取一个视频文件的base64编码
	 * @param videoUrl 视频文件路径
	 * @return base64编码
	 */
	public static String encodeToBase64(String videoUrl) {
		// Any exception, such as a missing file, is logged and turns into a null return instead of
		// propagating.
		try {
			File file = new File(videoUrl);
			BufferedInputStream stream = new BufferedInputStream(
					new FileInputStream(file));  
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();   
			// 创建一个Buffer，至少一个字节，否则空文件时read永远返回0
	        byte[] buffer = new byte[Math.max(stream.available(), 1)];   
	        // 每次读取的字符串长度，如果为-1，代表全部读取完毕  
	        int len = 0;   
	        // 使用一个输入流从buffer里把数据读取出来  
	        while( (len=stream.read(buffer)) != -1){   
	            // 用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度   
	            outstream.write(buffer, 0, len);   
	        } 
			// Base64.DEFAULT inserts line breaks, so the output is split into lines of at most 76
			// characters.
			return Base64.encodeToString(outstream.toByteArray(), Base64.DEFAULT);   
		} catch (Exception e) {
			Log.e(TAG, "读取视频出现异常", e);
		} 
		return null;
	}  
}
