/*
 * Plain bean describing an available app update: name, change log, publish date, file name and
 * size, an update flag, an internal version number, a download address and a version name. It does
 * not implement Serializable.
 */
package com.selvivia.android.market.model.entity;

public class UpdateEntity {

	private String AppName;
	private String ChangeLog;
	private String PublishDate;
	private String FileName;
	/** 是否需要更新 */
	private int Update;
	/** 内部版本号 */
	private int InternalVer;
	/** 文件大小 */
	private String FileSize;
	/** 更新地址 */
	private String UpdateUrl;
	/** 版本名 */
	private String Version;

	/** 应用程序名 */
	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}
	/** 更新信息 */
	public String getChangeLog() {
		return ChangeLog;
	}
	public void setChangeLog(String changeLog) {
		ChangeLog = changeLog;
	}
	/** 发布时间 */
	public String getPublishDate() {
		return PublishDate;
	}
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}
	/** 文件名称 */
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}

	/** 是否需要更新 */
	public int getUpdate() {
		// Update is an int rather than a boolean; this class gives its values no meaning, and it
		// reads 0 until set.
		return Update;
	}
	public void setUpdate(int update) {
		Update = update;
	}

	/** 内部版本号 */
	public int getInternalVer() {
		return InternalVer;
	}
	public void setInternalVer(int internalVer) {
		InternalVer = internalVer;
	}

	/** 文件大小 */
	public String getFileSize() {
		return FileSize;
	}
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	/** 更新地址 */
	public String getUrl() {
		// The accessor pair is named getUrl and setUrl while the field is UpdateUrl. Code that
		// binds by field name and code that binds by accessor name therefore use different
		// spellings for the same value.
		return UpdateUrl;
	}

	public void setUrl(String url) {
		this.UpdateUrl = url;
	}

	/** 版本名 */
	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		this.Version = version;
	}
}
