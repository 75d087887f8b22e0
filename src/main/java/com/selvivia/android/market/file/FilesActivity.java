/*
 * Hosts the FileBrowser from the layout and receives its click, long-click and directory-change
 * events. Each click opens a dialog menu, and the choices are handled by FileOperationListener or
 * FileMenuListener.
 */
package com.selvivia.android.market.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.selvivia.android.market.R;

import java.io.File;

/**
 * 文件浏览界面：点文件可打开，长按可重命名或删除
 */
public class FilesActivity extends Activity implements FileSelectionListener {

    private FileBrowser browser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.files);
        browser = (FileBrowser) findViewById(R.id.filebrowser);
        browser.setListener(this);
    }

    public void onFileClick(String filePath) {
        // setItems passes the tapped index to the listener, so reordering these labels changes
        // which action runs.
        new AlertDialog.Builder(this).setTitle(new File(filePath).getName())
                .setItems(new String[] { "打开", "取消" }, new FileOperationListener(this, filePath))
                .show();
    }

    public void onFileLongClick(String file) {
        new AlertDialog.Builder(this).setTitle(new File(file).getName())
                .setItems(new String[] { "重命名", "删除", "取消" }, new FileMenuListener(this, new File(file)))
                .show();
    }

    public void onDirectoryChange(String newPath) {
        // Reloads the list, then asks the adapter to redraw; the cast requires the browser's
        // adapter to be an ArrayAdapter.
        browser.reloadFiles();
        ((ArrayAdapter) browser.getAdapter()).notifyDataSetChanged();
    }
}
