/*
 * Runs one push connection on a worker thread. It gets a native handle from PushProtocol, applies
 * server info from ConnectingHelper.sendSis, opens the link, registers if the app is not yet
 * registered, logs in, then loops receiving packets and dispatching them until a stop is requested
 * or a receive fails. The handle lives in the static connectionId, which ServiceHandler also
 * reads; 0 means no open connection. Results reach the service as handler messages: 7304 after
 * login, 7306 on a login error code, 7303 on a server error response and 7301 after close.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.AppSettings;
import cn.jpush.android.GlobalState;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.MessageHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.LogUtil;
import cn.jpush.proto.common.response.ErrorResponse;
import cn.jpush.proto.common.response.Response;
import cn.jpush.proto.common.response.ResponseParser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionThread implements Runnable {
	private static final String[] STRINGS;
	private Context context;
	private Handler handler;
	/**
	 * Static, so every instance and other classes see the same handle; closeConnection stores
	 * PushProtocol.Close's return value here, and the receive loop exits when it reads 0.
	 */
	public static AtomicLong connectionId = new AtomicLong(0);
	/**
	 * Set only around PushProtocol.Close in closeConnection and cleared by ServiceHandler on
	 * message 7307.
	 */
	public static AtomicBoolean busy = new AtomicBoolean(false);
	private boolean needRegister;
	/**
	 * Volatile so that a stop() from another thread is seen by the receive loop, which rechecks it
	 * before each receive.
	 */
	private volatile boolean stopRequested = false;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
		        "", "", "", "", "", "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	// Reverses the XOR obfuscation of a string literal.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			// The key depends only on the index modulo 5, so the pattern repeats every five
			// characters; XOR with the same key twice restores a character, so the routine is its
			// own inverse.
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 11;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * Sets the flag first, so a loop that returns from its current receive sees it and stops, then
	 * asks PushProtocol to stop the current handle.
	 */
	public void stop() {
		LogUtil.debug(STRINGS[17], STRINGS[20]
		        + connectionId.get());
		stopRequested = true;
		PushProtocol.Stop(connectionId.get());
	}

	public boolean isStopped() {
		return stopRequested;
	}

	public ConnectionThread(Context context, Handler handler,
	        boolean needRegister) {
		this.context = context;
		this.handler = handler;
		this.needRegister = needRegister;
	}

	@Override
	public void run() {
		LogUtil.info(STRINGS[17], STRINGS[6]
		        + Thread.currentThread().getId());
		try {
			// Every later PushProtocol call uses this handle; if the native library is not linked,
			// the thread ends here before any network work.
			connectionId.set(PushProtocol.InitConn());
			new StringBuilder(STRINGS[4]).append(connectionId.get());
			LogUtil.debug();
		} catch (UnsatisfiedLinkError e) {
			LogUtil.debug(STRINGS[17],
			        STRINGS[16], e);
			return;
		}

		SisInfo sisInfo = ConnectingHelper.sendSis(context);
		if (sisInfo != null)
			sisInfo.configure();
		// A stop that arrived during the server-info request is handled here, before the
		// connection is opened.
		if (stopRequested == true) {

			LogUtil.warn();
			closeConnection();
		} else {
			if (ConnectingHelper.openConnection(this, context, connectionId.get(),
			        sisInfo)) {

				if (false == AppSettings.isRegistered()) {
					if (false == ConnectingHelper.register(context,
					        connectionId.get(), this.needRegister)) {
						// On a failed register, a stored result of 86400 posts 1001, which
						// ServiceHandler handles by stopping the service; any other failure only
						// closes the connection.
						if (86400 == AppSettings.getRegisterResult()) {
							LogUtil.verbose();
							handler.sendEmptyMessageDelayed(1001, 100);
						} else {
							LogUtil.verbose();
						}

						closeConnection();
						return;
					} else {
						// If registration had stopped the service, RTC state is restored and 1031
						// makes ServiceHandler re-check the service state.
						if (ConnectingHelper.isServiceStopedByRegister()) {
							ConnectingHelper.restoreRtcWhenRegisterSucceed();
							handler.sendEmptyMessageDelayed(1031, 100);
						}
					}
				}

				// A negative result closes silently, a positive one is an error code sent as 7306
				// before closing, and 0 continues to the receive loop.
				int loginResult = ConnectingHelper.login(context, connectionId.get());
				if (loginResult < 0) {
					closeConnection();
					return;
				} else if (loginResult > 0) {

					long connId = connectionId.get();
					new StringBuilder(STRINGS[11]).append(loginResult);
					LogUtil.verbose();

					ConnectingHelper.sendConnectionToHandler(
							Message.obtain(handler, 7306),
							connId);
					closeConnection();
					return;

				}

				if (0L != connectionId.get()) {
					long connId = connectionId.get();
					LogUtil.verbose(STRINGS[17],
					        STRINGS[8] + connId);
					ConnectingHelper.sendConnectionToHandler(
							Message.obtain(handler, 7304),
							connId);

					// One 8192-byte buffer is reused; each packet's first recvResult bytes are
					// copied out so the parsed response does not share it.
					byte[] recvBuffer = new byte[8192];
					while (false == stopRequested) {
						LogUtil.debug(STRINGS[17],
						        STRINGS[1]);
						// A positive result is the packet length, -994 loops to receive again, and
						// any other value leaves the loop and closes the connection.
						int recvResult = PushProtocol.RecvPush(connectionId.get(),
						        recvBuffer, 86400);

						LogUtil.debug(STRINGS[17], STRINGS[19]
						        + recvResult + STRINGS[15]
						        + connectionId.get() + STRINGS[7]
						        + GlobalState.status);

						// A zero handle means the connection was closed during the receive, so the
						// thread returns without calling closeConnection again.
						if (0L == connectionId.get()) {
							LogUtil.warn(STRINGS[17],
							        STRINGS[3]);
							return;
						}
						if (recvResult > 0) {
							Context contextInner = context;

							byte[] receivedBytes = new byte[recvResult];
							System.arraycopy(recvBuffer, 0, receivedBytes,
							        0, recvResult);

							Response msg = ResponseParser
							        .parse(receivedBytes);
							if (msg != null) {

								LogUtil.debug(STRINGS[17], STRINGS[12]
										+ msg.getCommand());
								LogUtil.verbose(STRINGS[17], msg.toString());
								// Responses with a nonzero code are logged and skipped without
								// dispatch.
								if (msg.code != 0) {
									LogUtil.warn(STRINGS[17], STRINGS[13]
											+ msg.code
									        + STRINGS[5] + msg.message);
									continue;
								}
								// Commands 3 and 25 go to MessageHelper; for command 19 only error
								// code 2 acts, posting 7303; the rest are only logged.
								switch (msg.getCommand()) {
								case 3:
									MessageHelper.handlePushMessage(contextInner, handler,
									        connectionId.get(), msg);
									break;
								case 19:
									long errorConnId = connectionId.get();
									ErrorResponse errMsg = (ErrorResponse) msg;
									int errorCode = errMsg.getErrorCode();
									if (errorCode == 2) {
										LogUtil.debug();
										ConnectingHelper.sendConnectionToHandler(
										        Message.obtain(handler, 7303), errorConnId);
									} else if (errorCode == 10) {
										LogUtil.debug();
									} else {
										new StringBuilder(STRINGS[10]).append(errorCode);
										LogUtil.warn();
									}
									break;
								case 25: {
									MessageHelper.handleBroadcastMessage(contextInner, handler,
									        connectionId.get(), msg);
									break;
								}
								case 10:
									LogUtil.warn();
									break;
								default: {
									new StringBuilder(STRINGS[18]).append(msg.getCommand());
									LogUtil.warn();
								}
								}
							} else {
								// Bytes that do not parse as a Response are still handled when
								// their command is 100.
								if (AndroidUtil.getCommand(receivedBytes) == 100) {
									AndroidUtil.handleCommand(context,
									        STRINGS[0],
									        STRINGS[14], receivedBytes);
								} else {
									LogUtil.error();
								}
							}
						} else if (recvResult == -994) {

							LogUtil.debug();
							continue;
						} else {
							LogUtil.debug(STRINGS[17], STRINGS[9]
									+ recvResult);
							break;
						}
					}
					if (stopRequested) {
						LogUtil.debug(STRINGS[17],
								STRINGS[2]
								+ connectionId.get());
					}
					closeConnection();

				} else {

					LogUtil.warn();
				}

			} else {
				closeConnection();
				return;
			}
		}
	}

	/**
	 * Closes the current handle if nonzero and reports the new connectionId to the handler as
	 * 7301. If Close throws, busy stays true until ServiceHandler receives 7307, and connectionId
	 * keeps its old value.
	 */
	private void closeConnection() {
		LogUtil.debug(STRINGS[17],
		        STRINGS[22] + connectionId.get());
		if (0L != connectionId.get()) {
			try {
				busy.set(true);
				connectionId.set(PushProtocol.Close(connectionId.get()));
				LogUtil.debug(STRINGS[17],
				        STRINGS[21] + connectionId.get());
				busy.set(false);
			} catch (Exception e) {
				LogUtil.logException();
			}
			ConnectingHelper.sendConnectionToHandler(
			        Message.obtain(handler, 7301),
			        connectionId.get());
		} else {

			LogUtil.debug();
		}
	}

}
