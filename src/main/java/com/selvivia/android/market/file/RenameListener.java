/*
 * Renames the file to the text typed in the prompt, keeping it in the same folder, then closes the
 * dialog and refreshes the FileBrowser in the activity.
 */
package com.selvivia.android.market.file;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.selvivia.android.market.R;

import java.io.File;

class RenameListener implements DialogInterface.OnClickListener {
    final FileMenuListener parent;
    private final EditText input;
    private final File file;

    RenameListener(FileMenuListener parent, EditText input, File file) {
        this.parent = parent;
        this.input = input;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        String filename = input.getText().toString();
        File newFile = new File(file.getParentFile(), filename);
        // The result of renameTo is ignored, so a failed rename still closes the dialog and just
        // reloads the unchanged list.
        file.renameTo(newFile);
        dialog.dismiss();
		FileBrowser browser = (FileBrowser) parent.activity.findViewById(R.id.filebrowser);
		browser.reloadFiles();
		((ArrayAdapter)browser.getAdapter()).notifyDataSetChanged();
    }
}
