/*
 * Reads and writes a local SQLite store of categories, their subcategories, conductivity values
 * and one settings row, returning plain values, lists or ContentValues to the caller. Each method
 * opens the database through the shared DataAdapter, runs its statements on adapter.database and
 * closes it again before returning. Names are first turned into row IDs: findCategoryId matches
 * either language column, and findSubcategoryId matches only within that category, so most queries
 * call these lookups before filtering by code. A lookup that finds nothing yields -1, which then
 * matches no row in the later query.
 */
package com.obtalin.apps.btsthermalresistance.keys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtalin.apps.btsthermalresistance.MainActivity;

import java.util.LinkedList;
import java.util.Locale;

public class ConductivityRepository{

	private Context context;
	/**
	 * Shared by every method; its database field is usable only between openDatabase and close, so
	 * nested lookups such as findCategoryId must finish before the calling method reopens it.
	 */
	private DataAdapter adapter;

    /**
     * Calling createDatabase here means the database file exists, built and filled from the asset
     * on first use, before any method of this class queries it.
     */
    public ConductivityRepository(Context context) {
		this.context = context;
		adapter = new DataAdapter(context);
		adapter.createDatabase();
    }

	/**
	 * Updates only the settings row whose ID is 1 and returns the number of rows changed, which is
	 * 0 when that row is absent.
	 */
	public int updateSettings(ContentValues updateValues){
		adapter.openDatabase();
		int result =  adapter.database.update(DatabaseHelper.TABLE_SETTINGS, updateValues, "ID = '" + 1 + "'", null);
		adapter.close();
		return result;
	}

    /**
     * The name is compared with both the local and the English column, so either language finds
     * the same row; with several matches the first row's ID is returned, and -1 when none match.
     */
    public int findCategoryId(String name) {
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CATEGORY + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_NAME +
				" = ? OR " + DatabaseHelper.COLUMN_CATEGORY_NAME_EN + " = ?";
		adapter.openDatabase();
		// String.valueOf turns a null name into the text "null", so a null name is searched for as
		// that word.
		Cursor cursor = adapter.database.rawQuery(query, new String[]{String.valueOf(name), String.valueOf(name)});
		cursor.moveToFirst();
		int id = -1;
		if (cursor.getCount() > 0) {
			id = cursor.getInt(cursor.getColumnIndex("ID"));
		}
		cursor.close();
		adapter.close();
		return id;
    }

