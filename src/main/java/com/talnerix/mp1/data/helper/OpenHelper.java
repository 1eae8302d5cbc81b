/*
 * Minimal SQLiteOpenHelper at schema version 1 whose create and upgrade hooks do nothing, so it
 * builds no tables; null selects the default cursor factory.
 */
package com.talnerix.mp1.data.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class OpenHelper extends SQLiteOpenHelper {
	public OpenHelper(Context context, String dataBaseName){
		super(context, dataBaseName, null, 1);
	}
	@Override
	public final void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
