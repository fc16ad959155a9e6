package app.models;

/**
 * Dashboard poll answer with its vote count and percentage, both as text.
 */
public class PollOption {
    /**
     * count and perc are text; parse them before doing any arithmetic.
     */
    public String title, count, perc;

    public PollOption(String title, String count, String perc) {
        this.title = title;
        this.count = count;
        this.perc = perc;
    }
}
