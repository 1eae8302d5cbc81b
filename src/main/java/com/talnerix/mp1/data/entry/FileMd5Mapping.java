package com.talnerix.mp1.data.entry;

import com.talnerix.mp1.data.annotation.Column;

/**
 * file_md5_mapping表：文件名与存储名的对应
 */
public class FileMd5Mapping extends Entry {
	@Column(columnName = "mapping_name")
	private String mappingName;

	public String getMappingName() {
		return mappingName;
	}

	public void setMappingName(String mappingName) {
		this.mappingName = mappingName;
	}
}
