// Stand-in for the JPush client's cn.jpush.android.service.SisInfo: the push server list (none here).
package cn.jpush.android.service;

public class SisInfo {
    public static boolean isValidIPV4(String host) {
        if (host == null) return false;
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String p : parts) {
            if (p.length() == 0 || p.length() > 3) return false;
            for (int i = 0; i < p.length(); i++) if (!Character.isDigit(p.charAt(i))) return false;
            if (Integer.parseInt(p) > 255) return false;
        }
        return true;
    }

    public void configure() {
    }
}
