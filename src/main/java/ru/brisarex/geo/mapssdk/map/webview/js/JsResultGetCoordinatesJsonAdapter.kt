/*
 * Converts a JSON object with "lat" and "lng" number fields to and from a JsResultGetCoordinates
 * using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt options
 * table and hands number parsing to one shared Double adapter. It builds the result only after the
 * object closes, so both fields must be present. toJson writes the two fields in a fixed order.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JsResultGetCoordinatesJsonAdapter(moshi: Moshi) :
    JsonAdapter<JsResultGetCoordinates>() {
    public override fun toString(): String =
        StringBuilder(44).apply {
            append("GeneratedJsonAdapter").append('(').append("JsResultGetCoordinates").append(')')
        }.toString()

    /**
     * The index order matters: selectName returns 0 for "lat" and 1 for "lng", and the when in
     * fromJson relies on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(),
            "latitude")

    public override fun fromJson(reader: JsonReader): JsResultGetCoordinates {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is rejected here rather than left as null. If a key repeats, the
                // last value wins.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "lat",
                        reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "lng",
                        reader)
            }
        }
        reader.endObject()
        // A key that never appeared is still null at this point and raises a missing-property
        // error.
        return JsResultGetCoordinates(
                latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "lng", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: JsResultGetCoordinates?) {
        // Null is refused; callers wanting null output must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
