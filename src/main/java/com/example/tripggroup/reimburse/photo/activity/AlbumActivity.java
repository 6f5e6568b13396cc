/*
 * Shows the image files found directly in the shared pictures folder, newest first, and lets the
 * user pick several before uploading them. onCreate reads the row and its ids from the launching
 * extras, lists and sorts the files and wires the grid and the done button. Taps toggle a path in
 * the static Bimp.tempSelectBitmap list, which the grid reads to dim picked cells and which
 * outlives this screen. The done button hands a copy of that list to UploadTask, which compresses
 * and uploads each file off the main thread, then adds each accepted upload to the row's picture
 * list; only when every upload succeeds is the selection cleared and the detail screen brought
 * back with the updated row.
 */
package com.example.tripggroup.reimburse.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup.approval.common.HMImageCompress;
import com.example.tripggroup.approval.common.HMPublicMethod;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.reimburse.activity.HMReimburseListDetail;
import com.example.tripggroup.reimburse.model.HMReimburseListDetailInfo;
import com.example.tripggroup.reimburse.model.HMReimbursePhotoInfo;
import com.example.tripggroup.reimburse.photo.util.Bimp;
import com.example.tripggroup.reimburse.photo.util.PublicWay;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup1.R;

import org.json.JSONObject;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 相册: the pictures in the phone's picture folder; the ones tapped are uploaded as vouchers of
 * the row (selectedInfo) and the row goes back to HMReimburseListDetail (onNewIntent, with "pos").
 */
public class AlbumActivity extends HMBaseActivity {

    /**
     * Filled once in onCreate and never changed afterwards, so adapter positions and click
     * positions index the same files.
     */
    private final ArrayList<File> pictures = new ArrayList<File>();
    private HMReimburseListDetailInfo selectedInfo;
    /**
     * pos arrives as text, defaulting to "0", and is returned unchanged with the row.
     */
    private String reimburse_id, vochers_no, pos;
    private Button ok_button;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmreimburse_album);
        setHeadTitle("相册");
        setBtBack();
        PublicWay.activityList.add(this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with selectedInfo; getString falls back to "" for
        // reimburse_id and vochers_no and to "0" for pos.
        selectedInfo = (HMReimburseListDetailInfo) bundle.getSerializable("selectedInfo");
        reimburse_id = bundle.getString("reimburse_id", "");
        vochers_no = bundle.getString("vochers_no", "");
        pos = bundle.getString("pos", "0");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty; it lists only direct children, so pictures in subfolders are not shown.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercasing first lets "IMG.JPG" match the ".jpg" test; other types such as .gif
                // are skipped.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    pictures.add(file);
                }
            }
        }
        // newest first
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        TextView empty = (TextView) findViewById(R.id.tv_empty);
        // The empty-state text shows only when no matching file was found; the list never changes
        // later, so this is set once.
        empty.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(AlbumActivity.this) : (ImageView) convertView;
                // GridView.LayoutParams takes pixels, so each cell is 200 by 200 pixels whatever
                // the screen density.
                image.setLayoutParams(new GridView.LayoutParams(200, 200));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 keeps every eighth pixel on each side: a 4000x3000 photo decodes
                // as 500x375, one sixty-fourth of the memory.
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getAbsolutePath(), options));
                // Picked cells are drawn at half opacity; the test compares full path strings with
                // the shared selection list.
                image.setAlpha(Bimp.tempSelectBitmap.contains(pictures.get(position).getAbsolutePath()) ? 0.5f : 1f);
                return image;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position).getAbsolutePath();
                // ArrayList.remove(Object) returns false when the path was not picked, so one tap
                // adds and a second tap on the same cell removes; the list keeps pick order, which
                // becomes upload order.
                if (!Bimp.tempSelectBitmap.remove(path)) {
                    Bimp.tempSelectBitmap.add(path);
                }
                // ok_button is assigned further down in onCreate, but a click can only arrive
                // after onCreate returns, so it is set by then.
                ok_button.setText("完成(" + Bimp.tempSelectBitmap.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
        ok_button = (Button) findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, only a prompt is shown and no task starts.
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    ToaskUtils.showToast("请选择图片");
                    return;
                }
                // toArray copies the paths, so taps made during the upload do not change what this
                // task sends.
                new UploadTask().execute(Bimp.tempSelectBitmap.toArray(new String[0]));
            }
        });
    }

    /** Uploads each picked picture as HMReimburseListDetail does with a photo taken. */
    private class UploadTask extends AsyncTask<String, Integer, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            ProgressHelper.show(AlbumActivity.this);
        }

        @Override
        protected ArrayList<String> doInBackground(String... paths) {
            // MessageFormat places reimburse_id and vochers_no into the query as plain text; both
            // are strings, so no number grouping applies.
            String url = MessageFormat.format("{0}/index.php/commonApi/commonApi/uploadFile?reimburse_id={1}&voucher_no={2}",
                    NewURL_RequestCode.APPROVAL_REIMBURSEMENT, reimburse_id, vochers_no);
            ArrayList<String> results = new ArrayList<String>();
            for (String path : Arrays.asList(paths)) {
                // Takes the text after the last "/": "/sdcard/Pictures/a.jpg" gives "a.jpg"; with
                // no "/", lastIndexOf gives -1 and the whole path is kept.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                HMImageCompress.CompressOptions options = new HMImageCompress.CompressOptions();
                options.uri = Uri.fromFile(new File(path));
                Bitmap bitmap = new HMImageCompress().compressFromUri(AlbumActivity.this, options);
                // Each file is compressed, saved under its own name and uploaded in turn; results
                // holds one response per path, in the same order.
                results.add(HMPublicMethod.uploadFile2(HMPublicMethod.saveMyBitmap(fileName, bitmap), fileName, url));
            }
            return results;
        }

        @Override
        protected void onPostExecute(ArrayList<String> results) {
            ProgressHelper.hide();
            int failed = 0;
            for (String result : results) {
                JSONObject object = null;
                try {
                    // A response that is null or not a JSON object makes the constructor throw;
                    // object stays null and that upload counts as failed.
                    object = new JSONObject(result);
                } catch (Exception e) {
                }
                // optString returns "" for a missing code and turns a number 1 into "1", so both a
                // text and a numeric 1 count as success.
                if (object == null || !"1".equals(object.optString("code"))) {
                    failed++;
                    continue;
                }
                HMReimbursePhotoInfo info = new HMReimbursePhotoInfo();
                info.setCode("1");
                info.setDatabase_path(object.optString("database_path"));
                info.setReal_path(object.optString("real_path"));
                // Successful uploads are added to the row's list even when others in the same
                // batch fail.
                selectedInfo.getImgList().add(info);
            }
            // On any failure the selection is kept and the screen stays, so the row with its added
            // pictures is not sent back yet.
            if (failed > 0) {
                ToaskUtils.showToast("对不起,图片上传失败,请稍后重试!");
                return;
            }
            // Cleared only after full success, since the static list would otherwise carry these
            // picks into the next album visit.
            Bimp.tempSelectBitmap.clear();
            Intent intent = new Intent(AlbumActivity.this, HMReimburseListDetail.class);
            // REORDER_TO_FRONT brings an existing detail screen forward instead of stacking a new
            // one; if none is running, a new one starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedInfo", selectedInfo);
            bundle.putString("pos", pos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
