/*
 * Content provider that stores incoming push messages and lets callers mark them read. insert
 * parses the JSON "content" value into a MaPushMsgEntity by its "type", saves it through the app's
 * ORM DAO and notifies PUSHMSG_URI, which is what refreshes the fragment's list. update marks one
 * stored message as read. The URI matcher tells the collection URI from single-row URIs for
 * getType and for checking each call.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.MaDbHelper;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;

import java.sql.SQLException;
import java.util.List;

public class MaPushMsgProvider extends ContentProvider {

	private static final int PUSHMSGS = 1;
	private static final int PUSHMSG_ID = 2;
	public static MaDbHelper dbHelper;
	/**
	 * The MIME type of the directory of push messages.
	 */
	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
			+ "/vnd.yaxim.ma_pushmsg";
	/**
	 * The MIME type of a single push message.
	 */
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
			+ "/vnd.yaxim.ma_pushmsg";

	/**
	 * Path ma_pushmsg maps to PUSHMSGS and ma_pushmsg/<number> to PUSHMSG_ID; anything else
	 * matches NO_MATCH.
	 */
	private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI("com.cylezo.ztlt.provider.pushmsg", "ma_pushmsg",
				PUSHMSGS);
		matcher.addURI("com.cylezo.ztlt.provider.pushmsg", "ma_pushmsg"
				+ "/#", PUSHMSG_ID);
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
		String type;
		switch (matcher.match(uri)) {
		case PUSHMSGS:
			type = CONTENT_TYPE;
			break;
		case PUSHMSG_ID:
			type = CONTENT_ITEM_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URL");
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Gson g = new Gson();
		// Inserts are accepted only on the collection URI.
		if (matcher.match(uri) != PUSHMSGS) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		if (initialValues != null) {
			// The values must hold "type" and "category" as Integer and "content" and "user" as
			// String; a missing "type" makes the switch throw when it unboxes null.
			Integer type = (Integer) initialValues.get("type");
			Integer category = (Integer) initialValues
					.get("category");
			String content = (String) initialValues.get("content");
			String user = (String) initialValues.get("user");
			MaPushMsgEntity mptmsg;
			// Only types 2 and 3 are stored; any other type falls out of the switch and insert
			// returns null.
			switch (type) {
			case MaPushMsgType.NORMAL_TEXT:

				try {
					// content is JSON; if Gson yields null, nothing is saved and insert returns
					// null.
					final MaPushTextMsg textmsg = g.fromJson(content,
							MaPushTextMsg.class);
					mptmsg = new MaPushMsgEntity();
					if (textmsg != null) {
						mptmsg.setT(textmsg.getT());
						mptmsg.setC(textmsg.getC());
						mptmsg.setTime(textmsg.getTime());
						mptmsg.setCategory(category);
						mptmsg.setIsRead(false);
						mptmsg.setType(type);
						mptmsg.setUser(user);
						int res = App.getDbHelper()
								.getDao(MaPushMsgEntity.class).create(mptmsg);
						if (res > 0) {
							// create reports the rows written; the generated id is then appended,
							// so id 7 gives PUSHMSG_URI/7.
							Uri rowUri = ContentUris.withAppendedId(
									Constants.JdPush.PUSHMSG_URI, ((Number) App
											.getDbHelper().getDao(MaPushMsgEntity.class)
											.extractId(mptmsg)).longValue());
							// Notifying the collection URI wakes any PushMsgObserver registered on
							// it.
							getContext().getContentResolver().notifyChange(
									Constants.JdPush.PUSHMSG_URI, null);
							return rowUri;
						} else {
							// Caught by the catch below, so a failed insert returns null rather
							// than throwing.
							throw new SQLException("Failed to insert row into "
									+ uri);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case MaPushMsgType.NORMAL_TEXT_IMG:
				try {
					final MaPushTextImgMsg textimgmsg = g.fromJson(content,
							MaPushTextImgMsg.class);
					// Also stores s, purl and curl.
					mptmsg = new MaPushMsgEntity();
					if (textimgmsg != null) {
						mptmsg.setT(textimgmsg.getT());
						mptmsg.setS(textimgmsg.getS());
						mptmsg.setPurl(textimgmsg.getPurl());
						mptmsg.setCurl(textimgmsg.getCurl());
						mptmsg.setC(textimgmsg.getC());
						mptmsg.setTime(textimgmsg.getTime());
						mptmsg.setCategory(category);
						mptmsg.setIsRead(false);
						mptmsg.setType(type);
						mptmsg.setUser(user);
						int res = App.getDbHelper()
								.getDao(MaPushMsgEntity.class).create(mptmsg);
						if (res > 0) {
							Uri rowUri = ContentUris.withAppendedId(
									Constants.JdPush.PUSHMSG_URI, ((Number) App
											.getDbHelper().getDao(MaPushMsgEntity.class)
											.extractId(mptmsg)).longValue());
							getContext().getContentResolver().notifyChange(
									Constants.JdPush.PUSHMSG_URI, null);
							return rowUri;
						} else {
							throw new SQLException("Failed to insert row into "
									+ uri);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}

		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (matcher.match(uri)) {
		case PUSHMSGS:
			break;
		case PUSHMSG_ID:
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}
		// Both matched URIs reach this notification with count still 0.
		getContext().getContentResolver().notifyChange(
				Constants.JdPush.PUSHMSG_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String selection,
			String[] selectionArgs) {
		int updated = 0;
		// Requires a single-row URI, yet the row is chosen by the "Id" value in the ContentValues,
		// not by the URI's id segment.
		if (matcher.match(uri) != PUSHMSG_ID) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		if (initialValues != null) {
			// "Id" must be an Integer; if it is absent, nothing changes and 0 is returned.
			Integer id = (Integer) initialValues.get("Id");
			List<MaPushMsgEntity> ls;
			if (id != null) {
				try {
					ls = App.getDbHelper().getDao(MaPushMsgEntity.class)
							.queryBuilder().where().eq("id", id).query();
					if (ls != null && ls.size() > 0) {
						MaPushMsgEntity entity = ls.get(0);
						// The read flag is the only field changed; any other supplied values are
						// ignored.
						entity.setIsRead(true);
						int res = App.getDbHelper()
								.getDao(MaPushMsgEntity.class).update(entity);
						if (res > 0) {
							updated = res;
							getContext().getContentResolver().notifyChange(
									Constants.JdPush.PUSHMSG_URI, null);
						} else {
							// Caught below, so a failed update returns 0.
							throw new SQLException("Failed to update row into "
									+ uri);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return updated;
	}

}
