/*
 * Callbacks that FileBrowser sends with full paths for file clicks, long presses and directory
 * changes.
 */
package com.selvivia.android.market.file;

public interface FileSelectionListener {
	public void onFileClick(String filePath);
	public void onFileLongClick(String file);
	public void onDirectoryChange(String newPath);
	
}
