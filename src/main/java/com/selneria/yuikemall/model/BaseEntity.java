/*
 * Defines the shared base for JSON-backed model objects: subclasses implement fromJson, toJson,
 * reset and asBase, and reset runs from the constructor. Static helpers turn JSON arrays and
 * objects into lists and maps of entities. Each element is created by reflection, has its nested
 * flag set and then runs its own fromJson. parseBase reaches only a few leading elements of each
 * collection. The reverse helpers serialize lists and maps, choosing how to handle each element by
 * its type.
 */
package com.selneria.yuikemall.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.util.DateUtil;

public abstract class BaseEntity implements Serializable {
	
	private static final long serialVersionUID = 3788715227429220206L;
	protected static final Boolean DEFAULT_BOOLEAN = null;
	protected static final String DEFAULT_STRING = null;
	private static Object cachedValue = null;
	private static JSONObject cachedJson = null;
	public long id = -1;
	public Calendar createdTime = null;
	public Calendar updatedTime = null;
	public long serverTime = 0;
	public String message = null;
	public boolean enabled = false;
	public LoadResult engine = null;
	public boolean failed = false;
	public boolean loaded = false;
	private boolean nested = false;
	
	/**
	 * reset() dispatches to the subclass version, which runs before the subclass's own field
	 * initializers; those initializers then overwrite whatever reset set.
	 */
	public BaseEntity() {
		reset();
	}
	
	// Returns the first key whose value is not null, else the first key present, else the default.
	protected String optFirstString(JSONObject json, String defaultValue, String... keys) {
		
		// Example with keys ("a", "b"): {"a": null, "b": "x"} gives "b", {"a": null} gives "a",
		// and {} gives defaultValue. A value whose text is "null" in any letter case counts as
		// null, which covers JSONObject.NULL.
		String result = null;

		if (json != null) {
			String firstAppeared = null;
			
			for (String key : keys) {
				
				if (json.has(key) && firstAppeared == null) {
					firstAppeared = key;
				}
				
				if (json.has(key) && result == null) {
					
					try {
						Object value = json.get(key);
						
						if (value != null && !value.toString().equalsIgnoreCase("null")) {
							result = key;
						}
					} catch (JSONException e) { }
				}
			}
			
			if (result == null) {
				if (firstAppeared != null) {
					result = firstAppeared;
				} else {
					result = defaultValue;
				}
			}
		} else {
			result = defaultValue;
		}
		
		return result;
	}
	
