/*
 * Holds one page of albums: the cursors from next_cursor and previous_cursor, the count from
 * albums_count, and an ArrayList of Album built by YkBase.parseList. Each field follows the
 * has-flag scheme. fromJson raises a flag for each key it reads, and toJson and toString write
 * only flagged fields.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumGroup extends YkBase {

	private static final long serialVersionUID = 6091105524814406725L;
	
	private long nextCursor;
	private boolean hasNextCursor = false;
	private long previousCursor;
	private boolean hasPreviousCursor = false;
	/**
	 * getAlbums returns this list itself; it is null until fromJson reads an albums array, and
	 * null again after reset.
	 */
	private ArrayList<Album> albums;
	private boolean hasAlbums = false;
	private long albumsCount;
	private boolean hasAlbumsCount = false;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	@Override
	public void reset() {
		nextCursor = 0L;
		hasNextCursor = false;
		previousCursor = 0L;
		hasPreviousCursor = false;
		albums = null;
		hasAlbums = false;
		albumsCount = 0L;
		hasAlbumsCount = false;
	}

	public AlbumGroup() {
	}
	
	public AlbumGroup getSelf() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject item = new JSONObject();
		try {
			if (hasNextCursor) {
				item.put("next_cursor", nextCursor);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasPreviousCursor) {
				item.put("previous_cursor", previousCursor);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasAlbums) {
				item.put("albums", listToJson(albums));
			}
		} catch (JSONException e) {
		}
		try {
			if (hasAlbumsCount) {
				item.put("albums_count", albumsCount);
			}
		} catch (JSONException e) {
		}
		return item;
	}

	@Override
	public void fromJson(JSONObject json, boolean cached) {
		if (cached) {
			super.parseBase(json);
		}
		try {
			nextCursor = json.getLong("next_cursor");
			hasNextCursor = true;
		} catch (JSONException e) {
		}
		try {
			previousCursor = json.getLong("previous_cursor");
			hasPreviousCursor = true;
		} catch (JSONException e) {
		}
		try {
			// Each array element is parsed into an Album, with cached and isNested() passed
			// through. A missing or non-array key leaves the list and its flag unchanged.
			albums = YkBase.parseList(json.getJSONArray("albums"), Album.class, cached, isNested());
			hasAlbums = true;
		} catch (JSONException e) {
		}
		try {
			albumsCount = json.getLong("albums_count");
			hasAlbumsCount = true;
		} catch (JSONException e) {
		}
	}

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<Album> getAlbums() {
		return albums;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Albumlist ===\n");
		if (hasNextCursor) {
			sb.append("next_cursor: " + nextCursor + "\n");
		}
		if (hasPreviousCursor) {
			sb.append("previous_cursor: " + previousCursor + "\n");
		}
		// Prints the list size and then the first Album in full; the remaining albums are not
		// printed.
		if (hasAlbums) {
			if (albums != null) {
				sb.append("albums<class Album> size: " + albums.size() + "\n");
				if (albums.size() > 0) {
					sb.append("--- the first Album begin ---\n");
					sb.append(albums.get(0).toString() + "\n");
					sb.append("--- the first Album end -----\n");
				}
			}
		}
		if (hasAlbumsCount) {
			sb.append("albums_count: " + albumsCount + "\n");
		}
		return sb.toString().trim();
	}
}
