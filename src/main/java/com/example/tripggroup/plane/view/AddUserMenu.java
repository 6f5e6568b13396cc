/*
 * Shows a bottom popup in which the user ticks flight passengers from userList, one inflated row
 * per passenger, while dimming the activity window behind it. The constructor snapshots the
 * current selection into temp_list, ticks matching rows and the member entry, then builds rows in
 * addView; ticking and unticking add to or remove from userShowList, which is the caller's own
 * list object. Button clicks, outside touches and dismissal report back through AddUserListener,
 * which must be set with setSubmitListener before the user interacts, because each handler calls
 * it without a null check.
 */
package com.example.tripggroup.plane.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tripggroup.approval.common.HMSPUtils;
import com.example.tripggroup.plane.activity.NewAddPlanPerson;
import com.example.tripggroup.plane.model.QueryPeopleModel;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 航班出行人
 */
public class AddUserMenu extends PopupWindow implements View.OnClickListener {
    Activity content;
    private View mFilterView;
    private List<QueryPeopleModel> userList=new ArrayList<>();
    /**
     * Same list object the caller passed in, so the add and remove calls in the checkbox handler
     * change the caller's selection directly.
     */
    private List<QueryPeopleModel> userShowList=new ArrayList<>();
    /**
     * Shallow copy of the selection as it was when the menu opened; it holds the same model
     * objects, so later checkType changes are visible through it too.
     */
    private List<QueryPeopleModel> temp_list;
    private View view;
    private String carrierCode="";
    private String addPeopleComapny="";
    private LinearLayout userCount;
    private TextView  enter,cancle,addPeopleBtn;
    private AddUserListener addUserListener;
    /**
     * When true, dismissal reports temp_list through setDissmissListener; cancel and enter clear
     * it so a following dismissal skips that report.
     */
    public boolean isExecute=true;

