/*
 * Describes where a push notification points: a type plus an optional id or title, with checks
 * that pick the kind of target.
 */
package com.obrobex.obrobex.data.api.model

data class PushNotificationModel(
    val type: Type = Type.NONE,
    val id: Int? = null,
    val title: String? = null
) {
    fun isSet(): Boolean = type == Type.SETS && isExist()

    fun isPage(): Boolean = type == Type.PAGES && isExist()

    fun isTemplate(): Boolean = type == Type.TEMPLATE_SET && isExist()

    /**
     * Unlike isTemplate, this needs a null id, so a TEMPLATE_SET with only a title passes both
     * checks.
     */
    fun isAllTemplates(): Boolean = type == Type.TEMPLATE_SET && id == null

    private fun isExist(): Boolean = (id != null || title != null)

    enum class Type(val type: String) {
        SETS("sets"),
        PAGES("pages"),
        TEMPLATE_SET("templatesSet"),
        NONE("");

        companion object {
            /**
             * Unknown strings give NONE, not null.
             */
            fun getTypeByValue(value: String): Type = values().find { it.type == value } ?: NONE
        }
    }
}
