import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

/**
 * Sends one SMS per call on a new thread so the UI thread is not blocked by the connection.
 */
public class SendMessage implements Runnable, CommandListener {
	// Declare the MessageConnection
	MessageConnection conn = null;
	TextMessage txtmessage = null;
	String shortCode = "";
	String fullSMS = "";

	public void sendSms(String shortCode, String fullSMS) {
		// Each call sends through its own SendMessage, so a second call cannot change what the
		// first sends or close its connection.
		SendMessage message = new SendMessage();
		message.shortCode = shortCode;
		message.fullSMS = fullSMS;
		System.out.println("fullSMS: " + fullSMS);
		new Thread(message).start();
	}

	public void run() {
		// Create the connection
		try {
			conn = (MessageConnection) Connector.open("sms://" + shortCode);

			txtmessage = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);

			txtmessage.setPayloadText(fullSMS);

			conn.send(txtmessage);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (conn != null) {
				// Close connection after sending a message

				try {
					conn.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	public void commandAction(Command c, Displayable d) {

	}
}
