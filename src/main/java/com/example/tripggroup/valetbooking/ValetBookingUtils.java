/*
 * Static helpers for valet booking: factories for the VIP and ordinary rule objects, keyboard
 * hiding, popup menu entries, and SharedPreferences storage. saveModel and obtainModel work as a
 * pair. An object is Java-serialized, turned into an uppercase hex string by bytesToHexString, and
 * stored under a key; later, StringToBytes decodes it and it is deserialized, so both calls must
 * use the same file name and key. Most writes go through SharedPreferencesCompat, which calls
 * Editor.apply when reflection finds it and commit otherwise.
 */
package com.example.tripggroup.valetbooking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.tripggroup.tools.sort.OneSelectPopupModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OrdinaryComplete;
import com.example.tripggroup.valetbooking.ordinary.rule.OrdinaryRule;
import com.example.tripggroup.valetbooking.vip.rule.VipComplete;
import com.example.tripggroup.valetbooking.vip.rule.VipRule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ValetBookingUtils {

    public static final String HISTORY = "valetbookinghistory";

    public static final String VALET_MODEL = "valetmodel";
    public static final String VALET_KEY = "valet";

    public static final String ORDINARY_MODEL = "ordinarymodel";
    public static final String ORDINARY_KEY = "ordinary";

    /**
     * Single shared slot per callback; assigning a listener replaces the previous one, and the
     * reference lives as long as the class.
     */
    public static OnValetBookingBack onValetBookingBack;
    public static OnRefund onRefund;

    /**
     * 打开代订票对象
     * @return
     */
    public static VipRule openVip(){
        return new VipComplete();
    }

    /**
     * 打开代订票非VIP对象
     * @return
     */
    public static OrdinaryRule openOrdinary(){
        return new OrdinaryComplete();
    }

    /** 切换输入法 */
    public static void hide(View v, Context context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The forced show is issued first, so the call always ends with a hide request for the
        // view's window.
        imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     *
     * 把一个字节数组转成16进制的字符串
     * @param bytes
     *            要转的字节数组
     * @return 转换后的结果
     */
    public static String bytesToHexString(byte[] bytes) {
        // A null array gives null and an empty array gives "", so the two cases stay
        // distinguishable.
        if (bytes == null)
            return null;
        if (bytes.length == 0)
            return "";

        StringBuffer sb = new StringBuffer(bytes.length);
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. -1 becomes 255, giving "ff"
            // and then "FF"; 0x0A gives "a", which is padded to "0A".
            temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 16进制表示的字符串转换为字节数组
     * @param hexString 16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] StringToBytes(String hexString) {
        int a = 0;
        // hexString must not be null; upper-casing lets lowercase input such as "3f" decode the
        // same as "3F".
        hexString = hexString.toUpperCase().trim();
        int length = hexString.length() / 2;
        // 偶数
        if ((hexString.length() % 2) != 0) {
            return null;
        }
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < hexString.length(); i++) {
            if (hexChars[i] >= '0' && hexChars[i] <= '9') {
                // Subtracting 48 maps '0'..'9' to 0..9, and subtracting 55 maps 'A'..'F' to
                // 10..15; the first character of a pair is the high nibble, so "3F" gives 3*16 +
                // 15 = 63.
                a = (hexChars[i] - 48) * 16;
            } else if (hexChars[i] >= 'A' && hexChars[i] <= 'F') {
                a = (hexChars[i] - 55) * 16;
            } else {
                return null;
            }

            // Together with the loop's own increment, this advances two characters per byte; i is
            // now odd, so i/2 is the pair index, e.g. i=3 writes d[1].
            i++;
            if (hexChars[i] >= '0' && hexChars[i] <= '9') {
                a += (hexChars[i] - 48);
            } else if (hexChars[i] >= 'A' && hexChars[i] <= 'F') {
                a += (hexChars[i] - 55);
            } else {
                return null;
            }

            // Values above 127 wrap on the cast, e.g. "FF" gives 255, stored as -1, which reverses
            // bytesToHexString.
            d[i / 2] = (byte) a;
        }
        return d;
    }

    /**
     * 移除某个key值已经对应的值
     * @param context
     * @param key
     * @param spName
     */
    public static void remove(Context context, String key, String spName)
    {
        SharedPreferences sp = context.getSharedPreferences(spName,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * 清除所有数据
     * @param context
     * @param spName
     */
    public static void clear(Context context, String spName)
    {
        SharedPreferences sp = context.getSharedPreferences(spName,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取弹窗选项所需的model
     * @return
     */
    public static List<OneSelectPopupModel> get(){

        // A new list is built on each call: the first entry is flagged "true" with num 1 and the
        // second "false" with num 3.
        List<OneSelectPopupModel> oneSelectPopupModels = new ArrayList<>();

        OneSelectPopupModel oneSelectPopupModel = new OneSelectPopupModel();
        oneSelectPopupModel.setFlag("true");
        oneSelectPopupModel.setName("我的订单");
        oneSelectPopupModel.setNum(1);

        OneSelectPopupModel oneSelectPopupModel1 = new OneSelectPopupModel();
        oneSelectPopupModel1.setFlag("false");
        oneSelectPopupModel1.setName("代订订单");
        oneSelectPopupModel1.setNum(3);

        oneSelectPopupModels.add(oneSelectPopupModel);
        oneSelectPopupModels.add(oneSelectPopupModel1);

        return oneSelectPopupModels;

    }

    /** 获取当前登录的人员是否有秘小组权限*/
    public static String isSecretary(Context context){

        SharedPreferences sp = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        // The value is a string from the "keys" file, not a boolean, and it is "" when the entry
        // is absent.
        String str = sp.getString("is_secretary", "");

        return str;
    }

    /**
     * obj and everything it references must be Serializable; otherwise writeObject throws an
     * IOException, which is logged, and nothing is stored.
     */
    public static void saveModel(Context context, String spName, String key, Object obj){

        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String productBase64 = "";

        try {
            // 序列化为字节
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);// 把底层写到流里面
            byte[] bytes = baos.toByteArray();
            // Hex encoding doubles the size: each serialized byte becomes two characters.
            productBase64 = bytesToHexString(bytes);

            oos.close();
            baos.close();

            editor.putString(key, productBase64);
            SharedPreferencesCompat.apply(editor);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("","保存obj失败");
        }

    }

    public static void clearModel(Context context, String spName) {

        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // Unlike clear, this writes synchronously with commit and does not go through
        // SharedPreferencesCompat.
        editor.commit();

    }

    /**
     * Returns null when the key is missing, the stored string is empty, or deserialization throws
     * one of the caught exceptions; callers cast the result to the saved type.
     */
    public static Object obtainModel(Context context, String spName, String key){

        Object obj = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (sp.contains(key)) {
                String productBase64 = sp.getString(key, "");

                // 读取字节
                if (TextUtils.isEmpty(productBase64)) {
                    return null;
                }
                byte[] base64 = StringToBytes(productBase64);
                // 封装到流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                // 再次封装
                ObjectInputStream ois = new ObjectInputStream(bais);
                // 读出对象
                obj = ois.readObject();

                ois.close();
                bais.close();

                return obj;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 代订流程返回时的回调接口
     */
    public interface OnValetBookingBack{
        void back();
    }

    /**
     * 退款回调接口
     */
    public interface OnRefund{
        void back();
    }

    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the class is initialized; it stays null if Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply writes to disk asynchronously; any reflection failure falls through to
                    // a synchronous commit below.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
