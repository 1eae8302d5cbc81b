/*
 * Runs SQL on one SQLite file through a lazily created single instance, opening a new writable
 * connection per call. query maps each cursor row onto a new object of the given Entry subclass
 * through reflective setters, executeBatch runs statements in one transaction, and queryLong reads
 * one number. Failures are rethrown as AppRuntimeException with the cause attached.
 */
package com.talnerix.mp1.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnerix.mp1.application.Mp1Application;
import com.talnerix.mp1.data.annotation.Column;
import com.talnerix.mp1.data.entry.Entry;
import com.talnerix.mp1.data.helper.DatabaseUtils;
import com.talnerix.mp1.exception.AppRuntimeException;
import com.talnerix.mp1.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sqlite数据库适配层，单例模式，
 */
public final class SqliteDatabase extends Database {
	private static SqliteDatabase instance;

	public static SqliteDatabase getInstance() {
		if (null == instance) {
			instance = new SqliteDatabase();
		}
		return instance;
	}

	private SqliteDatabase() {
	}

	/**
	 * Each call builds a new OpenHelper and connection, which callers close with
	 * DatabaseUtils.closeDatabase.
	 */
	private static SQLiteDatabase openDatabase() {
		Context context = Mp1Application.getInstance().getApplicationContext();
		return DatabaseUtils.openDatabase(context, "shumenolapp.db");
	}

	@Override
	public final List query(Class clazz, String sql, String... selectionArgs) {
		SQLiteDatabase db = openDatabase();
		// selectionArgs are bound in order to the ? placeholders in sql.
		Cursor c = db.rawQuery(sql, selectionArgs);
		List list = new ArrayList(0);
		try {
			// toEntities closes the cursor itself; a null cursor makes query return null rather
			// than an empty list.
			list = toEntities(c, clazz);
		} catch (Throwable e) {
			throw new AppRuntimeException("执行sql查询错误:", e);
		} finally {
			DatabaseUtils.closeDatabase(db);
		}
		return list;
	}

	/**
	 * clazz needs an accessible no-argument constructor and must extend Entry, or instantiation or
	 * the cast fails; only fields declared by clazz itself are mapped, not inherited ones.
	 */
	private static List toEntities(Cursor cursor, Class clazz) throws Exception {
		if (cursor == null) {
			return null;
		}
		List list = new ArrayList();
		try {
			Field[] fields = clazz.getDeclaredFields();
			while (cursor.moveToNext()) {
				Entry entry = (Entry) clazz.newInstance();
				for (Field field : fields) {
					Object value = null;
					Class valueType = field.getType();
					Column column = field.getAnnotation(Column.class);
					// An @Column name overrides the field name: field userName with columnName
					// "user_name" reads column user_name.
					final String columnName = (column == null) ? field.getName() : column.columnName();
					int index = cursor.getColumnIndex(columnName);
					// Fields without a matching column keep their default value.
					if (index < 0) {
						continue;
					}
					// Codes: 1 integral, 2 floating point, 3 String; other field types stay -1,
					// match no case and are skipped with a null value.
					int type = -1;
					if (valueType == int.class || valueType == Integer.class) {
						type = 1;
					} else if (valueType == long.class || valueType == Long.class) {
						type = 1;
					} else if (valueType == float.class || valueType == Float.class) {
						type = 2;
					} else if (valueType == double.class || valueType == Double.class) {
						type = 2;
					} else if (valueType == String.class) {
						type = 3;
					}
					switch (type) {
					case 1:
						// long fields are read with getLong, int fields with getInt; the int setter
						// is looked up first either way.
						value = (valueType == long.class || valueType == Long.class)
								? (Object) Long.valueOf(cursor.getLong(index)) : Integer.valueOf(cursor.getInt(index));
						valueType = int.class;
						break;
					case 2:
						// double fields are read with getDouble, float fields with getFloat.
						value = (valueType == double.class || valueType == Double.class)
								? (Object) Double.valueOf(cursor.getDouble(index)) : Float.valueOf(cursor.getFloat(index));
						valueType = float.class;
						break;
					case 3:
						value = cursor.getString(index);
						valueType = String.class;
						break;
					case 4:
						value = cursor.getBlob(index);
						valueType = Blob.class;
						break;
					}
					// getString returns null for SQL NULL, so such String fields keep their
					// default.
					if (value == null)
						continue;

					// Setter name comes from the field name: field age gives setAge.
					StringBuilder sb = new StringBuilder();
					sb.append("set");
					sb.append(field.getName().substring(0, 1).toUpperCase());
					sb.append(field.getName().substring(1));
					Method method = null;
					try {
						// getMethod finds public setters only, inherited ones included; a missing
						// fallback setter throws and aborts the whole query.
						method = clazz.getMethod(sb.toString(), valueType);
					} catch (NoSuchMethodException e) {
						// 整数和浮点数分别退回到long和double类型的setter
						if (type == 1) {
							// The fallback setter receives the Long or Double read above, or an
							// Integer or Float that invoke widens.
							method = clazz
									.getMethod(sb.toString(), long.class);
						} else if (type == 2) {
							method = clazz.getMethod(sb.toString(),
									double.class);
						}
					}
					method.invoke(entry, value);
				}
				list.add(entry);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public final void executeBatch(List values) {
		// A null or empty list is rejected as a caller error, not treated as a no-op.
		if (values == null || values.isEmpty()) {
			throw new AppRuntimeException("没有需要执行的sql语句，请检查参数！");
		}

		SQLiteDatabase db = openDatabase();
		// If any statement throws, setTransactionSuccessful is never reached and endTransaction
		// rolls back the earlier statements.
		db.beginTransaction();
		try {
			int index = 0;
			for (Iterator iterator = values.iterator(); iterator.hasNext();) {
				String sql = (String) iterator.next();
				index++;
				Logger.debug("exec sql " + index + ": " + sql);
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Throwable e) {
			throw new AppRuntimeException("批量执行sql错误:", e);
		} finally {
			// Ends the transaction, committing only after setTransactionSuccessful, before the
			// connection is closed.
			db.endTransaction();
			DatabaseUtils.closeDatabase(db);
		}
	}

	@Override
	public final long queryLong(String sql) { 
		// Stays 0 when no row comes back, so no rows and a real zero look alike.
		long l = 0L;
		SQLiteDatabase db = openDatabase();
		Cursor c = db.rawQuery(sql, null);
		if(c != null){
			try {
				if (c.moveToNext()) {
					// Only column 0 of the first row is read; further rows are ignored.
					l = c.getLong(0);
				}	
			} catch (Throwable e) {
				throw new AppRuntimeException("执行sql查询错误:", e);
			} finally {
				c.close();
				DatabaseUtils.closeDatabase(db);
			}
		}
		return l;
	} 
}
