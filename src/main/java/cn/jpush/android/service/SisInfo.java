package cn.jpush.android.service;

import cn.jpush.android.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The push servers to try, from a list of "host:port" (comma-separated); configure() takes the
 * first valid one as the server to connect to.
 */
public class SisInfo {
	private final List<HostPort> servers = new ArrayList<HostPort>();

	public SisInfo(String hostPorts) {
		// Null gives an empty list. An entry HostPort rejects is skipped, so "a:1, bad, b:2" keeps
		// two servers.
		for (String hostPort : hostPorts == null ? new String[0] : hostPorts.split(",")) {
			try {
				servers.add(new HostPort(hostPort.trim()));
			} catch (Exception e) {
				// not an address: skipped
			}
		}
	}

	public static boolean isValidIPV4(String host) {
		if (host == null) return false;
		String[] parts = host.split("\\.", -1);
		if (parts.length != 4) return false;
		for (String p : parts) {
			// Three digits at most keeps parseInt in range.
			if (p.length() == 0 || p.length() > 3) return false;
			for (int i = 0; i < p.length(); i++) if (!Character.isDigit(p.charAt(i))) return false;
			if (Integer.parseInt(p) > 255) return false;
		}
		return true;
	}

	public void configure() {
		if (servers.isEmpty()) {
			// With no valid server, the setting is cleared to a null host and port 0.
			AppSettings.setServer(null, 0);
		} else {
			AppSettings.setServer(servers.get(0).host, servers.get(0).port);
		}
	}
}