	/**
	 * Returns both name columns of the category with that ID, or an empty ContentValues when there
	 * is no such row, so callers should check for the keys before reading them.
	 */
	public ContentValues getCategory(int categoryId){
		ContentValues values = new ContentValues();
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CATEGORY + " WHERE ID = '" + categoryId + "';";
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			values.put(DatabaseHelper.COLUMN_CATEGORY_NAME, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME)));
			values.put(DatabaseHelper.COLUMN_CATEGORY_NAME_EN, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME_EN)));
		}
		cursor.close();
		adapter.close();
		return values;
	}

	/**
	 * Resolves both names to IDs, then reads the value text of the first index row that carries
	 * both codes.
	 */
	public String getConductivityIndex(String category, String subcategory) {
		int categoryId = findCategoryId(category);
		// The subcategory is looked up by name within this category, as another category may hold
		// the same name. An ID of -1 matches no row, and the result is then null.
		int subcategoryId = findSubcategoryId(category, subcategory);
		String resultIndex = null;
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDUCTIVITY_INDEX + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_CODE +
				" = " + String.valueOf(categoryId) + " AND " + DatabaseHelper.COLUMN_SUBCATEGORY_CODE + " = " + String.valueOf(subcategoryId);
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			resultIndex = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDUCTIVITY_INDEX));
		}
		cursor.close();
		adapter.close();
		return resultIndex;
    }

    /**
     * Builds one display name per category row, in the order SQLite returns them, choosing the
     * column from the English setting held in MainActivity.settings.
     */
    public LinkedList<String> getCategoryNames() {
        LinkedList<String> list = new LinkedList<>();
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CATEGORY;
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			// Falls back to the other language's column when the preferred name is empty
			String columnName = (cursor.getString(cursor.getColumnIndex(MainActivity.settings.isEnglish() ?
					DatabaseHelper.COLUMN_CATEGORY_NAME_EN : DatabaseHelper.COLUMN_CATEGORY_NAME)).isEmpty()) ? MainActivity.settings.isEnglish() ?
					DatabaseHelper.COLUMN_CATEGORY_NAME : DatabaseHelper.COLUMN_CATEGORY_NAME_EN : MainActivity.settings.isEnglish() ? DatabaseHelper.COLUMN_CATEGORY_NAME_EN :
					DatabaseHelper.COLUMN_CATEGORY_NAME;
			// Example: with English on and an empty CATEGORY_NAME_EN, the local CATEGORY_NAME is
			// read instead; when both are empty an empty string is still added, so the list always
			// has one entry per row.
			list.add(cursor.getString(cursor.getColumnIndex(columnName)));
			cursor.moveToNext();
		}
		cursor.close();
		adapter.close();
        return list;
    }

	/**
	 * Writes only the columns present in values to the category with that ID; the count of changed
	 * rows is not returned.
	 */
	public void updateCategory(int categoryId, ContentValues values) {
		adapter.openDatabase();
		adapter.database.update(DatabaseHelper.TABLE_CATEGORY, values, "ID = '" + categoryId + "'", null);
		adapter.close();
	}

	/**
	 * Creates the category and the subcategory when they are missing, then always inserts a new
	 * index row linking their IDs, so calling it twice for the same pair stores two values; every
	 * new row gets NEW_FIELD 'TRUE', which getFlagsByLevel reads back.
	 */
	public void addConductivity(String category, String subcategory, String categoryEn, String subcategoryEn, Double conductivity) {
	    int categoryId = findCategoryId(category);
	    String query;
		adapter.openDatabase();
	    if (categoryId < 0) {
	        query = "INSERT INTO " + DatabaseHelper.TABLE_CATEGORY + " (" + DatabaseHelper.COLUMN_CATEGORY_NAME + ", " + DatabaseHelper.COLUMN_CATEGORY_NAME_EN +
					", "+DatabaseHelper.COLUMN_NEW_FIELD+") " + "values(?, ?,'TRUE');";
			adapter.database.execSQL(query, new Object[]{String.valueOf(category), String.valueOf(categoryEn)});
			adapter.close();
	        // The category is looked up again by name to learn the ID that SQLite assigned to the
	        // row just inserted.
	        categoryId = findCategoryId(category);
	    }

	    // An existing subcategory of the same name is reused only within this category.
	    int subcategoryId = findSubcategoryId(category, subcategory);
	    if (subcategoryId < 0) {
	        query = "INSERT INTO " + DatabaseHelper.TABLE_SUBCATEGORY + " (" + DatabaseHelper.COLUMN_CATEGORY_CODE + ", " + DatabaseHelper.COLUMN_SUBCATEGORY_NAME +
					"," + DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN+","+DatabaseHelper.COLUMN_NEW_FIELD+") " + "values('" + categoryId + "', ?, ?,'TRUE');";
			adapter.openDatabase();
			adapter.database.execSQL(query, new Object[]{String.valueOf(subcategory), String.valueOf(subcategoryEn)});
			adapter.close();
	        // Looked up again for the same reason, to get the new subcategory's ID for the index
	        // row below.
	        subcategoryId = findSubcategoryId(category, subcategory);
	    }

	    // The value is stored as text with three decimals in English format, so 0.5 becomes
	    // "0.500" with a dot whatever the device locale.
	    query = "INSERT INTO " + DatabaseHelper.TABLE_CONDUCTIVITY_INDEX + " (" + DatabaseHelper.COLUMN_CATEGORY_CODE + ", " + DatabaseHelper.COLUMN_SUBCATEGORY_CODE +
				"," + DatabaseHelper.COLUMN_CONDUCTIVITY_INDEX+","+DatabaseHelper.COLUMN_NEW_FIELD+") " + "values('" + categoryId + "','" + subcategoryId + "','"
				+ String.format(Locale.ENGLISH, "%.3f", conductivity) + "','TRUE');";
		adapter.openDatabase();
		adapter.database.execSQL(query);
		adapter.close();
    }

	/**
	 * Copies the language, unit and first-run columns of the first settings row; an empty
	 * ContentValues means the table has no rows.
	 */
	public ContentValues getSettings(){
		ContentValues values = new ContentValues();
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_SETTINGS;
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			values.put(DatabaseHelper.COLUMN_LANGUAGE, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANGUAGE)));
			values.put(DatabaseHelper.COLUMN_MEASURE_UNIT, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MEASURE_UNIT)));
			values.put(DatabaseHelper.COLUMN_FIRST_RUN, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_FIRST_RUN)));
		}
		cursor.close();
		adapter.close();
		return values;
	}

	/**
	 * Returns both name columns of the subcategory with that ID, or an empty ContentValues when no
	 * row has it.
	 */
	public ContentValues getSubcategory(int subcategoryId){
		ContentValues values = new ContentValues();
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_SUBCATEGORY + " WHERE ID = '" + subcategoryId + "';";
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUBCATEGORY_NAME)));
			values.put(DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN, cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN)));
		}
		cursor.close();
		adapter.close();
		return values;
	}

	/**
	 * Lists the value text of every index row of the category across all its subcategories; an
	 * unknown name gives code -1 and so an empty list.
	 */
	public LinkedList<String> getConductivityIndexes(String category) {
        int categoryId = findCategoryId(category);
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDUCTIVITY_INDEX + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_CODE + " = " + String.valueOf(categoryId);
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		LinkedList<String> list = new LinkedList<>();
		for (int i = 0; i < cursor.getCount(); i++) {
			list.add(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDUCTIVITY_INDEX)));
			cursor.moveToNext();
		}
		cursor.close();
		adapter.close();
        return list;
    }
    
    /**
     * Returns the NEW_FIELD column of every category row for "category", or of the named
     * category's subcategories for "subcategory", in row order; the category argument is used only
     * for "subcategory".
     */
    public LinkedList<String> getFlagsByLevel(String level, String category) {
	    int catId;
		String table;
		String query;
		switch (level)	{
			case "category":
				query = "SELECT * FROM "+DatabaseHelper.TABLE_CATEGORY;
				break;
			case "subcategory":
				table = DatabaseHelper.TABLE_SUBCATEGORY;
				catId = findCategoryId(category);
				query = "SELECT * FROM " + table + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_CODE + " = " + catId;
				break;
			default:
				query = "";
		}
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		LinkedList<String> list = new LinkedList<>();
		for (int i = 0; i < cursor.getCount(); i++) {
			list.add(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_NEW_FIELD)));
			cursor.moveToNext();
		}
		cursor.close();
		adapter.close();
		return list;
    }

	public void updateSubcategory(int subcategoryId, ContentValues values) {
		adapter.openDatabase();
		adapter.database.update(DatabaseHelper.TABLE_SUBCATEGORY, values, "ID = '" + subcategoryId + "'", null);
		adapter.close();
	}

	/**
	 * Resolves the category first, then matches the subcategory name in either language only among
	 * rows with that category code; the result is -1 when either name is unknown.
	 */
	public int findSubcategoryId(String category, String subcategory) {
		int id = -1;
		int categoryId = findCategoryId(category);
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_SUBCATEGORY + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_CODE + " = '" + categoryId +
				"' AND (" + DatabaseHelper.COLUMN_SUBCATEGORY_NAME + " = ? OR " + DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN +
				" = ?);";
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, new String[]{String.valueOf(subcategory), String.valueOf(subcategory)});
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			id = cursor.getInt(cursor.getColumnIndex("ID"));
		}
		cursor.close();
		adapter.close();
		return id;
	}

	/**
	 * Uses the same column choice as getCategoryNames, applied to the subcategories of the named
	 * category; an unknown category yields an empty list.
	 */
	public LinkedList<String> getSubcategoryNames(String category) {
		LinkedList<String> list = new LinkedList<>();
		int categoryId = findCategoryId(category);
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_SUBCATEGORY + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_CODE + " = " + categoryId;
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			// Falls back to the other language's column when the preferred name is empty
			String columnName = (cursor.getString(cursor.getColumnIndex(MainActivity.settings.isEnglish() ?
					DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN : DatabaseHelper.COLUMN_SUBCATEGORY_NAME)).isEmpty()) ? MainActivity.settings.isEnglish() ?
					DatabaseHelper.COLUMN_SUBCATEGORY_NAME : DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN : MainActivity.settings.isEnglish() ?
					DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN : DatabaseHelper.COLUMN_SUBCATEGORY_NAME;
			list.add(cursor.getString(cursor.getColumnIndex(columnName)));
			cursor.moveToNext();
		} cursor.close(); adapter.close();
		return list;
	}

	/**
	 * Unlike findSubcategoryId this ignores the category, so when two categories hold the same
	 * subcategory name it returns the ID of whichever row SQLite yields first.
	 */
	public int findSubcategoryIdByName(String subcategory) {
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_SUBCATEGORY + " WHERE " + DatabaseHelper.COLUMN_SUBCATEGORY_NAME + " = ?" +
				" OR " + DatabaseHelper.COLUMN_SUBCATEGORY_NAME_EN + " = ?";
		adapter.openDatabase();
		Cursor cursor = adapter.database.rawQuery(query, new String[]{String.valueOf(subcategory), String.valueOf(subcategory)});  cursor.moveToFirst();
		int id = -1;
		if (cursor.getCount() > 0) {
		    id = cursor.getInt(cursor.getColumnIndex("ID"));
		}
		cursor.close(); adapter.close();
		return id;
	}

	public int updateConductivity(String category, String subcategory, String conductivity) {
    	// Reads the first index row for the subcategory of this category to copy its ID and
    	// category code, and updates that row alone. Without such a row nothing changes.
    	int subcategoryId = findSubcategoryId(category, subcategory);
		ContentValues values = new ContentValues();
		int result = 0;
		adapter.openDatabase();
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDUCTIVITY_INDEX + " WHERE " + DatabaseHelper.COLUMN_SUBCATEGORY_CODE + " = " +
				String.valueOf(subcategoryId);
		Cursor cursor = adapter.database.rawQuery(query, null);
		cursor.moveToFirst();
		// Example: conductivity "1.5" is parsed and stored as "1.500", while the ID and both codes
		// are written back unchanged; text that is not a number throws NumberFormatException
		// before any update, and the method returns the changed row count, 1 or 0.
		if (cursor.getCount() > 0) {
			values.put("ID", cursor.getInt(cursor.getColumnIndex("ID")));
			values.put(DatabaseHelper.COLUMN_CATEGORY_CODE, cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_CODE)));
			values.put(DatabaseHelper.COLUMN_SUBCATEGORY_CODE, subcategoryId);
			values.put(DatabaseHelper.COLUMN_CONDUCTIVITY_INDEX, String.format(Locale.ENGLISH, "%.3f", Double.valueOf(conductivity)));
			values.put(DatabaseHelper.COLUMN_NEW_FIELD, "TRUE");
			result = adapter.database.update(DatabaseHelper.TABLE_CONDUCTIVITY_INDEX, values, "ID = ?", new String[]{values.getAsString("ID")});
		}
		cursor.close();
		adapter.close();
		return result;
	}

	/**
	 * Deletes the subcategories with this category code before the category row itself, both by
	 * the ID found from the name; an unknown name gives -1 and nothing is deleted.
	 */
	public void deleteCategory(String category_name){
		int id = findCategoryId(category_name);
		adapter.openDatabase();
		adapter.database.delete(DatabaseHelper.TABLE_SUBCATEGORY, DatabaseHelper.COLUMN_CATEGORY_CODE + " = " + String.valueOf(id), null);
		adapter.database.delete(DatabaseHelper.TABLE_CATEGORY, "ID = " + String.valueOf(id), null);
		adapter.close();
	}

	/**
	 * Removes the subcategory row and every index row carrying its code; an unknown name pair
	 * gives -1 and deletes nothing.
	 */
	public void deleteSubcategory(String category_name, String subcategory_name){
		int id = findSubcategoryId(category_name, subcategory_name);
		adapter.openDatabase();
		adapter.database.delete(DatabaseHelper.TABLE_SUBCATEGORY, "ID = " + String.valueOf(id), null);
		adapter.database.delete(DatabaseHelper.TABLE_CONDUCTIVITY_INDEX, DatabaseHelper.COLUMN_SUBCATEGORY_CODE + " = " + String.valueOf(id), null);
		adapter.close();
	}

}
