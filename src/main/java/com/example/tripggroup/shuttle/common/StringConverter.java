/*
 * Gson serializer and deserializer for strings, plus a static Gson built with them that toBean
 * uses to parse JSON into a given class. The static block registers an instance for String.class
 * before any toBean call can run. When serializing, a null String is written as "" instead of JSON
 * null.
 */
package com.example.tripggroup.shuttle.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * ClassName:StringConverter
 * Function: Gson序列化对象时,null字符串统一转换成""
 *
 */
public class StringConverter implements JsonSerializer<String>,
		JsonDeserializer<String> {
	private static Gson gson;
	static {

		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(String.class, new StringConverter());
		gson = builder.create();
	}
	@Override
	public JsonElement serialize(String src, Type typeOfSrc,
			JsonSerializationContext context) {
		if (src == null) {
			return new JsonPrimitive("");
		} else {
			return new JsonPrimitive(src.toString());
		}
	}

	@Override
	public String deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// getAsJsonPrimitive throws for a JSON object or array; a JSON number or boolean comes
		// back as its text.
		return json.getAsJsonPrimitive().getAsString();
	}

	/**
	 * Parses body with the static Gson; malformed JSON raises JsonSyntaxException.
	 */
	public static <T> T toBean(String body, Class<T> clazz)throws JsonSyntaxException{
		return gson.fromJson(body, clazz);
	}
}
