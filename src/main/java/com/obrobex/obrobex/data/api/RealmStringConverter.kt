/*
 * Reads a JSON array of plain strings into a Realm list and wraps each string in a RealmString, so
 * ["a","b"] gives two entries.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.obrobex.data.api.model.RealmString
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.realm.RealmList

class RealmStringConverter : TypeAdapter<RealmList<RealmString>>() {
    override fun write(out: JsonWriter, value: RealmList<RealmString>?) {}
    override fun read(reader: JsonReader): RealmList<RealmString> {
        val list = RealmList<RealmString>()
        reader.beginArray()
        while (reader.hasNext()) {
            // nextString fails on a nested object or a JSON null, which ends the whole read.
            val webPath = reader.nextString()
            list.add(RealmString(webPath))
        }
        reader.endArray()
        return list
    }
}
