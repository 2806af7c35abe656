/*
 * Creates and versions the SQLite database holding chat message rows in one table, also named
 * uplusdb.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于创建数据库
 */
public class MyOpenHelper extends SQLiteOpenHelper {

	private static final String name="uplusdb";//数据库名称
	/**
	 * Raising this number makes SQLite call onUpgrade on databases created with a lower version.
	 */
	private static final int version=2;//数据库版本

	public MyOpenHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS uplusdb(" +
				"receiverid  integer ," +
				"senderid integer," +
				"bresourceid integer," +
				"sresourceid integer," +
				"time varchar(40)," +
				"content varchar(4000)," +
				"type integer,msgid integer," +
				"msgstate integer," +
				"progress varchar(10)" +
				")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// An upgrade drops the table and recreates it empty, so all stored messages are lost.
		db.execSQL("DROP TABLE IF EXISTS uplusdb");
		onCreate(db);
	}
}
