/*
 * Dialog that lists candidate accounts as radio rows, lets the user check one, and on confirm
 * posts an EventBus login event carrying the uuid and the checked user name. Rows read their
 * checked state from the shared PersonAcountModel list, which the item click handler rewrites
 * before the adapter refreshes. The dialog dismisses itself before posting the event.
 */
package com.example.tripggroup.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 二次验证：登录返回多个账号（Code 201）时选择其中一个，确定后带 uuid 再次登录。
 * type 0 账号/短信登录（发送 ToSecondLogin），其它为三方登录（发送 ToThirdSecondLogin）
 */
public class LoginSecondVertifyDialog extends Dialog {

    private Context mContext;
    private int mType;
    private String mUuid;
    private List<PersonAcountModel> mDataList;

    public LoginSecondVertifyDialog(Context context, int type, String uuid, List<PersonAcountModel> dataList) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mUuid = uuid;
        this.mDataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_second_vertify, null);
        setContentView(contentView);
        // Outside touches do not dismiss the dialog; cancel, confirm or the back key close it.
        setCanceledOnTouchOutside(false);
        ListView lvAccount = (ListView) contentView.findViewById(R.id.lv_login_second_vertify_account);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_login_second_vertify_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_login_second_vertify_confirm);
        final AccountAdapter adapter = new AccountAdapter();
        lvAccount.setAdapter(adapter);
        lvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the tapped row and unchecks every other, so after a tap exactly one model
                // is checked.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setChecked(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row is checked the empty name is posted; if several are checked, the last
                // one in the list wins.
                String userName = "";
                for (PersonAcountModel model : mDataList) {
                    if (model.isChecked()) {
                        userName = model.getUserName();
                    }
                }
                dismiss();
                // Type 0 leads to the account or SMS second login; any other value leads to the
                // third-party second login.
                if (mType == 0) {
                    EventBus.getDefault().post(new InitSwitchEvent.ToSecondLogin(mUuid, userName));
                } else {
                    EventBus.getDefault().post(new InitSwitchEvent.ToThirdSecondLogin(mUuid, userName));
                }
            }
        });
    }

    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text and checked state are set on every call to keep a
            // reused row from showing the previous account's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_login_second_vertify, parent, false);
            }
            RadioButton rbAccount = (RadioButton) convertView.findViewById(R.id.rb_login_second_vertify_account);
            PersonAcountModel model = mDataList.get(position);
            rbAccount.setText(model.getDisplayMsg());
            rbAccount.setChecked(model.isChecked());
            return convertView;
        }
    }
}
