/*
 * A Gson TypeAdapter for String that maps JSON null to "" on read and a null String to "" on
 * write. Fields using it therefore never end up null after a round trip.
 */
package com.example.tripggroup.shuttle.common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "" and writes a null String as "".
 */
public class StringNullAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed; otherwise the reader would stay on it and the
            // next read would fail.
            reader.nextNull();
            return "";
        }
        // Gson's nextString also returns a number token as text, but it throws on objects, arrays
        // and booleans.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            // Writes "" rather than a JSON null, so the output always holds a string.
            writer.value("");
            return;
        }
        writer.value(value);
    }
}
