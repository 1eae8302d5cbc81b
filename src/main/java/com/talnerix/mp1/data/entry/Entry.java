package com.talnerix.mp1.data.entry;

/**
 * 实体基类，具有持久化功能或需要频繁存储到sqlite数据库中的实体需要继承本类
 * @see com.talnerix.mp1.data.annotation.Column
 */
public class Entry {
	
}
