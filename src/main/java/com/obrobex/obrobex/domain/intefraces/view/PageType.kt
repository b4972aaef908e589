/*
 * Annotation kept only in source; it lists no allowed values.
 */
package com.obrobex.obrobex.domain.intefraces.view

@Retention(AnnotationRetention.SOURCE)
annotation class PageType
