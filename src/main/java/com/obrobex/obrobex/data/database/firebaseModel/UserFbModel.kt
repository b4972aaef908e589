/*
 * Mutable holder for a single count, which stays 0 unless the second constructor sets it.
 */
package com.obrobex.obrobex.data.database.firebaseModel

class UserFbModel {

    var count: Int = 0

    constructor()

    constructor(count: Int) {
        this.count = count
    }
}
