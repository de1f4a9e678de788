/*
 * Provides the app's SQLite database file: on first use it creates the file with four tables, then
 * writes a decrypted copy of the database shipped in the assets over it. databasePath is set by
 * the constructor and shared statically by all instances, and openDatabase and close manage a
 * direct handle in the database field beside the one SQLiteOpenHelper keeps. onConfigure enables
 * foreign keys on each connection the helper opens, while onCreate and onUpgrade do nothing, since
 * the schema comes from createDatabase and the asset.
 */
package com.obtalin.apps.btsthermalresistance.keys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String logTag = "DataBaseHelper"; // Tag for LogCat
	/**
	 * Set by each constructor to the app's databases directory with a trailing slash; empty until
	 * the first instance exists.
	 */
	private static String databasePath = "";

	public static String DATABASE_NAME = "dbBTSThermalConductivity.sqlite";
	static String TABLE_SETTINGS = "TBL_SETTINGS";
	static String TABLE_CATEGORY = "TBL_CATEGORY";
	static String TABLE_SUBCATEGORY = "TBL_SUBCATEGORY";
	static String TABLE_CONDUCTIVITY_INDEX = "TBL_CONDUCTIVITY_INDEX";
	public static String COLUMN_CATEGORY_NAME = "CATEGORY_NAME";
	public static String COLUMN_CATEGORY_NAME_EN = "CATEGORY_NAME_EN";
	public static String COLUMN_CATEGORY_CODE = "CATEGORY_CODE";
	public static String COLUMN_SUBCATEGORY_NAME = "SUBCATEGORY_NAME";
	public static String COLUMN_SUBCATEGORY_NAME_EN = "SUBCATEGORY_NAME_EN";
	static String COLUMN_SUBCATEGORY_CODE = "SUBCATEGORY_CODE";
	static String COLUMN_CONDUCTIVITY_INDEX = "CONDUCTIVITY_INDEX";
	public static String COLUMN_LANGUAGE = "LANGUAGE";
	public static String COLUMN_MEASURE_UNIT = "MEASURE_UNIT";
	public static String COLUMN_FIRST_RUN = "FIRST_RUN";
	public static String COLUMN_NEW_FIELD = "NEW_FIELD";

	private final Context context; // Context

	private SQLiteDatabase database; // SQLiteDatabase
	public DatabaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade, so SQLiteOpenHelper only opens the file
		// whose contents createDatabase provides.
		super(context, DATABASE_NAME, null, 1);
		DatabaseHelper.databasePath = context.getApplicationInfo().dataDir + "/databases/";
		this.context = context;
	}

	// Decrypts the bundled asset database into the databases directory
	private void copyDatabase() throws IOException {
		try {
			InputStream myInput = context.getAssets().open(DATABASE_NAME);
			String outFileName = databasePath + DATABASE_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			// The key is the first 16 bytes of the 20-byte SHA-1 digest of a UTF-8 string, giving
			// a 128-bit AES key.
			byte[] keyInBytes = "DATABASE_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			keyInBytes = sha.digest(keyInBytes);
			keyInBytes = Arrays.copyOf(keyInBytes, 16);
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyInBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			CipherInputStream cipherInputStream = new CipherInputStream(myInput, cipher);
			int bufferLength;
			// Reads through the cipher stream in 8-byte chunks; each write copies only the bytes
			// actually read, so a short last chunk is handled.
			byte[] buffer = new byte[8];
			while ((bufferLength = cipherInputStream.read(buffer)) != -1) {
				myOutput.write(buffer, 0, bufferLength);
			}
			myOutput.flush();
			myOutput.close();
			cipherInputStream.close();
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	public boolean databaseExists() {
		return new File(databasePath + DATABASE_NAME).exists();
	}

	/**
	 * Runs only when the file is missing: getWritableDatabase makes SQLiteOpenHelper create the
	 * databases directory and an empty file, the tables are created on a direct handle, and
	 * copyDatabase then writes the asset's bytes over that file.
	 */
	public void createDatabase() throws IOException {
		if(!databaseExists()){
			this.getWritableDatabase();
			close();
			try {
				database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME,
						null, SQLiteDatabase.CREATE_IF_NECESSARY);
				// Subcategory and index rows refer to category and subcategory IDs through foreign
				// keys with ON DELETE CASCADE; the settings table stands alone.
				database.execSQL(" CREATE TABLE "+TABLE_CATEGORY+" (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
						+COLUMN_CATEGORY_NAME+" TEXT, "+COLUMN_CATEGORY_NAME_EN+" TEXT, "+COLUMN_NEW_FIELD+" TEXT);");
				database.execSQL(" CREATE TABLE "+TABLE_SUBCATEGORY+" (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
						+COLUMN_CATEGORY_CODE+" INTEGER, "
						+COLUMN_SUBCATEGORY_NAME+" TEXT,"
						+COLUMN_SUBCATEGORY_NAME_EN+" TEXT,"+COLUMN_NEW_FIELD+" TEXT,"
						+ "FOREIGN KEY ("+ COLUMN_CATEGORY_CODE +") REFERENCES "+ TABLE_CATEGORY +"( ID ) ON DELETE CASCADE);");
				database.execSQL(" CREATE TABLE "+TABLE_CONDUCTIVITY_INDEX+" (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
						+COLUMN_CATEGORY_CODE+" INTEGER, "
						+COLUMN_SUBCATEGORY_CODE+" INTEGER,"
						+COLUMN_CONDUCTIVITY_INDEX+" TEXT,"+COLUMN_NEW_FIELD+" TEXT,"
						+ "FOREIGN KEY ("+ COLUMN_CATEGORY_CODE +") REFERENCES "+ TABLE_CATEGORY +"( ID ) ON DELETE CASCADE,"
						+ "FOREIGN KEY ("+ COLUMN_SUBCATEGORY_CODE +") REFERENCES "+ TABLE_SUBCATEGORY +"( ID ) ON DELETE CASCADE"+");");
				database.execSQL(" CREATE TABLE "+TABLE_SETTINGS+" (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
						+COLUMN_LANGUAGE+" TEXT, "
						+COLUMN_MEASURE_UNIT+" TEXT, "
						+COLUMN_FIRST_RUN+" TEXT);");
				// Closed before the asset is copied in, as openDatabase replaces this handle.
				database.close();
				copyDatabase();
				Log.e(logTag, "createDatabase database created");
			}
			catch (IOException e) {
				// An IOException from the copy becomes an Error here, so it passes through
				// DataAdapter.createDatabase, which catches only IOException.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}
	/**
	 * Opens the file at databasePath directly, creating it if absent, and keeps the handle so
	 * close can release it; the result is true whenever the open did not throw.
	 */
	public boolean openDatabase()
	{
		String mPath = databasePath + DATABASE_NAME;
		Log.v("mPath", mPath);
		// A handle left open by an earlier call is closed before it is replaced.
		if(database != null) database.close();
		database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return database != null;
	}

	/**
	 * Closes the direct handle first and then the one SQLiteOpenHelper keeps, so DataAdapter.close
	 * releases both.
	 */
	@Override
	public synchronized void close()
	{
		if(database != null) database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Runs for each connection SQLiteOpenHelper opens, so foreign keys and their cascade rules
	 * apply to handles from getWritableDatabase; handles from openDatabase above are not
	 * configured here.
	 */
	@Override
	public void onConfigure(SQLiteDatabase db)
	{
		super.onConfigure(db);
		db.setForeignKeyConstraintsEnabled(true);
	}
}
