package com.daltedex.lamech.push;

/** What became of a received push (shown as a notification). */
public enum EdStatus {
    SHOW("show");

    /** Details of the state. */
    public enum Info {
        ;

        private String mContent;

        public String getContent() {
            return mContent;
        }
    }

    private final String mContent;

    EdStatus(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
