package com.example.tripggroup.tools.newhttp;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The one queue of the requests HttpUtil has running. CancelAll drops them all: their
 * connections are closed and their callbacks no longer run.
 */
public class QueueSingle {

	/** One running request. */
	static class Call {
		/**
		 * Volatile so that a connection stored on one thread is seen by CancelAll running on
		 * another.
		 */
		volatile HttpURLConnection connection;
	}

	private static final QueueSingle INSTANCE = new QueueSingle();

	private final List<Call> calls = new ArrayList<>();

	private QueueSingle() {
	}

	public static QueueSingle getInstance() {
		return INSTANCE;
	}

	synchronized Call add() {
		Call call = new Call();
		calls.add(call);
		return call;
	}

	/** Takes the request off the queue; false if it was cancelled. */
	synchronized boolean remove(Call call) {
		// After CancelAll has cleared the list, this returns false; callers use that to tell a
		// cancelled request.
		return calls.remove(call);
	}

	public synchronized void CancelAll() {
		for (Call call : calls) {
			HttpURLConnection connection = call.connection;
			// A call with no connection yet is only dropped from the list.
			if (connection != null) {
				connection.disconnect();
			}
		}
		calls.clear();
	}
}
