/*
 * Parses a JSON array into Album models and checks the mapping. Keys map to fields in snake_case,
 * a numeric string becomes a number, and a string array becomes a list. check_update must read
 * true for true and "yes", and false for "0", "no" or a missing key. Finally the first album is
 * written back and parsed again to compare.
 */
package com.selneria.yuikemall.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;

/** Model parsing: snake_case keys, flags given as booleans, numbers or words, lists, and the way back to JSON. */
public class BaseEntityTest {

	@Test
	public void listOfModelsWithFlagsInEveryFormAndRoundTrip() throws Exception {
		JSONArray json = new JSONArray("[{\"id\":1,\"title\":\"夏日\",\"visits_count\":\"12\",\"check_update\":true,\"taobao_pic_urls\":[\"u1\",\"u2\"]},"
				+ "{\"id\":2,\"check_update\":\"0\"},{\"id\":3,\"check_update\":\"yes\"},{\"id\":4,\"check_update\":\"no\"},{\"id\":5}]");
		ArrayList<Album> albums = BaseEntity.parseList(json, Album.class, true, false);
		assertEquals(5, albums.size());
		Album first = albums.get(0);
		assertEquals("夏日", first.getTitle());
		// visits_count is given as the string "12" and must parse to 12.
		assertEquals(12, first.getVisitsCount());
		assertEquals("u2", first.getTaobaoPicUrls().get(1));
		assertTrue(first.getCheckUpdate());
		assertFalse(albums.get(1).getCheckUpdate());
		assertTrue(albums.get(2).getCheckUpdate());
		assertFalse(albums.get(3).getCheckUpdate());
		// A missing flag reads false, the same as "0" and "no".
		assertFalse(albums.get(4).getCheckUpdate());

		// what is written back parses to the same values, and an absent field stays absent
		Album again = BaseEntity.parseObject(first.toJson(), Album.class, true, false);
		// Compares the JSON text of both albums, so keys and value forms must come out the same
		// after one round trip.
		assertEquals(first.toJson().toString(), again.toJson().toString());
		// toJson must leave out a field the input lacked rather than write it as false.
		assertFalse(albums.get(4).toJson().has("check_update"));
	}
}
