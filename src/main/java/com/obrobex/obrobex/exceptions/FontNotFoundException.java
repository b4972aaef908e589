/*
 * Unchecked exception for a missing font; getMessage adds a prefix, so the message "x.ttf" reads
 * "Font not found x.ttf".
 */
package com.obrobex.obrobex.exceptions;

public class FontNotFoundException extends RuntimeException {

    public FontNotFoundException(String message,Throwable throwable) {
        super(message, throwable);
    }

    @Override
    public String getMessage() {
        return "Font not found " + super.getMessage();
    }
}
