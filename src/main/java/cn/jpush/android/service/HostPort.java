/*
 * Parses a host:port string by splitting at the first colon, requiring the host to pass
 * SisInfo.isValidIPV4 and the port to parse as a nonzero int, and throws an Exception with a
 * message for each failed check.
 */
package cn.jpush.android.service;

final class HostPort {
	private static final String[] STRINGS;
	String host;
	int port;

	static {
		String[] encoded = { "", "", "", "" };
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
			switch (i % 5) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 25;
				break;
			case 3:
				key = 74;
				break;
			default:
				key = 82;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	public HostPort(String hostPort) throws Exception {
		int colon = hostPort.indexOf(':');
		if (colon == -1) {
			throw new Exception(STRINGS[3]);
		}

		host = hostPort.substring(0, colon);

		if (false == SisInfo.isValidIPV4(host)) {
			throw new Exception(STRINGS[0]
			        + host);
		}
		String portString = hostPort.substring(colon + 1);
		try {
			port = Integer.parseInt(portString);
		} catch (Exception e) {
			throw new Exception(STRINGS[1] + portString);
		}

		// Only 0 is rejected; negative ports and ports above 65535 pass.
		if (port == 0) {
			throw new Exception(STRINGS[2]);
		}
	}

	@Override
	public String toString() {
		return host + "" + port;
	}
}
