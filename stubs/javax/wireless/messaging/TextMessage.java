/*
 * Stand-in for the Wireless Messaging API (JSR 120), which MicroEmulator does not provide and no
 * registry here serves: only the types and members that SendMessage uses.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    /**
     * JSR 120 also has getPayloadText, which this stub lacks.
     */
    void setPayloadText(String data);
}
