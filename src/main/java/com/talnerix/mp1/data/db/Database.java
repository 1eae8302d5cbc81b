package com.talnerix.mp1.data.db;

import java.util.List;

public abstract class Database {
	/**
	 * 执行Sql查询
	 * @param clazz 结果实体类
	 * @param sql 查询语句
	 * @param selectionArgs 查询参数
	 * @return 查询得到的实体列表
	 */
	public abstract List query(Class clazz, String sql, String...selectionArgs); 
	
	/**
	 * 批量处理存储SQL语句
	 * @param values 存储sql语句
	 */
	public abstract void executeBatch(final List values);
	
	/**
	 * Returns one long value from sql; the SQLite version returns 0 when there is no row.
	 */
	public abstract long queryLong(String sql);
	
}
