/*
 * Wraps the text of one quote.
 */
package model;

public class Quote {
    private final String body;

    public Quote(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
