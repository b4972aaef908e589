/*
 * Plain holder for a subscription product's id and price strings.
 */
package com.obrobex.obrobex.data.api.model

data class SubscriptionModel(
    var priceValue: String,
    var fullPrice: String,
    var productId: String
)
