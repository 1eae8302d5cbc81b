/*
 * Runtime retention lets SqliteDatabase read, by reflection, which cursor column fills an
 * annotated field.
 */
package com.talnerix.mp1.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类字段注释描述
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Column {
	String columnName();
}
