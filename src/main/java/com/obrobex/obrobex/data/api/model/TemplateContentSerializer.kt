/*
 * Gson deserializer that turns one template JSON object into a TemplateWrapper. It reads the
 * top-level fields, parses the "content" string as a second JSON document, and builds a
 * ContentSubviews with a SubviewContext for each subview. Missing values get fixed defaults, so
 * the result always has non-null ids, flags and colors.
 */
package com.obrobex.obrobex.data.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.lang.reflect.Type

class TemplateContentSerializer : JsonDeserializer<TemplateWrapper> {

    /**
     * Default colors: black for subview borders and white for the content background.
     */
    companion object {
        const val BLACK_COLOR = "#FF000000"
        const val WHITE_COLOR = "#FFFFFF"
    }

    /**
     * For content "{\"type\":\"story\"}" with no other keys, the result has id 0, orderNumber 0,
     * isShowInTheApp false, type "story", background WHITE_COLOR and no subviews.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TemplateWrapper {
        val jsonObject = json.asJsonObject

        // Absent keys give null here, and the defaults are applied when the TemplateWrapper is
        // built.
        val id: Int? = jsonObject.get("id")?.asInt
        val orderNumber: Int? = jsonObject.get("order_number")?.asInt
        val showInTheApp: Boolean? = jsonObject.get("show_in_the_app")?.asBoolean
        val artBoardSize: String? = jsonObject.get("art_board_size")?.asString
        // An absent key or an explicit JSON null both leave coverImage null.
        val coverImage: String? = jsonObject.get("cover_image")?.let {if(it.isJsonNull) null else it.asString }

        // "content" holds the template itself as a JSON-encoded string
        val contentString: String? = jsonObject.get("content")?.let { if (it.isJsonNull) null else it.asString }
        val contentJson = contentString?.let { JsonParser().parse(it) }
        // Content that is absent or not an object, such as an array or a primitive, gives an empty
        // type, a white background and no subviews.
        val contentJsonObject = if (contentJson?.isJsonObject == true) {
            contentJson.asJsonObject
        } else {
            null
        }
        // Without a "subviews" key the loop below is skipped and the subview list stays empty.
        val subviewsJsonArray = contentJsonObject?.get("subviews")?.asJsonArray

        val subviewsArray: ArrayList<ContentSubviews> = arrayListOf()

        subviewsJsonArray?.forEach { item ->
            val subviewObject = item as JsonObject
            val contextObject = subviewObject["context"]?.asJsonObject
            val imageURL = contextObject?.get("imageURL")?.asString
            val fontId = contextObject?.get("fontId")?.asInt
            val letterSpacing = contextObject?.get("letterSpacing")?.asFloat
            // A missing context or missing key gives isCaps false, while the other context values
            // stay null.
            val isCaps = contextObject?.get("isCaps")?.asBoolean ?: false
            val lineSpacing = contextObject?.get("lineSpacing")?.asFloat
            val text = contextObject?.get("text")?.asString
            val fontSize = contextObject?.get("fontSize")?.asFloat
            val alignment = contextObject?.get("alignment")?.asInt
            // A subview context with no type is treated as a rect_custom placeholder.
            val type = contextObject?.get("type")?.asString ?: PlaceholderType.rect_custom.name

            val subviewContext = SubviewContext(
                imageURL = imageURL,
                fontId = fontId,
                letterSpacing = letterSpacing,
                isCaps = isCaps,
                lineSpacing = lineSpacing,
                text = text,
                fontSize = fontSize,
                alignment = alignment,
                type = type
            )

            // Both an absent borderColor and a JSON null fall back to BLACK_COLOR.
            val borderColor: String = subviewObject["borderColor"]?.let {if(it.isJsonNull) BLACK_COLOR else it.asString } ?: BLACK_COLOR
            // Scale and opacity default to 1 so an unspecified subview is drawn unscaled and
            // opaque. Position, size, border width and rotation default to 0.
            val scale: Float = subviewObject["scale"]?.asFloat ?: 1f
            val yCenter: Float = subviewObject["yCenter"]?.asFloat ?: 0f
            val xCenter: Float = subviewObject["xCenter"]?.asFloat ?: 0f
            // Unlike borderColor, missing or null backgroundColor and color become an empty
            // string, not a fixed color.
            val backgroundColor: String = subviewObject["backgroundColor"]?.let {if(it.isJsonNull) null else it.asString } ?: ""
            val widthC: Float = subviewObject["width"]?.asFloat ?: 0f
            val heightC: Float = subviewObject["height"]?.asFloat ?: 0f
            val typeC: String = subviewObject["type"]?.asString ?: ""
            val color: String = subviewObject["color"]?.let {if(it.isJsonNull) null else it.asString } ?: ""
            val opacity: Float = subviewObject["opacity"]?.asFloat ?: 1f
            val borderWidth: Float = subviewObject["borderWidth"]?.asFloat ?: 0f
            val rotationRadians: Float = subviewObject["rotationRadians"]?.asFloat ?: 0f


            val mContentSubviews = ContentSubviews(
                borderColor = borderColor,
                scale =  scale,
                yCenter = yCenter,
                xCenter = xCenter,
                backgroundColor = backgroundColor,
                width = widthC,
                height = heightC,
                type = typeC,
                color = color,
                opacity = opacity,
                borderWidth = borderWidth,
                rotationRadians = rotationRadians,
                context = subviewContext
            )
            subviewsArray.add(mContentSubviews)
        }

        // The content type falls back to an empty string. An absent or null backgroundColor falls
        // back to WHITE_COLOR.
        val contentTemplateWrapper = ContentTemplateWrapper(
            type = contentJsonObject?.get("type")?.asString ?: "",
            backgroundColor = contentJsonObject?.get("backgroundColor")?.let {if(it.isJsonNull) WHITE_COLOR else it.asString } ?: WHITE_COLOR,
            subviews = subviewsArray
        )
        // artBoardSize and coverImage are passed through as nullable, while id, orderNumber and
        // isShowInTheApp get 0, 0 and false when missing.
        return TemplateWrapper(
            id = id ?: 0,
            orderNumber = orderNumber ?: 0,
            isShowInTheApp = showInTheApp ?: false,
            artBoardSize = artBoardSize,
            coverImage = coverImage,
            content = contentTemplateWrapper
        )
    }

}
