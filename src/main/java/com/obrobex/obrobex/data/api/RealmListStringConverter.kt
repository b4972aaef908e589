/*
 * Converts a list of RealmString between JSON arrays and Realm lists. Each element is handed to
 * the Gson context so that RealmString's own mapping applies.
 */
package com.obrobex.obrobex.data.api

import com.obrobex.obrobex.data.api.model.RealmString
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.realm.RealmList
import java.lang.reflect.Type

class RealmListStringConverter : JsonSerializer<RealmList<RealmString>>, JsonDeserializer<RealmList<RealmString>> {
    override fun serialize(src: RealmList<RealmString>, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonArray = JsonArray()
        for (s in src) {
            jsonArray.add(context.serialize(s))
        }
        return jsonArray
    }

    /**
     * The input must be a JSON array, since asJsonArray throws IllegalStateException for any other
     * element. Each entry is read as a RealmString object, not as a bare string.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmList<RealmString> {
        val items = RealmList<RealmString>()
        for (realmString in json.asJsonArray) {
            items.add(context.deserialize<Any>(realmString, RealmString::class.java) as RealmString)
        }
        return items
    }
}
