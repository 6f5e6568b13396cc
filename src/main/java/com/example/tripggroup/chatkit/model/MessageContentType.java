/*
 * Message kinds: Image adds an image URL, and ComplexText adds a list of Message parts.
 */
package com.example.tripggroup.chatkit.model;

import java.util.List;

public interface MessageContentType extends IMessage {
	interface Image extends IMessage {

		String getImageUrl();
	}

	interface ComplexText extends IMessage {

		List<Message> getComplexMessage();
	}
}
