/*
 * Stand-in for the phone network's SMS centre. MicroEmulator's Connector loads this class for
 * sms:// addresses; the connection it opens makes text messages and, on send, prints the address
 * and the text to standard output.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

    public javax.microedition.io.Connection open(final String name) {
        return new MessageConnection() {

            // Ignores the type, unlike JSR 120, which gives a binary message for binary.
            public Message newMessage(String type) {
                return new Text();
            }

            public void send(Message msg) {
                System.out.println("SMS to " + name + ": " + ((Text) msg).text);
            }

            public void close() {
            }
        };
    }

    static class Text implements TextMessage {

        String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
