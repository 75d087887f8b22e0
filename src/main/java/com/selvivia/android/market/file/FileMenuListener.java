/*
 * Handles the choice made in a file's action menu. Index 0 opens a rename prompt filled with the
 * current name, index 1 deletes the file and refreshes the activity's FileBrowser, and index 2
 * just closes the menu.
 */
package com.selvivia.android.market.file;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.selvivia.android.market.R;

import java.io.File;

class FileMenuListener implements DialogInterface.OnClickListener {
    final FilesActivity activity;
    private final File file;

    FileMenuListener(FilesActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public void onClick(DialogInterface paramDialog, int paramInt) {
        switch (paramInt) {
        case 0: // 重命名
            final EditText input = new EditText(activity);
            input.setText(file.getName().toString());

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("请输入新文件名");
            builder.setView(input);
            builder.setPositiveButton("确定",
                    new RenameListener(this, input, file))
                    .setNegativeButton("取消", new CancelListener(this));
            builder.show();
            break;
        case 1: // 删除 
        	// The result of delete is not checked, and File.delete fails on a non-empty directory;
        	// the list is reloaded either way. With no break, this case falls through into case 2,
        	// so the menu is also dismissed.
        	file.delete();
			FileBrowser browser = (FileBrowser) activity.findViewById(R.id.filebrowser);
			browser.reloadFiles();
			((ArrayAdapter)browser.getAdapter()).notifyDataSetChanged();
            
        case 2: // 取消 
            paramDialog.dismiss();
            break;
        }

    }
}
