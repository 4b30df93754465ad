/*
 * A Gson adapter that writes a Boolean as a JSON boolean or null, and maps loose input forms onto
 * Boolean, keeping a JSON null as a Java null.
 */
package br.com.galteren.imprensaoficial.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/*
 * Reads a boolean that may arrive as a JSON boolean, number or string.
 */
public class BooleanDeserializer extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.booleanValue());
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Any nonzero integer reads as true, so 1 and -1 give true and 0 gives false.
                // nextInt throws NumberFormatException for a value such as 1.5.
                return in.nextInt() != 0;
            case STRING:
                // parseBoolean returns true only for "true" in any letter case, so "1" or "yes"
                // read as false.
                return Boolean.parseBoolean(in.nextString());
            default:
                // Arrays, objects and names end here with an exception.
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
