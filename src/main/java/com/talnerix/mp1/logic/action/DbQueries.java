/*
 * Reads app data from the shared SQLite database: the stored content version, and the child
 * categories of a parent ordered by position.
 */
package com.talnerix.mp1.logic.action;

import android.database.DatabaseUtils;

import com.talnerix.mp1.data.db.SqliteDatabase;
import com.talnerix.mp1.data.entry.AppVersion;
import com.talnerix.mp1.data.entry.Category;

import java.util.List;

/**
 * 数据库便捷查询类
 * 
 */
public final class DbQueries {

    public static String getResourceVersion() {
        List list = SqliteDatabase.getInstance().query(AppVersion.class,
                "select content_version from app_version");
        // Only a single row counts; a null result, no rows or several rows all give "0".
        if (list != null && list.size() == 1) {
            return ((AppVersion)list.get(0)).getContentVersion();
        } else {
            return "0";
        }

    }

    /**
     * 根据类别ID获取所有子类别
     */
    public static List getCategories(String parentId) {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from category where parent_id = ");
        // A null id becomes the text null; sqlEscapeString quotes the value and doubles inner
        // quotes, so O'x becomes 'O''x'.
        sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(parentId)));
        sb.append(" order by position");

        return SqliteDatabase.getInstance().query(Category.class,
                sb.toString());
    }

}
