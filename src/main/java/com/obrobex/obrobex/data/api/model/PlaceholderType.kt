/*
 * Ties each placeholder type to one of the five PlaceholderShape values. Each constant overrides
 * the abstract getShape with a fixed return, so the shape never depends on state. Names join the
 * shape to an aspect suffix such as 9_16, 3_4, 1_1 or custom, and only the prefix decides the
 * result.
 */
package com.obrobex.obrobex.data.api.model

enum class PlaceholderType {

    /**
     * Several types share a shape: rect_9_16, rect_3_4, rect_1_1 and rect_custom all return rect,
     * so getShape drops the aspect part.
     */
    rect_9_16 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rect
        }
    },
    rect_3_4 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rect
        }
    },
    rect_1_1 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rect
        }
    },
    rect_custom {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rect
        }
    },
    oval_9_16 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.oval
        }
    },
    oval_3_4 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.oval
        }
    },
    oval_1_1 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.oval
        }
    },
        oval_custom {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.oval
        }
    },
    rounded_rect_9_16 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_rect
        }
    },
    rounded_rect_3_4 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_rect
        }
    },
    rounded_rect_custom {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_rect
        }
    },
    arch_9_16 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.arch
        }
    },
    arch_3_4 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.arch
        }
    },
    arch_1_1 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.arch
        }
    },
    arch_custom {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.arch
        }
    },
    /**
     * rounded_corners_rect types map to their own shape, separate from rounded_rect, even though
     * both names begin with rounded.
     */
    rounded_corners_rect_9_16 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_corners_rect
        }
    },
    rounded_corners_rect_3_4 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_corners_rect
        }
    },
    rounded_corners_rect_1_1 {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_corners_rect
        }
    },
    rounded_corners_rect_custom {
        override fun getShape(): PlaceholderShape {
            return PlaceholderShape.rounded_corners_rect
        }
    };

    /**
     * Any valueOf or name lookup must match these lowercase constant names exactly. A new constant
     * needs its own override or it will not compile.
     */
    abstract fun getShape(): PlaceholderShape
}
