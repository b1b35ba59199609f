/* Stand-in for the LitePal ORM (not available here): a model class extends DataSupport and gets one
 * table named after the class, with an id column and a column for each of its private fields
 * (String, int, long, boolean, float, double and their boxed types). Values always go as SQL
 * parameters. */
package org.litepal.crud;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
	private static final String ID = "id";
	/** Model classes whose table has been made sure of in the database tablesOf (a new one starts over). */
	private static final Set<Class<?>> TABLES = new HashSet<>();
	private static SQLiteDatabase tablesOf;

	/** 0 until the row is first saved. */
	private long id;

	/** Inserts the model the first time, afterwards updates its row. */
	public boolean save() {
		List<Field> fields = columns(getClass());
		StringBuilder sql = new StringBuilder();
		if (id == 0) {
			StringBuilder marks = new StringBuilder();
			sql.append("INSERT INTO ").append(quote(getClass().getSimpleName())).append(" (");
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName()));
				marks.append(i == 0 ? "?" : ", ?");
			}
			sql.append(") VALUES (").append(marks).append(')');
		} else {
			sql.append("UPDATE ").append(quote(getClass().getSimpleName())).append(" SET ");
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append(quote(fields.get(i).getName())).append(" = ?");
			}
			sql.append(" WHERE ").append(ID).append(" = ?");
		}
		SQLiteStatement statement = database(getClass()).compileStatement(sql.toString());
		try {
			for (int i = 0; i < fields.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, fields.get(i).get(this));
			}
			if (id == 0) {
				long row = statement.executeInsert();
				if (row == -1) {
					return false;
				}
				id = row;
				return true;
			}
			statement.bindLong(fields.size() + 1, id);
			return statement.executeUpdateDelete() > 0;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			statement.close();
		}
	}

	/** Every saved row of the model class, in the order they were first saved. */
	public static <T extends DataSupport> List<T> findAll(Class<T> modelClass) {
		List<Field> fields = columns(modelClass);
		List<T> list = new ArrayList<>();
		Cursor cursor = database(modelClass).query(quote(modelClass.getSimpleName()), null, null, null, null, null, ID);
		try {
			while (cursor.moveToNext()) {
				T model = modelClass.getDeclaredConstructor().newInstance();
				DataSupport row = model;
				row.id = cursor.getLong(cursor.getColumnIndex(ID));
				for (Field field : fields) {
					read(cursor, cursor.getColumnIndex(field.getName()), field, model);
				}
				list.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The database, with the model's table made on its first use. */
	private static SQLiteDatabase database(Class<?> modelClass) {
		SQLiteDatabase db = LitePal.getDatabase();
		synchronized (TABLES) {
			if (db != tablesOf) {
				TABLES.clear();
				tablesOf = db;
			}
			if (!TABLES.contains(modelClass)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(modelClass.getSimpleName()))
						.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				for (Field field : columns(modelClass)) {
					sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
				}
				db.execSQL(sql.append(')').toString());
				TABLES.add(modelClass);
			}
		}
		return db;
	}

	/** The private, non-static fields of a storable type, from the model class up to DataSupport. */
	private static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isPrivate(modifiers) && !Modifier.isStatic(modifiers) && sqlType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	/** Sets the field from the column; a NULL column leaves the field as the constructor made it. */
	private static void read(Cursor cursor, int column, Field field, Object model) throws IllegalAccessException {
		if (cursor.isNull(column)) {
			return;
		}
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(model, cursor.getString(column));
		} else if (type == int.class || type == Integer.class) {
			field.set(model, cursor.getInt(column));
		} else if (type == long.class || type == Long.class) {
			field.set(model, cursor.getLong(column));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(model, cursor.getInt(column) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(model, cursor.getFloat(column));
		} else {
			field.set(model, cursor.getDouble(column));
		}
	}

	/** Names are quoted, since a field may be called like an SQL keyword (e.g. delete). */
	private static String quote(String name) {
		return "\"" + name + "\"";
	}
}
