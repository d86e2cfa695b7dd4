/*
 * Base type for band commands: each subclass supplies an opcode, a request payload and a response
 * handler, and toBytes frames the first two into one fixed packet.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.TGBandConstants;

public abstract class Command implements Comparable<Command> {

    private final Integer priority;

    Command(int priority) {
        this.priority = priority;
    }

    /**
     * The packet is 10 bytes: the opcode goes at index 0, then payload bytes up to PAYLOAD_SIZE,
     * and any unused tail bytes stay zero.
     */
    public byte[] toBytes() {
        byte[] cmdPayload = new byte[10];
        cmdPayload[0] = this.getOperationCode();
        byte[] cmdOptions = this.getPayload();
        for (int i = 0; i < cmdOptions.length && i < TGBandConstants.PAYLOAD_SIZE; i++) {
            cmdPayload[i + 1] = cmdOptions[i];
        }
        return cmdPayload;
    }

    public abstract byte[] getPayload();

    public abstract byte getOperationCode();

    public abstract void processResponse(byte[] cmdPayload);

    /**
     * Sorts by priority ascending, so a smaller priority number comes first.
     */
    public int compareTo(Command cmd) {
        return this.priority.compareTo(cmd.priority);
    }
}
