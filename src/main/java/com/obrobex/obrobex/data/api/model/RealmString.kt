/*
 * Realm-stored holder for one nullable string, also marked for Parceler.
 */
package com.obrobex.obrobex.data.api.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import org.parceler.Parcel

@RealmClass
@Parcel
open class RealmString(
    var string: String? = null
) : RealmObject()
