/*
 * Declares a runtime-retained javax.inject qualifier for telling apart bindings of the same type.
 */
package com.obrobex.obrobex.domain.dagger

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationContext
