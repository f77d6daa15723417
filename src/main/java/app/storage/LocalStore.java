/*
 * Keeps the app's local SQLite data behind one process-wide instance: chat threads and chat
 * messages, a per-user blacklist, recently sent gift ids in five parallel tables, saved logins,
 * agreement flags, system messages, and a city table searched for suggestions. Methods that touch
 * the database open it through a shared reference counter, run their query or write, and release
 * it, so the connection stays open only while a call or a returned suggestion cursor is still in
 * use. The chat thread list is also cached in memory once loaded; the chat update and read-marking
 * methods change that cache and the chat_list table together. Many reads and writes are scoped to
 * the current user taken from User.get().
 */
package app.storage;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserAgreeData;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.tgVipReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily created singleton; obtain it only through getInstance, since the constructor is private.
 */
public class LocalStore {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile LocalStore instance;
    private LocalDatabaseHelper helper;
    /**
     * In-memory chat thread list; null until getChatList loads it or setRoomUsers supplies one.
     * getChatList returns this same list, so callers see later changes made by updateChatList and
     * markChatRead.
     */
    private List<RoomUser> roomUsers = null;
    /**
     * Static projection for city suggestion queries, built once in getInstance before the first
     * instance exists, so queryCity can rely on it being set.
     */
    private static HashMap<String, String> suggestProjection;
    /**
     * Current connection, reassigned each time openDatabase moves the counter from zero to one;
     * only valid between a matching open and close.
     */
    private SQLiteDatabase db;
    /**
     * Number of outstanding opens; each openDatabase must be paired with exactly one closeDatabase
     * or the connection is either never closed or closed under another caller.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Uses the application context so the long-lived singleton does not keep a reference to the
     * caller's own context.
     */
    private LocalStore(Context context) {
        helper = new LocalDatabaseHelper(context.getApplicationContext());
    }

    // Reference-counted open; the database is closed again when the last caller releases it.
    private synchronized void openDatabase() {
        // Only the first opener fetches the connection; nested opens, such as getBlacklist calling
        // deleteExpiredBlacklist, reuse the same db.
        if (openCount.incrementAndGet() == 1) {
            db = helper.getWritableDatabase();
        }
    }

    /**
     * Runs a query on the city table and returns either null when nothing matches or a cursor
     * already positioned on its first row. The open taken here is released only when the caller
     * closes the returned cursor, so the caller owns that cursor and must close it.
     */
    private Cursor queryCity(String selection, String[] selectionArgs,
                             String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("city");
        // Maps each requested column name to the SQL expression in suggestProjection, so the
        // columns passed in should be keys of that map.
        builder.setProjectionMap(suggestProjection);

        openDatabase();
        Cursor cursor = builder.query(db, columns,
                selection, selectionArgs, null /* no grouping */, null /* no filtering */, null /* no sort order */);

        // Both early returns release the open taken above, because no wrapped cursor will exist to
        // release it later.
        if (cursor == null) {
            closeDatabase();
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            closeDatabase();
            return null;
        }
        // Ties the database release to the cursor's lifetime, so the connection stays open while
        // the caller is still reading rows.
        return new CursorWrapper(cursor) {
            private boolean released;

            @Override
            public void close() {
                super.close();
                // Guards against close being called more than once, which would otherwise
                // decrement the open counter twice for a single open.
                if (!released) {
                    released = true;
                    closeDatabase();
                }
            }
        };
    }

