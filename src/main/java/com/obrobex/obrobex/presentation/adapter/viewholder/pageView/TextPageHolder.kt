/*
 * Shows a page's text with email addresses and the @obrobex and @obrobex_world handles linkified
 * through Textoo. Taps on a handle go to the listener with the row position. The background is
 * colored the same way as in the header holders.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.graphics.Color
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.domain.intefraces.OnItemClickListener
import com.obrobex.obrobex.presentation.base.BaseViewHolder

import java.util.regex.Pattern

import org.bluecabin.textoo.Textoo

class TextPageHolder(v: View, private val listener: OnItemClickListener<String>) :
        BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.page_text)
    lateinit var textView: TextView

    override fun bindData(data: ContentWrapper) {
        // The text is set first because linkifying works on what the view already holds.
        textView.text = data.text

        textView = Textoo.config(textView).linkifyEmailAddresses()
                .linkify(Pattern.compile("@obrobex_world"), "")
                .linkify(Pattern.compile("@obrobex"), "")
                .addLinksHandler { view, link ->
                    if ("@obrobex" == link || "@obrobex_world" == link) {
                        listener.onItemClick(link, adapterPosition)
                        // Returning true marks a handle tap as handled. Any other link returns
                        // false and is left to default handling.
                        return@addLinksHandler true
                    }
                    false
                }
                .apply()

        // The link color is set to the plain text color, so links do not stand out.
        textView.setLinkTextColor(textView.currentTextColor)

        data.color?.let {
            if (it.isNotEmpty()) {
                textView.setBackgroundColor(Color.parseColor(it))
                return
            }
        }
        textView.setBackgroundColor(Color.WHITE)
    }

}
