/*
 * Stand-in for the Easemob chat SDK's CmdMessageBody (com.easemob.chat): a command (透传) message,
 * its action name; its data travels in the message's attributes.
 */
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
