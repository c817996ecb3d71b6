/*
 * Room type converters that store a list of PaymentItem as one JSON text column, using a shared
 * Jackson ObjectMapper. Null maps to null both ways, and an empty list is written as [].
 */
package sg.garvano.beemobile.data.local.room;

import androidx.room.TypeConverter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import sg.garvano.beemobile.data.model.beans.PaymentItem;

/**
 * Column forms of the entity fields that SQLite has no type for.
 */
public class Converters {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @TypeConverter
    public static String fromItems(List<PaymentItem> items) {
        try {
            return items == null ? null : MAPPER.writeValueAsString(items);
        } catch (JsonProcessingException e) {
            // Jackson's checked exception is rethrown unchecked, because Room's generated code
            // calls these converters without a throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    @TypeConverter
    public static List<PaymentItem> toItems(String json) {
        try {
            // The TypeReference keeps the element type, so items come back as PaymentItem rather
            // than maps. Malformed JSON in the column throws IllegalArgumentException while the
            // row is read.
            return json == null ? null : MAPPER.readValue(json, new TypeReference<List<PaymentItem>>() { });
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
