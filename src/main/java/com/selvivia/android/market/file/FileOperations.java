/*
 * Opens a file in another app with a VIEW intent whose type comes from the file's extension, and
 * shows a short toast when no app can handle it.
 */
package com.selvivia.android.market.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.selvivia.android.market.MyApplication;

import java.io.File;

public class FileOperations {

    /**
     * 用系统中能打开该类型文件的应用打开文件
     */
    public static void handleFile(String path) {
        Context context = MyApplication.getInstance();
        File file = new File(path);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // Required because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有能打开的应用
            Toast.makeText(context, "无法打开该文件", Toast.LENGTH_SHORT).show();
        }
    }
}
