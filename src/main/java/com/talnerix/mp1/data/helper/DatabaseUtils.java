/*
 * Opens a named database through a fresh OpenHelper, which creates the file if absent, and closes
 * a database only when non-null and still open.
 */
package com.talnerix.mp1.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUtils {
	public static SQLiteDatabase openDatabase(Context context, String dataBaseName){
		OpenHelper openHelper = new OpenHelper(context, dataBaseName);
		return openHelper.getWritableDatabase();
	}
	
	public static void closeDatabase(SQLiteDatabase database){
		if(null != database && database.isOpen()){
			database.close();
		}
	}
}