	public static <T> JSONObject mapToJson(HashMap<String, T> map)
	{
		if (map == null) {
			return (JSONObject)null;
		} else {
			JSONObject json = new JSONObject();
			
			if (map.size() > 0) {
				for (String key : map.keySet()) {
					T value = map.get(key);
					
					// ArrayList values become JSON arrays that hold serialized entities, Strings
					// and Integers, and elements of other types are dropped. A map value of any
					// other type leaves its key out.
					if (value instanceof ArrayList<?>) {
						
						JSONArray jsonArray = new JSONArray();
						
						try {
							json.put(key, jsonArray);
						} catch (JSONException e) { }
						
						@SuppressWarnings("unchecked")
						ArrayList<T> valueArray = (ArrayList<T>)value;
						
						for (Object outGoing : valueArray) {
							if (outGoing instanceof BaseEntity) {
								JSONObject inner = ((BaseEntity)outGoing).toJson();
								jsonArray.put(inner);
							} else if (outGoing instanceof String || outGoing instanceof Integer) {
								jsonArray.put(outGoing);
							}
						}
						
					} else if (value instanceof BaseEntity){
						
						try {
							json.put(key, ((BaseEntity)value).toJson());
						} catch (JSONException e) { }

					} else if (value instanceof String || value instanceof Integer){
						
						try {
							json.put(key, value);
						} catch (JSONException e) { }

					}
				}
			}
			return json;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> JSONArray listToJson(ArrayList<T> list) {

		if (list == null) {
			return (JSONArray)null;
		} else {
			JSONArray json = new JSONArray();
			if (list.size() > 0) {
				// The first element decides how the whole list is handled. A nested list recurses,
				// and a list of any other element type yields an empty array.
				T temp = list.get(0);
				
				if (temp instanceof BaseEntity){
					for (BaseEntity item : (ArrayList<BaseEntity>)list) {
						json.put(item.toJson());
					}
				} else if (temp instanceof ArrayList) {
					for (ArrayList<T> itemx : (ArrayList<ArrayList<T>>)list) {
						json.put(listToJson(itemx));
					}
				} else if (temp instanceof String || temp instanceof Integer) {
					for (T item : list) {
						json.put(item);
					}
				}
			}

			return json;
		}
	}
	
	public static <T extends BaseEntity> T parseIfEnabled(JSONObject json, Class<T> tclass, boolean parseBase, boolean nested, boolean isNull) throws JSONException {
		
		if (isNull == false) {
			
			return null;
			
		} else {
			
			return parseObject(json, tclass, parseBase, nested);
			
		}
	}
	
	public static <T extends BaseEntity> T parseObject(JSONObject json, Class<T> tclass, boolean parseBase, boolean nested) throws JSONException {
		
		if (json == null) {
			
			return null;
			
		} else {
			
			T obj = null;
			
			try {
				// If newInstance throws InstantiationException or IllegalAccessException, obj
				// stays null and null is returned.
				obj = (T)tclass.newInstance();
				// nested is set before fromJson so that the entity can pass it to its own children
				// while parsing.
				obj.setNested(nested);
				
				obj.fromJson(json, parseBase);
			} catch (InstantiationException e) {
				
			} catch (IllegalAccessException e) {
				
			}
			
			return obj;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T> HashMap<String, T> parseObjectMap(JSONObject json, Class<T> tclass, boolean parseBase, boolean nested) throws JSONException {
		
		if (json == null) {

			return null;
			
		} else {
			
			HashMap<String, T> map = new HashMap<String, T>();
			
			int baseCount = 0;
			Iterator<String> keys = json.keys();
			
			while (keys.hasNext()) {
				String keyStr = keys.next().toString();
				Object value = json.get(keyStr);
				
				if (value instanceof JSONObject) {
					JSONObject json2 = (JSONObject)value;
					
					// Only the first JSONObject value the iterator returns gets parseBase. For
					// example, with parseBase true and three object values, the first is parsed
					// with true and the other two with false.
					boolean flag = false;
					if (parseBase) {
						baseCount++;
						if (baseCount == 1) {
							flag = true;
						} else {
							flag = false;
						}
					} else {
						flag = false;
					}
					
					T obj = (T) parseObject(json2, (Class) tclass, flag, nested);
					map.put(keyStr, obj);
					
				} else if (value instanceof String || value instanceof Integer) {
					
					// String and Integer values are stored as they are through an unchecked cast,
					// and other values such as booleans are skipped.
					map.put(keyStr, (T)value);
					
				}
			}
			
			return map;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static <T> HashMap<String, ArrayList<T>> parseObjectListMap(JSONObject json, Class<T> tclass, boolean parseBase, boolean nested) throws JSONException {
		
		if (json == null) {
			
			return null;
			
		} else {
			
			HashMap<String, ArrayList<T>> map = new HashMap<String, ArrayList<T>>();
			
			// The counter is shared across all keys, so at most five objects in the whole map get
			// parseBase, not five per key.
			int baseCount = 0;
			Iterator<String> keys = json.keys();
			
			while (keys.hasNext()) {
				String keyStr = keys.next().toString();
				Object value = json.get(keyStr);
				
				if (value instanceof JSONArray) {
					JSONArray jsonArray = (JSONArray)value;
					
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						Object obj = jsonArray.get(i);
						
						// A key's list is created only when its array has at least one element, so
						// a key mapped to an empty array gets no entry.
						ArrayList<T> map2 = map.get(keyStr);
						if (map2 == null) {
							map2 = new ArrayList<T>();
							map.put(keyStr, map2);
						}
						
						if (obj instanceof JSONObject) {
							JSONObject json2 = (JSONObject)obj;
							
							boolean flag = false;
							if (parseBase) {
								baseCount++;
								if (5 >= baseCount) {
									flag = true;
								} else {
									flag = false;
								}
							} else {
								flag = false;
							}
							
							map2.add((T) parseObject(json2, (Class) tclass, flag, nested));
							
						} else if (obj instanceof String || obj instanceof Integer) {
							
							map2.add((T) obj);
							
						}
					}
				}
			}
			
			return map;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<ArrayList<T>> parseNestedList(JSONArray json, Class<T> tclass, boolean parseBase, boolean nested) throws JSONException {

		if (json == null) {
			
			return null;
			
		} else {
			
			ArrayList<ArrayList<T>> list = new ArrayList<ArrayList<T>>();
			
			if (json.length() > 0) {
				Object obj = json.get(0);
				
				// Only an outer array whose first element is itself an array is parsed; otherwise
				// an empty list is returned.
				if (obj instanceof JSONArray) {
					
					for (int i = 0; i < json.length(); i++) {
						
						// The first five inner arrays get parseBase, and inside each one parseList
						// again limits it to the first five elements, so at most 25 objects are
						// parsed with it.
						ArrayList<T> listx = parseList(json.getJSONArray(i), tclass, parseBase && (i < 5), nested);
						
						if (listx != null) {
							
							list.add(listx);
							
						}
					}
				}
			}
			
			return list;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> parseList(JSONArray json, Class<T> tclass, boolean parseBase, boolean nested) throws JSONException {

		if (json == null) {
			
			return null;
			
		} else {

			ArrayList<T> list = new ArrayList<T>();
			if (json.length() > 0) {
				Object obj = json.get(0);
				
				if (obj instanceof JSONObject) {

					for (int i = 0; i < json.length(); i++) {
						
						// Only indexes 0 to 4 get parseBase: a ten-item array parses items 0–4
						// with it and items 5–9 without. The first element chose this branch, so a
						// later non-object makes getJSONObject throw to the caller.
						T obj2 = (T) parseObject(json.getJSONObject(i), (Class) tclass, parseBase && (i < 5), nested);
						
						if (obj2 != null) {
							
							list.add(obj2);
							
						}
					}
					
				} else if (obj instanceof String) {
					
					for (int i = 0; i < json.length(); i++) {
						
						String str = json.getString(i);
						
						if (str != null) {
							
							list.add((T)str);
							
						}
					}
					
				} else if (obj instanceof Integer) {
					
					for (int i = 0; i < json.length(); i++) {
						
						Integer number = json.getInt(i);
						
						if (number != null) {
							
							list.add((T)number);
							
						}
					}
				}
			}
			
			return list;
		}
	}
	
	public abstract void fromJson(JSONObject json, boolean parseBase);

	/**
	 * The base version reads nothing. Subclasses here call super.parseBase before reading their
	 * own keys when parseBase is true.
	 */
	public void parseBase(JSONObject json) {
		
	}

	public abstract JSONObject toJson();
	
	public abstract BaseEntity asBase();

	public abstract void reset();

	public void setNested(boolean nested) {
		this.nested = nested;
	}
	
	public boolean isNested() {
		return nested;
	}
	
	public Calendar toCalendar(long absoluteTimestamp) {
		return DateUtil.getCachedCalendar(this, absoluteTimestamp);
	}
	
	public long toMillis(long absoluteTimestamp) {
		return DateUtil.getCachedDayKey(this, absoluteTimestamp);
	}
	
	public boolean isZeroString(String data) {
		
		if (data == null) {
			
			return true;
			
		} else {

			// Examples: "000" is zero, "010" is not, and "0.0" is not, because any dot makes the
			// result false.
			byte[] array = data.getBytes();
			
			for (byte item : array) {
				if (item >= '1' && item <= '9') {
					return false;
				}
			}
			
			return data.contains(".") ? false : true;
		}
	}
}
