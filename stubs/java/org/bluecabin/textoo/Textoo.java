// Stand-in for org.bluecabin.textoo (Textoo): links in a TextView's text are made with android.text.util.Linkify;
// a click on one goes to the added handlers in turn until one returns true, else the link opens as a URL.
package org.bluecabin.textoo;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class Textoo {
    public interface LinksHandler {
        /** Returns true when it has handled the click on the link. */
        boolean onClick(View view, String url);
    }

    private final TextView textView;
    private final Spannable text;
    private final List<LinksHandler> handlers = new ArrayList<>();

    private Textoo(TextView textView) {
        this.textView = textView;
        this.text = new SpannableString(textView.getText());
    }

    public static Textoo config(TextView textView) {
        return new Textoo(textView);
    }

    public Textoo linkifyEmailAddresses() {
        Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);
        return this;
    }

    public Textoo linkify(Pattern pattern, String scheme) {
        Linkify.addLinks(text, pattern, scheme);
        return this;
    }

    public Textoo addLinksHandler(LinksHandler handler) {
        handlers.add(handler);
        return this;
    }

    public TextView apply() {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    for (LinksHandler h : handlers) {
                        if (h.onClick(widget, span.getURL())) return;
                    }
                    span.onClick(widget);
                }
            }, start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }
}
