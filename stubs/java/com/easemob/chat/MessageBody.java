/*
 * Stand-in for the Easemob chat SDK's MessageBody (com.easemob.chat): the content of an EMMessage.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
