/*
 * A ListView that browses a folder named "ece" on external storage, creating that folder when it
 * is missing. The current directory is held as a stack whose bottom entry is the absolute root and
 * whose upper entries are single folder names. reloadFiles fills the shared files list from that
 * directory, and the inner adapter reads that list live, so callers must reload and then call
 * notifyDataSetChanged to show changes. Clicks push or pop the stack, or report a file path to the
 * registered FileSelectionListener, but never reload the list themselves.
 */
package com.selvivia.android.market.file;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class FileBrowser extends ListView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Never empty: the root is pushed in the constructor, and a pop only comes from the up row,
     * which exists only above the root.
     */
    private Stack<String> pathStack;
    /**
     * Entries shown by the adapter; a null entry at index 0 stands for the row that goes up one
     * level.
     */
    private List<File> files = new ArrayList<File>();
    private FileAdapter adapter;
    private FileSelectionListener listener;
    /**
     * Maps a lower-case extension, without the dot, to a drawable id; a missing or non-positive id
     * falls back to otherIconRes.
     */
    private Map<String, Integer> iconMap = new HashMap<String, Integer>();
    private int folderIconRes;
    private int otherIconRes;
    
    private boolean showDirectoriesOnly = false;
    private String rootPath = "";

    /**
     * 构造方法，未创建目录时创建目录
     * 
     * @param context
     * @param attrs
     * @throws IOException
     */
    public FileBrowser(Context context, AttributeSet attrs) throws IOException {
        super(context, attrs);
        rootPath = Environment.getExternalStorageDirectory().toString()+"/ece";
        File f = new File(rootPath);
        // The result of mkdirs is not checked; if the folder still does not exist, listFiles
        // returns null and the list stays empty.
        if (!f.exists()) {
            f.mkdirs();
        }

        this.setOnItemClickListener(this);
        this.setOnItemLongClickListener(this);
        this.setBackgroundColor(Color.BLACK);
        folderIconRes = R.drawable.icon_folder;
        otherIconRes = R.drawable.icon_other;
        showDirectoriesOnly = false;

        pathStack = new Stack<String>();
        pathStack.push(rootPath);

        // Filling the list before the adapter exists works because the adapter keeps no copy and
        // reads files on every call.
        reloadFiles();

        adapter = new FileAdapter(getContext(), 0);

        this.setAdapter(adapter);

    }

    public void reloadFiles() {
        files.clear();
        String currentPath = currentPath();

        File fileList = new File(currentPath);
        File[] dir_contents = fileList.listFiles();

        // Below the root, a null placeholder goes first so that the top row navigates up; at the
        // root there is no such row.
        if (pathStack.size() > 1)
            files.add(null);

        // listFiles returns null when the path is not a readable directory, which leaves at most
        // the up row; entries keep the file system's order and are not sorted.
        if (dir_contents == null)
            return;

        for (File f : dir_contents) {
            if (showDirectoriesOnly) {
                if (f.isDirectory())
                    files.add(f);
            } else {
                files.add(f);
            }
        }

    }

    private String currentPath() {
        String path = "";
        // A Stack iterates from bottom to top, so the root comes first: the entries "R/ece" and
        // "docs" build "R/ece/docs/", and the substring drops the trailing slash to give
        // "R/ece/docs".
        for (String p : pathStack) {
            path += p + "/";
        }

        return path.substring(0, path.length() - 1);
    }

    private String getFileExtension(String filename) {
        // Takes the text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia",
        // and both "notes" and "notes." give "".
        int i = filename.lastIndexOf(".");
        if (i >= 0) {
            return filename.substring(i + 1);
        }

        return "";
    }

    /**
     * Overrides count, item and id to read the outer files list directly, so the ArrayAdapter's
     * own array and the resource id 0 passed to it are never used.
     */
    private class FileAdapter extends ArrayAdapter {

        private Context context;

        public FileAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.context = context;
        }

        public int getCount() {
            return files.size();
        }

        public File getFile(int position) {
            return files.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public Object getItem(int position) {
            return getFile(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LinearLayout layout = new LinearLayout(context);

            LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(5, 10, 0, 10);

            ImageView imageView = new ImageView(context);
            params = new LayoutParams(48, 48);
            imageView.setLayoutParams(params);

            TextView textView = new TextView(context);
            textView.setTextSize(25);
            textView.setTextColor(Color.WHITE);
            textView.setTextAppearance(context, android.R.style.TextAppearance_Large);
            textView.setPadding(5, 5, 0, 0);
            // Null means the up row, which shows the folder icon and the label ". ."; directories
            // use the folder icon, and other files use an icon matched to their extension.
            if (!(files.get(position) == null)) {
                if (files.get(position).isDirectory()) {
                    if (folderIconRes > 0)
                        imageView.setImageResource(folderIconRes);

                    textView.setText(files.get(position).getName());
                } else {
                    textView.setText(files.get(position).getName());
                    
                    int imgId = 0;
                    // The extension is lower-cased before the lookup, so "PHOTO.JPG" and
                    // "photo.jpg" share one entry.
                    Integer integer = (Integer) iconMap
                            .get(getFileExtension(files.get(position).getName()).toLowerCase());
                    if (integer != null && integer > 0)
                        imgId = integer;
                    
                    if (imgId > 0)
                        imageView.setImageResource(imgId);
                    else {
                        if (otherIconRes > 0)
                            imageView.setImageResource(otherIconRes);
                    }
                }

            } else {
                if (folderIconRes > 0)
                    imageView.setImageResource(folderIconRes);
                textView.setText(". .");
            }

            params = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            layout.addView(imageView);
            layout.addView(textView);

            return layout;

        }

    }

    /**
     * Navigation only changes the stack and reports the new path. The owner must call reloadFiles
     * and then notifyDataSetChanged, or the old rows stay on screen and the next click acts on the
     * old entries.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (files.get(position) == null) {
            // Going up a directory
            pathStack.pop();

            if (listener != null)
                listener.onDirectoryChange(currentPath());
            
        }else if (files.get(position).isDirectory()) {

            // Going down a directory
            pathStack.push(files.get(position).getName());

            if (listener != null)
                listener.onDirectoryChange(currentPath());

        }else {
            if(listener != null){
            	// Files are reported by full path: the current directory, then "/", then the name.
            	String filePath = currentPath() + "/" + files.get(position).getName();
            	listener.onFileClick(filePath);
            }
        }
    }

    /**
     * Navigates exactly as onItemClick does, but reports plain files through onFileLongClick.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (files.get(position) == null) {
            // Going up a directory
            pathStack.pop();

            if (listener != null)
                listener.onDirectoryChange(currentPath());

        } else if (files.get(position).isDirectory()) {

            // Going down a directory
            pathStack.push(files.get(position).getName());

            if (listener != null)
                listener.onDirectoryChange(currentPath());

        } else {
        	if(listener != null){
        		String filePath = currentPath() + "/" + files.get(position).getName();
        		listener.onFileLongClick(filePath);
        	}
        }
        // Returning true consumes the long press, so the list does not also deliver a normal click
        // for it.
        return true;
    }

    public void setListener(FileSelectionListener listener) {
        this.listener = listener;
    }

    
}
