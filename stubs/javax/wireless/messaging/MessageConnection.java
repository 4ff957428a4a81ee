/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator does not provide and no
 * registry here serves: only the types and members that SendMessage uses.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    /**
     * JSR 120 also defines binary and multipart types and receive.
     */
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
