/*
 * Provides a content provider for push messages that are stored through a DAO from a shared
 * database helper. Each URI is matched against two patterns: the whole collection, or a collection
 * path followed by a numeric segment. Insert copies string values into a new PushMsgMail, creates
 * it through the DAO, and returns the collection URI with the object's mid appended. Update
 * requires an item URI and rebuilds a complete PushMsgMail from the supplied values. Both
 * operations notify observers on the collection URI when the row count is positive. The helper is
 * read once in a static initializer, so App must be able to supply it when this class loads.
 */
package com.cylezo.ztlt.model.entity.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.db.MaDbHelper;

import java.sql.SQLException;

	/** 
	 * 推送消息provider 
	 */
	public class PushMsgProvider extends ContentProvider {
		
		/**
		 * Maps the two registered URI shapes to PUSHMSGS or PUSHMSG_ID. Any other URI yields
		 * UriMatcher.NO_MATCH and reaches the default branches below, which throw.
		 */
		private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		private static final int PUSHMSGS = 1;
		private static final int PUSHMSG_ID = 2;
		/**
		 * Assigned once in the static block and shared by all instances. Both insert and update
		 * reach the table through its DAO for PushMsgMail.
		 */
		public static MaDbHelper dbHelper = null;
		
		/**
		 *  类型
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.yaxim.pushmsg";
		/**
		 * getType returns the dir type for the collection URI and this item type for a URI ending
		 * in a numeric id.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.yaxim.pushmsg";
		/**
		 * 署名
		 */
		public static final String AUTHORITY = "com.sinoservices.cylezo.provider.pushmsg_cylezo1_0";
		/**
		 * 表名
		 */
		public static final String TABLE_PUSHMSG = "pushmsg";
		/**
		 * 返回uri
		 */
		public static final Uri PUSHMSG_URI = Uri.parse("content://"+AUTHORITY+"/"+TABLE_PUSHMSG);
		
		/**
		 * 加载查询路径
		 */
		static {
			//all data
			matcher.addURI(AUTHORITY, TABLE_PUSHMSG, PUSHMSGS);
			//specific data
			matcher.addURI(AUTHORITY, TABLE_PUSHMSG+"/#", PUSHMSG_ID);
			// App.getInstance() is called, and its result ignored, before the helper is read.
			// Because the helper is read only here, a later change to App's helper is not seen by
			// this class.
			App.getInstance();
			dbHelper = App.getDbHelper();
		}
		
		@Override
		public boolean onCreate() {
			return false;
		}
		
		@Override
		public Cursor query(Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			return null;
		}
		
		@Override
		public String getType(Uri uri) {
			switch(matcher.match(uri)) {
			case PUSHMSGS:
				return CONTENT_TYPE;
			case PUSHMSG_ID:
				return CONTENT_ITEM_TYPE;
			default:
				throw new IllegalArgumentException("Unknown URL");
			}
			
		}
		
		@Override
		public Uri insert(Uri uri, ContentValues initialValues) {
			Uri result = null;
			
			// Only the collection URI accepts inserts. The id in the returned URI is read from pm
			// after create, not taken from the request URI.
			if (matcher.match(uri) != PUSHMSGS) {
				throw new IllegalArgumentException("Cannot insert into URL: " + uri);
			}
			
			//获取传递过来的参数
			PushMsgMail pm = new PushMsgMail();
			if (initialValues != null) {
				// Each value is cast to String, so callers must put these keys as Strings. A value
				// of another type throws ClassCastException here, before the try block, so it
				// reaches the caller. A missing key leaves that field null, and null initialValues
				// leaves every field at its default.
				String title = (String) initialValues.get("title");
				String description = (String) initialValues.get("description");
				String content = (String) initialValues.get("content");
				String time = (String) initialValues.get("time");
				String isread = (String) initialValues.get("isread");
				
				pm.setTitle(title);
				pm.setDescription(description);
				pm.setContent(content);
				pm.setTime(time);
				pm.setIsread(isread);
			}
			try {
				int res = dbHelper.getDao(PushMsgMail.class).create(pm);
				if (res > 0) {
					result = ContentUris.withAppendedId(PUSHMSG_URI, pm.getMid());
					
					// getContext() is null until the provider is attached, and in that case the
					// notification is skipped rather than failing.
					if (getContext() != null && getContext().getContentResolver() != null) {
						getContext().getContentResolver().notifyChange(PUSHMSG_URI, null);
					}
				}else {
					// This exception, like any other DAO failure, is caught below and only
					// printed, so the caller receives a null URI instead of an exception.
					throw new SQLException("Failed to insert row into " + uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			int result = 0;
			// Both registered shapes are accepted. Any other URI throws before observers are
			// notified.
			switch(matcher.match(uri)) {
			case PUSHMSGS:
				break;
			case PUSHMSG_ID:
				break;
			default: 
				throw new IllegalArgumentException("Cannot delete from URL: " + uri); 
			}

			if (getContext() != null && getContext().getContentResolver() != null) {
				getContext().getContentResolver().notifyChange(PUSHMSG_URI, null);
			}

			return result;
		}
		
		@Override
		public int update(Uri uri, ContentValues initialValues, String selection, java.lang.String[] selectionArgs) {
			// Only an item URI passes this check, but its numeric segment is never read. The row
			// is chosen by the "mid" value in the ContentValues instead.
			if (matcher.match(uri) != PUSHMSG_ID) {
				throw new IllegalArgumentException("Cannot insert into URL: " + uri);
			}
			
			//获取传递过来的参数
			PushMsgMail pm = new PushMsgMail();
			if (initialValues != null) {
				String isread = (String) initialValues.get("isread");
				// "mid" must be present as an Integer. If it is absent, unboxing throws
				// NullPointerException, and another type throws ClassCastException, both outside
				// the try.
				int mId = (Integer) initialValues.get("mid");
				String title = (String) initialValues.get("title");
				String time = (String) initialValues.get("time");
				String description = (String) initialValues.get("description");
				String content = (String)initialValues.get("content");
				
				pm.setIsread(isread);
				pm.setMid(mId);
				pm.setTitle(title);
				pm.setTime(time);
				pm.setDescription(description);
				pm.setContent(content);
				
			}
			int res = 0;
			try {
				// pm is built only from the values passed in, so any key left out is null on the
				// object handed to update.
				res = dbHelper.getDao(PushMsgMail.class).update(pm);
				if (res > 0) {
					if (getContext() != null && getContext().getContentResolver() != null) {
						getContext().getContentResolver().notifyChange(PUSHMSG_URI, null);
					}
				}else {
					// Observers are notified only when at least one row changed. A zero count
					// throws here and is swallowed by the catch, leaving res at 0.
					throw new SQLException("Failed to update row into " + uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Callers get the number of rows updated, or 0 on failure.
			return res;
		}
	}
