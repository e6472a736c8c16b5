/*
 * Keeps a local SQLite copy of the news.db asset in the app's files directory and runs queries on
 * it. The constructor copies the asset if no local file exists and opens it into a static handle
 * shared by every instance. updateDB copies the asset to a side file, compares SQLite user
 * versions, and recopies the asset over the local file when they differ. The query helpers go
 * through that static handle, so a constructor must have run first.
 */
package com.bellalia.rssservice_library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager extends SQLiteOpenHelper{
	public static String SQLINSTANCE;
	public static String DBSERVER;
	public static String DB;
	public static String USER;
	public static String PASS;
	public static boolean updateDb = false;
	
	private static String DB_NAME = "news.db";

	/**
	 * Static, so opening from a new instance replaces the handle every other instance uses.
	 */
	private static SQLiteDatabase db;
	
    public Context myContext = null;
    
	public DBManager(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void updateDB(){
		if(checkDataBase()==true){
			openLocalDatabase();
			// getVersion reads the SQLite user_version stored in the file, used here as the data
			// version.
			int currentversion = db.getVersion();
			int newversion = 0;
			try {
				InputStream myInput = myContext.getAssets().open(DB_NAME);
				try{
					// Mode 0 is private; the asset is written under the name "new" + DB_NAME so
					// the live file stays untouched while its version is read.
					FileOutputStream myOutput = myContext.openFileOutput("new"+DB_NAME, 0);
					byte[] buffer = new byte[1024];
			        int length;
			        while ((length = myInput.read(buffer))>0){
			    	  myOutput.write(buffer, 0, length);
			        }
			        myOutput.flush();
			        myOutput.close();
			        myInput.close();
			        SQLiteDatabase newdb = SQLiteDatabase.openDatabase(myContext.getFilesDir() +"/new"+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			        newversion = newdb.getVersion();
			        newdb.close();
					if(newversion != currentversion){
						copyDataBase();
					}
		        } 
				catch (IOException e1) {
					e1.printStackTrace();
				}    
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void openLocalDatabase() {
		db = SQLiteDatabase.openDatabase(myContext.getFilesDir()+"/"+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}

	private void closeLocalDatabase() {
		db.close();
	}
	
	/**
	 * Both hooks are empty because the schema arrives with the asset file, which is opened by path
	 * rather than through this helper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}
	
	public void releaseLocalDatabaseConn(){
		closeLocalDatabase();
	}
	
	public String getLocalData(String[] cols, String qry, String where, String order)
	{
		
		// qry is used as the table name, not as SQL text.
		Cursor cursor = db.query(qry, cols, where, null, null, null, order);
		StringBuilder sb = new StringBuilder();
		while(cursor.moveToNext())
		{
			for(int i=0;i<cursor.getColumnCount();i++)
			{
				if(i != cursor.getColumnCount() - 1){
					sb.append(cursor.getString(i) + ";");
				}else
					sb.append(cursor.getString(i));
				
			}
			// Columns join with ";" and rows end with "_": two rows (a, b) and (c, d) give
			// "a;b_c;d_".
			sb.append("_");
		}
		cursor.close();
		return sb.toString();
		
	}
	public void addLocalData(String qry)
	{
		db.execSQL(qry);
	}
	
	public Cursor getLocalDataByQry(String qry)
	{
		return db.rawQuery(qry, null);
	}
	
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
	
		if(dbExist){
			
			openLocalDatabase();
 
		}else{
			
			try {
	          copyDataBase();
	          openLocalDatabase();
		 	} catch (IOException e) {
		 		// A copy failure becomes an Error, not the declared IOException.
		 		throw new Error("Error copying database");
		 	}
		}
	}
	
	private boolean checkDataBase(){
		
		boolean res = false;
		File DBFile = new File(myContext.getFilesDir(), DB_NAME);
		if (DBFile != null)
			res = DBFile.exists();
		return res;
	}
	
	private void copyDataBase() throws IOException{
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		FileOutputStream myOutput = myContext.openFileOutput(DB_NAME, 0);
		byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
	}
	

}
