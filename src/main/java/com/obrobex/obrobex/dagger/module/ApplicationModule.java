/*
 * Empty Dagger module; it adds no bindings to any component that includes it.
 */
package com.obrobex.obrobex.dagger.module;

@dagger.Module
public class ApplicationModule {
}
