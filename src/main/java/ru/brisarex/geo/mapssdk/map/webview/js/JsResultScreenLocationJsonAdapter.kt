/*
 * Converts a JSON object with "x" and "y" number fields to and from a JsResultScreenLocation using
 * Moshi's streaming reader and writer. Both directions share one Double adapter. fromJson accepts
 * the keys in any order, ignores extra keys and builds the result only once the object is closed.
 * toJson always writes x before y.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class JsResultScreenLocationJsonAdapter(moshi: Moshi) :
    JsonAdapter<JsResultScreenLocation>() {
    public override fun toString(): String =
        StringBuilder(44).apply {
            append("GeneratedJsonAdapter").append('(').append("JsResultScreenLocation").append(')')
        }.toString()

    /**
     * Index 0 maps to "x" and index 1 to "y", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(),
            "x")

    public override fun fromJson(reader: JsonReader): JsResultScreenLocation {
        var x: Double? = null
        var y: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here. A repeated key overwrites the earlier value.
                0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
                1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
            }
        }
        reader.endObject()
        // A missing "x" or "y" throws instead of defaulting, e.g. {"x":3} fails on y.
        return JsResultScreenLocation(
                x = x ?: throw Util.missingProperty("x", "x", reader),
                y = y ?: throw Util.missingProperty("y", "y", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: JsResultScreenLocation?) {
        // Writing null is refused unless the adapter is wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        doubleAdapter.toJson(writer, value_.x)
        writer.name("y")
        doubleAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
