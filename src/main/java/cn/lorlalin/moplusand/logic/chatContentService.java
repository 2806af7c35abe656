package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类封装了对"receiverid,senderid,bresourceid,sresourceid,time,content"进行的数据库操作
 */
public class chatContentService {

	private MyOpenHelper openHelper;
	private SQLiteDatabase newsDB;

	/** 构造方法 */
	public chatContentService(Context context) {
		this.openHelper = new MyOpenHelper(context);
	}

	/** 返回chatContentService对象 */
	public chatContentService open() {
		// Must be called before save, delete and deleteMsg. Only update opens the database itself,
		// and getScrollData returns null instead.
		newsDB = openHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 存储信息
	 * 
	 * @param receiverid
	 *            接受者id
	 * @param senderid
	 *            发送者id
	 * @param bresourceid
	 *            大图资源id
	 * @param sresourceid
	 *            小图资源id
	 * @param time
	 *            发送时间
	 * @param content
	 *            发送内容
	 * @param type
	 *            类型
	 * @param msgid
	 *            消息发送id
	 * @param msgstate
	 *            消息发送状态
	 * @param progress
	 *            显示发送和接受进度
	 * */
	public void save(int receiverid, int senderid, int bresourceid,
			int sresourceid, String time, String content, int type, int msgid,
			int msgstate, String progress) {
		String sql = "INSERT INTO uplusdb (" +
				"receiverid, " +
				"senderid, " +
				"bresourceid," +
				"sresourceid," +
				"time," +
				"content," +
				"type," +
				"msgid," +
				"msgstate," +
		        "progress" +
				")" +
				"VALUES (?,?,?,?,?,?,?,?,?,?)";// 插入操作的SQL语句
		// The order must match the column list above.
		Object[] bindArgs = { receiverid, senderid, bresourceid, sresourceid,
				time, content, type, msgid, msgstate, progress };// 绑定参数
		newsDB.execSQL(sql, bindArgs);// 执行插入操作

	}

	/**
	 * 更新消息状态
	 * 
	 * @param his
	 *            聊天记录
	 * @param nTmpID
	 *            消息原始id
	 * */
	public void update(ChatHistory his, int nTmpID) {
		String sql = "UPDATE uplusdb SET " +
				"msgstate=? " +
				",msgid = ? " +
				",time = ? " +
				"where msgid=?";// 设置更新的数据列

		// nTmpID matches the stored msgid. That row's msgid is then replaced with his.getMsgId().
		Object[] bindArgs = { his.getMsgstate(), his.getMsgId(),
				his.getSendTime(), nTmpID };// 更新的数据
		if (newsDB == null) {
			newsDB = openHelper.getWritableDatabase();
		}

		newsDB.execSQL(sql, bindArgs);// 执行更新操作
	}

	/**
	 * 删除与当前聊天人的所有消息
	 * 
	 * @param id
	 *            聊天人id
	 * */
	public void delete(int id) {
		// Covers both directions, so messages sent to and received from id are removed.
		String sql = "DELETE FROM uplusdb WHERE receiverid=? OR senderid=?";// 删除操作的SQL语句
		Object[] bindArgs = { id, id };// 绑定参数
		newsDB.execSQL(sql, bindArgs);// 执行删除操作
	}

	/**
	 * 删除消息
	 * 
	 * @param nMsgID
	 *            消息id
	 * */
	public void deleteMsg(int nMsgID) {
		String sql = "DELETE FROM uplusdb WHERE msgid=?";
		Object[] bindArgs = { nMsgID };// 绑定参数
		newsDB.execSQL(sql, bindArgs);// 执行删除操作
	}

	/** 计算记录条数 */
	public long getCount() {
		String sql = "SELECT count(*) FROM uplusdb";// 查询语句
		// Counts rows of every conversation, not of one contact.
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, null);// 执行查询请求
		cursor.moveToFirst();// 移动到第一条查询数据
		long count = cursor.getLong(0);
		cursor.close();
		return count;// 返回查询到的数据结果
	}

	/**
	 * 查询一页的数据条数。
	 * 
	 * @param id
	 *            聊天人id
	 * @param startIndex
	 *            开始位置
	 * @param maxCount
	 *            最大值
	 * @return List<ChatHistory>
	 */
	public List<ChatHistory> getScrollData(int id, long startIndex,
			long maxCount) {
		String sql = "SELECT " +
				"type, " +
				"content, " +
				"bresourceid," +
				"sresourceid," +
				"time," +
				"senderid," +
				"receiverid," +
				"msgid," +
				"msgstate," +
				"progress " +
				"FROM uplusdb WHERE receiverid=? or senderid=? order by time desc LIMIT ?,?";// 查询SQL语句
		String[] selectionArgs = { id + "", id + "", String.valueOf(startIndex),
				String.valueOf(maxCount) };// 查询语句的参数

		if (openHelper != null && newsDB != null) {
			Cursor cursor = newsDB.rawQuery(sql, selectionArgs);// 执行查询请求

			List<ChatHistory> list = new ArrayList<ChatHistory>();
			while (cursor.moveToNext()) {
				ChatHistory contact = new ChatHistory(cursor.getInt(0),
						cursor.getString(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getString(4),
						cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
						cursor.getInt(8), cursor.getString(9));
				// Inserting at index 0 reverses the descending order, so the returned page runs
				// oldest first.
				list.add(0, contact);
			}
			cursor.close();
			return list;
		}

		// Returned when open has not been called.
		return null;
	}

	/** 关闭数据库 */
	public void close() {
		// Closing the helper also closes newsDB, which is dropped, so open must be called again
		// before the next write.
		if (openHelper != null)
			openHelper.close();// 释放数据库操作助手对象
		newsDB = null;
	}

}
