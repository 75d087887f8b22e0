/*
 * Dialog handler bound to one path: item 0 passes the path to FileOperations.handleFile, item 1
 * closes the dialog, and any other index does nothing.
 */
package com.selvivia.android.market.file;

import android.content.DialogInterface;

class FileOperationListener implements DialogInterface.OnClickListener {
    final FilesActivity activity;
    private final String path;

    FileOperationListener(FilesActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onClick(DialogInterface paramDialog, int paramInt) {
        switch (paramInt) {
        case 0:
            FileOperations.handleFile(path);
            break;
        case 1:
            paramDialog.dismiss();
            break;
        }

    }
}
