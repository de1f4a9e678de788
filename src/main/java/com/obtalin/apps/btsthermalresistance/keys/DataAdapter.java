/*
 * Wraps DatabaseHelper for the repository: createDatabase builds the database file once,
 * openDatabase opens it and exposes a writable handle in the public database field, and close
 * releases the helper's handles. Callers use database only between openDatabase and close.
 */
package com.obtalin.apps.btsthermalresistance.keys;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class DataAdapter {
	private final Context context;
	public DatabaseHelper helper;
	public SQLiteDatabase database;

	public DataAdapter(Context context){
		this.context = context;
		helper = new DatabaseHelper(context);
	}

	public void close() {
		helper.close();
	}

	public DataAdapter createDatabase() throws SQLException
	{
		try { helper.createDatabase();	}
		catch (IOException mIOException){
			Log.e("DataAdapter", mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataAdapter openDatabase() throws SQLException {
		try {
			helper.openDatabase();
			this.database = helper.getWritableDatabase();
		}catch (SQLException e) {
			Log.e("DataAdapter","open >>"+ e.toString());
			throw e;
		}
		return this;
	}
}
