/*
 * Shows a share page for one of two links, chosen by the "domain_name" intent extra. When it
 * equals "NewMine" the link is the new-customer registration address built from user_code and
 * cname; otherwise it is the employee invite address built from company_id and customer_fullname.
 * onCreate must run initView before initData, because initData reads values from the "keys"
 * preferences and writes texts into the views initView looks up. The same link is rendered as a QR
 * code, sent through ShareUtils.shareWeb to the chosen channel, or copied to the clipboard. A long
 * press on the code offers to save it to the gallery, and onActivityResult forwards results to
 * UMShareAPI.
 */
package com.example.tripggroup.test.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.main.util.ShareUtils;
import com.example.tripggroup.shuttle.common.TwoButtonDialog;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup1.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends HMBaseActivity implements View.OnClickListener{

    RelativeLayout rlback;
    LinearLayout wx_share,py_share,qq_share,share_copy;

    ImageView qr;
    /**
     * Evaluated once when the class loads, so a later change to HMCommon.tg_or_airvue does not
     * reach this prefix; the company id and full name are appended on each use.
     */
    public static String url =HMCommon.tg_or_airvue+"/employee_form/zh?companyid=";
    public static String one_url =  "https://one.company.example/m/list.php?tid=36&pid=";//新客户注册地址
    private String companyID;
    private String customer_fullName;
    private String cname;
    private TextView share_annotation,title_text_company,share_hint;
    SharedPreferences preferences;
    /**
     * domain_name comes from the intent extra and picks the link variant in initData and onClick;
     * user_code is read from preferences in initData.
     */
    private String domain_name,user_code;//实体类的意思和新客户注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        domain_name = getIntent().getExtras().getString("domain_name");
        // Views must exist before initData sets texts and the QR image on them.
        initView();
        initData();
    }

    private void initData() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.tg);

         preferences = getSharedPreferences("keys", Context.MODE_PRIVATE);
         // Each value defaults to "", so a missing entry still produces a link, just with an empty
         // parameter.
         companyID = preferences.getString("company_id", "");// 获取子公司id
         customer_fullName = preferences.getString("customer_fullname", "");// 公司名字
         cname = preferences.getString("cname", "");// 员工名字
         user_code = preferences.getString("user_code", "");//用户code

        Bitmap bitmap;
        // onClick repeats this same "NewMine" test for every channel and the clipboard, so a
        // change to either link format must be made in all those places.
        if(domain_name.equals("NewMine")){//实体类的意思和新客户注册
            share_hint.setText("分享二维码或链接地址，邀请企业注册使用示例出行APP，享受优质差旅服务。");
            title_text_company.setText("注册分享Url");
            // 222 is the QR size in pixels, and 0.2f makes the logo cover a fifth of each side.
            bitmap = QRCodeUtil.createQRCodeBitmap(one_url + user_code + "&customer_tuijianperson="  + cname, 222, logo,
                    0.2f);
        }else {
            share_hint.setText("将二维码分享到公司企业社群（QQ群、微信群),员工直接扫码提交申请加入！");
            title_text_company.setText("员工邀请");
            bitmap = QRCodeUtil.createQRCodeBitmap(url + companyID+ "&customer_fullname="  + customer_fullName, 222, logo,
                    0.2f);
            // Only the employee invite branch makes this note visible.
            share_annotation.setVisibility(View.VISIBLE);//仅首次注册并通过审核有效 审核没有通过时同样
        }
        qr.setImageBitmap(bitmap);
        // Gives the anonymous listener below a final reference to the same QR bitmap.
        final Bitmap mBitmap = bitmap;
        qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(ShareActivity.this, "是否保存二维码", "确定", "取消");
                twoButtonDialog.setSubmitListener(new TwoButtonDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String string) {
                        twoButtonDialog.dismiss();
                        // Saving happens only when the dialog reports the string "canel"; any
                        // other value just closes the dialog.
                        if ("canel".equals(string)) {
                            saveImageToPhotos(ShareActivity.this, mBitmap);
                        }
                    }
                });
                twoButtonDialog.show(getFragmentManager(),null);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /*
    将图片保存到相册
     */
    public void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        String photo = System.currentTimeMillis() + ".jpg";
        // The name is the current time in milliseconds plus .jpg. A directory with that name is
        // created under external storage when absent, and the file of the same name is written
        // inside it.
        File appDir = new File(Environment.getExternalStorageDirectory(), photo);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName =photo;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100. A failed open or write only prints the stack trace, and the
            // method still goes on to the gallery insert.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 插入图库
        try {
            // insertImage adds the file to the media store; if it throws FileNotFoundException,
            // the method returns before the scan broadcast and the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The broadcast asks the media scanner to index the written file so it shows up in the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToaskUtils.showToast("保存成功");
    }
    private void initView() {
        rlback= (RelativeLayout) findViewById(R.id.rlback);
        rlback.setOnClickListener(this);
        wx_share = (LinearLayout) findViewById(R.id.wx_share);
        wx_share.setOnClickListener(this);
        py_share = (LinearLayout) findViewById(R.id.py_share);
        py_share.setOnClickListener(this);
        qq_share=(LinearLayout)findViewById(R.id.qq_share);
        qq_share.setOnClickListener(this);
        share_copy=(LinearLayout)findViewById(R.id.share_copy);
        share_copy.setOnClickListener(this);

        qr = (ImageView) findViewById(R.id.qr);
        share_annotation= (TextView) findViewById(R.id.share_annotation);
        title_text_company= (TextView) findViewById(R.id.title_text_company);
        share_hint= (TextView) findViewById(R.id.share_hint);
    }

    @Override
    public void onClick(View v) {
        // Each share case first checks that the client is installed and shows a toast otherwise.
        // Every case builds the link exactly as initData does, taking title and text from
        // ShareContent's one_ fields for "NewMine" and its plain fields otherwise.
        switch (v.getId()) {
            case R.id.rlback:
                finish();
                break;
            case R.id.wx_share:
                if(HMPublicMethod.isWeixinAvilible(ShareActivity.this)){
                    if(domain_name.equals("NewMine")){
                     ShareUtils.shareWeb(ShareActivity.this,one_url+user_code+"&customer_tuijianperson="+cname,ShareContent.one_title,ShareContent.one_text,"",R.drawable.tg,SHARE_MEDIA.WEIXIN);
                    }else {
                        ShareUtils.shareWeb(ShareActivity.this,url+companyID+"&customer_fullname="+customer_fullName,ShareContent.title,ShareContent.text,"",R.drawable.tg,SHARE_MEDIA.WEIXIN);
                    }
                }else {
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
                break;
            case R.id.py_share:
                // Same as the wx_share case except the target is SHARE_MEDIA.WEIXIN_CIRCLE.
                if(HMPublicMethod.isWeixinAvilible(ShareActivity.this)){
                    if(domain_name.equals("NewMine")){
          ShareUtils.shareWeb(ShareActivity.this,one_url+user_code+"&customer_tuijianperson="+cname,ShareContent.one_title,ShareContent.one_text,"",R.drawable.tg,SHARE_MEDIA.WEIXIN_CIRCLE);
                    }else {
                        ShareUtils.shareWeb(ShareActivity.this,url+companyID+"&customer_fullname="+customer_fullName,ShareContent.title,ShareContent.text,"",R.drawable.tg,SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }else {
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
                break;
            case R.id.qq_share:
                if (HMPublicMethod.isQQClientAvailable(ShareActivity.this)) {
                    if(domain_name.equals("NewMine")){
                        ShareUtils.shareWeb(ShareActivity.this,one_url+user_code+"&customer_tuijianperson="+cname,ShareContent.one_title,ShareContent.one_text,"",R.drawable.tg,SHARE_MEDIA.QQ);
                    }else {
                        ShareUtils.shareWeb(ShareActivity.this,url+companyID+"&customer_fullname="+customer_fullName,ShareContent.title,ShareContent.text,"",R.drawable.tg,SHARE_MEDIA.QQ);
                    }
                } else {
                    ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                }
                break;
            case R.id.share_copy:
                // Copies the same link the QR code encodes, for the same domain_name.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(domain_name.equals("NewMine")){
                    cmb.setText(one_url+user_code+"&customer_tuijianperson="+cname);
                }else {
                    cmb.setText(url+companyID+"&customer_fullname="+customer_fullName);
                }
                ToaskUtils.showToast("已复制链接到剪切板!");
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
