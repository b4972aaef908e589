/*
 * Callback that receives the int position of a clicked title.
 */
package com.obrobex.obrobex.domain.intefraces;

public interface IStickerMenuClickListener {
    void onTitleClick(int position);
}
