package app.forums.cache;

/**
 * Per-key paging state kept by CommentsCache; a new instance starts at page 0 with every flag
 * false.
 */
public class PageState {
    // Number of comment pages loaded so far for this key
    public int page = 0;

    // Whether all comments for this key are loaded
    public boolean done = false;

    // Whether a request for this key is currently running, so no second one is sent
    public boolean inProgress = false;

    // Whether no further requests should be sent for this key
    public boolean exhausted = false;
}
