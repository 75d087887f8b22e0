/*
 * Plain holder for a name and a value string, both null until set, with no validation.
 */
package com.selvivia.android.market.model.share.media;

public class MediaInfo {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