    /**
     * Builds the column map used for search suggestions: _ID and the intent data id both come from
     * the table's rowid, the two text columns pass through unchanged, and the icon column is a
     * constant string literal, so every row shows the same drawable.
     */
    private static HashMap<String, String> buildSuggestProjection() {
        HashMap<String, String> suggestProjection = new HashMap<>();
        // Aliasing rowid gives the result an _ID column, which cursor-backed adapters expect,
        // without the table needing its own id column.
        suggestProjection.put(BaseColumns._ID, "rowid AS "
                + BaseColumns._ID);
        suggestProjection.put(SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_1);
        suggestProjection.put(SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_TEXT_2);
        suggestProjection.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                "rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        suggestProjection.put(SearchManager.SUGGEST_COLUMN_ICON_1, "'"
                + Uri.parse("android.resource://com.quatetor.mcat/drawable/dot_search")
                + "' AS " + SearchManager.SUGGEST_COLUMN_ICON_1);
        return suggestProjection;
    }

    /**
     * Deletes chat threads and chat messages whose stored time is three days old or older; called
     * from getChatList only when the cache is empty.
     */
    private void deleteExpiredChats() {
        long now = System.currentTimeMillis();
        // Three days in milliseconds: 3,600,000 per hour times 24 times 3 is 259,200,000, which
        // fits in an int before being widened to long.
        long d3 = 60 * 60 * 1000 * 24 * 3;
        long range = now - d3;
        openDatabase();
        // The cutoff is passed as a string argument; a row stored at exactly now minus three days
        // is also removed because the test is less than or equal.
        db.delete("chat_list", "time<=?", new String[]{range + ""});
        db.delete("chat_content", "time<=?", new String[]{range + ""});
        closeDatabase();
    }

    /**
     * Closes the connection only when the counter returns to zero, undoing the open that fetched
     * it; a later openDatabase fetches it again.
     */
    private synchronized void closeDatabase() {
        if (0 == openCount.decrementAndGet()) {
            db.close();
        }
    }

    /**
     * Removes blacklist entries added fifteen days ago or earlier. It does not open the database
     * itself, so it must only be called while an open is held, as getBlacklist does.
     */
    private void deleteExpiredBlacklist() {
        long now = System.currentTimeMillis();
        // Fifteen days is 1,296,000,000 milliseconds, still within int range before the
        // subtraction widens it to long.
        long d15 = 60 * 60 * 1000 * 24 * 15;
        long range = now - d15;
        db.delete("black_list", "time<=?", new String[]{range + ""});
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static LocalStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    // Assigned before the instance so any thread that sees the volatile instance
                    // also sees the projection map.
                    suggestProjection = buildSuggestProjection();
                    instance = new LocalStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns up to eight video gift ids for a user, newest sendTime first; an empty list when
     * none are stored.
     */
    public List<Integer> getVideoGiftIds(int userIdx) {
        openDatabase();
        List<Integer> giftIds = new ArrayList<>();
        String sql = " select * from common_videogift where useridx=" + userIdx + " ORDER BY sendTime DESC LIMIT 8";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            int giftId = cur.getInt(cur.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            // Redundant with LIMIT 8 in the query but keeps the cap at eight even if the SQL
            // changes.
            if (giftIds.size() == 8) {
                break;
            }
        }
        cur.close();
        closeDatabase();
        return giftIds;
    }

    /**
     * Records that the current user blocked this user, stamping the current time so
     * deleteExpiredBlacklist can drop it after fifteen days.
     */
    public void addToBlackList(UserInfo user) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("useridx", User.get().getIdx());
        values.put("blackidx", user.getUserBase().getUserIdx());
        values.put("name", user.getUserBase().getAnchorName());
        values.put("head", user.getUserBase().getSmallPic());
        values.put("time", System.currentTimeMillis());
        // replaceOrThrow issues INSERT OR REPLACE, so a row is replaced rather than duplicated
        // only when these values collide with a unique constraint of the table, and a failed write
        // throws instead of returning -1.
        db.replaceOrThrow("black_list", null, values);
        closeDatabase();
    }

    public void insertBoxGift(int userIdx, int giftId, long sendTime) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", giftId);
        values.put("useridx", userIdx);
        values.put("sendTime", sendTime);
        db.replaceOrThrow("common_boxgift", null, values);
        closeDatabase();
    }

    /**
     * Stores one chat message stamped with local time; getChatHistory later returns both
     * directions of a conversation in this time order.
     */
    public void insertChat(Chat chat) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("from_id", chat.getFromUserIdx());
        values.put("to_id", chat.getToUserIdx());
        values.put("content", chat.getContent());
        values.put("time", System.currentTimeMillis());
        db.replaceOrThrow("chat_content", null, values);
        closeDatabase();
    }

    /**
     * Moves the thread for this user to the top of the cached list, refreshing its last message
     * and time and bumping unread when the message was not read, then writes the same change to
     * chat_list. The cache step runs only when the list was already loaded.
     */
    public void updateChatList(RoomUser user, String content, boolean read) {
        int userId = User.get().getIdx();
        if (roomUsers != null) {
            boolean existed = false;
            for (RoomUser roomUser : roomUsers) {
                if (roomUser.getIdx() == user.getIdx()) {
                    // Removing during the for-each is tolerated only because the loop breaks right
                    // after re-adding, so the iterator never advances over the changed list.
                    roomUsers.remove(roomUser);
                    existed = true;
                    roomUser.setRecentContent(content);
                    roomUser.setChatTime(new Date(System.currentTimeMillis()));
                    if (!read) {
                        roomUser.setUnreadCount(roomUser.getUnreadCount() + 1);
                    }
                    // Reinserting at index 0 keeps the cache ordered most recent first, matching
                    // the time desc order used when getChatList loads it.
                    roomUsers.add(0, roomUser);
                    break;
                }
            }
            // A new thread starts with an unread count of 1, or keeps the passed object's count
            // when the message was already read.
            if (!existed) {
                user.setRecentContent(content);
                user.setChatTime(new Date(System.currentTimeMillis()));
                if (!read) {
                    user.setUnreadCount(1);
                }
                roomUsers.add(0, user);
            }
        }
        openDatabase();
        // Reads the stored unread count for this sender so the new row carries it forward; with no
        // existing row the count starts at 0.
        String sql = " select unread from chat_list where from_id = " + user.getIdx() + " ; ";
        Cursor cur = db.rawQuery(sql, null);
        cur.moveToFirst();
        int unreadCount = 0;
        if (!cur.isAfterLast()) {
            unreadCount = cur.getInt(0);
        }
        cur.close();
        // Example: a stored unread of 2 with read false gives 3 in the new row; with read true it
        // stays 2.
        if (!read) {
            unreadCount += 1;
        }
        ContentValues values = new ContentValues();
        values.put("from_id", user.getIdx());
        values.put("from_name", user.getNickname());
        // A null photo is stored as an empty string instead of a NULL column.
        if (user.getPhoto() == null) {
            values.put("from_head", "");
        } else {
            values.put("from_head", user.getPhoto());
        }
        values.put("from_sex", user.getSex());
        values.put("from_level", user.getLevel());
        values.put("content", content);
        values.put("time", System.currentTimeMillis());
        values.put("unread", unreadCount);
        values.put("user_id", userId);
        // The replace overwrites the thread row for this sender when the table's unique constraint
        // matches, otherwise a new row is added.
        db.replaceOrThrow("chat_list", null, values);
        closeDatabase();
    }

    public void insertGift(int userIdx, int giftId, long sendTime) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", giftId);
        values.put("useridx", userIdx);
        values.put("sendTime", sendTime);
        db.replaceOrThrow("common_gift", null, values);
        closeDatabase();
    }

    public void insertImGift(int userIdx, int giftId, long sendTime) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", giftId);
        values.put("useridx", userIdx);
        values.put("sendTime", sendTime);
        db.replaceOrThrow("common_imgift", null, values);
        closeDatabase();
    }

    /**
     * Saves a login record; the same idx value fills both the id and idx columns, so deleteLogin,
     * which matches on id, takes that same number.
     */
    public void insertLogin(String uid, String password, long idx, int type, long time) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", idx);
        values.put("uid", uid);
        values.put("password", password);
        values.put("idx", idx);
        values.put("type", type);
        values.put("time", time);
        db.replaceOrThrow("login", null, values);
        closeDatabase();
    }

    /**
     * Inserts each non-null message whose msgId is not already stored, tagging it with the current
     * user and the local insert time; messages already present are left unchanged, including their
     * status.
     */
    public void insertSystemMessages(List<MessageInfo> messageInfos) {
        openDatabase();
        for (MessageInfo messageInfo : messageInfos) {
            if (messageInfo == null) {
                continue;
            }
            String sql = " select * from system_message where msgId=" + messageInfo.getMsgId();
            Cursor cur = db.rawQuery(sql, null);
            // A null or empty result means the msgId is new; this check makes repeated delivery of
            // the same message a no-op.
            if (cur == null || cur.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("idx", User.get().getIdx());
                values.put("contentType", messageInfo.getContentType());
                values.put("time", messageInfo.getTime());
                values.put("content", messageInfo.getContent());
                values.put("url", messageInfo.getUrl());
                values.put("roomId", messageInfo.getRoomId());
                values.put("serverId", messageInfo.getServerId());
                values.put("userIdx", messageInfo.getUserIdx());
                values.put("insertTime", System.currentTimeMillis());
                values.put("status", messageInfo.getStatus());
                values.put("title", messageInfo.getTitle());
                values.put("msgId", messageInfo.getMsgId());
                values.put("actId", messageInfo.getActId());
                values.put("href", messageInfo.getHref());
                // The cursor is closed after the insert whether or not a row was written, one per
                // message in the loop.
                db.replaceOrThrow("system_message", null, values);
            }
            cur.close();
        }
        closeDatabase();
    }

    public void insertRecommendGift(int userIdx, int giftId, long sendTime) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", giftId);
        values.put("useridx", userIdx);
        values.put("sendTime", sendTime);
        db.replaceOrThrow("common_recommendgift", null, values);
        closeDatabase();
    }

    public void insertUserAgree(int type) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("idx", User.get().getIdx());
        values.put("type", type);
        values.put("stateId", 1);
        values.put("time", System.currentTimeMillis());
        db.replaceOrThrow("user_agree", null, values);
        closeDatabase();
    }

    public void insertVideoGift(int userIdx, int giftId, long sendTime) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("giftId", giftId);
        values.put("useridx", userIdx);
        values.put("sendTime", sendTime);
        db.replaceOrThrow("common_videogift", null, values);
        closeDatabase();
    }

    /**
     * Replaces the cached thread list outright; passing null forces the next getChatList to reload
     * from the table and run the expiry cleanup.
     */
    public void setRoomUsers(List<RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
    }

    /**
     * Marks a stored system message as read by setting status 1, matching the model's id against
     * msgId.
     */
    public void markMessageRead(tgVipReward model) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", 1);
        db.update("system_message", values, "msgId=?", new String[]{String.valueOf(model.getId())});
        closeDatabase();
    }

    /**
     * Clears the unread count on every chat thread owned by the current user, in the table only;
     * the in-memory list is not touched here.
     */
    public void markAllChatRead() {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        db.update("chat_list", values, "user_id=?", new String[]{String.valueOf(User.get().getIdx())});
        closeDatabase();
    }

    /**
     * Zeroes unread for the thread with this sender, first in the cached list if loaded, then in
     * chat_list for every row with that from_id.
     */
    public void markChatRead(int idx) {
        if (roomUsers != null) {
            for (RoomUser roomUser : roomUsers) {
                if (roomUser.getIdx() == idx) {
                    roomUser.setUnreadCount(0);
                    break;
                }
            }
        }
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        db.update("chat_list", values, "from_id=?", new String[]{idx + ""});
        closeDatabase();
    }

    /**
     * Returns both directions of the conversation between the two users, oldest first, each chat
     * carrying its sender's photo.
     */
    public List<Chat> getChatHistory(RoomUser roomUser, User user) {
        List<Chat> chats = new ArrayList<>();
        openDatabase();
        String sql = " select * from chat_content where (from_id = '" + roomUser.getIdx() +
                "' and to_id = '" + user.getIdx() + "') or (" +
                "to_id = '" + roomUser.getIdx() + "' and " +
                "from_id = '" + user.getIdx() +
                "') order by time asc";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            Chat chat = new Chat();
            String content = cur.getString(cur.getColumnIndexOrThrow("content"));
            int fromUserIdx = cur.getInt(cur.getColumnIndexOrThrow("from_id"));
            chat.setContent(content);
            chat.setFromUserIdx(fromUserIdx);
            // The sender's photo is taken from whichever of the two passed users matches from_id;
            // a row matching neither keeps no head.
            if (chat.getFromUserIdx() == roomUser.getIdx()) {
                chat.setFromHead(roomUser.getPhoto());
            } else if (chat.getFromUserIdx() == user.getIdx()) {
                chat.setFromHead(user.getPhoto());
            }
            int toUserIdx = cur.getInt(cur.getColumnIndexOrThrow("to_id"));
            chat.setToUserIdx(toUserIdx);
            chats.add(chat);
        }
        cur.close();
        closeDatabase();
        return chats;
    }

    /**
     * Deletes only the entry the current user created for this blocked user, leaving other users'
     * entries for the same person.
     */
    public void removeFromBlacklist(long userIdx) {
        openDatabase();
        db.delete("black_list", "blackidx=? and useridx=?",
                new String[]{String.valueOf(userIdx), String.valueOf(User.get().getIdx())});
        closeDatabase();
    }

    public void deleteBoxGift(int userIdx, int giftId) {
        openDatabase();
        db.delete("common_boxgift", "useridx=? and giftId=?",
                new String[]{String.valueOf(userIdx), String.valueOf(giftId)});
        closeDatabase();
    }

    public void deleteGift(int userIdx, int giftId) {
        openDatabase();
        db.delete("common_gift", "useridx=? and giftId=?",
                new String[]{String.valueOf(userIdx), String.valueOf(giftId)});
        closeDatabase();
    }

    public void deleteImGift(int userIdx, int giftId) {
        openDatabase();
        db.delete("common_imgift", "useridx=? and giftId=?",
                new String[]{String.valueOf(userIdx), String.valueOf(giftId)});
        closeDatabase();
    }

    public void deleteRecommendGift(int userIdx, int giftId) {
        openDatabase();
        db.delete("common_recommendgift", "useridx=? and giftId=?",
                new String[]{String.valueOf(userIdx), String.valueOf(giftId)});
        closeDatabase();
    }

    public void deleteLogin(long id) {
        openDatabase();
        db.delete("login", "id=?", new String[]{String.valueOf(id)});
        closeDatabase();
    }

    public void deleteChatList(int idx) {
        openDatabase();
        db.delete("chat_list",
                "from_id = ?",
                new String[]{idx + ""});
        closeDatabase();
    }

    public void deleteVideoGift(int userIdx, int giftId) {
        openDatabase();
        db.delete("common_videogift", "useridx=? and giftId=?",
                new String[]{String.valueOf(userIdx), String.valueOf(giftId)});
        closeDatabase();
    }

    /**
     * Returns the current user's blacklist after dropping entries older than fifteen days; each
     * entry fills only id, name and small picture.
     */
    public List<UserInfo> getBlacklist() {
        openDatabase();
        // Runs while the open above is held, because deleteExpiredBlacklist uses db without
        // opening it itself.
        deleteExpiredBlacklist();
        List<UserInfo> infos = new ArrayList<>();
        String sql = " select * from black_list where useridx=" + User.get().getIdx();
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            UserInfo userInfo = new UserInfo();
            int blackidx = cur.getInt(cur.getColumnIndexOrThrow("blackidx"));
            userInfo.getUserBase().setUserIdx(blackidx);
            String name = cur.getString(cur.getColumnIndexOrThrow("name"));
            userInfo.getUserBase().setAnchorName(name);
            String smallPic = cur.getString(cur.getColumnIndexOrThrow("head"));
            userInfo.getUserBase().setSmallPic(smallPic);
            infos.add(userInfo);
        }
        cur.close();
        closeDatabase();
        return infos;
    }

    public List<Integer> getBoxGiftIds(int userIdx) {
        openDatabase();
        List<Integer> giftIds = new ArrayList<>();
        String sql = " select * from common_boxgift where useridx=" + userIdx + " ORDER BY sendTime DESC LIMIT 8";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            int giftId = cur.getInt(cur.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            if (giftIds.size() == 8) {
                break;
            }
        }
        cur.close();
        closeDatabase();
        return giftIds;
    }

    /**
     * Looks up one city row whose rowid is the last path segment of the uri; returns null when
     * none matches, otherwise a cursor the caller must close.
     */
    public Cursor queryByUri(Uri uri, String[] projection) {
        return queryCity("rowid = ?", new String[]{uri.getLastPathSegment()}, projection);
    }

    /**
     * Substring match on either suggestion text column: a query of ber becomes the pattern %ber%,
     * so any text containing ber matches.
     */
    public Cursor querySuggestions(String query, String[] projection) {
        return queryCity("suggest_text_1 like ? or suggest_text_2 like ?", new String[]{"%" + query + "%", "%" + query + "%"}, projection);
    }

    public List<Integer> getGiftIds(int userIdx) {
        openDatabase();
        List<Integer> giftIds = new ArrayList<>();
        String sql = " select * from common_gift where useridx=" + userIdx + " ORDER BY sendTime DESC LIMIT 8";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            int giftId = cur.getInt(cur.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            if (giftIds.size() == 8) {
                break;
            }
        }
        cur.close();
        closeDatabase();
        return giftIds;
    }

    public List<Integer> getImGiftIds(int userIdx) {
        openDatabase();
        List<Integer> giftIds = new ArrayList<>();
        String sql = " select * from common_imgift where useridx=" + userIdx + " ORDER BY sendTime DESC LIMIT 8";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            int giftId = cur.getInt(cur.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            if (giftIds.size() == 8) {
                break;
            }
        }
        cur.close();
        closeDatabase();
        return giftIds;
    }

    /**
     * Loads the most recent saved login into the shared User.get() object and returns it, or
     * returns null when no login is stored.
     */
    public User getLoginUser() {
        openDatabase();
        String sql = " select * from login order by time desc ; ";
        Cursor cur = db.rawQuery(sql, null);
        cur.moveToFirst();
        User user = null;
        if (!cur.isAfterLast()) {
            String uid = cur.getString(cur.getColumnIndexOrThrow("uid"));
            String password = cur.getString(cur.getColumnIndexOrThrow("password"));
            int idx = cur.getInt(cur.getColumnIndexOrThrow("idx"));
            int type = cur.getInt(cur.getColumnIndexOrThrow("type"));
            // Fills the existing shared user rather than a new object, so every holder of
            // User.get() sees these fields.
            user = User.get();
            user.setIdx(idx);
            user.setUid(uid);
            user.setPassword(password);
            user.setLoginType(type);
        }
        cur.close();
        closeDatabase();
        return user;
    }

    /**
     * Returns the newest agreement row for the current user with this type and state, or null when
     * there is none.
     */
    public UserAgreeData getUserAgreeData(int type, int stateId) {
        openDatabase();
        String sql = " select * from user_agree where idx=" + User.get().getIdx() + " and type=" + type
                + " and stateId=" + stateId + " order by time desc ; ";
        Cursor cur = db.rawQuery(sql, null);
        cur.moveToFirst();
        UserAgreeData userAgreeData = null;
        if (!cur.isAfterLast()) {
            int idx = cur.getInt(cur.getColumnIndexOrThrow("idx"));
            int typeR = cur.getInt(cur.getColumnIndexOrThrow("type"));
            int stateIdR = cur.getInt(cur.getColumnIndexOrThrow("stateId"));
            userAgreeData = new UserAgreeData();
            userAgreeData.setIdx(idx);
            userAgreeData.setType(typeR);
            userAgreeData.setStateId(stateIdR);
        }
        cur.close();
        closeDatabase();
        return userAgreeData;
    }

    /**
     * Returns a message holding only the msgId of the current user's newest system message by its
     * time column, or null when none exist.
     */
    public MessageInfo getLatestMessage() {
        openDatabase();
        String sql = " select * from system_message where idx=" + User.get().getIdx()
                + " order by time desc ";
        Cursor cur = db.rawQuery(sql, null);
        cur.moveToFirst();
        MessageInfo messageInfo = null;
        if (!cur.isAfterLast()) {
            int msgId = cur.getInt(cur.getColumnIndexOrThrow("msgId"));
            messageInfo = new MessageInfo();
            messageInfo.setMsgId(msgId);
        }
        cur.close();
        closeDatabase();
        return messageInfo;
    }

    /**
     * Returns all system messages of the current user, most recently inserted locally first rather
     * than by message time.
     */
    public List<MessageInfo> getSystemMessages() {
        openDatabase();
        List<MessageInfo> infos = new ArrayList<>();
        String sql = " select * from system_message where idx=" + User.get().getIdx()
                + " ORDER BY insertTime DESC";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            MessageInfo messageInfo = new MessageInfo();
            int contentype = cur.getInt(cur.getColumnIndexOrThrow("contentType"));
            messageInfo.setContentType(contentype);
            String time = cur.getString(cur.getColumnIndexOrThrow("time"));
            messageInfo.setTime(time);
            String content = cur.getString(cur.getColumnIndexOrThrow("content"));
            messageInfo.setContent(content);
            String url = cur.getString(cur.getColumnIndexOrThrow("url"));
            messageInfo.setUrl(url);
            int roomId = cur.getInt(cur.getColumnIndexOrThrow("roomId"));
            messageInfo.setRoomId(roomId);
            int serverId = cur.getInt(cur.getColumnIndexOrThrow("serverId"));
            messageInfo.setServerId(serverId);
            int userIdx = cur.getInt(cur.getColumnIndexOrThrow("userIdx"));
            messageInfo.setUserIdx(userIdx);
            int status = cur.getInt(cur.getColumnIndexOrThrow("status"));
            messageInfo.setStatus(status);
            String title = cur.getString(cur.getColumnIndexOrThrow("title"));
            messageInfo.setTitle(title);
            int msgId = cur.getInt(cur.getColumnIndexOrThrow("msgId"));
            messageInfo.setMsgId(msgId);
            int actId = cur.getInt(cur.getColumnIndexOrThrow("actId"));
            messageInfo.setActId(actId);
            String href = cur.getString(cur.getColumnIndexOrThrow("href"));
            messageInfo.setHref(href);
            infos.add(messageInfo);
        }
        cur.close();
        closeDatabase();
        return infos;
    }

    /**
     * Returns the cached list when present; otherwise clears expired chats, loads the current
     * user's threads newest first, caches the list and returns that same object.
     */
    public List<RoomUser> getChatList() {
        // The cached path skips both the database and the expiry cleanup, so cleanup runs only on
        // the first load after the cache is reset.
        if (roomUsers != null) {
            return roomUsers;
        }
        deleteExpiredChats();
        // With no current user the lookup uses 0 as the owner id.
        int userId = User.get() == null ? 0 : User.get().getIdx();
        openDatabase();
        String sql = " select * from chat_list where user_id = " + userId + " order by time desc ; ";
        Cursor cur = db.rawQuery(sql, null);
        roomUsers = new ArrayList<>();
        while (cur.moveToNext()) {
            RoomUser roomUser = new RoomUser();
            int master_id = cur.getInt(cur.getColumnIndexOrThrow("user_id"));
            roomUser.setUserIdx(master_id);
            int from_id = cur.getInt(cur.getColumnIndexOrThrow("from_id"));
            roomUser.setIdx(from_id);
            String from_name = cur.getString(cur.getColumnIndexOrThrow("from_name"));
            roomUser.setNickname(from_name);
            String from_head = cur.getString(cur.getColumnIndexOrThrow("from_head"));
            roomUser.setPhoto(from_head);
            int from_sex = cur.getInt(cur.getColumnIndexOrThrow("from_sex"));
            roomUser.setSex(from_sex);
            int from_level = cur.getInt(cur.getColumnIndexOrThrow("from_level"));
            roomUser.setLevel(from_level);
            String recentContent = cur.getString(cur.getColumnIndexOrThrow("content"));
            roomUser.setRecentContent(recentContent);
            int unread = cur.getInt(cur.getColumnIndexOrThrow("unread"));
            roomUser.setUnreadCount(unread);
            long chatTime = cur.getLong(cur.getColumnIndexOrThrow("time"));
            roomUser.setChatTime(new Date(chatTime));
            // The grand level is not stored in chat_list, so each loaded thread gets 1.
            roomUser.setGrandLevel(1);
            roomUsers.add(roomUser);
        }
        cur.close();
        closeDatabase();
        return roomUsers;
    }

    /**
     * Returns up to eight recommended gift ids for a user, newest sendTime first; an empty list
     * when none are stored.
     */
    public List<Integer> getRecommendGiftIds(int userIdx) {
        openDatabase();
        List<Integer> giftIds = new ArrayList<>();
        String sql = " select * from common_recommendgift where useridx=" + userIdx + " ORDER BY sendTime DESC LIMIT 8";
        Cursor cur = db.rawQuery(sql, null);
        while (cur.moveToNext()) {
            int giftId = cur.getInt(cur.getColumnIndexOrThrow("giftId"));
            giftIds.add(giftId);
            if (giftIds.size() == 8) {
                break;
            }
        }
        cur.close();
        closeDatabase();
        return giftIds;
    }
}
