/*
 * A Gson TypeAdapter for Date: write turns a date into its pattern string or JSON null, and read
 * turns a string or JSON null back into a Date or null.
 */
package br.com.galteren.imprensaoficial.utils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Reads and writes a date as a "yyyy-MM-dd" string, the API's date format.
 */
public class DateDeserializer extends TypeAdapter<Date> {

    /**
     * Used with Locale.US, so the digits are ASCII whatever the device locale.
     */
    private static final String FORMAT = "yyyy-MM-dd";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(new SimpleDateFormat(FORMAT, Locale.US).format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        try {
            // A new formatter is made per call because SimpleDateFormat holds mutable state. It is
            // lenient, so an out-of-range month rolls over. It parses from the start of the text
            // and ignores trailing characters, while an empty or malformed string fails.
            return new SimpleDateFormat(FORMAT, Locale.US).parse(value);
        } catch (ParseException e) {
            throw new JsonParseException("Expected a yyyy-MM-dd date but was " + value, e);
        }
    }
}
