package br.com.renvavex.plataformamobc.data.models;

/**
 * An error as the server and the app report it: whether it is an error, whether it is fatal, and
 * the message to show. Callers read the message under several names (message, message(), detail,
 * error), so this is a Java class that serves each form.
 */
public class ErrorMessage {
    private boolean error;
    private boolean fatal;
    private Message message;

    public ErrorMessage() {
        this(false, false, new Message());
    }

    public ErrorMessage(boolean error, boolean fatal, Message message) {
        this.error = error;
        this.fatal = fatal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public boolean isFatal() {
        return fatal;
    }

    public Message getMessage() {
        return message;
    }

    public Message message() {
        return message;
    }

    public Message getDetail() {
        return message;
    }

    public Message getError() {
        return message;
    }
}
