/*
 * Groups four message classes: one carries a set id with a progress position, two carry a set id,
 * a set name and a needNotification flag, and one carries nothing. Each sets its public fields in
 * its constructor. They are inner rather than static classes, so each instance needs an enclosing
 * EventBusMessage, as in outer.new SuccessProcessDownloading(id, pos).
 */
package com.obrobex.obrobex.api.model;

import java.io.Serializable;

public class EventBusMessage implements Serializable{

    public class SuccessProcessDownloading {

        public int setId;
        public int progressPosition;

        public SuccessProcessDownloading(int setId, int progressPosition) {
            this.setId = setId;
            this.progressPosition = progressPosition;
        }
    }

    public class SuccessDownloadingComplete{

        public int setId;
        public String setName;
        public boolean needNotification;

        public SuccessDownloadingComplete(int setId, String setName, boolean needNotification) {
            this.setId = setId;
            this.setName = setName;
            this.needNotification = needNotification;
        }
    }

    public class ErrorDownloading {

        public int setId;
        public String setName;
        public boolean needNotification;

        public ErrorDownloading(int setId, String setName, boolean needNotification) {
            this.setId = setId;
            this.setName = setName;
            this.needNotification = needNotification;
        }
    }

    /**
     * Carries no fields, so its type alone is the message.
     */
    public class CompleteSavePhoto { }
}
