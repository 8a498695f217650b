package com.daltedex.lamech.push;

/** What the user did with a push notification. */
public enum ActStatus {
    CLICK("click"), CLEAN("clean");

    /** What came of the action. */
    public enum Info {
        PLACEHOLDER("placeholder");

        private final String mContent;

        Info(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }
    }

    private final String mContent;

    ActStatus(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
