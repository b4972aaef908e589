/*
 * Mutable carrier for one pinch step: scale factor, focus movement since gesture start, and the
 * starting focus used as pivot.
 */
package com.obrobex.obrobex.presentation.view.movableView

/*
* simple structure for dispatching scale info
*/
class TransformViewStateEntity {
    @JvmField
    var deltaX: Float = 0f
    @JvmField
    var deltaY: Float = 0f
    @JvmField
    var deltaScale: Float = 0f
    @JvmField
    var pivotX: Float = 0f
    @JvmField
    var pivotY: Float = 0f
}