    public AddUserMenu(Activity context, List<QueryPeopleModel> userList, List<QueryPeopleModel> userShowList, String carrierCode, String addPeopleComapny) {
        super();
        this.userList=userList;
        this.userShowList=userShowList;
        this.content = context;
        this.carrierCode=carrierCode;
        this.addPeopleComapny=addPeopleComapny;

        temp_list=new ArrayList<>();
        /**
         * 保存相比较之前出现的变化
         */
        for (int i=0;i<userShowList.size();i++){
            temp_list.add(userShowList.get(i));
        }
        /**
         * 校验出行人人数和选中状态
         */
        for (int i=0;i<userShowList.size();i++){
            // A stored passenger counts as selected when its name matches exactly and its document
            // number matches ignoring case; for example "e12345678" in the selection ticks a
            // stored "E12345678" with the same name. Both document numbers must be non-null once
            // the names match.
            for (int j=0;j<userList.size();j++){
                if(userShowList.get(i).getPassengerName()!=null && userList.get(j).getPassengerName()!=null){
                    if (userShowList.get(i).getPassengerName().equals(userList.get(j).getPassengerName())
                            && userShowList.get(i).getDocumentNumber().toUpperCase().equals(userList.get(j).getDocumentNumber().toUpperCase())) {
                        userList.get(j).setCheckType(true);
                    }
                }

            }
        }/**
         * 判断是否是会员0，是的话则锁定
         */
        for (int i=0;i<userList.size();i++){
            if (userList.get(i).getId().equals("0")){
                userList.get(i).setCheckType(true);
            }
        }
        LayoutInflater inflater = (LayoutInflater) content
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mFilterView = inflater.inflate(R.layout.add_user_menu, null);
        userCount= (LinearLayout) mFilterView.findViewById(R.id.userCount);
        cancle= (TextView) mFilterView.findViewById(R.id.cancle);
        enter= (TextView) mFilterView.findViewById(R.id.enter);
        addPeopleBtn= (TextView) mFilterView.findViewById(R.id.addPeopleBtn);
        cancle.setOnClickListener(this);
        enter.setOnClickListener(this);
        addPeopleBtn.setOnClickListener(this);
        addView();
        // 引入窗口配置文件
        setContentView(mFilterView);
        // 窗口的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 窗口高度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可获得焦点
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom1);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);
        // Sets the activity window's alpha to 0.4 and adds FLAG_DIM_BEHIND so the page behind is
        // dimmed; onDismiss sets the alpha back to 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.4f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        context.getWindow().setAttributes(lp);

        // This replaces the translucent ColorDrawable set a few lines above, so the popup gets an
        // empty bitmap background.
        this.setBackgroundDrawable(new BitmapDrawable());
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        /**
         * 关闭取消添加行程
         */
        mFilterView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Runs on each touch event reaching the root view, before the position check, so
                // the report can happen several times per gesture and again from onDismiss.
                addUserListener.setDissmissListener(temp_list);
                // 判断用户点击的是否是窗口之外
                int height = mFilterView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the top edge of pop_layout counts as outside; with that
                    // top at 600 px, releasing at y = 300 dismisses and at y = 800 does not.
                    if (y < height) {

                        dismiss();

                    }
                }
                return true;
            }
        });


        //设置监听事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isExecute){
                    addUserListener.setDissmissListener(temp_list);
                }

                //隐藏窗口，恢复透明度
                WindowManager.LayoutParams lp = content.getWindow().getAttributes();
                lp.alpha = 1f;
                content.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                content.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Reorders userList so the member comes first: stored [A (Id 5), M (Id 0), B (Id 7)] becomes
     * [M, A, B], the rest keeping their order. Slot 0 is reserved for the entry with Id "0" and
     * the others fill slots 1 upward, so the list is expected to hold exactly one such entry.
     */
    private void addView() {
        //动态添加
        QueryPeopleModel[] array1=new QueryPeopleModel[userList.size()];
        int a=1;
        for (int i=0;i<userList.size();i++){
            if (userList.get(i).getId().equals("0")){
                array1[0]=userList.get(i);
            }else{
                array1[a]=userList.get(i);
                a++;
            }
        }
        userList=Arrays.asList(array1);
        for (int i=0;i<userList.size();i++){
            view=View.inflate(content, R.layout.add_user_item, null);
            ViewHolder holder=new ViewHolder();
            holder.editImage= (ImageView) view.findViewById(R.id.editImage);
            holder.userName= (TextView) view.findViewById(R.id.userName);
            holder.userCardNum= (TextView) view.findViewById(R.id.userCardNum);
            holder.userCheck= (CheckBox) view.findViewById(R.id.userCheck);
            // The row index is stored as tag on both controls so the handlers below can find the
            // model in the reordered userList.
            holder.userCheck.setTag(i);
            holder.editImage.setTag(i);

            Log.e("tager","adaptername shown");
            if (userList.get(i).getPassengerName()!=null){
                holder.userName.setText(userList.get(i).getPassengerName());
            }

            // Label is document type plus number; with an empty type it falls back to the
            // passport_type value read through HMSPUtils, and when that is also empty to the 身份证
            // prefix. DocumentType must be non-null here.
            if (!userList.get(i).getDocumentType().equals("")){
                holder.userCardNum.setText(userList.get(i).getDocumentType()+userList.get(i).getDocumentNumber());
            }else {
                String credit_type= String.valueOf(HMSPUtils.get(content,"passport_type", ""));
                if (!credit_type.equals("")){
                    holder.userCardNum.setText(credit_type+ userList.get(i).getDocumentNumber());
                }else{
                    holder.userCardNum.setText("身份证"+userList.get(i).getDocumentNumber());
                }

            }
            // The check state is set before the change listener is attached, so building the rows
            // adds nothing to userShowList.
            if (userList.get(i).isCheckType()){
                holder.userCheck.setChecked(true);
            }else{
                holder.userCheck.setChecked(false);
            }


            holder.editImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    QueryPeopleModel queryPeopleModel=new QueryPeopleModel();
                    queryPeopleModel=userList.get(position);
                    // Any passenger but the member opens NewAddPlanPerson in Modify mode with the
                    // record, carrier code and name, under request code 21; the popup then
                    // dismisses while isExecute is still true, so temp_list is reported.
                    if (queryPeopleModel.getId().equals("0")){
                        Toast.makeText(content, "对不起，乘客会员信息不能进行修改删除操作！", Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent(content,NewAddPlanPerson.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("QueryPeopleModel", queryPeopleModel);
                        intent.putExtras(bundle);
                        intent.putExtra("addPeopleState", "Modify");/**添加或者修改标识 Modify：修改*/
                        intent.putExtra("carrierCode",carrierCode);
                        intent.putExtra("carrierName",addPeopleComapny);
                        content.startActivityForResult(intent, 21);
                        dismiss();
                    }


                }
            });
            holder.userCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (int) buttonView.getTag();
                    QueryPeopleModel queryPeopleModel=new QueryPeopleModel();
                    queryPeopleModel=userList.get(position);
                    queryPeopleModel.setCheckType(isChecked);
                    // Ticking appends the model object; unticking removes entries whose document
                    // number and name both equal it, compared case-sensitively.
                    if (isChecked) {
                        userShowList.add(queryPeopleModel);
                    } else {
                        for (int m=0;m<userShowList.size();m++){
                            if (queryPeopleModel.getDocumentNumber().equals(userShowList.get(m).getDocumentNumber())
                                    && queryPeopleModel.getPassengerName().equals(userShowList.get(m).getPassengerName())){
                                userShowList.remove(m);
                            }
                        }
                    }
                }
            });
            userCount.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                // Cleared before dismiss so onDismiss does not report, then the opening snapshot
                // is reported once here.
                isExecute=false;
                dismiss();
                addUserListener.setDissmissListener(temp_list);
                break;
            case R.id.enter:
                isExecute=false;
                // Up to nine ticked passengers are submitted; at ten or more only the limit toast
                // shows and the selection is kept as it is.
                if (userShowList.size()<10){
                    addUserListener.setSubmitListener("enter",userShowList);
                }else {
                    ToaskUtils.showToast("最多选择9人");
                }

                break;
            case R.id.addPeopleBtn:
                addUserListener.setSubmitListener("addPeopleBtn");
                break;
        }

    }

    public void setSubmitListener(AddUserListener addUserListener){
        this.addUserListener=addUserListener;
    }

    public interface AddUserListener{
        void setSubmitListener(String type);

        void setSubmitListener(String type, List<QueryPeopleModel> userShowList);

        void setDissmissListener(List<QueryPeopleModel> temp_list);
    }

    class ViewHolder{
        ImageView editImage;
        CheckBox userCheck;
        TextView userName,userCardNum;
    }
}
