/*
 * Creates and migrates the app's local SQLite database. It holds logins, chat lists and messages,
 * a full-text city table seeded from a string-array resource, a block list, system messages, user
 * agreement states and five gift tables. A fresh install goes through onCreate, which builds the
 * current schema in one pass. An older file goes through onUpgrade, which replays every step from
 * its stored version onward. Both paths must end at the same schema.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatetor.mcat.R;

public class LocalDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "miao.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on the next open.
	 * Each raise needs a matching case in onUpgrade and the same change in onCreate.
	 */
	private static final int CURRENT_VERSION = 10;

	private final Context context;

	public LocalDatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, CURRENT_VERSION);
		this.context = context;
	}

	/** The city table holds the cities the search suggests (arrays.xml "cities"). */
	private void fillCities(SQLiteDatabase db) {
		// Each name is bound as a parameter, so quotes in a name need no escaping, and
		// suggest_text_2 stays null. The city table must already exist.
		for (String city : context.getResources().getStringArray(R.array.cities)) {
			db.execSQL("INSERT INTO city (suggest_text_1) VALUES (?)", new Object[] { city });
		}
	}

	/**
	 * Reads the table's CREATE statement from sqlite_master and reports whether its text contains
	 * the given string. SQLite rewrites that stored statement on ALTER TABLE ADD, so added columns
	 * are found too. A table that does not exist gives false.
	 */
	public boolean hasColumn(SQLiteDatabase db, String tableNmae,
			String newColumns) {
		String sql = "select sql from sqlite_master where type = 'table' and name = ?";
		String createSql = null;
		Cursor c = db.rawQuery(sql, new String[] { tableNmae });
		try {
			if (c != null && c.moveToFirst()) {
				createSql = c.getString(c.getColumnIndex("sql"));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return createSql == null ? false : createSql.contains(newColumns);
	}

	/**
	 * Runs only when no database file exists, so it must create every table the upgrade steps
	 * would, reaching version 10's schema directly.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		sqlitedatabase
				.execSQL(" CREATE TABLE IF NOT EXISTS login (id integer primary key autoincrement, "
						+ " uid text not null, "
						+ " password text not null, "
						+ " idx integer not null, "
						+ " type integer not null, "
						+ "time integer not null "
						+ "); ");
		// from_id is the primary key, so the table holds at most one row per sender, and a second
		// plain insert for the same sender fails.
		sqlitedatabase
				.execSQL(" CREATE TABLE IF NOT EXISTS chat_list (from_id integer primary key, "
						+ " from_name text not null, "
						+ " from_head text not null, "
						+ " from_sex integer not null, "
						+ " from_level integer not null, "
						+ "user_id integer not null, "
						+ "content text not null, "
						+ "time integer not null, "
						+ "unread integer not null"
						+ "); ");
		// There is no key here, so every message is its own row and repeats are kept. Only the
		// ids, content and time are required.
		sqlitedatabase
				.execSQL(" CREATE TABLE IF NOT EXISTS chat_content (from_id integer not null, "
						+ " from_name text, "
						+ " from_head text, "
						+ " from_sex integer, "
						+ " from_level integer, "
						+ "to_id integer not null, "
						+ " to_name text, "
						+ " to_head text, "
						+ " to_sex integer, "
						+ " to_level integer, "
						+ "content text not null, "
						+ "is_read integer, "
						+ "time integer not null "
						+ "); ");
		// Full-text-search table for city suggestions, filled from the resource array right after
		// it is created.
		sqlitedatabase
				.execSQL("CREATE VIRTUAL TABLE city USING fts3 ( suggest_text_1 , suggest_text_2 ); ");
		fillCities(sqlitedatabase);

		sqlitedatabase
				.execSQL(" CREATE TABLE IF NOT EXISTS black_list (id integer primary key autoincrement, "
						+ " useridx integer not null, "
						+ "blackidx integer not null, "
						+ "name text not null, "
						+ " head text not null, "
						+ " time integer not null "
						+ "); ");
				sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS system_message (id integer primary key autoincrement, "
				+ " idx integer not null, "
				+ "contentType integer not null, "
				+ "time text not null, "
				+ "content text, "
				+ " url text , "
				+ " roomId integer , "
				+ " serverId integer , "
				+ " userIdx integer , "
				+ " insertTime long , status integer , title text , msgId integer , actId integer , href text" +
				"); ");
		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS user_agree (id integer primary key autoincrement, "
				+ " idx integer not null , stateId integer , type integer , time integer not null "
				+"); ");
		// Each gift table keys on giftId, so it keeps one row per gift.
		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS common_gift (giftId integer primary key, " //普通礼物
				+ " useridx integer not null, "
				+ "sendTime long not null"
				+ "); ");
		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS common_videogift (giftId integer primary key, " //视频礼物
				+ " useridx integer not null, "
				+ "sendTime long not null"
				+ "); ");
		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS common_boxgift (giftId integer primary key, " //宝箱礼物
				+ " useridx integer not null, "
				+ "sendTime long not null"
				+ "); ");
		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS common_recommendgift (giftId integer primary key, " //有惊喜礼物
				+ " useridx integer not null, "
				+ "sendTime long not null"
				+ "); ");

		sqlitedatabase.execSQL(" CREATE TABLE IF NOT EXISTS common_imgift (giftId integer primary key, " //IM礼物
				+ " useridx integer not null, "
				+ "sendTime long not null"
				+ "); ");
	}

	/**
	 * Starting from version 7, cases 7, 8 and 9 run and create common_boxgift,
	 * common_recommendgift and common_imgift. A stored version outside 1 to 9 matches no case and
	 * changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// each step falls through so that all later upgrades are applied too
		switch (oldVersion) {
		case 1:
			db.execSQL("CREATE VIRTUAL TABLE city USING fts3 ( suggest_text_1 , suggest_text_2 ); ");
			fillCities(db);
			db.execSQL(" CREATE TABLE IF NOT EXISTS black_list (id integer primary key autoincrement, "
					+ " useridx integer not null, "
					+ "blackidx integer not null, "
					+ "name text not null, "
					+ " head text not null, "
					+ " time integer not null "
					+ "); ");
		case 2:
			// IF NOT EXISTS keeps this harmless when case 1 has just created the same table.
			db.execSQL(" CREATE TABLE IF NOT EXISTS black_list (id integer primary key autoincrement, "
							+ " useridx integer not null, "
							+ "blackidx integer not null, "
							+ "name text not null, "
							+ " head text not null, "
							+ " time integer not null "
							+ "); ");
		case 3:
			// The table is created here already holding status, title, msgId, actId and href,
			// which is why the column additions below check first.
			db.execSQL(" CREATE TABLE IF NOT EXISTS system_message (id integer primary key autoincrement, "
					+ " idx integer not null, "
					+ "contentType integer not null, "
					+ "time text not null, "
					+ "content text, "
					+ " url text , "
					+ " roomId integer , "
					+ " serverId integer , "
					+ " userIdx integer , "
					+ " insertTime long , status integer , title text , msgId integer , actId integer , href text" +
					"); ");
		case 4://升级数据库
			// A version-4 database may lack these columns, while one coming through case 3 already
			// has them. Adding a column that already exists makes ALTER TABLE fail, hence each
			// check.
			if (!hasColumn(db, "system_message", "status")) {
				db.execSQL("alter table system_message add status integer");
			}
			if (!hasColumn(db, "system_message", "title")) {
				db.execSQL("alter table system_message add title text");
			}
			if (!hasColumn(db, "system_message", "msgId")) {
				db.execSQL("alter table system_message add msgId integer");
			}
			if (!hasColumn(db, "system_message", "actId")) {
				db.execSQL("alter table system_message add actId text");
			}
		case 5:
			db.execSQL(" CREATE TABLE IF NOT EXISTS user_agree (id integer primary key autoincrement, "
					+ " idx integer not null , stateId integer , type integer , time integer not null "
					+"); ");
			if (!hasColumn(db, "system_message", "href")) {
				db.execSQL("alter table system_message add href text");
			}
			db.execSQL(" CREATE TABLE IF NOT EXISTS common_gift (giftId integer primary key, " //普通礼物
					+ " useridx integer not null, "
					+ "sendTime long not null"
					+ "); ");
		case 6:
			db.execSQL(" CREATE TABLE IF NOT EXISTS common_videogift (giftId integer primary key, " //视频礼物
					+ " useridx integer not null, "
					+ "sendTime long not null"
					+ "); ");
		case 7:
			db.execSQL(" CREATE TABLE IF NOT EXISTS common_boxgift (giftId integer primary key, " //宝箱礼物
					+ " useridx integer not null, "
					+ "sendTime long not null"
					+ "); ");
		case 8:
			db.execSQL(" CREATE TABLE IF NOT EXISTS common_recommendgift (giftId integer primary key, " //有惊喜礼物
					+ " useridx integer not null, "
					+ "sendTime long not null"
					+ "); ");
		case 9:
			db.execSQL(" CREATE TABLE IF NOT EXISTS common_imgift (giftId integer primary key, " //IM礼物
					+ " useridx integer not null, "
					+ "sendTime long not null"
					+ "); ");
		}
	}
}
