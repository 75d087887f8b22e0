/*
 * Reads and writes files in one of two places, chosen by StorageType on each call. App means a
 * file name inside the app's private files area, handled through Context. SDCard means a file
 * system path used as given, handled through java.io. Before SDCard reads and writes, the methods
 * check that external storage is mounted. exists and delete skip that check. Most methods turn
 * failures into RuntimeException, but openInputStream and readBytes return null instead.
 * readObject and writeObject use Java serialization on private files only.
 */
package com.selvivia.android.market.api2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

public class FileStorage {

	public static enum StorageType {
		App, SDCard
	}

	private Context context;

	public FileStorage(Context context) {
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		this.context = context;
	}

	/**
	 * 读取文本文件内容
	 * 
	 * @param st
	 *            存储类型
	 */
	public String readText(StorageType st, String uri) {
		// Reads the whole file in 1024-byte chunks and decodes all of it at once with the platform
		// default charset.
		if (st == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}

		try {
			FileInputStream in = null;
			switch (st) {
			case App:
				in = context.openFileInput(uri);
				break;

			case SDCard:
				if (!isSdCardMounted())
					throw new RuntimeException("SD卡不存在");
				in = new FileInputStream(uri);
				break;
			}

			// The loop stops at the first read that returns 0 or less. End of file gives -1.
			byte[] buf = new byte[1024];
			int len = -1;
			ByteArrayOutputStream sb = new ByteArrayOutputStream();

			while (true) {
				len = in.read(buf);
				if (len > 0) {
					sb.write(buf, 0, len);
				}
				else {
					break;
				}
			}

			return sb.toString();
		} catch (Exception e) {
			// This also wraps the RuntimeException from the missing-card check, so callers see a
			// RuntimeException whose cause is another RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 打开文件输入流，失败时返回null
	 * 
	 * @param st
	 *            存储类型
	 */
	public InputStream openInputStream(StorageType st, String uri) {
		if (st == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}

		FileInputStream in = null;
		// Any failure here is swallowed, including the missing-card RuntimeException, so the
		// caller cannot tell why it got null.
		try {
			switch (st) {
			case App:
				in = context.openFileInput(uri);
				break;

			case SDCard:
				if (!isSdCardMounted())
					throw new RuntimeException("SD卡不存在");
				in = new FileInputStream(uri);
				break;
			}
		} catch (Exception e) {
		}
		return in;
	}

	/**
	 * Reads in 4096-byte chunks until -1. An empty stream gives an empty array, not null.
	 */
	private byte[] readStream(final InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length = -1;
		while ((length = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, length);
		}
		return outSteam.toByteArray();
	}

	/**
	 * 写入文本文件
	 * 
	 * @param st
	 *            存储类型
	 */
	public void writeText(StorageType st, String uri, String s) {
		if (st == null || uri == null || s == null) {
			throw new NullPointerException("type == null || uri == null || text == null");
		}

		try {
			FileOutputStream out = null;

			switch (st) {
			case App:
				// MODE_PRIVATE replaces any existing contents of the private file.
				out = context.openFileOutput(uri, Context.MODE_PRIVATE);
				break;

			case SDCard:
				if (!isSdCardMounted())
					throw new RuntimeException("SD卡不存在");
				// createFile makes the file if it is absent, and FileOutputStream then truncates
				// it. A missing parent directory makes createNewFile throw IOException, which
				// surfaces as RuntimeException.
				out = new FileOutputStream(createFile(uri));
				break;
			}

			// PrintStream encodes with the platform default charset. Closing it also closes the
			// file stream.
			PrintStream printStream = new PrintStream(out);
			printStream.print(s);
			printStream.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 判断SD卡存在是否
	 */
	public boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts. A read-only mount returns false, which blocks reads as well
		// as writes.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡路径
	 */
	public String getSdCardPath() {
		File sdDir = Environment.getExternalStorageDirectory();
		try {
			return sdDir.getCanonicalPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 判断文件是否存在
	 */
	public boolean exists(StorageType st, String uri) {
		if (st == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}

		boolean exists = false;
		switch (st) {
		case App:
			try {
				// For App, the file exists exactly when openFileInput does not throw
				// FileNotFoundException.
				context.openFileInput(uri);
				exists = true;
			} catch (FileNotFoundException e) {

			}
			break;
		case SDCard:
			exists = new File(uri).exists();
			break;
		}
		return exists;
	}

	/**
	 * 删除文件
	 */
	public void delete(StorageType st, String uri) {
		if (st == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}

		boolean result = false;
		switch (st) {
		case App:
			result = context.deleteFile(uri);
			break;
		case SDCard:
			result = new File(uri).delete();
			break;
		}
		// A missing file also makes the delete return false, so deleting a file that does not
		// exist throws.
		if (!result) {
			throw new RuntimeException("del exception");
		}
	}

	/**
	 * 创建文件
	 */
	private File createFile(String uri) {
		File f = new File(uri);
		try {
			// createNewFile returns false for an existing file. That result is ignored, so the
			// existing file is reused.
			f.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return f;
	}

	/**
	 * 创建路径
	 */
	public void makeDirectory(String uri) {
		if (uri == null) {
			throw new NullPointerException("uri == null");
		}

		// mkdir creates only the last path segment. Its result is ignored, so an existing
		// directory or a missing parent gives no error.
		new File(uri).mkdir();
	}

	/**
	 * 写位图文件
	 */
	public void writeBitmap(StorageType st, String uri, Bitmap bitmap) {
		if (st == null || uri == null || bitmap == null) {
			throw new NullPointerException("type == null || uri == null || bitmap == null");
		}

		try {

			FileOutputStream out = null;

			switch (st) {
			case App:
				out = context.openFileOutput(uri, Context.MODE_PRIVATE);
				break;

			case SDCard:
				if (!isSdCardMounted())
					throw new RuntimeException("SD卡不存在");
				out = new FileOutputStream(createFile(uri));
				break;
			}

			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获取文件大小
	 */
	public int getSize(StorageType st, String uri) {
		if (st == null || uri == null) {
			throw new NullPointerException("type == null || uri == null");
		}

		try {
			int available = 0;
			switch (st) {
			case App:
				// The size is what available() reports on a freshly opened stream, returned as an
				// int.
				available = context.openFileInput(uri).available();
				break;

			case SDCard:
				if (!isSdCardMounted())
					throw new RuntimeException("SD卡不存在");
				available = new FileInputStream(uri).available();
				break;
			}

			return available;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public byte[] readBytes(StorageType st, String uri) {
		// A null stream from openInputStream makes readStream throw. The catch turns that into a
		// null result.
		InputStream in = openInputStream(st, uri);
		byte[] imageBytes = null;
		try {
			imageBytes = readStream(in);
		} catch (Exception e) {

		}
		return imageBytes;
	}

	/**
	 * Every failure goes to the caller, for example FileNotFoundException for a missing file or
	 * ClassNotFoundException for an unknown class.
	 */
	public Object readObject(String uri) throws Exception {
		FileInputStream fin = context.openFileInput(uri);
		ObjectInputStream in = new ObjectInputStream(fin);
		Object obj = in.readObject();
		in.close();
		return obj;
	}

	public void writeObject(String uri, Object object) throws Exception {
		FileOutputStream fos = context.openFileOutput(uri, Context.MODE_PRIVATE);
		ObjectOutputStream out = new ObjectOutputStream(fos);
		// The object graph must be Serializable, or NotSerializableException reaches the caller.
		out.writeObject(object);
		out.flush();
		out.close();
	}
}
